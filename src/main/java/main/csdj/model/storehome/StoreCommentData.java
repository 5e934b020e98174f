package main.csdj.model.storehome;

public class StoreCommentData {

    private String code;
    private String msg;
    private boolean success;
    private StoreCommentResult result;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public StoreCommentResult getResult() {
        return result;
    }

    public void setResult(StoreCommentResult result) {
        this.result = result;
    }
}
