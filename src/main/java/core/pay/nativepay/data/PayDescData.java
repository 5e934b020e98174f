package core.pay.nativepay.data;

/**
 * 京东支付说明的应答：result 为展示的说明文字。
 */
public class PayDescData {

    private String code;
    private String msg;
    private String result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }
}
