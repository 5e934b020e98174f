package core.settlement.settlementnew.data.uidata;

import core.settlement.settlementnew.UIModule;
import jd.MyInfoShippingAddress;

/**
 * Address header of the new settlement page (addressType 3 address, 1 new address, 2 pick one).
 */
public class AddressUIData implements UIModule {

    private String storeId;
    private int addressType;
    private String newOrSelectAddress;
    private String noAvailableAddressTip;
    private boolean toAddressList;
    private boolean needLocationInfo;
    private String address;
    private String name;
    private String mobile;
    private Long addressId;
    private MyInfoShippingAddress myInfoShippingAddress;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public String getNewOrSelectAddress() {
        return newOrSelectAddress;
    }

    public void setNewOrSelectAddress(String newOrSelectAddress) {
        this.newOrSelectAddress = newOrSelectAddress;
    }

    public String getNoAvailableAddressTip() {
        return noAvailableAddressTip;
    }

    public void setNoAvailableAddressTip(String noAvailableAddressTip) {
        this.noAvailableAddressTip = noAvailableAddressTip;
    }

    public boolean isToAddressList() {
        return toAddressList;
    }

    public void setToAddressList(boolean toAddressList) {
        this.toAddressList = toAddressList;
    }

    public boolean isNeedLocationInfo() {
        return needLocationInfo;
    }

    public void setNeedLocationInfo(boolean needLocationInfo) {
        this.needLocationInfo = needLocationInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public MyInfoShippingAddress getMyInfoShippingAddress() {
        return myInfoShippingAddress;
    }

    public void setMyInfoShippingAddress(MyInfoShippingAddress myInfoShippingAddress) {
        this.myInfoShippingAddress = myInfoShippingAddress;
    }
}
