/*
 * Result of a submitted after-sales request: the service order code, the order, store and org
 * identifiers held as strings, and a prompt text about the return. It is Serializable.
 */
package core.salesupport.data.model;

import java.io.Serializable;

public class SubmitAfsResult implements Serializable {

    private String serviceOrder;

    private String orderId;

    private String storeId;

    private String orgCode;

    private String returnPrompt;

    public String getServiceOrder() {
        return serviceOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getReturnPrompt() {
        return returnPrompt;
    }
}
