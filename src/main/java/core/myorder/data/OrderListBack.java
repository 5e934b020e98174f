package core.myorder.data;

/**
 * 订单页之间经 EventBus 传递的事件：type 2/9 刷新该单，3 评价完成，4 删除，8 未评价页删除，0/5 重新加载，1/11 回到页面时重新加载，10 刷新详情
 */
public class OrderListBack {

    private String orderId;
    private int type;
    private boolean isSuccess;

    public OrderListBack() {
    }

    public OrderListBack(String orderId, int type, boolean isSuccess) {
        this.orderId = orderId;
        this.type = type;
        this.isSuccess = isSuccess;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
