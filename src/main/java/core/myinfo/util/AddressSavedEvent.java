package core.myinfo.util;

import jd.MyInfoShippingAddress;

/**
 * 地址保存/选择/删除后在 EventBus 上发出的事件。
 * address is null when an address was deleted (then addressId names it); isNew marks an address
 * just created; selected marks an address the user picked as the current one.
 */
public class AddressSavedEvent {
    private MyInfoShippingAddress address;
    private boolean isNew;
    private boolean selected;
    private int addressId;
    private boolean fromAddressList;

    public AddressSavedEvent() {
    }

    public AddressSavedEvent(MyInfoShippingAddress address, boolean isNew) {
        this.address = address;
        this.isNew = isNew;
        if (address != null) {
            this.addressId = address.getId();
        }
    }

    public MyInfoShippingAddress getAddress() {
        return address;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public boolean isFromAddressList() {
        return fromAddressList;
    }

    public void setFromAddressList(boolean fromAddressList) {
        this.fromAddressList = fromAddressList;
    }
}
