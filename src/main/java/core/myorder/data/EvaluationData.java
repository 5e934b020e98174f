package core.myorder.data;

/**
 * 是否有未评价订单（或关闭提示条是否成功）
 */
public class EvaluationData {

    private String code;
    private String msg;
    private boolean result;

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

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
