package core.settlement.model.data.common;

/**
 * Where a self-pickup order is fetched.
 */
public class SelfAddressData {

    private String storeName;
    private String address;

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }
}
