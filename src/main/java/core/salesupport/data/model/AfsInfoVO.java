/*
 * A mutable record of one after-sale entry, with its status, type name, type code, compensation
 * amount, service order and the SKUs involved. Each field has a plain getter and setter.
 */
package core.salesupport.data.model;

import java.util.List;

public class AfsInfoVO {
    /**
     * This count is kept apart from skuList, so nothing here makes it equal skuList.size(), and a
     * null skuList with a nonzero count can occur.
     */
    private int skuTotalNum;
    private String afsStatus;       //售后单状态
    private String dealName;        //申请类型
    /**
     * dealCode is a String, the same type as the constants "10" and "40" in DealCodeConfig, so
     * compare it with equals and not ==.
     */
    private String dealCode;        //售后类型
    private String afsMoney;        //赔款金额
    private List<SkuDetailVO> skuList;
    private String serviceOrder;    //工单


    public List<SkuDetailVO> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuDetailVO> skuList) {
        this.skuList = skuList;
    }

    public int getSkuTotalNum() {
        return skuTotalNum;
    }

    public void setSkuTotalNum(int skuTotalNum) {
        this.skuTotalNum = skuTotalNum;
    }

    public String getAfsStatus() {
        return afsStatus;
    }

    public void setAfsStatus(String afsStatus) {
        this.afsStatus = afsStatus;
    }

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public String getDealCode() {
        return dealCode;
    }

    public void setDealCode(String dealCode) {
        this.dealCode = dealCode;
    }

    public String getAfsMoney() {
        return afsMoney;
    }

    public void setAfsMoney(String afsMoney) {
        this.afsMoney = afsMoney;
    }

    public String getServiceOrder() {
        return serviceOrder;
    }

    public void setServiceOrder(String serviceOrder) {
        this.serviceOrder = serviceOrder;
    }
}
