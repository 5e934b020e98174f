package main.csdj.model.storehome;

public class StoreInfoData {

    private String code;
    private String msg;
    private boolean success;
    private StoreInfoResult result;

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

    public StoreInfoResult getResult() {
        return result;
    }

    public void setResult(StoreInfoResult result) {
        this.result = result;
    }
}
