package core.pay.nativepay.data;

import java.util.List;

/**
 * 收银台初始化的应答：门店、金额、倒计时与可用支付方式。
 */
public class InitCashierRespData {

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
        private String stationName;
        private String amount;
        /** 剩余支付时间（毫秒），-1 或 0 表示不倒计时 */
        private String countDownTime;
        private String paySource;
        private boolean prescriptionTag;
        private List<PayWay> payWays;

        public String getStationName() {
            return stationName;
        }

        public String getAmount() {
            return amount;
        }

        public String getCountDownTime() {
            return countDownTime;
        }

        public String getPaySource() {
            return paySource;
        }

        public boolean isPrescriptionTag() {
            return prescriptionTag;
        }

        public List<PayWay> getPayWays() {
            return payWays;
        }
    }
}
