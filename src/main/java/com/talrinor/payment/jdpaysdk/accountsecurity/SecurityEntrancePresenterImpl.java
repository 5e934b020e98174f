/*
 * Drives the small-amount password-free entrance screen from the pay-way result data it is given,
 * choosing whether the view draws the opened or closed state and handling the open, close and
 * protocol taps. Turning the feature off goes through a risk validation SDK, whose encrypted
 * result is added to the counter processor's shared pay parameters and sent by
 * CounterPayClient.switchSmallFree. The server reply can lead to the protocol screen, or it can
 * update the processor's stored result and then, depending on one-shot flags in the processor's
 * small-free state, finish the counter or return to the pay-way fragment. The request's onStart
 * shows the view's progress and onFinish hides it.
 */
package com.talrinor.payment.jdpaysdk.accountsecurity;

import android.text.TextUtils;

import com.jd.jr.risk.manager.IEncryptCompletionBlock;
import com.talrinor.maframe.TypedResultHandler;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayResultData;
import com.talrinor.payment.jdpaysdk.counter.process.CounterPayClient;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.smallfree.SmallFreeFlow;
import com.talrinor.payment.jdpaysdk.smallfree.payway.PayWayFragment;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.util.ListUtil;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;
import com.talrinor.payment.jdpaysdk.widget.dialog.ControlInfoDialog;

public class SecurityEntrancePresenterImpl implements SecurityEntranceContract.SecurityEntrancePresenter {
    private SecurityEntranceContract.SecurityEntranceView view;
    private CounterProcessor2 counterProcessor;
    /**
     * Local copy of the result data; it is re-read from the processor after a successful switch,
     * so later refreshView and close checks see the new state.
     */
    private PayWayResultData payWayResultData;

    /**
     * Registers itself with the view during construction, so the fragment's onResume can call
     * start later.
     */
    public SecurityEntrancePresenterImpl(CounterProcessor2 counterProcessor, PayWayResultData payWayResultData, SecurityEntranceContract.SecurityEntranceView view) {
        this.counterProcessor = counterProcessor;
        this.payWayResultData = payWayResultData;
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Order matters here: the widgets must be bound before refreshView draws either state into
     * them.
     */
    @Override
    public void start() {
        view.initTitleBar();
        view.bindViews();
        refreshView();
    }

    /**
     * 免密支付风控校验
     */
    public synchronized void startRiskValidation(String transType) {
        try {
            // Nothing happens without a host activity, because the risk call needs it as context
            // and needs the app name from its resources.
            if (view.getHostActivity() != null) {
                // Passes the app name, an empty second value and the transaction type; the result
                // comes back later through the callback.
                CPActivity.mJDTDRiskService.payRiskValidationWithData(view.getHostActivity(), view.getHostActivity().getResources().getString(R.string.app_name), "", transType, new IEncryptCompletionBlock() {
                    @Override
                    public void getEncryptedData(int i, String s) {
                        JDPaySDKLog.e(JDPaySDKLog.TD_SIGNE, "resultCode:" + i);
                        // Code 0 sends the encrypted data in s on to the switch request; any other
                        // code shows the error dialog, whose button closes the counter.
                        if (i == 0) {
                            AutoBurier.onEvent("1047");
                            //校验参数成功
                            submitSmallFreePay(s);
                        } else {
                            AutoBurier.onEvent("1048");
                            //校验失败
                            view.showErrorDialog();
                        }
                    }
                });
            }
        } catch (Exception exception) {
            // An exception from the risk service is logged and recorded as an event, with no
            // dialog shown, so the screen stays as it was.
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "riskException:" + exception.getMessage());
            AutoBurier.onEvent("1051");
        }
    }

    private void submitSmallFreePay(String tdData) {
        if (view.getHostActivity() == null) {
            return;
        }
        // With no pay parameters nothing can be sent, so the status is set to a query failure and
        // the counter closes.
        if (counterProcessor.getPayParam() == null) {
            counterProcessor.payStatus = "JDP_QUERY_FAIL";
            ((CounterActivity) view.getHostActivity()).finishWithResult(null, null);
            return;
        }
        // Fills in the shared pay parameters in place, alongside the opType set by onCloseClick:
        // the pay way type, the signed risk data, the pin from the small-free settings, and a biz
        // token key only when the processor requires one.
        counterProcessor.getPayParam().setPayWayType("smallfree");
        counterProcessor.getPayParam().setTdSignedData(tdData);
        counterProcessor.getPayParam().setPin(counterProcessor.payInfo.getCPSmallFreeParam().getPin());
        if (counterProcessor.isBizTokenRequired()) {
            counterProcessor.getPayParam().setBizTokenKey(payWayResultData.getBizTokenKey());
        }
        SmallFreeFlow smallFreeFlow = new SmallFreeFlow(view.getHostActivity(), counterProcessor);
        CounterPayClient payClient = new CounterPayClient(view.getHostActivity());
        // Sends the parameters built by SmallFreeFlow; the typed handler receives the parsed
        // result, the message and the control info.
        payClient.switchSmallFree(smallFreeFlow.buildSwitchParam(counterProcessor.getPayParam()), new TypedResultHandler<PayWayResultData, String, ControlInfo>() {
            // requestFinished stays false until onFinish, which marks the request as in progress
            // on the shared processor.
            @Override
            protected boolean onStart() {
                counterProcessor.requestFinished = false;
                // Shows progress through the view; with no view it returns true.
                return view != null ? view.handleUrl(null) : true;
            }

            @Override
            protected void onFinish() {
                // Marks the request finished, and hides progress only while the fragment is still
                // added.
                if (counterProcessor != null && view != null) {
                    counterProcessor.requestFinished = true;
                    if (view.isViewAdded())
                        view.finish();
                }
            }

            @Override
            protected void onSuccess(PayWayResultData result, String message, ControlInfo msgCode) {
                handlePayResult(result, message);
            }

            @Override
            protected void onFailure(int msgCode, String msg) {
                AutoBurier.onEvent("1320");
                // Hides progress, runs the base failure handling, sets the status to failed and
                // shows the server message as a toast; the counter stays open.
                if (view != null && counterProcessor != null) {
                    if (view.isViewAdded())
                        view.finish();
                    super.onFailure(msgCode, msg);
                    counterProcessor.payStatus = "JDP_QUERY_FAIL";
                    ToastUtil2.makeText(msg).show();
                }
            }

            @Override
            protected void onInternalVerifyFailure(String url) {
                AutoBurier.onEvent("1320");
            }

            @Override
            protected void onVerifyFailure(String message, ControlInfo msgCode) {
                AutoBurier.onEvent("1320");
                handleVerifyFailure(message, msgCode);
            }
        });
    }

    /**
     * With a non-empty control list, shows a ControlInfoDialog: its confirm button opens the
     * protocol fragment, its links open through the dialog, and cancel does nothing. Otherwise the
     * message is shown as a toast and the counter closes.
     */
    private void handleVerifyFailure(String message, ControlInfo msgCode) {
        if (view.getHostActivity() != null) {
            if (msgCode != null && !ListUtil.isEmpty(msgCode.controlList)) {
                // The control info's error code is recorded as the event id.
                AutoBurier.onEvent(msgCode.errorCode);
                final ControlInfoDialog controlInfoDialog = new ControlInfoDialog(view.getHostActivity());
                controlInfoDialog.setListener(new ControlInfoDialog.ErrorDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLinkClick(CheckErrorInfo checkErrorInfo) {
                        controlInfoDialog.openLink(checkErrorInfo.btnLink);
                    }

                    @Override
                    public void onConfirm() {
                        final SmallFreeFlow smallFreeFlow = new SmallFreeFlow(view.getHostActivity(), counterProcessor);
                        if (view.getHostActivity() != null) {
                            smallFreeFlow.showProtocolFragment(view.getHostActivity());
                        }
                    }
                });

                showVerifyDialog(message, msgCode, controlInfoDialog);
            } else {
                ToastUtil2.makeText(message).show();
                ((CounterActivity) view.getHostActivity()).finishWithResult(null, null);
            }
        }
    }

    /**
     * Shows the control info in the dialog when both arguments are present and otherwise falls
     * back to a toast of the message; handleVerifyFailure always passes both as non-null.
     */
    public void showVerifyDialog(String message, final ControlInfo msgCode, final ControlInfoDialog controlInfoDialog) {
        if (msgCode != null && controlInfoDialog != null) {
            controlInfoDialog.showControlInfo(msgCode);
        } else {
            ToastUtil2.makeText(message).show();
        }
    }

    /**
     * responseCode is the message string from onSuccess, shown as a toast when it is not empty.
     */
    private void handlePayResult(PayWayResultData result, String responseCode) {
        // Progress is hidden first, before any navigation below.
        if (view != null && view.isViewAdded())
            view.finish();
        // A missing host, pay info or result ends handling without any feedback.
        if (view.getHostActivity() != null && counterProcessor.payInfo != null && result != null) {
            // When the next step is JDP_CHECKPWD, the user is sent to the protocol screen and the
            // result is not stored.
            if ("JDP_CHECKPWD".equals(result.getNextStep())) {
                // 显示小额免密支付协议
                SmallFreeFlow flow = new SmallFreeFlow(view.getHostActivity(), counterProcessor);
                flow.showProtocolFragment(view.getHostActivity());
            } else {
                SmallFreeFlow flow = new SmallFreeFlow(view.getHostActivity(), counterProcessor);
                // The processor keeps the new result and the local copy is re-read from it, so the
                // refreshView that runs on resume draws the switched state.
                counterProcessor.setPayWayResultData(result);
                payWayResultData = counterProcessor.getPayWayData().getPayWayResultData();
                flow.setPayRemark(result);
                // Each flag in the shared small-free state is cleared after it is used, so it acts
                // only once; finish wins when both flags are set.
                if (counterProcessor.getSmallFreeState().isFinishCounter()) {
                    ((CounterActivity) (view.getHostActivity())).finishWithResult(null, null);
                    counterProcessor.getSmallFreeState().setFinishCounter(false);
                } else if (counterProcessor.getSmallFreeState().isBackToPayWay()) {
                    ((CounterActivity) view.getHostActivity()).backToStackFragment(PayWayFragment.class, counterProcessor);
                    counterProcessor.getSmallFreeState().setBackToPayWay(false);
                }
                if (!TextUtils.isEmpty(responseCode))
                    ToastUtil2.makeText(responseCode).show();
            }
        }
    }

    /**
     * Opens the protocol URL from the processor's current result rather than the local copy, and
     * does nothing when small-free is unavailable.
     */
    @Override
    public void onProtocolClick() {
        if (isSmallFreeAvailable())
            view.openBrowser(counterProcessor.getPayWayData().getPayWayResultData().getProtocolUrl());
    }

    @Override
    public void onOpenClick() {
        // Sets fromEntrance on the shared small-free state and then opens the small-free fragment;
        // without a host activity nothing happens.
        if (view.getHostActivity() != null) {
            counterProcessor.getSmallFreeState().setFromEntrance(true);
            new SmallFreeFlow(view.getHostActivity(), counterProcessor).showSmallFreeFragment(view.getHostActivity());
        }
    }

    /**
     * Records an event and then picks one of three paths: only log when the result data is
     * missing, close the counter when the pay parameters are missing, or go on with the close
     * request.
     */
    @Override
    public void onCloseClick() {
        AutoBurier.onEvent("1060");
        if (payWayResultData == null) {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "mWayResultData is null");
        } else if (counterProcessor.getPayParam() == null) {
            counterProcessor.payStatus = "JDP_QUERY_FAIL";
            if (view.getHostActivity() != null) {
                ((CounterActivity) view.getHostActivity()).finishWithResult(null, null);
            }
        } else {
            // opType close is stored on the shared parameters before either branch, so both the
            // protocol-screen path and the risk-validation path carry it.
            counterProcessor.getPayParam().setOpType("close");
            // When the result data asks for a check on close, the protocol fragment is shown;
            // otherwise risk validation runs directly, and on success it submits the switch.
            if (shouldCheckOnClose()) {
                if (view.getHostActivity() != null) {
                    SmallFreeFlow flow = new SmallFreeFlow(view.getHostActivity(), counterProcessor);
                    flow.showProtocolFragment(view.getHostActivity());
                }
            } else {
                startRiskValidation("TDSDK_TYPE_PAYVERIFY_QUERY");
            }
        }
    }

    /**
     * Returns false when there is no processor.
     */
    public boolean isSmallFreeAvailable() {
        return counterProcessor != null ? counterProcessor.isSmallFreeAvailable() : false;
    }

    /**
     * The opened state also shows the remark as the limit; the closed state shows no limit.
     */
    public void refreshView() {
        if (isOpenedState()) {
            view.showOpenedState();
            view.showLimit(payWayResultData.getRemark());
        } else {
            view.showClosedState();
        }
    }

    /**
     * No result data counts as closed.
     */
    public boolean isOpenedState() {
        return payWayResultData != null ? payWayResultData.getIsOpen() : false;
    }

    /**
     * No result data defaults to requiring the check; onCloseClick handles null data before it
     * calls this.
     */
    public boolean shouldCheckOnClose() {
        return payWayResultData != null ? payWayResultData.isCloseShouldCheck() : true;
    }
}
