package core.pay.nativepay.data;

/**
 * 免密开通状态查询的应答：result 为 1（已开通）或 0。
 */
public class QueryWXFreeSecretData {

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
