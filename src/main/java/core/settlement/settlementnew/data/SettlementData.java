package core.settlement.settlementnew.data;

/**
 * Reply of the new settle request.
 */
public class SettlementData {

    private String code;
    private String msg;
    private SettlementResult result;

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

    public SettlementResult getResult() {
        return result;
    }

    public void setResult(SettlementResult result) {
        this.result = result;
    }
}
