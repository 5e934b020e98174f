package core.pay;

/**
 * 发起支付的订单参数：商品名、订单号、门店、金额、送达时间、来源与拼团信息。
 */
public class PayParams {

    private String productName;
    private String orderId;
    private String storeId;
    private String orgCode;
    private String orderPrice;
    private String orderDeliverTime;
    private PaySignListener signListener;
    /** 来源页面：1 订单列表等；拼团时决定完成后去哪一页 */
    private int fromWhere;
    private boolean isGroup;
    private String groupId;
    /** 支付失败时留在当前页（否则进入订单列表） */
    private boolean keep;
    private boolean vip;

    public PayParams(String productName, String orderId, String storeId, String orgCode, String orderPrice,
            String orderDeliverTime, PaySignListener signListener, int fromWhere, boolean isGroup) {
        this.productName = productName;
        this.orderId = orderId;
        this.storeId = storeId;
        this.orgCode = orgCode;
        this.orderPrice = orderPrice;
        this.orderDeliverTime = orderDeliverTime;
        this.signListener = signListener;
        this.fromWhere = fromWhere;
        this.isGroup = isGroup;
    }

    public PayParams(String productName, String orderId, String storeId, String orderPrice,
            String orderDeliverTime, PaySignListener signListener, int fromWhere, boolean isGroup, String groupId) {
        this(productName, orderId, storeId, null, orderPrice, orderDeliverTime, signListener, fromWhere, isGroup);
        this.groupId = groupId;
    }

    public PayParams(String productName, String orderId, String storeId, String orderPrice,
            String orderDeliverTime, PaySignListener signListener, int fromWhere, boolean isGroup) {
        this(productName, orderId, storeId, null, orderPrice, orderDeliverTime, signListener, fromWhere, isGroup);
    }

    public String getProductName() { return productName; }
    public String getOrderId() { return orderId; }
    public String getStoreId() { return storeId; }
    public String getOrgCode() { return orgCode; }
    public String getOrderPrice() { return orderPrice; }
    public String getOrderDeliverTime() { return orderDeliverTime; }

    /** 没有设置时返回一个什么也不做的监听 */
    public PaySignListener getSignListener() {
        if (signListener == null) {
            return new PaySignListener() {
                @Override
                public void onDone() {
                }
            };
        }
        return signListener;
    }

    public int getFromWhere() { return fromWhere; }
    public boolean isGroup() { return isGroup; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public boolean isKeep() { return keep; }
    public void setKeep(boolean keep) { this.keep = keep; }
    public boolean isVip() { return vip; }
    public void setVip(boolean vip) { this.vip = vip; }
}
