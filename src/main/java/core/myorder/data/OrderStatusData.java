package core.myorder.data;

import android.graphics.Bitmap;

/**
 * 订单的一个状态节点；bitmap 是配送员位置的静态地图，只在内存中保存
 */
public class OrderStatusData {

    private String orderId;
    private String maporderId;
    private String storeId;
    private int isShowStaticMap;
    private double deliveryManlat;
    private double deliveryManlng;
    private double customerlat;
    private double customerlng;
    private boolean showmore;
    private boolean active;
    private boolean isEnd;
    private boolean isOrderList;
    private transient Bitmap bitmap;
    private String stateIcon;
    private String stateTitle;
    private String stateTime;
    private String stateDesc;
    private String specialFlag;
    private String hrefContent;
    private String hrefUrl;
    private String imgUrl;
    private String fuctionNumber;
    private String phoneNumType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMaporderId() {
        return maporderId;
    }

    public void setMaporderId(String maporderId) {
        this.maporderId = maporderId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getIsShowStaticMap() {
        return isShowStaticMap;
    }

    public void setIsShowStaticMap(int isShowStaticMap) {
        this.isShowStaticMap = isShowStaticMap;
    }

    public double getDeliveryManlat() {
        return deliveryManlat;
    }

    public void setDeliveryManlat(double deliveryManlat) {
        this.deliveryManlat = deliveryManlat;
    }

    public double getDeliveryManlng() {
        return deliveryManlng;
    }

    public void setDeliveryManlng(double deliveryManlng) {
        this.deliveryManlng = deliveryManlng;
    }

    public double getCustomerlat() {
        return customerlat;
    }

    public void setCustomerlat(double customerlat) {
        this.customerlat = customerlat;
    }

    public double getCustomerlng() {
        return customerlng;
    }

    public void setCustomerlng(double customerlng) {
        this.customerlng = customerlng;
    }

    public boolean getShowmore() {
        return showmore;
    }

    public void setShowmore(boolean showmore) {
        this.showmore = showmore;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public boolean getIsOrderList() {
        return isOrderList;
    }

    public void setIsOrderList(boolean isOrderList) {
        this.isOrderList = isOrderList;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getStateIcon() {
        return stateIcon;
    }

    public void setStateIcon(String stateIcon) {
        this.stateIcon = stateIcon;
    }

    public String getStateTitle() {
        return stateTitle;
    }

    public void setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
    }

    public String GetStateTime() {
        return stateTime;
    }

    public void setStateTime(String stateTime) {
        this.stateTime = stateTime;
    }

    public String GetStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getSpecialFlag() {
        return specialFlag;
    }

    public void setSpecialFlag(String specialFlag) {
        this.specialFlag = specialFlag;
    }

    public String getHrefContent() {
        return hrefContent;
    }

    public void setHrefContent(String hrefContent) {
        this.hrefContent = hrefContent;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getfuctionNumber() {
        return fuctionNumber;
    }

    public void setFuctionNumber(String fuctionNumber) {
        this.fuctionNumber = fuctionNumber;
    }

    public String getPhoneNumType() {
        return phoneNumType;
    }

    public void setPhoneNumType(String phoneNumType) {
        this.phoneNumType = phoneNumType;
    }
}
