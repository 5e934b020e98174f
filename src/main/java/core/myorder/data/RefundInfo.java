package core.myorder.data;

import java.util.List;

/**
 * 退款详情接口的返回：每笔退款一项
 */
public class RefundInfo {

    private String code;
    private String msg;
    private List<RefundItemData> result;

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

    public List<RefundItemData> getResult() {
        return result;
    }

    public void setResult(List<RefundItemData> result) {
        this.result = result;
    }
}
