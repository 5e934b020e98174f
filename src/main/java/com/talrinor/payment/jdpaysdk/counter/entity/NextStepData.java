package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 支付类请求的应答：下一步（如 JDP_FINISH、JDP_CHECKPWD、InputSMS）、展示数据与结果。
 */
public class NextStepData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String nextStep;
    public String checkResultParam;
    public String signResult;
    public String repeatParam;
    public String toastMsg;
    public boolean needSign;
    /** 是否全部支付成功（组合支付可能部分成功） */
    public boolean fullSuccess = true;
    public DisplayData displayData;
    public CPPayResultInfo resultInfo = new CPPayResultInfo();
    public PartSuccessData partSuccessData;

    public DisplayData getDisplayData() {
        return displayData;
    }

    public PartSuccessData getPartSuccessData() {
        return partSuccessData;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public boolean nextStepIsFinish() {
        return "JDP_FINISH".equals(nextStep) || "Success".equals(nextStep) || "Finish".equals(nextStep);
    }

    public boolean isNextStepCheckPassword() {
        return "JDP_CHECKPWD".equals(nextStep);
    }

    /** 部分成功时的说明 */
    public static class PartSuccessData implements Serializable {
        private static final long serialVersionUID = 1L;

        public String title;
        public String successDesc;
        public String failDesc;
    }
}
