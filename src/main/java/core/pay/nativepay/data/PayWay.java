package core.pay.nativepay.data;

/**
 * 收银台的一种支付方式：10 微信支付、20 京东支付、70 找人代付。
 */
public class PayWay {

    private String payWay;
    private String payName;
    private String extCopy;
    private String defaultCopy;
    private String activityCopy;
    private String discountTag;
    /** 扩展参数：微信、京东支付为 JSON（免密文案等），代付为分享地址 */
    private String extParam;
    /** 0 未开通免密，1 已开通，其他不展示 */
    private int freeTag = -1;
    private String freeTagFalse;
    private String freeTagTrue;
    private String jdpayNotice;
    private String getPaidUrl;

    public String getPayWay() { return payWay; }
    public String getPayName() { return payName; }
    public String getExtCopy() { return extCopy; }
    public String getDefaultCopy() { return defaultCopy; }
    public String getActivityCopy() { return activityCopy; }
    public String getDiscountTag() { return discountTag; }
    public void setDiscountTag(String discountTag) { this.discountTag = discountTag; }
    public String getExtParam() { return extParam; }
    public int getFreeTag() { return freeTag; }
    public void setFreeTag(int freeTag) { this.freeTag = freeTag; }
    public String getFreeTagFalse() { return freeTagFalse; }
    public void setFreeTagFalse(String freeTagFalse) { this.freeTagFalse = freeTagFalse; }
    public String getFreeTagTrue() { return freeTagTrue; }
    public void setFreeTagTrue(String freeTagTrue) { this.freeTagTrue = freeTagTrue; }
    public String getJdpayNotice() { return jdpayNotice; }
    public void setJdpayNotice(String jdpayNotice) { this.jdpayNotice = jdpayNotice; }
    public String getGetPaidUrl() { return getPaidUrl; }
    public void setGetPaidUrl(String getPaidUrl) { this.getPaidUrl = getPaidUrl; }
}
