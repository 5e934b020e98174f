package core.salesupport.data.model;

/**
 * 售后申请列表接口的返回
 */
public class AfsInfo {

    private String code;
    private String msg;
    private AfsResp result;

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

    public AfsResp getResult() {
        return result;
    }

    public void setResult(AfsResp result) {
        this.result = result;
    }
}
