package core.myorder.data;

/**
 * 门店/商品校验结果：result 1 可进入，2、3 为下线或不存在
 */
public class CheckRangeData {

    private String code;
    private String msg;
    private int result;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
