/*
 * A read-only payload with the org code, the isWaimaiOrder value and the order's products.
 */
package core.salesupport.data.model;

import java.util.List;

public class OrderProductsResult {
    private String orgCode;
    /**
     * isWaimaiOrder is an int and not a boolean, and it reads 0 when unassigned.
     */
    private int isWaimaiOrder;
    private List<OrderProduct> orderProductList;

    public List<OrderProduct> getOrderProductList() {
        return orderProductList;
    }

    public int getIsWaimaiOrder() {
        return isWaimaiOrder;
    }

    public String getOrgCode() {
        return orgCode;
    }


}
