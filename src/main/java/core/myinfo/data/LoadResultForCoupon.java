package core.myinfo.data;

import java.io.Serializable;
import java.util.List;

import jd.CouponInfo;

public class LoadResultForCoupon implements Serializable {
    private String code;
    private String msg;
    private List<CouponInfo> result;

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

    public List<CouponInfo> getResult() {
        return result;
    }

    public void setResult(List<CouponInfo> result) {
        this.result = result;
    }
}
