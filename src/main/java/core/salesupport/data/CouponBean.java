package core.salesupport.data;

import java.util.List;
import jd.Coupon;

/**
 * 领券/查券接口的返回：门店券列表与客评卡片
 */
public class CouponBean {

    private String code;
    private String msg;
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private Cpkg cpkg;
        private List<Coupon> coupons;

        public Cpkg getCpkg() {
            return cpkg;
        }

        public void setCpkg(Cpkg cpkg) {
            this.cpkg = cpkg;
        }

        public List<Coupon> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<Coupon> coupons) {
            this.coupons = coupons;
        }
    }
}
