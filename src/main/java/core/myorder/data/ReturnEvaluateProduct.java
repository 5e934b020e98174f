package core.myorder.data;

/**
 * 提交评价的返回：result 3 表示订单已评价完
 */
public class ReturnEvaluateProduct {

    private String code;
    private String msg;
    private Integer result;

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

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }
}
