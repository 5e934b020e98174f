package core.settlement.model.data.common;

/**
 * The address the order is settled with.
 */
public class AddressVo {

    private long addressId;
    private String name;
    private String phone;
    private String addressName;

    public long getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddressName() {
        return addressName;
    }
}
