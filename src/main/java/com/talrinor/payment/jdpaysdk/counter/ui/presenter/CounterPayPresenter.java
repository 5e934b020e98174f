/*
 * Presents the payment counter: it fills the view from the counter data and turns a pay tap into a
 * request to the counter processor held in PayData. onCommonPay records a pending action in
 * payAction, then either asks the risk service for signed data, which the view hands back through
 * onVerifyResult, or goes straight to dispatchPay. dispatchPay picks payVerify or confirmNewPay
 * depending on whether signing applies. Both requests end in onPayResult, which leads to a
 * password page, an inline next step, a small-free guide or the final result. payChannel and
 * payInfo are loaded only by refreshView, so a pay tap before a refresh does nothing.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.presenter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jd.jr.risk.manager.IEncryptCompletionBlock;
import com.talrinor.maframe.ResultHandler;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.ExtraInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepRequest;
import com.talrinor.payment.jdpaysdk.counter.entity.SmallFreeInfoResult;
import com.talrinor.payment.jdpaysdk.counter.process.CounterPayClient;
import com.talrinor.payment.jdpaysdk.counter.protocol.ConfirmPayRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayAgainRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.SmallFreeInfoRequest;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.PayData;
import com.talrinor.payment.jdpaysdk.counter.ui.smallfree.SmallFreeGuideFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.smallfree.SmallFreeGuideModel;
import com.talrinor.payment.jdpaysdk.counter.ui.smallfree.SmallFreeGuidePresenter;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.util.ListUtil;
import com.talrinor.payment.jdpaysdk.util.PayNextStepRouter;
import com.talrinor.payment.jdpaysdk.util.StringUtil;
import com.talrinor.payment.jdpaysdk.util.payloading.listener.CircleController;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

import java.io.Serializable;

/**
 * 收银台支付基类
 */
public class CounterPayPresenter implements CounterContract.Presenter {

    protected final CounterContract.View view;
    /**
     * Shared payment state; its payEnabled flag is cleared while a result is handled and set back
     * after it is shown or an error is reported.
     */
    protected PayData payData;
    protected CounterFragmentFactory counterInfo;
    /**
     * Action waiting on a risk signature: set by onCommonPay or resendSms, read and then cleared
     * by onVerifyResult, and also cleared on every refresh.
     */
    protected String payAction = null;
    /**
     * Selected channel, copied from counterInfo in refreshPayInfo; it stays null until a refresh
     * runs with a processor present.
     */
    protected ControlItem payChannel;
    protected CheckParam payInfo;
    /**
     * Sign result returned by an SMS resend; every filled pay request receives it together with
     * the card's own sign result.
     */
    protected String signResult = null;
    /**
     * Cleared at the start of each risk check; subclasses pass it on when the verify result
     * arrives.
     */
    protected String tdSignedData = "";

    public CounterPayPresenter(@NonNull CounterContract.View view, @NonNull PayData payData,
            @NonNull CounterFragmentFactory counterInfo) {
        this.view = view;
        this.payData = payData;
        this.counterInfo = counterInfo;
        // Registers on the view during construction, so the view can call back into this presenter
        // right away.
        this.view.setPresenter(this);
    }

    private boolean isPayDataEmpty() {
        // With no processor, refreshView returns early and onCommonPay stops before any request is
        // made.
        return payData.counterProcessor == null;
    }

    private void emptyHook() {
    }

    /**
     * 填充支付信息
     */
    public ConfirmPayRequest fillPayParam(ConfirmPayRequest request) {
        //1.转换数据类型
        request.clonePayParamByPayInfo(counterInfo.getPayInfo());
        // Order info, the entered SMS code and both sign results are layered over the cloned pay
        // info, and setSignData runs last, after every other field is set.
        request.setOrderInfo(counterInfo.getOrderInfo());
        request.activeCode = view.getActiveCode();
        request.setSignResult(signResult, counterInfo.getCardInfo().signResult);
        request.setSignData();
        return request;
    }

    /**
     * 设置优惠券数据
     */
    public PayRequest fillCouponParam(PayRequest request) {
        // setPayChannelInfo is called even with a null channel; extra info is added only when both
        // a channel and extra info exist, Baitiao channels getting the coupon form and all others
        // the common form.
        request.setPayChannelInfo(payChannel);
        if (payChannel != null && payInfo.hasExtraInfo()) {
            ExtraInfo extraInfo = payInfo.extraInfo;
            if (payChannel.isBaiTiaoChannel()) {
                request.setCouponExtraInfo(extraInfo);
            } else {
                request.setCommonCouponExtraInfo(extraInfo);
            }
        }
        return request;
    }

    @Override
    public void refreshView() {
        // Without a counter processor the whole refresh is skipped, so payChannel and payInfo keep
        // their previous values.
        if (isPayDataEmpty()) {
            return;
        }
        emptyHook();//钩子函数
        //更新信息
        view.setAuthEnabled(isAuthEnabled());
        // refreshPayInfo loads the channel and pay info before refreshDone tells the view the
        // update is complete.
        refreshPayInfo();
        view.refreshDone();
    }

    @Override
    public void handleControlClick(ControlInfo controlInfo, CheckErrorInfo errorInfo) {
        // The click is handed to the ControlInfo itself, along with the fragment, shared PayData
        // and current pay info.
        controlInfo.onButtonClick(view.getFragment(), errorInfo, payData, counterInfo.getPayInfo());
    }

    /**
     * 下一步路由
     */
    protected void routeNextStep(NextStepData data) {
        // Builds a router request with an empty error message and back-stack adding on; the router
        // chooses the screen from data.nextStep.
        NextStepRequest request = new NextStepRequest();
        request.setContext(view.getCPActivity());
        request.setPayData(payData);
        request.setErrorMessage("");
        request.setNextStep(data.nextStep);
        request.setAddBackStack(true);
        request.setData(data);
        request.setFragment(view.getFragment());
        PayNextStepRouter.routeNextStep(request, counterInfo.getPayInfo());
    }

    protected void onPayResult(final Object payResult, Serializable payAction) {
        NextStepData data = (NextStepData) payResult;
        // A password-check step is stored in PayData and the pay page is reopened in password
        // mode, leaving payEnabled unchanged.
        if ("JDP_CHECKPWD".equals(data.nextStep)) {
            //需要校验密码
            payData.nextStepData = (NextStepData) payResult;
            view.dismissPayLoading();
            ((CounterActivity) view.getCPActivity()).showPayPage(counterInfo.getPayInfo(), true);
        } else {
            // Paying stays disabled until the result is shown. In inline mode this base version
            // always routes the step, with no special case for a finishing step.
            payData.payEnabled = false;
            if (payData.isInlineNextStep) {
                view.dismissPayLoading();
                final NextStepData nextStep = (NextStepData) payResult;
                payData.updateNextStep(nextStep);
                routeNextStep(nextStep);
                payData.payEnabled = true;
            } else {
                view.showPayLoading();
                view.startPayLoading(new CircleController() {
                    @Override
                    public void onFinished(boolean startLoading) {
                        final NextStepData data = (NextStepData) payResult;
                        // After the animation, a result that asks for guided auth goes to
                        // handleGuidAuth instead of the result screen.
                        if (data.getDisplayData() != null && data.getDisplayData().isNeedGuidAuth()) {
                            handleGuidAuth(data);
                        } else {
                            if (view.getCPActivity() != null) {
                                ((CounterActivity) view.getCPActivity()).handlePayResult((NextStepData) payResult);
                                payData.payEnabled = true;
                            }
                        }
                    }
                });
            }
        }
    }

    private void handleGuidAuth(final NextStepData data) {
        // Fetches small-free info for the result's auth parameter. An empty user-info result shows
        // the pay result directly, any other result opens the small-free guide, and a failed fetch
        // falls back to the pay result.
        final SmallFreeInfoRequest request = new SmallFreeInfoRequest();
        final String authParam = data.getDisplayData().getAuthParam();
        request.authParam = authParam;
        if (view.getCPActivity() != null) {
            new CounterPayClient(view.getCPActivity())
                    .fetchSmallFreeInfo(request, new ResultHandler() {
                        protected void handleSmallFreeInfo(SmallFreeInfoResult resultData,
                                String tdSignedData) {
                            // A null result fails this test and takes the else branch, so the
                            // guide still opens.
                            if (resultData != null && resultData.isUserInfoEmpty()) {
                                if (view.getCPActivity() != null) {
                                    ((CounterActivity) view.getCPActivity())
                                            .handlePayResult(data);
                                }
                            } else {
                                SmallFreeGuideModel param = SmallFreeGuideModel.create(data, resultData, authParam);
                                SmallFreeGuideFragment fragment = SmallFreeGuideFragment.newInstance();
                                // The guide presenter is created for its effect on the fragment;
                                // no reference to it is kept here.
                                new SmallFreeGuidePresenter(payData, param, fragment);
                                if (view.getCPActivity() != null) {
                                    view.getCPActivity().startFirstFragment(fragment);
                                }
                            }
                        }

                        @Override
                        protected void onFailure(int code, String msg) {
                            // Even when the fetch fails the pay result is still shown, so the pay
                            // flow reaches its end.
                            super.onFailure(code, msg);
                            if (view.getCPActivity() != null) {
                                ((CounterActivity) view.getCPActivity()).handlePayResult(data);
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (view != null && view.isViewActive()) {
                                view.dismissLoading();
                            }
                        }

                        @Override
                        protected boolean onStart() {
                            // Returns whatever the view's startLoading returns.
                            return view.startLoading(null);
                        }

                        @Override
                        protected void onSuccess(Object resultData, String tdSignedData) {
                            handleSmallFreeInfo((SmallFreeInfoResult) resultData, tdSignedData);
                        }

                    });
        }
    }

    @Override
    public void onVerifyResult(String ret) {
        // Here ret itself is used as the signed data; payAction is cleared afterwards so a
        // repeated callback triggers nothing.
        if ("JDPAY_REPEAT_SEND_SMS".equals(payAction)) {
            sendSmsPay(ret);
        }
        if ("JDPAY_COMMON_PAY".equals(payAction)) {
            dispatchPay(ret);
        }
        payAction = null;
    }

    protected void handleError(String msg, String code2, Object data) {
        // Errors that arrive after the view is inactive are dropped, and payEnabled is then left
        // as it was.
        if (view.isViewActive()) {
            view.dismissPayLoading();
            if (data != null) {
                showControlInfo(msg, data);
            } else {
                ToastUtil2.makeToast(msg).show();
            }
            payData.payEnabled = true;
        }
    }

    private void showControlInfo(String errorMsg, Object errorData) {
        // Only a ControlInfo with a non-empty control list is shown as a control error; any other
        // data, or an empty list, falls back to a toast.
        if (errorData != null && errorData instanceof ControlInfo && !ListUtil
                .isEmpty(((ControlInfo) errorData).controlList)) {
            ControlInfo dataTmp = (ControlInfo) errorData;
            view.showControlError(errorMsg, dataTmp);
        } else {
            ToastUtil2.makeToast(errorMsg).show();
        }
    }

    @Override
    public boolean isAuthEnabled() {
        return counterInfo.isAuthenticated();
    }

    @Override
    public void onCancel() {
        if (view.getCPActivity() != null) {
            // The cancel status is stored in PayData before the activity is finished with null
            // results.
            payData.payStatus = "JDP_PAY_CANCEL";
            ((CounterActivity) view.getCPActivity()).finishWithResult(null, null);
        }
    }

    /**
     * 更新收银台抬头信息
     */
    private void showAmountInfo() {
        // Amount, description, should-pay, layout and discount are shown only for an authenticated
        // user and only when their text is non-empty; the title is set regardless of
        // authentication.
        if (counterInfo.getCounterData() == null) {
            return;
        }
        if (isAuthEnabled() && !StringUtil.isEmpty(counterInfo.getCounterData().getAmount())) {
            view.setAmount(counterInfo.getCounterData().getAmount());
        }
        if (isAuthEnabled() && !StringUtil
                .isEmpty(counterInfo.getCounterData().getOrderPayDesc())) {
            view.setOrderPayDesc(counterInfo.getCounterData().getOrderPayDesc());
            view.showOrderPayDesc();
        }
        if (isAuthEnabled() && !StringUtil.isEmpty(counterInfo.getCounterData().getShouldPay())) {
            view.setShouldPay(counterInfo.getCounterData().getShouldPay());
        }
        if (isAuthEnabled()) {
            // The amount layout appears for an authenticated user even when every amount field is
            // empty.
            view.showAmountLayout();
        }
        if (isAuthEnabled() && !StringUtil.isEmpty(counterInfo.getCounterData().getDiscountDesc())) {
            view.setDiscountDesc(counterInfo.getCounterData().getDiscountDesc());
        }
        if (!StringUtil.isEmpty(counterInfo.getCounterData().getTitle())) {
            view.setTitle(counterInfo.getCounterData().getTitle());
        }
    }

    private void showCommonTip() {
        // Nothing is shown when there is no counter data or the tip text is empty.
        if (counterInfo.getCounterData() == null) {
            return;
        }
        if (!TextUtils.isEmpty(counterInfo.getCounterData().getCommonTip())) {
            view.showCommonTip(counterInfo.getCounterData().getCommonTip());
        }
    }

    private void showSubTitle() {
        if (!TextUtils.isEmpty(counterInfo.getSubTitle())) {
            view.setSubTitle(counterInfo.getSubTitle());
        }
    }

    private void refreshPayInfo() {
        // Channel and pay info are re-read on every refresh, so a change in the factory takes
        // effect at the next refreshView.
        payChannel = counterInfo.getPayChannel();
        payInfo = counterInfo.getPayInfo();
        showCommonTip();
        showSubTitle();
        showAmountInfo();
        view.setSignData(counterInfo.getSignData());
        // Drops any action still waiting on a risk result from before the refresh.
        payAction = null;
        view.onRefreshFinish();
    }

    private void confirmNewPay(String signData) {
        ConfirmPayRequest request = new ConfirmPayRequest();
        // payChannel is dereferenced below, so it must be set; onCommonPay only reaches here when
        // it is.
        request.extraInfo = new ExtraInfo();
        request.setTdSignedData(signData);
        request.setPayChannelInfo(payChannel);
        request.bizMethod = payChannel.bizMethod;
        request = fillPayParam(request);
        payData.counterProcessor
                .confirmNewPay(view.getCPActivity(), request, new PayCallback() {
                    @Override
                    public void onSuccess(final Object t, Serializable payButtonType) {
                        // Success goes through the shared onPayResult, the same path verifyPay
                        // uses.
                        onPayResult(t, payButtonType);
                    }

                    @Override
                    public void onError(int code, String msg, String payId) {
                        CounterPayPresenter.this.onPayFailed(msg);
                    }

                    @Override
                    public void onFailure(String message) {
                        handleError(message, null, null);
                    }

                    @Override
                    public void onFailureWithData(String message, String code, Object data) {
                        handleError(message, code, data);
                    }

                    @Override
                    public boolean onStart() {
                        view.showProgress();
                        view.hideProgress();
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        view.resetLoading();
                    }

                    @Override
                    public void onComplete(Object t, Serializable payButtonType) {
                    }
                });
    }

    private void verifyPay(String signData) {
        if (payData == null) {
            return;
        }
        PayAgainRequest request = new PayAgainRequest();
        request.setTdSignedData(signData);
        request.setPayChannelInfo(payChannel);
        request.bizMethod = payChannel.bizMethod;
        // The cast works because fillPayParam returns the same object it was given.
        request = (PayAgainRequest) fillPayParam(request);
        payData.counterProcessor
                .payVerify(view.getCPActivity(), request, new PayCallback() {
                    @Override
                    public void onSuccess(final Object t, Serializable payButtonType) {
                        onPayResult(t, payButtonType);
                    }

                    @Override
                    public void onError(int code, String msg, String payId) {
                        CounterPayPresenter.this.onPayFailed(msg);
                    }

                    @Override
                    public void onFailure(String message) {
                        handleError(message, null, null);
                    }

                    @Override
                    public void onFailureWithData(String message, String code, Object data) {
                        handleError(message, code, data);
                    }

                    @Override
                    public boolean onStart() {
                        view.showProgress();
                        view.hideProgress();
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        view.resetLoading();
                    }

                    @Override
                    public void onComplete(Object t, Serializable payButtonType) {
                    }
                });
    }

    private void dispatchPay(String signData) {
        if (view.getCPActivity() != null) {
            // Signing applies only when both the counter and PayData call for it; then the pay is
            // verified, otherwise a new pay is confirmed. Nothing is sent when the activity is
            // gone.
            if (counterInfo.isSignEnabled() && payData.needsSign()) {
                verifyPay(signData);
            } else {
                confirmNewPay(signData);
            }
        }
    }

    protected void onPayFailed(final String errorMsg) {
        // Hides the pay loading, re-enables paying and shows the message as a toast.
        view.dismissPayLoading();
        payData.payEnabled = true;
        ToastUtil2.makeToast(errorMsg).show();
    }

    @Override
    public void resendSms() {
        // The resend countdown starts even when the activity is gone and nothing is sent.
        view.startResend();
        if (view.getCPActivity() == null) {
            return;
        }
        // With signing enabled, the code is resent using repeatParam from the stored next step, so
        // an earlier pay step must have set nextStepData; a non-empty sign result in the reply
        // replaces signResult.
        if (counterInfo.isSignEnabled()) {
            payData.counterProcessor
                    .repeatActiveCode(view.getCPActivity(), "", payData.nextStepData.repeatParam,
                            new PayCallback() {
                                @Override
                                public void onSuccess(Object t, Serializable payButtonType) {
                                    if (t != null && !TextUtils
                                            .isEmpty(((NextStepData) t).signResult)) {
                                        signResult = ((NextStepData) t).signResult;
                                    }
                                }

                                @Override
                                public void onError(int code, String msg, String payId) {
                                    // An error marks the pay as failed and ends it;
                                    // onFailureWithData ends the pay without changing payStatus.
                                    payData.payStatus = "JDP_PAY_FAIL";
                                    ToastUtil2.makeToast(msg).show();
                                    view.finishCurrentPay();
                                }

                                @Override
                                public void onFailureWithData(String message, String code, Object data) {
                                    ToastUtil2.makeToast(message).show();
                                    view.finishCurrentPay();
                                }

                                @Override
                                public boolean onStart() {
                                    // Without a network, onStart returns false and the repeat
                                    // loading is not shown.
                                    if (!view.getCPActivity().checkNetWork()) {
                                        return false;
                                    }
                                    view.showRepeatLoading();
                                    return true;
                                }

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onComplete(Object t, Serializable payButtonType) {

                                }
                            });
        } else {
            // Without signing, the resend follows the pay path: risk check or direct send; with a
            // null channel nothing is sent but payAction stays set.
            payAction = "JDPAY_REPEAT_SEND_SMS";
            if (payChannel != null) {
                if (payChannel.needTdSigned) {
                    riskValidate("TDSDK_TYPE_NOTHING_PAYWAY");
                } else {
                    sendSmsPay("");
                }
            }
        }
    }

    // 风控签名，结果经 view 回调
    protected synchronized void riskValidate(String type) {
        // tdSignedData and the view's risk state are reset before each check. Only resultCode 0
        // counts as success, and the outcome reaches the view through onRiskSuccess or
        // onRiskFailure. If an exception is thrown, it is logged and an event is recorded, with no
        // callback to the view.
        tdSignedData = "";
        view.resetRiskState();
        try {
            view.startRiskCheck();
            if (view.getCPActivity() == null) {
                return;
            }
            CPActivity.mJDTDRiskService.payRiskValidationWithData(view.getCPActivity(),
                    view.getString(R.string.app_name), "", type, new IEncryptCompletionBlock() {
                        @Override
                        public void getEncryptedData(int resultCode, String signData) {
                            JDPaySDKLog.e(JDPaySDKLog.TD_SIGNE, "resultCode:" + resultCode);
                            if (resultCode == 0) {
                                view.onRiskSuccess(signData);
                            } else {
                                view.onRiskFailure();
                            }
                        }
                    });
        } catch (Exception e) {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, e.getMessage());
            AutoBurier.onEvent("1051");
        }
    }

    @Override
    public void onCommonPay() {
        // An unauthenticated user with SMS retry enabled gets the retry control before the pay
        // starts.
        if (!counterInfo.isAuthenticated() && view.isSmsRetryEnabled()) {
            view.showSmsRetry();
        }
        if (payData.counterProcessor == null) {
            return;
        }
        payAction = "JDPAY_COMMON_PAY";
        // With no channel loaded nothing is sent, although payAction has already been set.
        if (payChannel != null) {
            if (payChannel.needTdSigned) {
                riskValidate("TDSDK_TYPE_NOTHING_PAYWAY");
            } else {
                dispatchPay("");
            }
        }
    }

    protected void sendSmsPay(String signData) {
        // The request is built from the necessary pay info. Coupon fields come from
        // fillCouponParam, which subclasses may override, and order info is set after them.
        PayRequest request = new PayRequest();
        request.setTdSignedData(signData);
        request.clonePayParamByPayInfoNecessary(counterInfo.getPayInfo());
        request = fillCouponParam(request);
        request.setOrderInfo(counterInfo.getOrderInfo());
        if (payData != null && view.getCPActivity() != null) {
            payData.counterProcessor
                    .reSendSmsPay(view.getCPActivity(), request, new PayCallback() {
                        @Override
                        public void onSuccess(Object t, Serializable payButtonType) {
                            NextStepData data = (NextStepData) t;
                            // Only a password-check step is acted on; any other step in the reply
                            // changes nothing here.
                            if ("JDP_CHECKPWD".equals(data.nextStep)) {
                                payData.nextStepData = (NextStepData) t;
                                view.dismissPayLoading();
                                ((CounterActivity) view.getCPActivity())
                                        .showPayPage(payInfo, true);
                            }
                        }

                        public void onError(int code, String msg) {
                            ToastUtil2.makeToast(msg).show();
                            view.finishCurrentPay();
                        }

                        @Override
                        public boolean onStart() {
                            if (view.getCPActivity() == null || !view.getCPActivity().checkNetWork()) {
                                return false;
                            }
                            view.showSmsLoading();
                            return true;
                        }

                        @Override
                        public void onComplete(Object t, Serializable payButtonType) {
                            // A non-empty sign result from the reply is kept for the next filled
                            // pay request.
                            if (t != null && !TextUtils
                                    .isEmpty(((NextStepData) t).signResult)) {
                                signResult = ((NextStepData) t).signResult;
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    @Override
    public void showRebindDialog() {
        if (view.getCPActivity() == null) {
            return;
        }
        // The rebind card type is copied from the card info before the dialog reads the factory.
        counterInfo.setRebindCardType(counterInfo.getCardInfo().getReBindCardType());
        RebindDialog rebindDialog = new RebindDialog(view.getCPActivity());
        rebindDialog.setFragmentFactory(counterInfo);
        rebindDialog.show();
        rebindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On dismiss, if the factory says so, this fragment is removed and the back stack
                // is popped immediately.
                if (view.getCPActivity() != null && counterInfo.shouldRemoveFragment()) {
                    view.getCPActivity()
                            .getSupportFragmentManager().beginTransaction()
                            .remove(view.getFragment()).commit();
                    view.getCPActivity().getSupportFragmentManager()
                            .popBackStackImmediate();
                }
            }
        });
    }
}
