/*
 * Runs the combined-payment screen. On a pay click it can first get a risk signature from the risk
 * service, then it sends a combined payment request and passes the server's answer on to the next
 * counter page. When signing is needed, startTdSign starts the signing call and a 3-second
 * timeout. Both outcomes arrive as messages on one Handler, and the isActive flag lets only the
 * first of them call startCombinePay: with the signed data on success, or with an empty string
 * otherwise. The PayCallback in startCombinePay updates the view and stores the next-step data on
 * the shared CounterProcessor2 model.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.combinepay;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.jd.jr.risk.manager.IEncryptCompletionBlock;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayRequest;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterFragmentFactory;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterPayPresenter;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.util.PayNextStepRouter;
import com.talrinor.payment.jdpaysdk.util.StringUtil;

import java.io.Serializable;

/**
 * TD计算(同盾)
 */
public class TdSignPresenter implements CombinePayContract.Presenter {
    /**
     * Handler message codes. MSG_TIMEOUT has no case of its own and is handled by the default
     * branch.
     */
    private final int MSG_SUCCESS = 1;//成功
    private final int MSG_FAILURE = 2;//失败
    private final int MSG_TIMEOUT = 3;//超时


    protected final CombinePayContract.View view;
    protected final CounterProcessor2 payModel;
    protected final PayInfoProvider payInfoProvider;
    /**
     * Written on the signing callback's thread before MSG_SUCCESS is sent. It is read in
     * handleMessage only for that message.
     */
    private String signedData = "";//同盾加签数据
    /**
     * One request object serves every pay click; startCombinePay overwrites its fields each time.
     */
    private PayRequest request;

    public TdSignPresenter(@NonNull CombinePayContract.View view,
                                 @NonNull CounterProcessor2 payModel,
                                 @NonNull PayInfoProvider payInfoProvider) {
        this.view = view;
        this.payModel = payModel;
        this.payInfoProvider = payInfoProvider;
        request = new PayRequest();
        // Registers this presenter with the view so the view's events call back into it.
        view.setPresenter(this);
    }


    /**
     * Builds a routing request with an empty error message, adds the step to the back stack, and
     * routes it with the current pay info.
     */
    private void goToStep(NextStepData data) { // 执行下一步操作
        NextStepRequest request = new NextStepRequest();
        request.setContext(view.getCPActivity());
        request.setPayData(payModel);
        request.setErrorMessage("");
        request.setNextStep(data.nextStep);
        request.setAddBackStack(true);
        request.setData(data);
        request.setFragment(view.getFragment());
        PayNextStepRouter.routeNextStep(request, payInfoProvider.getPayInfo());
    }

    /**
     * tdSignData is empty when signing is not needed, fails or times out. If the pay channel has
     * no bankCardInfo, or the view has no activity, nothing is sent and no callback runs.
     */
    private void startCombinePay(String tdSignData) {
        request.tdSignedData = tdSignData;
        request.clonePayParamByPayInfo(payInfoProvider.getPayInfo());
        request.bankCard = payInfoProvider.getPayInfo().getPayChannel().bankCardInfo;
        if (request.bankCard != null) {
            CPOrderPayParam orderPayParam = payModel.getOrderPayParam();
            // Falls back to an empty order param so setOrderInfo always receives an object.
            if (orderPayParam == null) {
                orderPayParam = new CPOrderPayParam();
            }
            request.setOrderInfo(orderPayParam);
            request.setPayChannelInfo(payInfoProvider.getPayInfo().getPayChannel());
            request.setBizMethod(payInfoProvider.getPayInfo().getPayChannel().bizMethod);
            // The phone number typed in the view goes onto the bank card just before sending.
            request.bankCard.telephone = view.getPhone();
            if (view.getCPActivity() != null) {
                payModel.counterProcessor.combindPay(view.getCPActivity(), request, new PayCallback() {
                    @Override
                    public void onFailure(int code, String message, String extras) {
                        //支付失败
                        view.showErrorWithControl(message, null); //显示错误信息
                    }

                    @Override
                    public void onSuccess(Object result, Serializable extraData) {
                        //支付成功
                        if ("JDP_CHECKPWD".equals(((NextStepData) result).nextStep)) {
                            payModel.nextStepData = (NextStepData) result;
                            if (view.getCPActivity() != null) {
                                ((CounterActivity) view.getCPActivity()).showPayPage(payInfoProvider.getPayInfo(), true);
                            }
                        } else {
                            // paying is held false while the result is dispatched below and set to
                            // true at the end.
                            payModel.paying = false;
                            // autoNext chooses between routing to the next step and showing the
                            // pay result directly.
                            if (payModel.autoNext) { // 显示下一页
                                payModel.nextStepData = (NextStepData) result;
                                goToStep((NextStepData) result);
                            } else {
                                if (view.getCPActivity() == null) {
                                    return;
                                }
                                ((CounterActivity) view.getCPActivity()).handlePayResult((NextStepData) result); // 直接显示支付结果
                            }
                            payModel.paying = true;
                        }
                    }

                    @Override
                    public void onControlError(String message, String controlType,
                                               Object control) {
                        //支付失败 控制错误
                        if (control != null) { //显示控制
                            view.showErrorWithControl(message, (ControlInfo) control);
                        } else { //显示错误信息
                            view.showErrorWithControl(message, null);
                        }
                    }

                    // 支付开始前
                    @Override
                    public boolean onPrepare() {
                        // Before the request, hides the result area and clears any toast;
                        // returning true lets the payment go ahead.
                        view.showPayResult(false);
                        view.showToast(null);
                        return true;
                    }

                    //支付完成
                    @Override
                    public void onFinish() {
                        view.refresh();
                        view.showPayResult(true);
                    }

                    // 特殊处理
                    @Override
                    public void onSpecial(Object result, Serializable extParam) {

                        // Results that are not NextStepData, null included, are ignored.
                        if (result == null || !(result instanceof NextStepData)) {
                            return;
                        }
                        NextStepData stepData = (NextStepData) result;
                        if (extParam != null) {
                            payModel.extraData = extParam.toString(); // 保存额外数据
                        }
                        // Stops the loading state, then builds a new counter fragment and its
                        // presenter from the step data. The fragment is not added to the back
                        // stack.
                        payModel.getLoadingState().setLoading(false);
                        CounterFragment fragment = CounterFragment.newInstance();
                        CounterFragmentFactory factory = CounterFragmentFactory.create(payModel, payInfoProvider.getPayInfo(), stepData);
                        factory.setAddToBackStack(false);
                        new CounterPayPresenter(fragment, payModel, factory); // 设置presenter
                        if (view.getCPActivity() != null) {
                            ((CounterActivity) view.getCPActivity()).showFragment(fragment, true);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void start() {
        // A pending error from the pay info is shown before the view sets itself up.
        String message = payInfoProvider.getErrorMessage();
        if (!StringUtil.isEmpty(message)) {
            view.showErrorMessage(message);
        }
        view.initView();
        view.initListener();
    }

    /**
     * Removes all pending messages and any earlier timeout first, so each attempt gets a fresh
     * 3-second window. isActive is reset so the first result of this attempt is acted on.
     */
    public synchronized void startTdSign(final CPActivity activity, String eventType) {
        handler.removeCallbacksAndMessages(null);
        isActive = true;
        try {//outtime-----msg
            // After 3000 ms this posts MSG_TIMEOUT. If a result has already been handled, isActive
            // is false and the timeout is ignored.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    message = new Message();
                    message.what = MSG_TIMEOUT;
                    handler.sendMessage(message);
                }
            }, 3000);
            CPActivity.mJDTDRiskService.payRiskValidationWithData(activity, activity.getResources().getString(R.string.app_name),
                    "", eventType, new IEncryptCompletionBlock() {
                        @Override
                        public void getEncryptedData(int i, String s) {
                            JDPaySDKLog.e(JDPaySDKLog.TD_SIGNE, "resultCode:" + i);
                            // Code 0 is success and code 1 is failure. Any other code sends
                            // nothing, so the timeout completes the payment without a signature.
                            if (i == 0) {//sign access
                                AutoBurier.onEvent("1043");
                                signedData = s;// 通知主线程签名成功
                                message = new Message();
                                message.what = MSG_SUCCESS;
                                handler.sendMessage(message);
                            } else if (i == 1) {
                                AutoBurier.onEvent("1044");
                                signedData = "";// 通知主线程签名失败
                                message = new Message();
                                message.what = MSG_FAILURE;
                                handler.sendMessage(message);
                            }
                        }
                    });

        } catch (Exception e) {
            // The timeout was posted before the risk call, so if that call throws, payment still
            // goes ahead unsigned after 3 s.
            AutoBurier.onEvent("1051");
        }


    }

    @Override
    public void handleButtonClick(ControlInfo info, CheckErrorInfo checkInfo) {
        // Button handling is delegated to the ControlInfo, given the fragment, the check info, the
        // model and the current pay info.
        info.onButtonClick(view.getFragment(), checkInfo, payModel, payInfoProvider.getPayInfo());
    }

    @Override
    public void onPayClick() {
        if (view.getCPActivity() != null) {
            // A channel flagged needTdSigned is signed first. Otherwise payment starts at once
            // with no signed data. Without an activity, nothing happens.
            if (payInfoProvider.getPayInfo().getPayChannel().needTdSigned) {
                startTdSign(view.getCPActivity(), "TDSDK_TYPE_NOTHING_PAYWAY");
            } else {
                startCombinePay("");
            }
        }
    }

    /**
     * This Handler is bound to the Looper of the thread that builds the presenter, so
     * startCombinePay runs there and not on the signing callback's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS://success
                    // Example: success arrives at 1.2 s, so payment starts with signedData and
                    // isActive becomes false. The timeout at 3 s then reaches the default branch
                    // and does nothing.
                    if (isActive) {
                        startCombinePay(signedData);
                        isActive = false;
                    }
                    break;
                case MSG_FAILURE://failure
                    if (isActive) {
                        startCombinePay("");
                        isActive = false;
                    }
                    break;
                // Covers MSG_TIMEOUT and any other message code.
                default:
                    if (isActive) {// timeout
                        startCombinePay("");
                        isActive = false;
                        AutoBurier.onEvent("1052");
                    }

                    break;
            }
        }
    };
    private boolean isActive = true;
    /**
     * Shared by the timeout runnable and the signing callback; each send replaces it with a new
     * Message.
     */
    private Message message = new Message();

}
