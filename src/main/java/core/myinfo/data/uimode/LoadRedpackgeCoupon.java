package core.myinfo.data.uimode;

import java.io.Serializable;
import java.util.List;

import jd.RedPackgeCouponInfo;

/**
 * 首页红包券的返回: result holds the coupons handed out and the picture shown above them.
 */
public class LoadRedpackgeCoupon implements Serializable {
    private String code;
    private String msg;
    public RedPackResult result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The coupons of the result, or null. */
    public List<RedPackgeCouponInfo> getResult() {
        return result == null ? null : result.getRedPackPublishList();
    }

    public static class RedPackResult implements Serializable {
        private String couponPic;
        private List<RedPackgeCouponInfo> redPackPublishList;

        public String getCouponPic() {
            return couponPic;
        }

        public List<RedPackgeCouponInfo> getRedPackPublishList() {
            return redPackPublishList;
        }
    }
}
