package core.myinfo.data.score;

import java.io.Serializable;

public class MyScoreData implements Serializable {
    private String code;
    private String msg;
    private boolean success;
    private MyScoreResult result;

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

    public MyScoreResult getResult() {
        return result;
    }

    public void setResult(MyScoreResult result) {
        this.result = result;
    }
}
