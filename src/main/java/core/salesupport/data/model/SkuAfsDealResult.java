/*
 * Holds the after-sales handling result for one SKU of one order: contacts, store and org codes,
 * existing after-sales orders, a tip, a remark, handling entries and link info. The class declares
 * only getters, so its fields are never assigned here and read as null or zero unless filled in
 * from outside.
 */
package core.salesupport.data.model;

import java.util.List;

public class SkuAfsDealResult {

    private List<ContactList> contactList;

    private String storeId;

    private String orgCode;

    private List<SkuAfsOrder> afsOrderList;

    private String afsTip;

    /**
     * Primitive long, so an absent value reads as 0 rather than null.
     */
    private long orderId;

    private long sku;

    private List<SkuAfsDeal> skuAfsDealList;

    private String additionalRemark;

    public HrefInfo getHrefInfo() {
        return hrefInfo;
    }

    public List<ContactList> getContactList() {
        return contactList;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public List<SkuAfsOrder> getAfsOrderList() {
        return afsOrderList;
    }

    public String getAfsTip() {
        return afsTip;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getSku() {
        return sku;
    }

    public String getAdditionalRemark() {
        return additionalRemark;
    }

    public List<SkuAfsDeal> getSkuAfsDealList() {
        return skuAfsDealList;
    }

    private HrefInfo hrefInfo;


}
