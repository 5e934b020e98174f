package core.settlement.model;

/**
 * The address the settlement page settles with changed (id, and whether a location is needed).
 */
public class AddressIdUpdateEvent {

    private long addressId;
    private boolean needLocationInfo;

    public AddressIdUpdateEvent(long addressId, boolean needLocationInfo) {
        this.addressId = addressId;
        this.needLocationInfo = needLocationInfo;
    }

    public long getAddressId() {
        return addressId;
    }

    public boolean isNeedLocationInfo() {
        return needLocationInfo;
    }
}
