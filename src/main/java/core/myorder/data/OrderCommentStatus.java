package core.myorder.data;

import java.util.List;

/**
 * 能否评价的检查结果：code "-1" 时 result 是提示文字
 */
public class OrderCommentStatus {

    private String code;
    private String msg;
    private List<String> result;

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

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
