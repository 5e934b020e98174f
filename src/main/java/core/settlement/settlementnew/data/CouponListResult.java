package core.settlement.settlementnew.data;

import java.util.List;

import jd.CouponInfo;

/**
 * Reply of the settlement coupon list request (one page).
 */
public class CouponListResult {

    private String code;
    private String msg;
    private Result result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<CouponInfo> voucherList;
        private int pageNo;
        private boolean hasNextPage;

        public List<CouponInfo> getVoucherList() {
            return voucherList;
        }

        public int getPageNo() {
            return pageNo;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }
    }
}
