package core.pay.nativepay.data;

import java.util.List;

/**
 * 京东支付收银台返回的结果（jdpay_Result 的 JSON）：支付状态与各支付方式的开通状态。
 */
public class QueryJDPayWayData {

    private String payStatus;
    private List<PayWayInfo> payWayInfoList;

    public String getPayStatus() {
        return payStatus;
    }

    public List<PayWayInfo> getPayWayInfoList() {
        return payWayInfoList;
    }

    public static class PayWayInfo {
        private String payWayType;
        private boolean isOpen;

        public String getPayWayType() {
            return payWayType;
        }

        public boolean isOpen() {
            return isOpen;
        }
    }
}
