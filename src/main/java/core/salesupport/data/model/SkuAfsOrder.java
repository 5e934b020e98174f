/*
 * Describes one existing after-sales service order: its service order code, total SKU quantity,
 * amount as display text, handling code, combined handling and status text, and SKU image paths.
 * The class declares only getters.
 */
package core.salesupport.data.model;

import java.util.List;

public class SkuAfsOrder {

    private String serviceOrder;

    private int skuTotalNum;

    private String afsMoneyStr;

    private String dealCode;

    private String dealAndStatusDesc;

    private List<String> skuImgPathList;

    public String getServiceOrder() {
        return serviceOrder;
    }

    public int getSkuTotalNum() {
        return skuTotalNum;
    }

    public String getAfsMoneyStr() {
        return afsMoneyStr;
    }

    public String getDealCode() {
        return dealCode;
    }

    public String getDealAndStatusDesc() {
        return dealAndStatusDesc;
    }

    public List<String> getSkuImgPathList() {
        return skuImgPathList;
    }
}
