/*
 * Turns each checkout step into a network call and adapts the network layer's result handlers to
 * the app's PayCallback. Each public method, once past any null checks, opens a fresh
 * CounterPayClient on the given activity and supplies an anonymous ResultHandler or
 * TypedResultHandler. Its failure callbacks record an AutoBurier event code and split messages of
 * the form first;second into two strings before forwarding. The constructor keeps the entry
 * parameter, which pay and payConfirm use through fillPayRequest. SMS responses in several flows
 * store signResult on this object, and payConfirm later copies it into its request, so that SMS
 * step must finish first.
 */
package com.talrinor.payment.jdpaysdk.counter.process;

import android.text.TextUtils;

import com.talrinor.maframe.ResultHandler;
import com.talrinor.maframe.TypedResultHandler;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.CounterProcessor;
import com.talrinor.payment.jdpaysdk.counter.entity.AccessParam;
import com.talrinor.payment.jdpaysdk.counter.entity.BankListResult;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.JDPOpenPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.OrderPayInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PromotionResult;
import com.talrinor.payment.jdpaysdk.counter.entity.QRCodeParam;
import com.talrinor.payment.jdpaysdk.counter.entity.QRCodeResult;
import com.talrinor.payment.jdpaysdk.counter.protocol.AccessRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.AccessResult;
import com.talrinor.payment.jdpaysdk.counter.protocol.AucConfirmRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.AucSendMsgRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.BankListRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPFreeCheckParam;
import com.talrinor.payment.jdpaysdk.counter.protocol.ConfirmPayRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayAgainRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayWayListRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PromotionRequest;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.util.crypto.Md5Util;

/**
 * Beyond the base-class parameter fields, this class holds signResult. The handleSms callbacks of
 * aucConfirm, aucSendMsg, combindPay, confirmNewPay, pay, payConfirm, payVerify and reSendSmsPay
 * overwrite it whenever an SMS response carries a non-empty value, and payConfirm reads it. No
 * code in this class clears it, so a later payConfirm reuses the last stored value.
 */
public class CounterProcessorImpl extends CounterProcessor {
    private static final long serialVersionUID = 1L;
    // 短信回调中返回的签约结果
    public String signResult = null;

    /**
     * Stores the entry parameter according to its runtime type. A null param, or one matching none
     * of the five types, leaves every parameter field at its prior value. The checks are separate
     * ifs, not an else-if chain, so an object that is an instance of several of these types is
     * stored in each matching field.
     */
    public CounterProcessorImpl(Object param) {
        if (null != param) {

            // Only a CPOrderPayParam stored here makes fillPayRequest copy appId and payParam into
            // the requests built later by pay and payConfirm.
            if (param instanceof CPOrderPayParam) {
                mCPOrderPayParam = (CPOrderPayParam) param;
            }

            if (param instanceof JDPOpenPayParam) {
                mJDPOpenPayParam = (JDPOpenPayParam) param;
            }

            if (param instanceof QRCodeParam) {
                mQRCodeParam = (QRCodeParam) param;
            }

            // The free-check parameter goes through a setter rather than a direct field
            // assignment, so whatever setCPSmallFreeParam does also runs during construction.
            if (param instanceof CPFreeCheckParam) {
                setCPSmallFreeParam((CPFreeCheckParam) param);
            }

            if (param instanceof AccessParam) {
                mAccessParam = (AccessParam) param;
            }
        }
    }

    /**
     * Copies the user's checkout choices from checkParam onto a request that pay and payConfirm
     * then send. A null checkParam leaves the request untouched, including appId and payParam,
     * because that copy sits inside the same null check.
     */
    private void fillPayRequest(CheckParam checkParam, PayRequest request) {
        if (checkParam != null) {
            // Channel fields are copied only when a channel was chosen. Otherwise payChannelId
            // keeps its prior value, and payConfirm turns a null one into an empty string.
            if (checkParam.payChannel != null) {
                request.payChannelId = checkParam.payChannel.id;
                request.payEnum = checkParam.payChannel.payEnum;
                request.channelSign = checkParam.payChannel.channelSign;
                request.token = checkParam.payChannel.token;
                request.bizMethod = checkParam.payChannel.bizMethod;
            }
            // The card is converted through getPayParamBankCard rather than attached as the whole
            // bankCardInfo object.
            if (checkParam.bankCardInfo != null) {
                request.bankCard = checkParam.bankCardInfo.getPayParamBankCard();
            }
            if (checkParam.extraInfo != null) {
                request.extraInfo = checkParam.extraInfo;
            }
            // Unlike the surrounding fields, both password fields are assigned without a null
            // check, so a null in checkParam overwrites any value already on the request.
            request.mobilePayPwd = checkParam.mobilePayPwd;
            request.pcPwd = checkParam.pcPwd;
            if (checkParam.tdSignedData != null) {
                request.tdSignedData = checkParam.tdSignedData;
            }
            // payWayType also feeds the signData text in payConfirm, where a null or empty value
            // adds nothing to the joined string.
            if (checkParam.payWayType != null) {// 设置支付方式
                request.payWayType = checkParam.payWayType;
            }

            // mCPOrderPayParam is non-null only if the constructor received a CPOrderPayParam. For
            // any other entry type, appId and payParam stay as the request had them.
            if (mCPOrderPayParam != null) {
                request.appId = mCPOrderPayParam.appId;
                request.payParam = mCPOrderPayParam.payParam;
            }
        }
    }

    /**
     * Sends an authentication confirmation through fetchPayResult and relays each outcome to
     * callback. Every failure path records event 1160 before forwarding, and an SMS response may
     * update signResult for a later payConfirm.
     */
    @Override
    public void aucConfirm(final CPActivity activity, AucConfirmRequest request, final PayCallback callback) {
        // A null callback or request makes the call a silent no-op: nothing is sent and no
        // callback fires, so the caller gets no signal at all.
        if (null == callback || null == request) {
            return;
        }
        // A new CounterPayClient is built for every call, so no client state carries over between
        // requests. The handler below is this request's only link back to the caller.
        new CounterPayClient(activity).fetchPayResult(request, new TypedResultHandler() {

            // Returns the callback's own answer unchanged, so the caller's PayCallback decides
            // whatever the handler framework does with that boolean.
            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            // The typed handler delivers untyped arguments. These casts assume a String message
            // and a ControlInfo, and they would throw ClassCastException for any other type.
            @Override
            protected void onVerifyFailure(Object failMsg,
                                           Object controlInfo) {
                handleVerifyFailure((String) failMsg, (ControlInfo) controlInfo);
            }

            // This internal path has no ControlInfo to offer, so null is passed in its place to
            // callback.onVerifyFailure.
            @Override
            protected void onInternalVerifyFailure(String msg) {
                AutoBurier.onEvent("1160");
                if (msg.contains(";")) {
                    // The limit of -1 keeps trailing empty strings, and that is what guarantees
                    // msgArr[1] exists. For the text x; the array is x and an empty string, not x
                    // alone. For a;b;c, only a and b are forwarded and c is dropped.
                    String[] msgArr = msg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(msg, "", null);
                }
            }

            @Override
            protected void onSuccess(Object data, Object message, Object controlInfo) {
                handleSuccess((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onFailure(int retCode, Object message, Object controlInfo) {
                handleFailure(retCode, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onSMS(Object data, Object message, Object controlInfo) {
                handleSms((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            // controlInfo is accepted but not passed on; callback.onSuccess receives only the data
            // and the message.
            protected void handleSuccess(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSuccess(data, message);
            }

            // Records event 1160, then splits the message by the same rule as the verify path.
            // Example: retCode 5 with text A;B becomes onFailure(5, A, B), while plain text C
            // becomes onFailure(5, C, empty).
            protected void handleFailure(int retCode, String msg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                // A null or empty message is forwarded unchanged with an empty second part. This
                // check also keeps contains from being called on null.
                if (TextUtils.isEmpty(msg)) {
                    callback.onFailure(retCode, msg, "");
                    return;
                }
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onFailure(retCode, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(retCode, msg, "");
                }
            }

            // Same splitting rule as handleFailure, except that the server's controlInfo is passed
            // through so the callback can act on it.
            protected void handleVerifyFailure(String failMsg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], controlInfo);
                } else {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                }
            }

            // The callback is notified before signResult is stored, so code that runs
            // synchronously inside callback.onSms still sees the previous value. A null data or an
            // empty signResult leaves the stored value in place rather than clearing it.
            protected void handleSms(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSms(data, message);
                if (null != data && !TextUtils.isEmpty(data.signResult)) {
                    signResult = data.signResult;
                }
            }
        });
    }

    /**
     * Sends the request through fetchRiskInfo. Its handler mirrors aucConfirm: event 1160 on every
     * failure path, ControlInfo passed through on verify failures, and signResult updated from SMS
     * responses.
     */
    @Override
    public void aucSendMsg(final CPActivity activity, AucSendMsgRequest request, final PayCallback callback) {
        if (null == callback || null == request) {
            return;
        }
        new CounterPayClient(activity).fetchRiskInfo(request, new TypedResultHandler() {
            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            protected void onVerifyFailure(Object failMsg,
                                           Object controlInfo) {
                handleVerifyFailure((String) failMsg, (ControlInfo) controlInfo);
            }

            @Override
            protected void onInternalVerifyFailure(String msg) {
                AutoBurier.onEvent("1160");
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(msg, "", null);
                }
            }

            @Override
            protected void onSuccess(Object data, Object message, Object controlInfo) {
                handleSuccess((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onFailure(int retCode, Object message, Object controlInfo) {
                handleFailure(retCode, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onSMS(Object data, Object message, Object controlInfo) {
                handleSms((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            protected void handleSuccess(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSuccess(data, message);
            }

            // This variant tests for null instead of emptiness, with the same outcome. Null is
            // forwarded with an empty second part, and an empty string contains no semicolon, so
            // it also ends up as onFailure(retCode, empty, empty).
            protected void handleFailure(int retCode, String msg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (msg != null && msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onFailure(retCode, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(retCode, msg, "");
                }
            }

            protected void handleVerifyFailure(String failMsg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], controlInfo);
                } else {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                }
            }

            // Stores signResult by the same rule as aucConfirm, so whichever of these flows last
            // answered with a non-empty value decides what payConfirm sends.
            protected void handleSms(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSms(data, message);
                if (null != data && !TextUtils.isEmpty(data.signResult)) {
                    signResult = data.signResult;
                }
            }
        });
    }

    /**
     * Sends the request through fetchPayStatus using the untyped ResultHandler. Its callbacks
     * carry no ControlInfo, so the verify-failure forwards pass null for it. There is no early
     * return here; request and callback are used as given.
     */
    @Override
    public void access(final CPActivity activity, AccessRequest request, final PayCallback callback) {

        new CounterPayClient(activity).fetchPayStatus(request, new ResultHandler() {
            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onVerifyFailure(String failMsg) {
                // Event 1350 is recorded on both failure paths of this flow, the same code
                // visitControl records.
                AutoBurier.onEvent("1350");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", null);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(failMsg, "", null);
                }
            }

            @Override
            protected void onFailure(int code, String message) {
                AutoBurier.onEvent("1350");
                // An empty or null message skips the split, and the callback gets the message
                // as-is with an empty second part.
                if (TextUtils.isEmpty(message)) {
                    callback.onFailure(code, message, "");
                    return;
                }
                if (message.contains(";")) {
                    String[] msgArr = message.split(";", -1);
                    callback.onFailure(code, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(code, message, "");
                }
            }

            // data is cast to AccessResult before reaching the callback; a payload of any other
            // type throws ClassCastException here.
            @Override
            protected void onSuccess(Object data, String message) {
                handleSuccess((AccessResult) data, message);
            }

            protected void handleSuccess(AccessResult data, String message) {
                callback.onSuccess(data, message);
            }
        });
    }

    /**
     * Sends a PromotionRequest through fetchPromotion. All three failure paths record event 1340.
     * SMS responses carry a PromotionResult that is forwarded without touching signResult.
     */
    @Override
    public void btQuickPaySendSMS(final CPActivity activity, PromotionRequest request, final PayCallback callback) {
        if (null == callback || null == request) {
            return;
        }
        new CounterPayClient(activity).fetchPromotion(request, new TypedResultHandler() {
            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            protected void onVerifyFailure(Object failMsg,
                                           Object controlInfo) {
                handleVerifyFailure((String) failMsg, (ControlInfo) controlInfo);
            }

            @Override
            protected void onInternalVerifyFailure(String msg) {
                AutoBurier.onEvent("1340");
                // This internal path checks emptiness before contains, so a null message is
                // forwarded with an empty second part and never reaches the split.
                if (TextUtils.isEmpty(msg)) {
                    callback.onVerifyFailure(msg, "", null);
                    return;
                }
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(msg, "", null);
                }
            }

            @Override
            protected void onSuccess(Object data, Object message, Object controlInfo) {
                // Success and SMS data are both cast to PromotionResult here, not NextStepData as
                // in the payment flows.
                handleSuccess((PromotionResult) data, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onFailure(int retCode, Object message, Object controlInfo) {
                handleFailure(retCode, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onSMS(Object data, Object message, Object controlInfo) {
                handleSms((PromotionResult) data, (String) message, (ControlInfo) controlInfo);
            }

            protected void handleSuccess(PromotionResult data, String message, ControlInfo controlInfo) {
                callback.onSuccess(data, message);
            }

            protected void handleFailure(int retCode, String msg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1340");
                if (TextUtils.isEmpty(msg)) {
                    callback.onFailure(retCode, msg, "");
                    return;
                }
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onFailure(retCode, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(retCode, msg, "");
                }
            }

            protected void handleVerifyFailure(String failMsg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1340");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], controlInfo);
                } else {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                }
            }

            // Unlike the NextStepData flows, nothing is stored here, so this flow leaves
            // signResult unchanged.
            protected void handleSms(PromotionResult data, String message, ControlInfo controlInfo) {
                callback.onSms(data, message);
            }
        });
    }

    /**
     * Sends an already-built PayRequest through payWithSign, the same endpoint pay uses, but
     * without fillPayRequest. The caller must therefore set every field itself, including appId
     * and payParam.
     */
    @Override
    public void combindPay(final CPActivity activity, PayRequest params, final PayCallback callback) {
        if (null == callback || null == params) {
            return;
        }
        // The handler is the same as pay's, so combined payments get identical callback routing,
        // event 1160 on failure and signResult capture.
        new CounterPayClient(activity).payWithSign(params, new TypedResultHandler() {
            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            protected void onVerifyFailure(Object failMsg,
                                           Object controlInfo) {
                handleVerifyFailure((String) failMsg, (ControlInfo) controlInfo);
            }

            @Override
            protected void onInternalVerifyFailure(String msg) {
                AutoBurier.onEvent("1160");
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(msg, "", null);
                }
            }

            @Override
            protected void onSuccess(Object data, Object message, Object controlInfo) {
                handleSuccess((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onFailure(int retCode, Object message, Object controlInfo) {
                handleFailure(retCode, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onSMS(Object data, Object message, Object controlInfo) {
                handleSms((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            protected void handleSuccess(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSuccess(data, message);
            }

            // Null-checking variant of the failure split; null and empty messages both reach the
            // callback with an empty second part.
            protected void handleFailure(int retCode, String msg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (msg != null && msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onFailure(retCode, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(retCode, msg, "");
                }
            }

            protected void handleVerifyFailure(String failMsg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], controlInfo);
                } else {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                }
            }

            // An SMS response here can replace a signResult stored by an earlier flow.
            protected void handleSms(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSms(data, message);
                if (null != data && !TextUtils.isEmpty(data.signResult)) {
                    signResult = data.signResult;
                }
            }
        });
    }

    /**
     * Sends a caller-built ConfirmPayRequest through fetchPayCycle. Unlike payConfirm, it computes
     * no signData and does not copy signResult, so the request must already hold those values if
     * the server expects them.
     */
    @Override
    public void confirmNewPay(final CPActivity activity, ConfirmPayRequest request, final PayCallback callback) {
        if (null == callback || null == request) {
            return;
        }
        // Uses the same fetchPayCycle endpoint as payConfirm, so both methods share the response
        // routing below.
        new CounterPayClient(activity).fetchPayCycle(request, new TypedResultHandler() {
            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            protected void onVerifyFailure(Object failMsg,
                                           Object controlInfo) {
                handleVerifyFailure((String) failMsg, (ControlInfo) controlInfo);
            }

            @Override
            protected void onInternalVerifyFailure(String msg) {
                AutoBurier.onEvent("1160");
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(msg, "", null);
                }
            }

            @Override
            protected void onSuccess(Object data, Object message, Object controlInfo) {
                handleSuccess((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onFailure(int retCode, Object message, Object controlInfo) {
                handleFailure(retCode, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onSMS(Object data, Object message, Object controlInfo) {
                handleSms((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            protected void handleSuccess(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSuccess(data, message);
            }

            protected void handleFailure(int retCode, String msg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (TextUtils.isEmpty(msg)) {
                    callback.onFailure(retCode, msg, "");
                    return;
                }
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onFailure(retCode, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(retCode, msg, "");
                }
            }

            protected void handleVerifyFailure(String failMsg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], controlInfo);
                } else {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                }
            }

            // Stores signResult only when the SMS data carries a non-empty one.
            protected void handleSms(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSms(data, message);
                if (null != data && !TextUtils.isEmpty(data.signResult)) {
                    signResult = data.signResult;
                }
            }
        });
    }

    /**
     * Fetches a BankListResult through fetchBankList with the untyped handler. The verify and
     * failure paths therefore pass null for ControlInfo and record event 1160.
     */
    @Override
    public void judgeRoute(final CPActivity activity, BankListRequest request, final PayCallback callback) {
        if (null == callback || null == request) {
            return;
        }
        new CounterPayClient(activity).fetchBankList(request, new ResultHandler() {
            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            protected void onVerifyFailure(String failMsg) {
                AutoBurier.onEvent("1160");
                // An empty message is forwarded with an empty second part, and ControlInfo stays
                // null because this handler type has none.
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", null);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(failMsg, "", null);
                }
            }

            @Override
            protected void onFailure(int code, String message) {
                AutoBurier.onEvent("1160");
                if (TextUtils.isEmpty(message)) {
                    callback.onFailure(code, message, "");
                    return;
                }
                if (message.contains(";")) {
                    String[] msgArr = message.split(";", -1);
                    callback.onFailure(code, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(code, message, "");
                }
            }

            @Override
            protected void onSuccess(Object data, String message) {
                // The cast to BankListResult is the only conversion; the result object reaches the
                // callback unchanged.
                handleSuccess((BankListResult) data, message);
            }

            protected void handleSuccess(BankListResult data, String message) {
                callback.onSuccess(data, message);
            }
        });
    }

    /**
     * Builds a fresh PayRequest from checkParam and the stored order parameter, then sends it
     * through payWithSign. Results reach callback the same way as in combindPay, with event 1160
     * on failures and signResult captured from SMS responses.
     */
    @Override
    public void pay(final CPActivity activity, CheckParam checkParam, final PayCallback callback) {
        if (null == callback || null == checkParam) {
            return;
        }

        // The request starts empty on each call, so only values set by fillPayRequest reach the
        // server from this method.
        PayRequest payRequest = new PayRequest();
        fillPayRequest(checkParam, payRequest);

        new CounterPayClient(activity).payWithSign(payRequest, new TypedResultHandler() {

            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            protected void onVerifyFailure(Object failMsg,
                                           Object controlInfo) {
                handleVerifyFailure((String) failMsg, (ControlInfo) controlInfo);
            }

            @Override
            protected void onInternalVerifyFailure(String msg) {
                AutoBurier.onEvent("1160");
                // Here the internal path also guards against null and empty messages before
                // splitting.
                if (TextUtils.isEmpty(msg)) {
                    callback.onVerifyFailure(msg, "", null);
                    return;
                }
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(msg, "", null);
                }
            }

            @Override
            protected void onSuccess(Object data, Object message, Object controlInfo) {
                handleSuccess((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onFailure(int retCode, Object message, Object controlInfo) {
                handleFailure(retCode, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onSMS(Object data, Object message, Object controlInfo) {
                handleSms((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            protected void handleSuccess(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSuccess(data, message);
            }

            protected void handleFailure(int retCode, String msg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (TextUtils.isEmpty(msg)) {
                    callback.onFailure(retCode, msg, "");
                    return;
                }
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onFailure(retCode, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(retCode, msg, "");
                }
            }

            protected void handleVerifyFailure(String failMsg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], controlInfo);
                } else {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                }
            }

            // The signResult captured here is what a following payConfirm puts into its request.
            protected void handleSms(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSms(data, message);
                if (null != data && !TextUtils.isEmpty(data.signResult)) {
                    signResult = data.signResult;
                }
            }
        });

    }

    /**
     * Builds the confirmation request from checkParam, adds the entered activeCode and the stored
     * signResult, computes signData, and sends it through fetchPayCycle. fillPayRequest must run
     * first, because signData is derived from the payChannelId and payWayType it sets.
     */
    @Override
    public void payConfirm(final CPActivity activity, CheckParam checkParam, final PayCallback callback) {
        if (null == callback || null == checkParam) {
            return;
        }

        // 构建请求参数
        ConfirmPayRequest request = new ConfirmPayRequest();
        // ConfirmPayRequest is passed where a PayRequest is expected, so it receives every field
        // that fillPayRequest sets.
        fillPayRequest(checkParam, request);
        // fillPayRequest does not copy activeCode, so it is set here directly from checkParam.
        request.activeCode = checkParam.activeCode;
        // Sends whatever value an earlier SMS response stored, or null if none has.
        request.signResult = signResult;

        // A null or empty payWayType becomes an empty string, so it adds nothing to the signed
        // text instead of the literal null that string concatenation would insert.
        String payWayType = "";
        if (!TextUtils.isEmpty(request.payWayType)) {
            payWayType = request.payWayType;
        }
        // A null channel id would add the text null to the signed string. This step also makes the
        // request send an empty field instead.
        if (request.payChannelId == null) {
            request.payChannelId = "";
        }
        // The signed text is payChannelId, payWayType, nonceStr and timeStamp joined with no
        // separator. Example: channel 7, type A, nonceStr n1 and timeStamp 100 give 7An1100. This
        // method does not set nonceStr or timeStamp, and a null one would appear as the text null.
        request.signData = Md5Util.md5Lower32("SIGN_SALT_PLACEHOLDER", request.payChannelId + payWayType + request.nonceStr + request.timeStamp, "");

        // Response handling matches confirmNewPay, including a possible signResult update from an
        // SMS response.
        new CounterPayClient(activity).fetchPayCycle(request, new TypedResultHandler() {
            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            protected void onVerifyFailure(Object failMsg,
                                           Object controlInfo) {
                handleVerifyFailure((String) failMsg, (ControlInfo) controlInfo);
            }

            @Override
            protected void onInternalVerifyFailure(String msg) {
                AutoBurier.onEvent("1160");
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(msg, "", null);
                }
            }

            @Override
            protected void onSuccess(Object data, Object message, Object controlInfo) {
                handleSuccess((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onFailure(int retCode, Object message, Object controlInfo) {
                handleFailure(retCode, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onSMS(Object data, Object message, Object controlInfo) {
                handleSms((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            protected void handleSuccess(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSuccess(data, message);
            }

            protected void handleFailure(int retCode, String msg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                // Null-checking form of the failure split; an empty message also ends up with an
                // empty second part.
                if (msg != null && msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onFailure(retCode, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(retCode, msg, "");
                }
            }

            protected void handleVerifyFailure(String failMsg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], controlInfo);
                } else {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                }
            }

            // A further SMS step in the confirmation cycle can replace signResult again before the
            // next payConfirm.
            protected void handleSms(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSms(data, message);
                if (null != data && !TextUtils.isEmpty(data.signResult)) {
                    signResult = data.signResult;
                }
            }
        });

    }

    /**
     * Sends a PayAgainRequest through fetchPayAgain. Handling matches combindPay, with event 1160
     * on failures and signResult captured from SMS responses.
     */
    @Override
    public void payVerify(final CPActivity activity, PayAgainRequest params, final PayCallback callback) {
        if (null == callback || null == params) {
            return;
        }
        // The request is sent as the caller built it; no fields are filled or signed here.
        new CounterPayClient(activity).fetchPayAgain(params, new TypedResultHandler() {
            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            protected void onVerifyFailure(Object failMsg,
                                           Object controlInfo) {
                handleVerifyFailure((String) failMsg, (ControlInfo) controlInfo);
            }

            @Override
            protected void onInternalVerifyFailure(String msg) {
                AutoBurier.onEvent("1160");
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(msg, "", null);
                }
            }

            @Override
            protected void onSuccess(Object data, Object message, Object controlInfo) {
                handleSuccess((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onFailure(int retCode, Object message, Object controlInfo) {
                handleFailure(retCode, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onSMS(Object data, Object message, Object controlInfo) {
                handleSms((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            protected void handleSuccess(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSuccess(data, message);
            }

            protected void handleFailure(int retCode, String msg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (msg != null && msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onFailure(retCode, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(retCode, msg, "");
                }
            }

            protected void handleVerifyFailure(String failMsg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], controlInfo);
                } else {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                }
            }

            // The stored signResult follows the same non-empty rule as the other payment flows.
            protected void handleSms(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSms(data, message);
                if (null != data && !TextUtils.isEmpty(data.signResult)) {
                    signResult = data.signResult;
                }
            }
        });
    }

    /**
     * Starts the order through payOrder with a CPOrderPayParam and forwards an OrderPayInfo.
     * Failures record event 0013. The untyped handler supplies no ControlInfo, so verify failures
     * pass null for it.
     */
    @Override
    public void preparePay(final CPActivity activity, CPOrderPayParam params, final PayCallback callback) {
        new CounterPayClient(activity).payOrder(params, new ResultHandler() {
            @Override
            public boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onVerifyFailure(String failMsg) {
                // Event 0013 is recorded on both failure paths of this flow and nowhere else in
                // this class.
                AutoBurier.onEvent("0013");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", null);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(failMsg, "", null);
                }
            }

            @Override
            protected void onFailure(int code, String message) {
                AutoBurier.onEvent("0013");
                if (TextUtils.isEmpty(message)) {
                    callback.onFailure(code, message, "");
                    return;
                }
                if (message.contains(";")) {
                    String[] msgArr = message.split(";", -1);
                    callback.onFailure(code, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(code, message, "");
                }
            }

            @Override
            protected void onSuccess(Object data, String message) {
                // data is cast to OrderPayInfo; a payload of any other type throws
                // ClassCastException before the callback runs.
                handleSuccess((OrderPayInfo) data, message);
            }

            protected void handleSuccess(OrderPayInfo data, String message) {
                callback.onSuccess(data, message);
            }
        });

    }

    /**
     * Sends the caller's PayRequest through payWithSign with the same handling as combindPay. Only
     * the request passed in differs.
     */
    @Override
    public void reSendSmsPay(final CPActivity activity, PayRequest request, final PayCallback callback) {
        if (null == callback || null == request) {
            return;
        }
        new CounterPayClient(activity).payWithSign(request, new TypedResultHandler() {
            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            protected void onVerifyFailure(Object failMsg,
                                           Object controlInfo) {
                handleVerifyFailure((String) failMsg, (ControlInfo) controlInfo);
            }

            @Override
            protected void onInternalVerifyFailure(String msg) {
                AutoBurier.onEvent("1160");
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(msg, "", null);
                }
            }

            @Override
            protected void onSuccess(Object data, Object message, Object controlInfo) {
                handleSuccess((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onFailure(int retCode, Object message, Object controlInfo) {
                handleFailure(retCode, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onSMS(Object data, Object message, Object controlInfo) {
                handleSms((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            protected void handleSuccess(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSuccess(data, message);
            }

            protected void handleFailure(int retCode, String msg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                // Null and empty messages both reach the callback with an empty second part.
                if (msg != null && msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onFailure(retCode, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(retCode, msg, "");
                }
            }

            protected void handleVerifyFailure(String failMsg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1160");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], controlInfo);
                } else {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                }
            }

            protected void handleSms(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSms(data, message);
                // An SMS response from a resend can replace signResult too.
                if (null != data && !TextUtils.isEmpty(data.signResult)) {
                    signResult = data.signResult;
                }
            }
        });
    }

    /**
     * Requests an SMS code for token and payChannelId through sendSmsCode. callback is not
     * declared final, but the anonymous handler can capture it because it is never reassigned.
     * Failures record event 1340, and the SMS path leaves signResult unchanged.
     */
    @Override
    public void repeatActiveCode(final CPActivity activity, String token, String payChannelId, PayCallback callback) {
        new CounterPayClient(activity).sendSmsCode(token, payChannelId, new TypedResultHandler() {
            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            protected void onVerifyFailure(Object failMsg,
                                           Object controlInfo) {
                handleVerifyFailure((String) failMsg, (ControlInfo) controlInfo);
            }

            @Override
            protected void onInternalVerifyFailure(String msg) {
                AutoBurier.onEvent("1340");
                // An empty or null message skips the split and goes out with an empty second part.
                if (TextUtils.isEmpty(msg)) {
                    callback.onVerifyFailure(msg, "", null);
                    return;
                }
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(msg, "", null);
                }
            }

            @Override
            protected void onSuccess(Object data, Object message, Object controlInfo) {
                handleSuccess((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onFailure(int retCode, Object message, Object controlInfo) {
                handleFailure(retCode, (String) message, (ControlInfo) controlInfo);
            }

            @Override
            protected void onSMS(Object data, Object message, Object controlInfo) {
                handleSms((NextStepData) data, (String) message, (ControlInfo) controlInfo);
            }

            protected void handleSuccess(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSuccess(data, message);
            }

            protected void handleFailure(int retCode, String msg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1340");
                if (TextUtils.isEmpty(msg)) {
                    callback.onFailure(retCode, msg, "");
                    return;
                }
                if (msg.contains(";")) {
                    String[] msgArr = msg.split(";", -1);
                    callback.onFailure(retCode, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(retCode, msg, "");
                }
            }

            protected void handleVerifyFailure(String failMsg, ControlInfo controlInfo) {
                AutoBurier.onEvent("1340");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], controlInfo);
                } else {
                    callback.onVerifyFailure(failMsg, "", controlInfo);
                }
            }

            // Only forwards to onSms; unlike the payment flows, this code request does not store
            // signResult.
            protected void handleSms(NextStepData data, String message, ControlInfo controlInfo) {
                callback.onSms(data, message);
            }
        });

    }

    /**
     * Submits the QRCodeParam through scanQRCode and forwards a QRCodeResult. Failures record
     * event 1330, and null takes the place of ControlInfo on verify failures.
     */
    @Override
    public void twoDimensionPay(final CPActivity activity, QRCodeParam params, final PayCallback callback) {
        new CounterPayClient(activity).scanQRCode(params, new ResultHandler() {
            @Override
            public boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onVerifyFailure(String failMsg) {
                // Event 1330 is recorded on both failure paths of this flow and nowhere else in
                // this class.
                AutoBurier.onEvent("1330");
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", null);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(failMsg, "", null);
                }
            }

            @Override
            protected void onFailure(int code, String message) {
                AutoBurier.onEvent("1330");
                if (TextUtils.isEmpty(message)) {
                    callback.onFailure(code, message, "");
                    return;
                }
                if (message.contains(";")) {
                    String[] msgArr = message.split(";", -1);
                    callback.onFailure(code, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(code, message, "");
                }
            }

            @Override
            protected void onSuccess(Object data, String message) {
                // data is cast to QRCodeResult; a payload of another type throws
                // ClassCastException before the callback runs.
                handleSuccess((QRCodeResult) data, message);
            }

            protected void handleSuccess(QRCodeResult data, String message) {
                callback.onSuccess(data, message);
            }
        });
    }

    /**
     * Fetches the pay-way list through fetchPayWayList with the untyped handler. Failures record
     * event 1350, the same code access records, and verify failures pass null for ControlInfo.
     */
    @Override
    public void visitControl(final CPActivity activity, PayWayListRequest params, final PayCallback callback) {
        new CounterPayClient(activity).fetchPayWayList(params, new ResultHandler() {

            @Override
            protected boolean onStart() {
                return callback.onStart();
            }

            @Override
            protected void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onVerifyFailure(String failMsg) {
                AutoBurier.onEvent("1350");
                // An empty or null message skips the split and is forwarded with an empty second
                // part.
                if (TextUtils.isEmpty(failMsg)) {
                    callback.onVerifyFailure(failMsg, "", null);
                    return;
                }
                if (failMsg.contains(";")) {
                    String[] msgArr = failMsg.split(";", -1);
                    callback.onVerifyFailure(msgArr[0], msgArr[1], null);
                } else {
                    callback.onVerifyFailure(failMsg, "", null);
                }
            }

            @Override
            protected void onFailure(int code, String message) {
                AutoBurier.onEvent("1350");
                if (TextUtils.isEmpty(message)) {
                    callback.onFailure(code, message, "");
                    return;
                }
                if (message.contains(";")) {
                    String[] msgArr = message.split(";", -1);
                    callback.onFailure(code, msgArr[0], msgArr[1]);
                } else {
                    callback.onFailure(code, message, "");
                }
            }

            @Override
            protected void onSuccess(Object data, String message) {
                // data is cast to QRCodeResult before forwarding, so a payload of another type
                // would raise ClassCastException here.
                handleSuccess((QRCodeResult) data, message);
            }

            protected void handleSuccess(QRCodeResult data, String message) {
                callback.onSuccess(data, message);
            }
        });
    }
}
