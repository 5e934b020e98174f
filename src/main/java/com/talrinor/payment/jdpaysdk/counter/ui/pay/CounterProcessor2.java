package com.talrinor.payment.jdpaysdk.counter.ui.pay;

import android.text.TextUtils;

import com.talrinor.payment.jdpaysdk.counter.entity.AccessParam;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.CardInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.OrderPayInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PaySetInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PayResultInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PayResultWrapper;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayResultData;
import com.talrinor.payment.jdpaysdk.counter.entity.QRCodeResult;
import com.talrinor.payment.jdpaysdk.counter.entity.UrlInfo;
import com.talrinor.payment.jdpaysdk.counter.protocol.AccessResult;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPFreeCheckParam;

import java.io.Serializable;

/**
 * 收银台页面数据（CounterActivity 的 mUIData）：入口处理器、订单与渠道信息、各步骤的应答、
 * 小额免密的状态，以及返回商户的结果。
 */
public class CounterProcessor2 extends PayData {
    private static final long serialVersionUID = 1L;

    public boolean canBack = true;
    /** 选择支付渠道模式（服务端 external 路径） */
    public boolean selectPayChannel = false;
    public String nextStepExtra;
    public String payExtra;
    public String extraData;
    public ChannelInfoResult combinInfo;
    public CardInfoResult cardInfoResult;
    public QRCodeResult qrCodeResult;
    public AccessResult accessResult;
    public String bankCardChannelId;
    public String bankCardToken;
    public PayResultInfo payResultInfo;
    public String realNameStatus;
    public String authName;
    /** 查询模式下返回给商户的查询状态 */
    public String queryStatus;
    public ControlInfo controlInfo;
    /** 订单信息（setOrderPayInfo 时一并记下） */
    public OrderPayInfo counterData;
    public boolean loading = true;
    public boolean paying = false;
    public boolean autoNext = true;
    public boolean smallFreeFlow = false;
    public boolean requestFinished = true;

    /** 小额免密的入口参数与查询结果；payInfo 与 smallFreeInfo 是同一份 */
    public final SmallFreeData smallFreeInfo = new SmallFreeData();
    public final SmallFreeData payInfo = smallFreeInfo;

    private PayResultWrapper payResultWrapper;
    private String checkKey;
    private boolean checkingCard;
    private CPFreeCheckParam freeCheckParam;
    private CPFreeCheckParam payParam;
    private PayWayResultData payWayResultData;
    private com.talrinor.payment.jdpaysdk.counter.entity.PayData paySetData;

    private final PayConfig payConfig = new PayConfig();
    private final PayStatus status = new PayStatus();
    private final SmallFreeState smallFreeState = new SmallFreeState();
    private final PayState payState = new PayState();
    private final LoadingState loadingState = new LoadingState();

    public String getBusinessType() {
        if (orderPayInfo != null && !TextUtils.isEmpty(orderPayInfo.getBusinessType())) {
            return orderPayInfo.getBusinessType();
        }
        CPOrderPayParam param = getOrderPayParam();
        return param == null ? null : param.getBusinessType();
    }

    public String getCheckKey() {
        return checkKey;
    }

    /** 取校验所需的数据 */
    public void prepare() {
        checkKey = orderPayInfo == null ? null : orderPayInfo.checkKey;
    }

    public CPOrderPayParam getCombinParam() {
        return getOrderPayParam();
    }

    public CPOrderPayParam getOrderPayParam() {
        return counterProcessor == null ? null : counterProcessor.getCPOrderPayParam();
    }

    public CPOrderPayParam getPayChannelInfo() {
        return getOrderPayParam();
    }

    public OrderPayInfo getOrderPayInfo() {
        return orderPayInfo;
    }

    public OrderPayInfo getPayInfo() {
        return orderPayInfo;
    }

    public OrderPayInfo getPayData() {
        return orderPayInfo;
    }

    public void setOrderPayInfo(OrderPayInfo info) {
        orderPayInfo = info;
        counterData = info;
        if (info != null) {
            if (info.url != null) {
                payConfig.url = info.url;
            }
            payConfig.payBottomDesc = info.payBottomDesc;
        } else {
            payConfig.payBottomDesc = null;
        }
    }

    public boolean isPayInfoMissing() {
        return orderPayInfo == null;
    }

    public void setPayResultWrapper(PayResultWrapper wrapper) {
        payResultWrapper = wrapper;
    }

    public void setPayResult(PayResultWrapper wrapper) {
        payResultWrapper = wrapper;
    }

    public PayResultWrapper getPayResultWrapper() {
        return payResultWrapper;
    }

    public NextStepData getPayResponse() {
        return payResponse;
    }

    public void handlePayResponse(NextStepData data, Serializable extra) {
        payResponse = data;
        nextStepExtra = extra == null ? "" : extra.toString();
    }

    public void setCheckingCard(boolean checking) {
        checkingCard = checking;
    }

    public boolean isCheckingCard() {
        return checkingCard;
    }

    /** 准备打开下一页：允许再次支付 */
    public void prepareNextPage() {
        payEnabled = true;
        loading = true;
    }

    /** 刷新前清除本次订单的数据 */
    public void reset() {
        setOrderPayInfo(null);
        payResultWrapper = null;
        payResponse = new NextStepData();
        nextStepData = null;
        combinInfo = null;
        controlInfo = null;
        payResultInfo = null;
        checkKey = null;
        checkingCard = false;
        payStatus = null;
        status.complete = false;
    }

    public PayConfig getPayConfig() {
        return payConfig;
    }

    public PayStatus getPayStatus() {
        return status;
    }

    public SmallFreeState getSmallFreeState() {
        return smallFreeState;
    }

    public SmallFreeState getStatus() {
        return smallFreeState;
    }

    public PayState getPayState() {
        return payState;
    }

    public LoadingState getLoadingState() {
        return loadingState;
    }

    // ---- 小额免密 ----

    public void setSmallFreeParam(CPFreeCheckParam param) {
        freeCheckParam = param;
    }

    public void setFreeCheckParam(CPFreeCheckParam param) {
        freeCheckParam = param;
    }

    /** 小额免密请求的参数（开通、关闭、设置） */
    public CPFreeCheckParam getPayParam() {
        if (payParam == null) {
            payParam = new CPFreeCheckParam();
        }
        return payParam;
    }

    public SmallFreeData getPayWayData() {
        return smallFreeInfo;
    }

    public void setPayWayResultData(PayWayResultData data) {
        payWayResultData = data;
    }

    public void updatePayWayData(PayWayResultData data) {
        payWayResultData = data;
    }

    public PayWayResultData getPayWayResultData() {
        return payWayResultData;
    }

    public void setPaySetData(com.talrinor.payment.jdpaysdk.counter.entity.PayData data) {
        paySetData = data;
    }

    public boolean isSmallFreeAvailable() {
        return payWayResultData != null;
    }

    public boolean isSmallFreeEnabled() {
        return payConfig.smallFreeMode;
    }

    /** 免密入口参数带有 bizTokenKey 时，请求也要带上 */
    public boolean isBizTokenRequired() {
        CPFreeCheckParam p = smallFreeInfo.getCPSmallFreeParam();
        return p != null && !TextUtils.isEmpty(p.getBizTokenKey());
    }

    public boolean needBizToken() {
        return isBizTokenRequired();
    }

    public boolean hasAppId() {
        CPOrderPayParam p = smallFreeInfo.getCPOrderPayParam();
        return p != null && !TextUtils.isEmpty(p.appId);
    }

    public boolean hasPayParam() {
        CPOrderPayParam p = smallFreeInfo.getCPOrderPayParam();
        return p != null && !TextUtils.isEmpty(p.payParam);
    }

    public boolean hasBottomDesc() {
        return !TextUtils.isEmpty(payConfig.payBottomDesc);
    }

    public boolean hasFeedbackUrl() {
        return paySetData != null && !TextUtils.isEmpty(paySetData.getFeedbackUrl());
    }

    public boolean hasHelpUrl() {
        return paySetData != null && !TextUtils.isEmpty(paySetData.getHelpUrl());
    }

    /** 小额免密的入口参数和查询结果 */
    public class SmallFreeData implements Serializable {
        private static final long serialVersionUID = 1L;

        /** 免密入口参数：流程中设置的，否则是打开收银台时带来的 */
        public CPFreeCheckParam getCPSmallFreeParam() {
            if (freeCheckParam != null) {
                return freeCheckParam;
            }
            return counterProcessor == null ? null : counterProcessor.getCPSmallFreeParam();
        }

        public CPOrderPayParam getCPOrderPayParam() {
            return getOrderPayParam();
        }

        public PayWayResultData getPayWayResultData() {
            return payWayResultData;
        }
    }

    /** 支付配置 */
    public class PayConfig implements Serializable {
        private static final long serialVersionUID = 1L;

        public UrlInfo url = new UrlInfo();
        public String payBottomDesc;
        private String payType;
        private boolean needCheck = true;
        private boolean smallFreeMode = false;
        private boolean switchRequested = false;
        private String remark;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void resetPayWay() {
            payType = null;
        }

        public void setNeedCheck(boolean needCheck) {
            this.needCheck = needCheck;
        }

        public boolean isNeedCheck() {
            return needCheck;
        }

        public void setSmallFreeMode(boolean smallFreeMode) {
            this.smallFreeMode = smallFreeMode;
        }

        public void setSwitchRequested(boolean switchRequested) {
            this.switchRequested = switchRequested;
        }

        public boolean isSwitchRequested() {
            return switchRequested;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        /** 支付后要设置的内容（应答里的设置信息） */
        public PaySetInfo getSetupData() {
            if (payResponse != null && payResponse.displayData != null) {
                return payResponse.displayData.getPaySetInfo();
            }
            return null;
        }

        /** 直接以小额免密入口打开（不是支付后的设置） */
        public boolean isDirectEntry() {
            return counterProcessor != null && counterProcessor.getCPSmallFreeParam() != null;
        }

        /** 从账户安全入口页进入 */
        public boolean isSecurityEntrance() {
            return smallFreeState.fromEntrance;
        }

        /** 查询、设置支付方式开通状态的模式（小额免密、账户安全入口），结果码 3000 */
        public boolean isQueryMode() {
            return smallFreeMode;
        }
    }

    /** 支付过程状态 */
    public class PayStatus implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean bigSmsMode;
        private boolean complete;
        private boolean smallFreeClosing;
        private boolean openNow;
        private boolean firstSmallFree;
        private Serializable freeCheckData;

        public void setBigSmsMode(boolean bigSmsMode) {
            this.bigSmsMode = bigSmsMode;
        }

        public boolean isBigSmsMode() {
            return bigSmsMode;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        /** 还没有订单数据，或免密设置改过，需要用新应答刷新 */
        public boolean needsUpdate() {
            return orderPayInfo == null || payConfig.switchRequested;
        }

        public void setSmallFreeClosing(boolean closing) {
            this.smallFreeClosing = closing;
        }

        public void setOpenNow(boolean openNow) {
            this.openNow = openNow;
        }

        public void setFirstSmallFree(boolean first) {
            this.firstSmallFree = first;
        }

        public void setFreeCheckData(Serializable data) {
            this.freeCheckData = data;
        }

        public boolean isFreeChecking() {
            return freeCheckData != null;
        }

        public String getSmallFreeRemark() {
            return payConfig.remark;
        }
    }

    /** 小额免密页面之间的跳转标记 */
    public class SmallFreeState implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean finishCounter;
        private boolean backToPayWay;
        private boolean fromEntrance;

        public boolean isFinishCounter() {
            return finishCounter;
        }

        public void setFinishCounter(boolean b) {
            finishCounter = b;
        }

        public boolean isBackToPayWay() {
            return backToPayWay;
        }

        public void setBackToPayWay(boolean b) {
            backToPayWay = b;
        }

        public void setFromEntrance(boolean b) {
            fromEntrance = b;
        }

        /** 直接入口时全屏展示 */
        public boolean isFullScreen() {
            return payConfig.isDirectEntry();
        }

        public boolean shouldExitCounter() {
            return finishCounter;
        }

        public void setExitCounter(boolean b) {
            finishCounter = b;
        }

        public boolean shouldBackToPayWay() {
            return backToPayWay;
        }

        /** 支付后开通免密：开通完成后继续展示支付结果 */
        public boolean shouldContinuePay() {
            return !payConfig.isDirectEntry() && payResponse != null;
        }
    }

    /** 支付信息页状态 */
    public class PayState implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean allowPay = true;
        private boolean showPayInfo;

        public void setAllowPay(boolean allowPay) {
            this.allowPay = allowPay;
        }

        public boolean isAllowPay() {
            return allowPay;
        }

        public void setShowPayInfo(boolean showPayInfo) {
            this.showPayInfo = showPayInfo;
        }
    }

    /** 加载状态 */
    public class LoadingState implements Serializable {
        private static final long serialVersionUID = 1L;

        public void setLoading(boolean b) {
            loading = b;
        }
    }
}
