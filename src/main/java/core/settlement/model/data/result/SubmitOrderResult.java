package core.settlement.model.data.result;

/**
 * Reply of the create-order request.
 */
public class SubmitOrderResult {

    private String code;
    private String msg;
    private Result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private String orderId;
        private String groupId;
        /** 订单应付金额（元） */
        private double orderPrice;
        private String deliveryTime;
        private boolean savedAddr;
        private String riskMobile;

        public String getOrderId() {
            return orderId;
        }

        public String getGroupId() {
            return groupId;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public boolean isSavedAddr() {
            return savedAddr;
        }

        public String getRiskMobile() {
            return riskMobile;
        }
    }
}
