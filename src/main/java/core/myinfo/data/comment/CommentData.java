package core.myinfo.data.comment;

import java.io.Serializable;

public class CommentData implements Serializable {
    private String code;
    private String msg;
    private CommentResult result;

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

    public CommentResult getResult() {
        return result;
    }

    public void setResult(CommentResult result) {
        this.result = result;
    }
}
