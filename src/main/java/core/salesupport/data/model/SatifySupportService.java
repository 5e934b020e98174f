/*
 * A Serializable, read-only deal-type result for one SKU. It holds the order id, service order,
 * SKU, chosen deal code, an extra remark and the SkuAfsDeal options offered.
 */
package core.salesupport.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 确认申请类型
 */
public class SatifySupportService implements Serializable {
    /**
     * orderId and sku are primitive longs, so absent values read 0 and not null.
     */
    private long orderId;
    private String serviceOrder;
    private long   sku;
    private String dealCode;
    private String additionalRemark;
    private List<SkuAfsDeal> skuAfsDealList;

    public long getOrderId() {
        return orderId;
    }

    public String getServiceOrder() {
        return serviceOrder;
    }

    public long getSku() {
        return sku;
    }

    public String getDealCode() {
        return dealCode;
    }

    public String getAdditionalRemark() {
        return additionalRemark;
    }

    public List<SkuAfsDeal> getSkuAfsDealList() {
        return skuAfsDealList;
    }
}
