/*
 * A response envelope of a code, a message and a RefundMoneyResult payload, exposed only through
 * getters.
 */
package core.salesupport.data.model;

public class RefundMoneyData {
    private String code;
    private String msg;
    private RefundMoneyResult result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RefundMoneyResult getResult() {
        return result;
    }
}
