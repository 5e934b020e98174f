/*
 * Drives the checkout counter's pay-info screen. It reads the order data from the shared
 * CounterProcessor2 model, puts the default pay channel into the PayInfoParam state, and pushes
 * amounts, discounts, installment plans and the button text into the CombinationView. onStart2
 * runs the load-then-render sequence. User actions either open a follow-up page (coupon, pay
 * options, pay channel, settings, password check), each with a new presenter that shares the same
 * model and state, or start payment. For payment, onResume copies the selected channel into the
 * order pay parameters, may call the risk SDK first, and startCombinePay submits them and routes
 * the answer by its nextStep. Network answers arrive through ResultHandler callbacks, which check
 * view.isAttached before they update views.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.payinfo;

import android.support.annotation.NonNull;

import com.jd.jr.risk.manager.IEncryptCompletionBlock;
import com.talrinor.maframe.ResultHandler;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.entity.BankCardInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.BalanceResult;
import com.talrinor.payment.jdpaysdk.counter.entity.CardBindResult;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelCoupon;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponItem;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponResult;
import com.talrinor.payment.jdpaysdk.counter.entity.DiscountOffInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepRequest;
import com.talrinor.payment.jdpaysdk.counter.entity.OrderPayInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PayChannelInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PlanInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PlanItem;
import com.talrinor.payment.jdpaysdk.counter.process.CounterPayClient;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterFragmentFactory;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterPayPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.coupon.CouponFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.coupon.CouponPresenterImpl;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.counter.ui.paychannel.PayChannelFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.paychannel.PayChannelPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.paycheck.PayCheckPasswordFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.paycheck.PayCheckPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.paycheck.PayCheckState;
import com.talrinor.payment.jdpaysdk.counter.ui.payoption.PayOptionFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.payoption.PayOptionParams;
import com.talrinor.payment.jdpaysdk.counter.ui.payoption.PayOptionPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.paysetting.PaySettingFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.paysetting.PaySettingPresenter;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.util.ListUtil;
import com.talrinor.payment.jdpaysdk.util.PayNextStepRouter;
import com.talrinor.payment.jdpaysdk.util.StringUtil;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

import java.io.Serializable;
import java.util.List;

public class PayPresenter implements PayInfoContract.CombinationPresenter {
    /**
     * Passive view. Every piece of output, including loading indicators, toasts for controls and
     * page navigation through its activity, goes through it.
     */
    private final PayInfoContract.CombinationView view;
    /**
     * Model shared with every child presenter created here. This class writes its loading,
     * payStatus, nextStepData and payExtra fields, so other pages see those changes.
     */
    private final CounterProcessor2 counterModel;
    /**
     * Null until loadPayInfo runs. getHelpUrl, getGoodsInfos, selectDefaultChannel, updateAmount,
     * updateConfirmButton and onResume dereference it without a check, so they need loadPayInfo
     * first.
     */
    private OrderPayInfo payData;

    // guards against starting the pay flow twice while it is being started
    private boolean commendInProgress = false;

    /**
     * Mutable per-screen state holding the selected channel and the enable flags. It is handed to
     * child presenters, so changes they make, such as a newly chosen channel, are seen here when
     * the screen resumes.
     */
    private PayInfoParam payState;

    public PayPresenter(
            @NonNull PayInfoContract.CombinationView view,
            @NonNull CounterProcessor2 model,
            @NonNull PayInfoParam state
    ) {
        this.view = view;
        this.counterModel = model;
        this.payState = state;
        // Registers in the constructor, so the view's callbacks reach this presenter as soon as
        // construction returns.
        view.setPresenter(this);
    }

    /**
     * Takes the full channel list from payData and the id of the selected channel, or null when
     * none is selected, so the options page can mark the current choice. The title comes from
     * activity resources, and is an empty string when the view has no activity.
     */
    private PayOptionParams buildPayOptions() {
        List<ControlItem> payChannelList = payData.payChannelList;
        String channelId = null;

        if (payState.getPayChannel() != null) {
            channelId = payState.getPayChannel().id;
        }

        if (view.getCurrentActivity() != null) {
            return new PayOptionParams(payChannelList, channelId, view.getCurrentActivity().getString(R.string.counter_payoption_title));
        } else {
            return new PayOptionParams(payChannelList, channelId, "");
        }
    }

    /**
     * Sets the couponPayInfo sent with payment. No discount info or no coupon label gives an empty
     * string. A label without an available default coupon id also gives an empty string. An
     * available default coupon not marked "do not use now" sends that coupon's pay info. Marked
     * "do not use now", it sends the pay info of the state's amount item. A null channel leaves
     * the current value unchanged.
     */
    private void applyCouponPayInfo(ControlItem channel) {
        if (channel != null) {
            if (channel.hasDiscountOffInfo() && channel.getDiscountOffInfo().hasCouponLabel()) {
                DiscountOffInfo offinfo = channel.getDiscountOffInfo();

                if (offinfo.hasAvailableDefaultCouponId()) {
                    if (!offinfo.isDoNotUseNow()) {
                        payState.getOrderPayParam().extraInfo.setCouponPayInfo(offinfo.getDefaultCouponPayInfo());
                    } else {
                        payState.getOrderPayParam().extraInfo.setCouponPayInfo(payState.getAmountInfo().getCouponPayInfo());
                    }
                } else {
                    payState.getOrderPayParam().extraInfo.setCouponPayInfo("");
                }
            } else {
                payState.getOrderPayParam().extraInfo.setCouponPayInfo("");
            }
        }
    }

    /**
     * Asks the server to re-quote the installment plans for one coupon, sending the channel token,
     * pay param, coupon pid and couponPayInfo, and the current default plan id. Nothing is sent
     * when the coupon is null or unusable, or when the state is null. The parameter shadows the
     * field, so the result is written through PayPresenter.this.payState; refreshCoupon passes the
     * same object for both.
     */
    private void payWithCoupon(ChannelCoupon coupon, final CounterProcessor2 processor, final PayInfoParam payState) {
        if (coupon != null && coupon.canUse && payState != null) {
            new CounterPayClient(view.getCurrentActivity()).fetchCoupon(payState.getPayChannel().token,
                    this.payState.getPayParam(), coupon.pid, coupon.couponPayInfo,
                    payState.getPayChannel().planInfo.defaultPlanId, new ResultHandler() {

                        @Override
                        protected boolean onStart() {
                            // processor.loading stays false while the request runs. onFinish,
                            // onFailure and the detached-view branch set it back to true.
                            processor.loading = false;
                            return AccountInfoCache.isLogin();
                        }

                        @Override
                        protected void onFinish() {
                            processor.loading = true;
                        }

                        @Override
                        protected void onFailure(int code, String msg) {
                            ToastUtil2.makeToast(msg).show();
                            processor.loading = true;
                        }

                        @Override
                        protected void onSuccess(Object result, String msg) {
                            handleCouponResult((CouponResult) result, msg);
                        }

                        protected void handleCouponResult(CouponResult result, String msg) {
                            // A detached view only restores the loading flag and drops the answer.
                            // A null result or an empty plan list is routed to onFailure with code
                            // 1, so the server message is shown as a toast.
                            if (!view.isAttached()) {
                                processor.loading = true;
                            } else if (result == null ||
                                    result.planInfo == null || ListUtil.isEmpty(result.planInfo.planList)) {
                                onFailure(1, msg);
                            } else {
                                // On success the returned CouponResult is stored as payAmount,
                                // which refreshCoupon later shows. The coupon's pid becomes the
                                // channel's default coupon id, and the returned plans replace the
                                // channel's plan info.
                                PayPresenter.this.payState.payAmount = result;
                                PayPresenter.this.payState.enableModeChange = true;
                                PayPresenter.this.payState.extraInfo = "";

                                if (PayPresenter.this.payState.getPayChannel() != null) {
                                    if (PayPresenter.this.payState.getPayChannel().couponInfo != null) {
                                        PayPresenter.this.payState.getPayChannel().couponInfo.defaultCouponId = coupon.pid;
                                    }
                                    PayPresenter.this.payState.getPayChannel().planInfo = result.planInfo;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Builds the routing request from the activity, the shared model, the step name and its data,
     * with an empty error message, and asks for it to be added to the back stack.
     * PayNextStepRouter picks the page, using the order pay param alongside.
     */
    private void startNextStep(NextStepData data) {
        NextStepRequest request = new NextStepRequest();
        request.setContext(view.getCurrentActivity());
        request.setPayData(counterModel);
        request.setErrorMessage("");
        request.setNextStep(data.nextStep);
        request.setAddBackStack(true);
        request.setData(data);
        request.setFragment(view.getDialogHelper());

        PayNextStepRouter.routeNextStep(request, payState.getOrderPayParam());
    }

    /**
     * Used by onSkip while payData.needFetchMore is set. It queries the balance service for the
     * full channel list. Null params show a toast and send no request.
     */
    private void fetchPayChannels(final PayOptionParams params) {
        if (params == null) {
            ToastUtil2.makeToast("数据错误").show();
            return;
        }
        new CounterPayClient(view.getCurrentActivity()).queryBalance(payState.getPayParam(),
                new ResultHandler() {
                    @Override
                    protected boolean onStart() {
                        return view.startLoading(null);
                    }

                    @Override
                    protected void onFinish() {
                        // The answer can arrive after the view has gone, so the loader is stopped
                        // only while the view is attached.
                        if (view.isAttached()) {
                            view.stopLoading();
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // Failure and verify failure record the same event and show the server
                        // message as a toast.
                        AutoBurier.onEvent("1270");
                        ToastUtil2.makeToast(msg).show();
                    }

                    @Override
                    protected void onSuccess(Object result, String msg) {
                        handleChannels((BalanceResult) result, msg);
                    }

                    @Override
                    protected void onVerifyFailure(String msg) {
                        AutoBurier.onEvent("1270");
                        ToastUtil2.makeToast(msg).show();
                    }


                    protected void handleChannels(BalanceResult result, String msg) {

                        // Success needs an attached view, a non-empty list and loaded payData.
                        // needFetchMore is then cleared, so the next onSkip opens the options page
                        // straight from the cached list without another request.
                        if (view.isAttached() && result != null && !(ListUtil.isEmpty(result.payChannelList)) && payData != null) {
                            payData.needFetchMore = false;
                            payData.payChannelList = result.payChannelList;

                            params.setPayChannelList(result.payChannelList);
                            showPayOptions(params);
                        }
                    }
                });
    }

    /**
     * When the processor reference is absent, onStart2 only logs and renders nothing.
     */
    private boolean isCounterDataNull() {
        return counterModel.counterProcessor == null;
    }

    private String getHelpUrl() {
        return payData.url.helpUrl;
    }

    private List<BankCardInfo> getGoodsInfos() {
        return payData.orderDisInfo.goodsInfo;
    }

    /**
     * Order matters: selectDefaultChannel puts the channel into payState first, and updateAllViews
     * and updateDefaultChannel then read it.
     */
    private void refreshPayViews() {
        selectDefaultChannel();
        updateAllViews();
        updateDefaultChannel();
    }

    @Override
    public void onStart2() {
        if (isCounterDataNull()) {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "data is exception");
        } else {
            // loadPayInfo only reads the model synchronously, so the loading indicator spans that
            // read alone. Rendering follows after hideLoading.
            view.showLoading();
            loadPayInfo();
            view.hideLoading();
            refreshPayViews();
        }
    }

    @Override
    public void handleButtonClick(ControlInfo controlInfo, CheckErrorInfo controlError) {
        // The ControlInfo handles its own button action, given the dialog helper, the shared model
        // and the order pay param.
        controlInfo.onButtonClick(view.getDialogHelper(), controlError, counterModel,
                payState.getOrderPayParam());
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onPayClick() {
        // Opens the coupon page. The new CouponPresenterImpl registers with the fragment and
        // shares the model and state. Nothing happens without an activity.
        if (view.getCurrentActivity() != null) {
            CouponFragment pageView = CouponFragment.newInstance();
            new CouponPresenterImpl(pageView, counterModel, payState);
            view.getCurrentActivity().startFragment(pageView);
        }
    }

    /**
     * The coupon label is always shown, and the count text is shown or hidden. With a default
     * coupon id not marked "do not use now", the default coupon and its text are shown when an
     * available coupon exists and cleared otherwise. "Do not use now" shows the real amount of the
     * state's amount item and the no-coupon state instead. Without a default coupon id, the
     * default coupon is cleared.
     */
    public void updateDiscountView(@NonNull DiscountOffInfo offInfo) {
        view.showCouponLabel(offInfo.getCouponLabel());

        if (offInfo.hasAvailableCouponNumberDesc()) {
            view.showCouponDesc(offInfo.getCanUseCouponDesc());
        } else {
            view.hideCouponNumber();
        }

        if (offInfo.hasAvailableDefaultCouponId()) {
            if (!offInfo.isDoNotUseNow()) {
                if (offInfo.hasAvailableCoupon()) {
                    CouponItem item = offInfo.getDefaultCommonCoupon();
                    view.showDefaultCoupon(item);
                    view.showDefaultCouponDesc(offInfo.getDefaultCouponDesc());
                } else {
                    view.clearDefaultCoupon();
                }
            } else {
                CouponItem item = payState.getAmountInfo();

                view.showAmount(item.getRealAmount());
                view.hideAmountDetail();

                view.showNoCouponUsed();
            }
        } else {
            view.clearDefaultCoupon();
        }
    }

    @Override
    public void goToStep(NextStepData data) {
        // Hands the step to the host activity, which the cast requires to be a CounterActivity,
        // and then sets the model's loading flag back to true.
        if (view.getCurrentActivity() != null) {
            ((CounterActivity) view.getCurrentActivity()).handlePayResult(data);
            counterModel.loading = true;
        }
    }

    public void showPayOptions(PayOptionParams params) {
        // Params rejected by PayOptionParams.isValid open no page.
        if (PayOptionParams.isValid(params)) {
            PayOptionFragment pageView = PayOptionFragment.newInstance();
            new PayOptionPresenter(pageView, counterModel, params);
            view.getCurrentActivity().startFragment(pageView);
        }
    }

    /**
     * tdSignedBuffer is the risk SDK's output, or an empty string when the channel needs no
     * signing. payWayType becomes "freepassword" only for a small-free channel and null otherwise,
     * and the business type is copied from payData before the processor submits.
     */
    @Override
    public void startCombinePay(String tdSignedBuffer) {
        if (counterModel != null) {
            payState.getOrderPayParam().setTdSignedData(tdSignedBuffer);
            if (payState.getPayChannel().isSmallFree()) {
                payState.getOrderPayParam().payWayType = "freepassword";
            } else {
                payState.getOrderPayParam().payWayType = null;
            }
            payState.getOrderPayParam().setBusinessTypeToPayParam(payData.getBusinessType());
            counterModel.counterProcessor.pay(view.getCurrentActivity(), payState.getOrderPayParam(), new PayCallback() {
                @Override
                public void onPaySuccess(Object result, Serializable payDataExtraInfo) {
                    if (view.isAttached()) {
                        view.dismissDialog();
                        NextStepData data = (NextStepData) result;
                        // A password step stores the step in the model and asks the activity to
                        // show the pay page again.
                        if ("JDP_CHECKPWD".equals(data.nextStep)) {
                            counterModel.nextStepData = (NextStepData) result;
                            ((CounterActivity) view.getCurrentActivity()).showPayPage(payState.getOrderPayParam(), false);
                        } else if (counterModel.smallFreeFlow) {
                            counterModel.handlePayResponse(data, payDataExtraInfo);
                            NextStepData tmpResult = (NextStepData) result;
                            if (payState.getPayChannel().isSmallFree()) {
                                switch (tmpResult.nextStep) {
                                    case "JDP_FINISH":
                                    case "Success":
                                    case "Finish":
                                        counterModel.payStatus = "JDP_PAY_SUCCESS";
                                        view.showPayResult(data, true);
                                        break;
                                    default:
                                        startNextStep(tmpResult);
                                }
                            } else {
                                startNextStep(tmpResult);
                            }
                        } else {
                            // Outside both branches, any answer is treated as a completed payment.
                            counterModel.payStatus = "JDP_PAY_SUCCESS";
                            view.showPayResult(data, payState.getPayChannel().isSmallFree());
                        }
                    }
                }

                @Override
                public void onControlError(String message, String code, Object controlInfo) {
                    if (view.isAttached()) {
                        view.dismissDialog();
                        // A dialog appears only for a ControlInfo with a non-empty controlList.
                        // Any other payload, including null, falls back to a toast of the message.
                        // Buttons are re-enabled on both paths.
                        if (controlInfo == null || !(controlInfo instanceof ControlInfo) || ListUtil.isEmpty(((ControlInfo) controlInfo).controlList)) {
                            ToastUtil2.makeToast(message).show();
                        } else {
                            ControlInfo info = (ControlInfo) controlInfo;
                            view.showControlError(message, info);
                        }
                        view.enableButtons();
                    }
                }

                @Override
                public boolean onStart() {
                    // Buttons stay disabled while the request runs. onFinish, onControlError,
                    // onPayFailed and onNeedVerify enable them again.
                    view.disableButtons();
                    return true;
                }

                @Override
                public void onFinish() {
                    if (view.isAttached()) {
                        view.enableButtons();
                    }
                }

                @Override
                public void onPayFailed(int code, String message, String displayMessage) {
                    // Records the failure status in the shared model before the message is shown.
                    counterModel.payStatus = "JDP_PAY_FAIL";
                    view.dismissDialog();
                    ToastUtil2.makeToast(message).show();
                    view.enableButtons();
                }

                @Override
                public void onNeedVerify(Object result, Serializable payDataExtraInfo) {
                    view.dismissDialog();
                    // Results that are not NextStepData only dismiss the dialog. Otherwise the
                    // extra info is kept as a string (empty string when null), coupons and paying
                    // are switched off, and a CounterFragment for the verification step opens
                    // without refreshing.
                    if (result != null && result instanceof NextStepData) {
                        NextStepData nextStep = (NextStepData) result;
                        counterModel.payExtra = payDataExtraInfo != null ? payDataExtraInfo.toString() : "";
                        payState.enableCoupon = false;
                        counterModel.getPayState().setAllowPay(false);
                        CounterFragment pageView = CounterFragment.newInstance();
                        CounterFragmentFactory factory = CounterFragmentFactory.create(counterModel, payState.getOrderPayParam(), nextStep);
                        factory.setNeedRefresh(false);
                        new CounterPayPresenter(pageView, counterModel, factory);
                        ((CounterActivity) view.getCurrentActivity()).showFragment(pageView, false);
                        view.enableButtons();
                    }
                }
            });
        }
    }

    /**
     * prepareRisk and the risk loader run first. The result arrives asynchronously: code 0 passes
     * the encrypted data to onRiskSuccess, and any other code shows a failure. An exception while
     * starting the call logs, records an event and shows the failure. Without an activity, no call
     * is made after the loader appears.
     */
    public synchronized void riskValidate(String tdPayWay) {
        view.prepareRisk();

        try {
            view.showRiskLoading();
            if (view.getCurrentActivity() != null) {
                CPActivity.mJDTDRiskService.payRiskValidationWithData(view.getCurrentActivity(), view.getCurrentActivity().getResources().getString(R.string.app_name), "", tdPayWay, new IEncryptCompletionBlock() {
                    @Override
                    public void getEncryptedData(int result, String data) {
                        JDPaySDKLog.e(JDPaySDKLog.TD_SIGNE, "resultCode:" + result);

                        if (result == 0) {
                            view.onRiskSuccess(data);
                        } else {
                            view.showRiskFailure();
                        }
                    }
                });
            }
        } catch (Exception e) {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "riskException:" + e.getMessage());
            AutoBurier.onEvent("1051");
            view.showRiskFailure();
        }
    }

    @Override
    public void onResume() {
        AutoBurier.onEvent("0020");
        // Without a pay service only the resume event is sent. Without a current pay channel only
        // the resume events are sent.
        if (counterModel.counterProcessor != null) {
            // Reads payData, so loadPayInfo must already have run.
            if (payData.isAddNewCard()) {
                AutoBurier.onEvent("0190");
            } else {
                AutoBurier.onEvent("1610");
            }

            ControlItem channel = payState.getPayChannel();
            if (channel == null) {
                return;
            }

            // With plan info, the default installment's id and planPayInfo are copied when that
            // plan exists. enableFenqi is true only when the channel has coupon info with a
            // non-empty default coupon id, which then becomes couponId. Without plan info, the
            // coupon and plan fields are all cleared.
            if (channel.planInfo != null) {
                PlanItem item = channel.getChannelInstallment(channel.planInfo.defaultPlanId);
                if (item != null) {
                    payState.getOrderPayParam().extraInfo.planId = item.pid;
                    payState.getOrderPayParam().extraInfo.planPayInfo = item.planPayInfo;
                }

                payState.enableFenqi = (channel.couponInfo != null) && !StringUtil.isEmpty(channel.couponInfo.defaultCouponId);

                if (payState.enableFenqi) {
                    payState.getOrderPayParam().extraInfo.couponId = channel.couponInfo.defaultCouponId;
                } else {
                    payState.getOrderPayParam().extraInfo.couponId = "";
                }
            } else {
                payState.getOrderPayParam().extraInfo.couponId = "";
                payState.getOrderPayParam().extraInfo.planId = "";
                payState.getOrderPayParam().extraInfo.planPayInfo = "";
            }

            applyCouponPayInfo(channel);

            // Only commendPayWay "smallfree" pays at once, through risk validation when
            // needTdSigned is set, and returns before the password check. Any other value, empty
            // or not, falls through. Every path resets the flag, so it is false again when the
            // check below runs.
            if (!commendInProgress) {
                commendInProgress = true;

                if (!StringUtil.isEmpty(channel.commendPayWay)) {
                    if ("smallfree".equals(channel.commendPayWay)) {
                        if (channel.needTdSigned) {
                            view.resetPayState();
                            riskValidate("TDSDK_TYPE_NOTHING_PAYWAY");
                            commendInProgress = false;
                            return;
                        } else {
                            view.resetPayState();
                            startCombinePay("");
                            commendInProgress = false;
                            return;
                        }
                    }
                    commendInProgress = false;
                }
                commendInProgress = false;
            }

            // A channel that needs a check opens the password page with a PayCheckState filled
            // from the model. If filling fails, no page opens. Other channels pay directly,
            // signing first when needTdSigned is set.
            if (channel.needCheck()) {
                PayCheckState state = new PayCheckState();
                if (state.fillFromProcessor(counterModel, payState.getOrderPayParam())) {
                    PayCheckPasswordFragment pageView = new PayCheckPasswordFragment();
                    new PayCheckPresenter(pageView, state, counterModel);
                    view.getCurrentActivity().startFragment(pageView);
                }
            } else {
                if (!commendInProgress) {
                    view.resetPayState();
                    commendInProgress = true;
                    if (channel.needTdSigned) {
                        riskValidate("TDSDK_TYPE_NOTHING_PAYWAY");
                    } else {
                        startCombinePay("");
                    }
                    commendInProgress = false;
                }
            }
        }
    }

    /**
     * Renders the coupon area for one plan id. The whole section is hidden when the channel has no
     * coupon info or an empty coupon label. The nested checks show one of: the plan's coupon,
     * unavailable, not-use, empty description or empty total.
     */
    public void refreshCoupon(String planId) {
        ControlItem channel = payState.getPayChannel();
        if (channel != null) {
            PayChannelInfo info = channel.getCouponInfo();
            if (info != null && !StringUtil.isEmpty(info.getCouponLabel())) {
                view.showPlanCouponLabel(info.getCouponLabel());
                if (!StringUtil.isEmpty(info.getTotalCouponInfo())) {
                    if (!StringUtil.isEmpty(info.getCanUseCouponDesc())) {
                        if (payState.enableFenqi) {
                            if (!StringUtil.isEmpty(info.getDefaultCouponId()) && info.hasCoupon()) {
                                ChannelCoupon coupon = info.getSelectedCouponBySelectPlanId(planId);
                                if (coupon != null && coupon.hasAvailableInfo()) {
                                    view.showCouponInfo(coupon.getInfo());
                                } else {
                                    view.showCouponUnavailable();
                                }
                            } else {
                                view.showCouponUnavailable();
                            }
                        } else {
                            view.showNotUseCoupon();
                        }
                    } else {
                        view.showCouponDescEmpty();
                    }
                } else {
                    view.showCouponTotalEmpty();
                }

                // Looks up the channel coupon for the default coupon id under this plan. When
                // there is none, payWithCoupon sends its request asynchronously.
                ChannelCoupon couponInfo = channel.getChannelCoupon(channel.getCouponInfo().getDefaultCouponId(), planId);

                if (couponInfo == null) {
                    view.showCouponUnavailable();
                    // no coupon for this plan: request the plan without a coupon
                    ChannelCoupon coupon2 = new ChannelCoupon();
                    coupon2.pid = "JDPCOUPONDISUSE";
                    coupon2.canUse = true;

                    payWithCoupon(coupon2, counterModel, payState);
                } else {
                    view.showCouponInfo(couponInfo.getInfo());
                }

                // These checks apply the empty and not-use states again after the coupon lookup,
                // so they win over what the lookup showed.
                if (StringUtil.isEmpty(info.getCanUseCouponDesc())) {
                    view.showCouponDescEmpty();
                }

                if (StringUtil.isEmpty(info.getTotalCouponInfo())) {
                    view.showCouponTotalEmpty();
                }

                if (!payState.enableFenqi) {
                    view.showNotUseCoupon();
                    view.hideCouponArrows();
                }

                // payAmount holds the quote stored by an earlier completed payWithCoupon. The
                // request just sent here has not answered yet.
                if (payState.payAmount != null) {
                    view.showCouponPlan(payState.payAmount);
                }

                view.showCouponSection(info);
            } else {
                view.hideCouponSection();
            }
        }
    }

    @Override
    public void onPause() {
        AutoBurier.onEvent("0150");
        // With coupons enabled, the coupon list is loaded first, and its success handler opens the
        // channel page. Otherwise the channel page opens at once.
        if (payState.enableCoupon) {
            if (payState.getPayChannel() != null) {
                loadCouponList(payState.getPayChannel().token);
            }
        } else {
            showPayChannelPage();
        }
    }

    /**
     * Fetches the channel's coupons with the fixed "payIndex" source. A null result or an empty
     * list goes to onFailure with code 1, which records an event, calls the base handler and shows
     * a toast.
     */
    public void loadCouponList(String token) {
        new CounterPayClient(view.getCurrentActivity()).fetchCardBinding(token, "payIndex",
                this.payState.getPayParam(), new ResultHandler() {
                    @Override
                    protected boolean onStart() {
                        return view.startLoading(null);
                    }

                    @Override
                    protected void onFinish() {
                        if (view.isAttached()) {
                            view.stopLoading();
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        AutoBurier.onEvent("1260");
                        super.onFailure(code, msg);
                        ToastUtil2.makeToast(msg).show();
                    }

                    @Override
                    protected void onSuccess(Object result, String msg) {
                        handleCouponList((CardBindResult) result, msg);
                    }

                    protected void handleCouponList(CardBindResult result, String msg) {
                        if (view.isAttached()) {
                            if (result == null || ListUtil.isEmpty(result.couponList)) {
                                onFailure(1, msg);
                            } else {
                                // Only when the selected channel has coupon info: the same-id
                                // channel from payData gets the new list and becomes the selected
                                // channel. enableCoupon is cleared, so the next onPause goes
                                // straight to the channel page.
                                if (!payState.getPayChannel().isCouponInfoEmpty()) {
                                    ControlItem channel = payData.getPayChannel(payState.getPayChannel().id);
                                    if (channel != null) {
                                        channel.couponInfo.couponList = result.couponList;
                                        payState.setPayChannel(channel);
                                        payState.enableCoupon = false;
                                        showPayChannelPage();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onRetry() {
        if (view.getCurrentActivity() != null) {
            // Set before the settings page opens, because its presenter receives this state.
            payState.enableModeChange = true;
            PaySettingFragment pageView = PaySettingFragment.newInstance();
            new PaySettingPresenter(pageView, counterModel, payState);
            view.getCurrentActivity().startFragment(pageView);
        }
    }

    @Override
    public void onSkip() {
        // Missing payData shows a toast. Otherwise the options come from the cached list, or from
        // a fetch while more channels are pending.
        if (payData == null) {
            ToastUtil2.makeToast("数据错误").show();
        } else {
            PayOptionParams params = buildPayOptions();

            if (payData.needFetchMore) {
                fetchPayChannels(params);
            } else {
                showPayOptions(params);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reads payData.url, so payData must be loaded.
        view.showHelpPage(getHelpUrl());
    }

    @Override
    public void onCardChanged() {
        view.showBankCards(getGoodsInfos());
    }

    @Override
    public void onTimeout() {
        // Only marks the shared status as cancelled. No view is touched.
        counterModel.payStatus = "JDP_PAY_CANCEL";
    }

    @Override
    public boolean isProcessing() {
        // False until payData is loaded, and then true only when it has a help url.
        return payData != null && payData.isHelpUrlNotEmpty();
    }

    public void loadPayInfo() {
        // Flags the model's state to show pay info, then caches the model's order info. The top
        // description is shown only when non-empty.
        counterModel.getPayState().setShowPayInfo(true);
        payData = counterModel.getOrderPayInfo();

        if (payData.isPayTopDescNonEmpty()) {
            view.showPayTopDesc(payData.payTopDesc);
        }

        view.showPage();
    }

    /**
     * Sets the step index. An empty defaultPayChannel gives 0. A default channel with id
     * JDP_ADD_NEWCARD gives 0 and opens the add-card page. Any other non-empty id gives 2. A
     * missing channel or empty id gives 1. For example, defaultPayChannel "x" with no matching
     * channel gives 1.
     */
    public void updateDefaultChannel() {
        if (payData != null) {
            ControlItem defaultChannel = payData.getDefaultChannel();

            view.clearChannelState();

            if (!"".equals(payData.defaultPayChannel) && defaultChannel != null && "JDP_ADD_NEWCARD".equals(defaultChannel.id)) {
                view.showAddCardPage();
            }

            view.showDefaultChannel();
            view.showPayModeChange();
            view.hideFenqi();
            view.showPayInfo();

            if ("".equals(payData.defaultPayChannel)) {
                view.setStepIndex(0);
            } else if (defaultChannel != null && !StringUtil.isEmpty(defaultChannel.id)) {
                if ("JDP_ADD_NEWCARD".equals(defaultChannel.id)) {
                    view.setStepIndex(0);
                } else {
                    view.setStepIndex(2);
                }
            } else {
                view.setStepIndex(1);
            }
        }
    }

    /**
     * clearAmount runs before updateAmount and updatePriceViews. A BaiTiao channel shows plans and
     * hides the discount, other channels do the reverse, and no channel hides both. The button
     * text is set last, after the channel state is known.
     */
    public void updateAllViews() {
        view.clearAmount();
        updateAmount();
        updateOrderDesc();
        updatePriceViews();

        if (payState.getPayChannel() != null) {
            if (payState.getPayChannel().isBaiTiaoChannel()) {
                updatePlanView();
                view.hideDiscount();
            } else {
                updateDiscountInfo();
                view.resetPlanSection();
            }
        } else {
            view.hideDiscount();
            view.resetPlanSection();
        }

        updateConfirmButton();
    }

    /**
     * Text precedence: the pay-confirm resource, replaced by "next" when no channel is selected.
     * An add-new-card channel or an empty default pay channel then switches to the add-card text
     * and mode. The later check wins, so no channel plus an empty default gives the add-card text.
     * The text is also returned.
     */
    public String updateConfirmButton() {
        String confirm = view.getStringRes(R.string.counter_pay_comfirm);
        ControlItem channel = payState.getPayChannel();

        if (channel == null) {
            confirm = view.getStringRes(R.string.next);
        }

        if (channel != null) {
            if (channel.isAddNewCardChannel()) {
                confirm = view.getStringRes(R.string.jdpay_addbankcard);
                view.showAddCardMode();
                view.hideCardFoot();
            }
        }

        if (payData.isDefaultPayChannelEmpty()) {
            confirm = view.getStringRes(R.string.jdpay_addbankcard);
            view.showAddCardMode();
            view.hideCardFoot();
        }

        view.setButtonText(confirm);
        return confirm;
    }

    public void updateAmount() {
        // Shows the order amount. updatePriceViews runs later and replaces it with the channel's
        // realAmount whenever a channel is selected.
        view.showAmount(payData.getOrderDisInfo().getAmount());
        ControlItem channel = payState.getPayChannel();
        // The channel row is shown only for a channel with a non-empty id.
        if (channel != null && !StringUtil.isEmpty(channel.id)) {
            view.showPayChannel(channel);
        }
    }

    public void updatePriceViews() {
        ControlItem channel = payState.getPayChannel();

        if (channel == null) {
            view.hideAmountDetail();
        } else {
            view.showAmountDetail();
            view.showAmount(channel.realAmount);

            if (!StringUtil.isEmpty(channel.topDiscountDesc)) {
                view.showTopDiscount(channel.topDiscountDesc);
            }

            view.showShouldPay(channel.shouldPayDesc);
        }
    }

    public void selectDefaultChannel() {
        // The lookup may return null. The render methods then take their no-channel branches.
        payState.setPayChannel(payData.getPayChannel(payData.defaultPayChannel));
    }

    public void updateOrderDesc() {
        if (payData.isOrderPayDescNotEmpty()) {
            view.showOrderPayDesc(payData.getOrderDisInfo().getOrderPayDesc());
        }

        if (payData.isOrderPayPromotionNotEmpty()) {
            // Concatenation with an empty string turns the promotion value into a String before it
            // is passed.
            view.showOrderPromotion("" + payData.getOrderDisInfo().getOrderPromotionDesc());
        }

        if (payData.isGoodInfoNotEmpty()) {
            view.showGoodsInfo();
        }

        // Owner info shows only for a selected channel with owner info. It is hidden otherwise.
        if (payState.getPayChannel() == null) {
            view.hideOwnerInfo();
        } else if (payState.getPayChannel().isOwnerInfoNotEmpty()) {
            view.showOwnerInfo(payState.getPayChannel());
        } else {
            view.hideOwnerInfo();
        }
    }


    public void updateDiscountInfo() {
        ControlItem channel = payState.getPayChannel();

        if (channel == null) {
            view.hideDiscount();
        } else if (!channel.isBaiTiaoChannel() && channel.hasDiscountOffInfo()) {
            DiscountOffInfo offInfo = channel.getDiscountOffInfo();
            if (offInfo.hasCouponLabel()) {
                updateDiscountView(offInfo);
            } else {
                view.hideDiscount();
            }
        } else {
            view.hideDiscount();
        }
    }

    public void updatePlanView() {
        // The section is reset first, so an invalid or missing plan leaves it empty. With a valid
        // plan, the label, the default plan's selection text, when found, and the coupon area for
        // the default plan id are shown.
        view.resetPlanSection();

        ControlItem channel = payState.getPayChannel();

        if (channel != null) {
            PlanInfo planInfo = channel.getPlanInfo();
            if (planInfo != null && !planInfo.isInvalid()) {
                view.showPlanLabel(planInfo.planLabel);
                PlanItem item = channel.getChannelInstallment(planInfo.defaultPlanId);
                if (item != null) {
                    view.showPlanSelect(item.selectInfo);
                }
                refreshCoupon(planInfo.defaultPlanId);
            }
        }
    }

    public void showPayChannelPage() {
        // The new PayChannelPresenter shares payState, so a channel chosen there is the one
        // onResume reads. Nothing opens without an activity.
        if (view.getCurrentActivity() != null) {
            PayChannelFragment channelPageView = PayChannelFragment.newInstance();
            new PayChannelPresenter(channelPageView, counterModel, payState);
            view.getCurrentActivity().startFragment(channelPageView);
        }
    }
}
