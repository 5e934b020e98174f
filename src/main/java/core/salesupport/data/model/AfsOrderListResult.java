/*
 * A read-only payload listing one order's after-sale SKU records, together with the order id,
 * store id and org code they belong to.
 */
package core.salesupport.data.model;

import java.util.List;

public class AfsOrderListResult {
    private Long orderId;    //订单id
    /**
     * storeId is an Integer here, while AfsOrderDetailResult keeps storeId as a String.
     */
    private Integer storeId;  //库id
    private String orgCode;   //城编id
    private List<SkuAfsOrder> skuAfsOrderList;  //售后商品列表

    public Long getOrderId() {
        return orderId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public List<SkuAfsOrder> getSkuAfsOrderList() {
        return skuAfsOrderList;
    }
}
