package jd.data.bean.order;

import java.io.Serializable;

public class ReceiptAddressQt implements Serializable {

    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
