package jd;

/**
 * Answer of the red-dot call: which dots the "mine" and order tabs show and the discover tab's
 * latest news.
 */
public class RedDotResult {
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
        /** New coupons or balance in the wallet (flag 1). */
        public boolean walletRedDot;
        /** Unread messages in the message centre (flag 4). */
        public boolean msgRedDot;
        /** Orders waiting for the user (flag 5). */
        public boolean orderRedDot;
        /** Something new on the "mine" page (flag 7). */
        public boolean mineRedDot;
        /** Text of the coupon bubble over the "mine" tab (flag 8); empty for none. */
        public String couponTip;
        public WelfareTab welfareTab;
    }

    /** The discover tab: hide switch, latest post and unread count. */
    public static class WelfareTab {
        private String hide;
        private String latestFeedText;
        private String publisherImgUrl;
        private String times;
        private String unReadFeedNum;

        public String getHide() {
            return hide;
        }

        public String getLatestFeedText() {
            return latestFeedText;
        }

        public String getPublisherImgUrl() {
            return publisherImgUrl;
        }

        public String getTimes() {
            return times;
        }

        public String getUnReadFeedNum() {
            return unReadFeedNum;
        }
    }
}
