package core.myorder.data;

/**
 * 再次购买校验：result 0 去门店，1 单品结算，2 下架，3 售罄，4 门店下线
 */
public class SingleProductData {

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
