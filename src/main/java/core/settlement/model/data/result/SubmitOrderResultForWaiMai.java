package core.settlement.model.data.result;

/**
 * Reply of the create-order request for take-out (外卖) orders; the price comes as text.
 */
public class SubmitOrderResultForWaiMai {

    private String code;
    private String msg;
    private Result result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String orderId;
        private String orderPrice;
        private String deliveryTime;
        private boolean savedAddr;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public boolean isSavedAddr() {
            return savedAddr;
        }
    }
}
