/*
 * Carries return pickup details for one SKU of an order: service order code, pickup type and
 * address, customer name, mobile and the offered pickup times. It is Serializable, so the whole
 * object can travel through Java serialization.
 */
package core.salesupport.data.model;

import java.io.Serializable;
import java.util.List;

public class SkuReturnTypeResult implements Serializable {

    private String serviceOrder;

    /**
     * orderId is a boxed Long and may be null, while sku is a primitive int that defaults to 0.
     */
    private Long orderId;

    private int sku;

    private String pickupType;

    private String pickupAddress;

    private String customerName;

    private String mobile;

    private List<PickupTime> pickupTimeList;


    public String getServiceOrder() {
        return serviceOrder;
    }

    public Long getOrderId() {
        return orderId;
    }

    public int getSku() {
        return sku;
    }

    public String getPickupType() {
        return pickupType;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMobile() {
        return mobile;
    }

    public List<PickupTime> getPickupTimeList() {
        return pickupTimeList;
    }


}
