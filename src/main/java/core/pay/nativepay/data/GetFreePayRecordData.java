package core.pay.nativepay.data;

/**
 * 支付记录查询的应答：result 为支付状态（如 SUCCESS、PAY_FAIL，或 10 待支付、20 已支付）。
 */
public class GetFreePayRecordData {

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
