/*
 * Drives payment with a newly added bank card, reusing the counter base presenter but replacing
 * how the SMS-resend request and the final pay request are built. onCommonPay marks the pending
 * action as a new-card pay, then either starts a risk check, whose result comes back through
 * onVerifyResult, or calls dispatchPay directly with an empty sign string. dispatchPay builds a
 * ConfirmPayRequest from the card info, token and selected channel kept in the shared PayData, and
 * sends it through combindPay. The callback routes the result to a password page, an inline next
 * step or the final result screen. The payEnabled flag in PayData is cleared while a result is
 * handled and set back once it is shown.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.presenter;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.protocol.ConfirmPayRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayRequest;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.PayData;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.util.payloading.listener.CircleController;

import java.io.Serializable;

/**
 * 新卡支付
 */
public class AddCardPayPresenter extends CounterPayPresenter {

    /**
     * Hands everything to the base constructor, which also registers this presenter on the view.
     */
    public AddCardPayPresenter(@NonNull CounterContract.View view, @NonNull PayData payData,
            @NonNull CounterFragmentFactory counterInfo) {
        super(view, payData, counterInfo);
    }

    @Override
    public PayRequest fillCouponParam(PayRequest request) {
        // Without card info the request is returned unchanged after logging, so an SMS resend then
        // carries no card, token or channel fields.
        if (payData.bankCardInfo == null) {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION,
                    "bankCardInfo is null");
            return request;
        }
        request.bankCard = payData.bankCardInfo.getPayParamBankCard();
        request.token = payData.token;
        request.payChannelId = payData.payChannelId;
        // The channel item is looked up by the selected channel id only when the list is
        // non-empty; if no item matches, channelSign stays unset.
        ControlItem item = null;
        if (!payData.isPayChannelsEmpty()) {
            item = payData.getPayChannelList().getPayChannel(payData.payChannelId);
        }
        if (item != null) {
            request.channelSign = item.channelSign;
        }
        // Unlike the base, extra info is always set in the common coupon form, never the Baitiao
        // form, and only when refreshView has loaded a channel.
        if (payChannel != null) {
            if (payInfo.hasExtraInfo()) {
                request.setCommonCouponExtraInfo(payInfo.extraInfo);
            }
        }
        return request;
    }

    @Override
    public void onVerifyResult(String ret) {
        // Both branches pass the tdSignedData field kept on the base rather than ret.
        if ("JDPAY_REPEAT_SEND_SMS".equals(payAction)) {
            sendSmsPay(tdSignedData);
        }
        if ("JDPAY_ADD_NEW_CARD".equals(payAction)) {
            dispatchPay(tdSignedData);
        }
        // Clearing payAction means a repeated verify callback triggers nothing.
        payAction = null;
    }

    private void dispatchPay(String signData) {
        // The request starts as a clone of the current pay info; the fields set below overwrite
        // its card, channel, order and sign parts.
        ConfirmPayRequest request = new ConfirmPayRequest();
        request.clonePayParamByPayInfo(counterInfo.getPayInfo());
        request.setTdSignedData(signData);
        ControlItem item = null;
        if (!payData.isPayChannelsEmpty()) {
            item = payData.getPayChannelList().getPayChannel(payData.payChannelId);
        }
        // Without a matching channel item or order info the method returns silently, so no request
        // is sent and the loading state is not touched.
        if (item == null || counterInfo.getOrderInfo() == null) {
            return;
        }

        if (view.getCPActivity() == null) {
            return;
        }

        if (payData != null && payData.bankCardInfo == null) {
            Toast.makeText(view.getCPActivity(), view.getString(R.string.error_pay_exception),
                    Toast.LENGTH_SHORT).show();
        } else {
            request.bankCard = payData.bankCardInfo.getPayParamBankCard();
            // payEnum is cleared so that any value cloned from the pay info is not sent with a
            // new-card pay.
            request.payEnum = null;
            request.payChannelId = payData.payChannelId;
            request.channelSign = item.channelSign;
            request.token = payData.token;
            request.bizMethod = item.bizMethod;
            request.setOrderInfo(payData.getOrderInfo());
            request.activeCode = view.getActiveCode();
            // Passes both the sign result saved by an SMS resend and the card info's own sign
            // result.
            request.setSignResult(signResult, counterInfo.getCardInfo().signResult);
            payData.counterProcessor.combindPay(view.getCPActivity(), request, new PayCallback() {
                @Override
                public void onSuccess(final Object t, Serializable payButtonType) {
                    // A password-check step is stored in PayData and the pay page is reopened in
                    // password mode; payEnabled is left unchanged on this path.
                    if (((NextStepData) t).isNextStepCheckPassword()) {
                        payData.nextStepData = (NextStepData) t;
                        view.dismissPayLoading();
                        ((CounterActivity) view.getCPActivity())
                                .showPayPage(counterInfo.getPayInfo(), true);
                    } else {
                        // Any other step disables paying and clears the pay status until the
                        // result has been shown.
                        payData.payEnabled = false;
                        payData.clearPayStatus();
                        // Inline mode handles the step on the current page: a finishing step goes
                        // straight to handlePayResult, any other goes through routeNextStep, and
                        // paying is re-enabled at once.
                        if (payData.isInlineNextStep) {
                            view.dismissPayLoading();
                            final NextStepData nextStep = (NextStepData) t;
                            payData.updateNextStep(nextStep);
                            if (nextStep.nextStepIsFinish()) {
                                ((CounterActivity) view.getCPActivity())
                                        .handlePayResult(nextStep);
                            } else {
                                routeNextStep(nextStep);
                            }
                            payData.payEnabled = true;
                        } else {
                            // Otherwise the loading animation plays first and the result is shown
                            // when it finishes; if the activity is gone by then, payEnabled stays
                            // false.
                            view.showPayLoading();
                            view.startPayLoading(new CircleController() {
                                @Override
                                public void onFinished(boolean startLoading) {
                                    if (view.getCPActivity() != null) {
                                        ((CounterActivity) view.getCPActivity())
                                                .handlePayResult((NextStepData) t);
                                        payData.payEnabled = true;
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(int code, String msg, String payId) {
                    // onPayFailed hides the pay loading, re-enables paying and toasts the message.
                    AddCardPayPresenter.this.onPayFailed(msg);
                }

                @Override
                public void onFailure(String message) {
                    handleError(message, null, null);
                }

                @Override
                public void onFailureWithData(String message, String code, Object data1) {
                    // The extra data may be a ControlInfo, which handleError shows as a control
                    // error instead of a toast.
                    handleError(message, code, data1);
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
        // Set before the risk check so that onVerifyResult knows to run dispatchPay once the
        // signature arrives.
        payAction = "JDPAY_ADD_NEW_CARD";
        // Unlike the base, a null channel still pays directly with an empty sign string.
        if (payChannel != null && payChannel.needTdSigned) {
            riskValidate("TDSDK_TYPE_NOTHING_PAYWAY");
        } else {
            dispatchPay("");
        }
    }
}
