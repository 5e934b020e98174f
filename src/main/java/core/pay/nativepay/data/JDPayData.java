package core.pay.nativepay.data;

/**
 * 京东支付下单的应答：商户号、支付订单号与来源，用于打开京东支付收银台。
 */
public class JDPayData {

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
        private String merchant;
        private String orderId;
        private String source;

        public String getMerchant() {
            return merchant;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSource() {
            return source;
        }
    }
}
