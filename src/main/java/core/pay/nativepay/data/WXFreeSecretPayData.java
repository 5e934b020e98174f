package core.pay.nativepay.data;

/**
 * 微信免密签约的应答：result 为签约页地址。
 */
public class WXFreeSecretPayData {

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
