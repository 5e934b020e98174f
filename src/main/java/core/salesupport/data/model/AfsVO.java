/*
 * A mutable record for one order in an after-sale list. It holds a visibility flag, the order id,
 * a page id, a header image, the finish time, the station number and name, the org code and the
 * order's AfsInfoVO entries. Every field has a plain getter and setter.
 */
package core.salesupport.data.model;

import java.util.List;

public class AfsVO {
    private boolean            show;
    /**
     * orderId is a String here, whereas AfsOrderDetailResult and AfsOrderListResult hold orderId
     * as a Long.
     */
    private String             orderId;
    /**
     * pageId is a primitive long, so it reads 0 until it is set.
     */
    private long               pageId;
    private String             topImg;
    private String             orderFinishTime;
    private String             stationNo;
    private String             stationName;
    private String             orgCode;
    private List<AfsInfoVO> afsInfoVOList;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getTopImg() {
        return topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }

    public long getPageId() {
        return pageId;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderFinishTime() {
        return orderFinishTime;
    }

    public void setOrderFinishTime(String orderFinishTime) {
        this.orderFinishTime = orderFinishTime;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * The accessors for the field afsInfoVOList are named getAfsVOInfoList and setAfsVOInfoList,
     * so the name seen through the methods differs from the field name. The list is stored and
     * returned by reference.
     */
    public List<AfsInfoVO> getAfsVOInfoList() {
        return afsInfoVOList;
    }

    public void setAfsVOInfoList(List<AfsInfoVO> afsVOInfoList) {
        this.afsInfoVOList = afsVOInfoList;
    }
}
