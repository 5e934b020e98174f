package core.myinfo.data;

import java.io.Serializable;
import java.util.List;

public class PromotionsListResult implements Serializable {
    private String code;
    private String msg;
    private List<PromotionsResult> result;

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

    public List<PromotionsResult> getResult() {
        return result;
    }

    public void setResult(List<PromotionsResult> result) {
        this.result = result;
    }
}
