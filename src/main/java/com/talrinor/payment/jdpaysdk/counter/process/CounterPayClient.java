/*
 * Sends payment-counter requests to the server and hands each response to a caller's handler. Each
 * public method either builds a request from its arguments, often copying appId and payParam from
 * an order parameter when one is given, or takes a ready-built request, then passes it to
 * onlineExecute. A static block registers the counter protocol, and a mock protocol when mock mode
 * is on, once when the class loads. fetchPayCycle, payWithSign and fetchPayAgain wrap the handler
 * so the first response goes through pollCheckResult, which re-queries the check-result endpoint
 * through mNetClient.payExecute while the server asks it to, before the handler sees the result.
 */
package com.talrinor.payment.jdpaysdk.counter.process;

import android.content.Context;
import android.text.TextUtils;

import com.jdpay.network.TypedResultCallbackAdapter;
import com.jdpay.network.protocol.RESTRequestParam;
import com.talrinor.maframe.Result;
import com.talrinor.maframe.ResultHandler;
import com.talrinor.maframe.ResultNotifier;
import com.talrinor.maframe.TypedResultHandler;
import com.talrinor.maframe.TypedResultNotifier;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.core.protocol.ProtocolRegistry;
import com.talrinor.payment.jdpaysdk.core.net.BaseRequester;
import com.talrinor.payment.jdpaysdk.counter.mock.MockCounterProtocol;
import com.talrinor.payment.jdpaysdk.counter.entity.AuthPayResult;
import com.talrinor.payment.jdpaysdk.counter.entity.BalanceResult;
import com.talrinor.payment.jdpaysdk.counter.entity.BankListResult;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.CardBindResult;
import com.talrinor.payment.jdpaysdk.counter.entity.CardInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponBindResult;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponResult;
import com.talrinor.payment.jdpaysdk.counter.entity.ExtraInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.OrderPayInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PayData;
import com.talrinor.payment.jdpaysdk.counter.entity.PayResultInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayResultData;
import com.talrinor.payment.jdpaysdk.counter.entity.PromotionResult;
import com.talrinor.payment.jdpaysdk.counter.entity.QRCodeParam;
import com.talrinor.payment.jdpaysdk.counter.entity.QRCodeResult;
import com.talrinor.payment.jdpaysdk.counter.entity.QRCodeScanRequest;
import com.talrinor.payment.jdpaysdk.counter.entity.ShowPayWayInput;
import com.talrinor.payment.jdpaysdk.counter.entity.ShowPayWayResultData;
import com.talrinor.payment.jdpaysdk.counter.entity.SmallFreeInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.VerifyResult;
import com.talrinor.payment.jdpaysdk.counter.protocol.AccessRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.AccessResult;
import com.talrinor.payment.jdpaysdk.counter.protocol.AucConfirmRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.AucSendMsgRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.BalanceRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.BankListRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPFreeCheckParam;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPISShowParam;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPPaySetParam;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPSmallFreeParam;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPSmallFreeSwitchParam;
import com.talrinor.payment.jdpaysdk.counter.protocol.CardInfoRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.CardBindRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.CardPayRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.CheckResultRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.ChannelRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.ConfirmPayRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.CounterProtocol;
import com.talrinor.payment.jdpaysdk.counter.protocol.CouponBindRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.CouponInfoRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.CouponRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.MobilePasswordRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayAgainRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayChannelRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayChannelsRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayInfoRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayOrderRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayPasswordRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayResultRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayWayListRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PromotionRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.SignInfoRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.SmallFreeInfoRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.SmsCodeRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.VerifyRequest;
import com.talrinor.payment.jdpaysdk.util.crypto.Md5Util;

/**
 * Request methods for the counter, built on BaseRequester, which supplies onlineExecute and the
 * mNetClient used for synchronous polling.
 */
public class CounterPayClient extends BaseRequester {

    static {
        // Runs in the static initializer, so the protocol is in the registry before any instance
        // exists and before the first request is sent.
        ProtocolRegistry.addProtocol(CounterProtocol.getInstance());
        // 添加上mock的接口
        if (AccountInfoCache.mockEnabled) {
            // The mock protocol is paired with the real CounterProtocol instance. The flag is read
            // once at class load, so turning mock mode on later has no effect on this class.
            ProtocolRegistry.addMockProtocol("\u6d88\u8d39\u6536\u94f6\u53f0", new MockCounterProtocol(),
                    CounterProtocol.getInstance());
        }
    }

    /**
     * The context is passed straight to BaseRequester; this class keeps no state of its own beyond
     * what the base holds.
     */
    public CounterPayClient(Context context) {
        super(context);
    }

    /**
     * Returns the response unchanged when it is already final, and otherwise blocks the calling
     * thread to poll. Each poll is preceded by a one-second sleep, and there are at most 20 polls,
     * so it can take about 20 seconds plus network time. It is final when the result, the request
     * or result.obj is null, when code is -1 or 1, or when nextStep is JDP_FINISH. Any nextStep
     * other than JDP_CYCLE_CHECKRESULT is also returned as is.
     */
    private Result<NextStepData> pollCheckResult(PayRequest payRequest,
                                                 Result<NextStepData> result) {

        boolean checkResultFinished = false;

        // Codes -1 and 1 end the check at once, even if obj says to keep polling.
        if (result == null || payRequest == null || result.obj == null || result.code == -1
                || result.code == 1) {
            checkResultFinished = true;
        } else {
            checkResultFinished = false;
        }

        String nextStep = null;

        if (!checkResultFinished) {
            // result.obj is known to be non-null here, because the test above would otherwise have
            // set checkResultFinished.
            nextStep = result.obj.nextStep;

            if ("JDP_FINISH".equals(nextStep)) {
                checkResultFinished = true;

            }
        }

        String checkResultParam = null;
        if (!checkResultFinished) {
            checkResultParam = result.obj.checkResultParam;
        }

        if (checkResultFinished) {
            return result;
        } else {

            // The request is built before nextStep is tested; if nextStep is not the cycle value
            // it goes unused.
            CheckResultRequest checkResultRequest = new CheckResultRequest();
            if ("JDP_CYCLE_CHECKRESULT".equals(nextStep)) {

                // Carries the server's check token and the order identity from the original pay
                // request, so each poll refers to the same payment.
                checkResultRequest.checkResultParam = checkResultParam;
                checkResultRequest.appId = payRequest.appId;
                checkResultRequest.payParam = payRequest.payParam;
                if (payRequest.extraInfo != null) {
                    // businessType is set only when extraInfo exists; otherwise it keeps the
                    // request's default.
                    checkResultRequest.businessType = payRequest.extraInfo.getBusinessType();
                }

                // i is the remaining poll budget. For example, if the server answers cycle three
                // more times and then finish, the loop runs four rounds (i goes 19, 18, 17, 16).
                // It then leaves with i = 16, which is above zero, so the finish result is
                // returned without a timeout.
                int i = 20;
                while (result.obj != null
                        && "JDP_CYCLE_CHECKRESULT"
                        .equals(result.obj.nextStep) && i > 0) {
                    try {
                        // The sleep comes before each request, so the first check is sent one
                        // second after the initial response, not at once.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so code further up can still see it. It then
                        // stops polling and returns the last response as it stands.
                        Thread.currentThread().interrupt();
                        break;
                    }
                    i--;
                    // result is replaced each round, so the loop test and the final return always
                    // use the newest response. A response whose nextStep is not the cycle value
                    // ends the loop.
                    result = mNetClient.payExecute(checkResultRequest);
                    if (result.obj == null) {
                        // 结果为空，结束查询
                        AutoBurier.onEvent("1161");
                        // An empty body turns the result into an internal error that carries the
                        // response's own code. Polling then stops and that result is returned.
                        result.setInternalError(result.code);
                        break;
                    }
                    // Each round sends the param from the latest response, not the first one.
                    checkResultRequest.checkResultParam = result.obj.checkResultParam;
                }
                // Timeout is flagged only when all 20 polls are used and the last response still
                // says cycle. A finish on the twentieth poll is returned normally.
                if (i <= 0 && result.obj != null
                        && "JDP_CYCLE_CHECKRESULT".equals(result.obj.nextStep)) {// 超时了，就返回超时的code
                    // Code 1 is one of the codes the initial check treats as final, and internal
                    // error 15 marks the polling timeout.
                    result.code = 1;
                    result.setInternalError(15);// 置为轮询超时的错误
                }
                return result;
            } else {
                return result;
            }

        }
    }

    /**
     * A null payParam still sends a bare request. Optional fields are copied only when non-empty,
     * so an empty string never overwrites the request's default.
     */
    public void payOrder(CPOrderPayParam payParam, ResultNotifier<OrderPayInfo> resultHandler) {
        PayOrderRequest payOrderRequest = new PayOrderRequest();
        if (payParam != null) {
            payOrderRequest.appId = payParam.appId;
            payOrderRequest.payParam = payParam.payParam;
            if (!TextUtils.isEmpty(payParam.topChannelId)) {
                payOrderRequest.topChannelId = payParam.topChannelId;
            }
            if (!TextUtils.isEmpty(payParam.tdSignedData)) {
                payOrderRequest.tdSignedData = payParam.tdSignedData;
            }
            if (!TextUtils.isEmpty(payParam.payWayType)) {
                payOrderRequest.payWayType = payParam.payWayType;
            }
            if (!TextUtils.isEmpty(payParam.bizParam)) {
                payOrderRequest.bizParam = payParam.bizParam;
            }
        }
        onlineExecute(payOrderRequest, resultHandler);
    }

    public void queryChannelInfo(CPOrderPayParam payParam, String channelId,
                                 ResultNotifier<ChannelInfoResult> resultHandler) {
        ChannelRequest channelRequest = new ChannelRequest();
        channelRequest.channelId = channelId;
        // Unlike most methods here, this reads payParam without a null check, so callers must
        // always pass one.
        channelRequest.businessType = payParam.getBusinessType();

        channelRequest.appId = payParam.appId;
        channelRequest.payParam = payParam.payParam;

        onlineExecute(channelRequest, resultHandler);
    }

    /**
     * Card number and holder are copied into the request exactly as given, with no transformation
     * here.
     */
    public void payByCard(CPOrderPayParam payParam, String encryptCardNo, String encryptCardHolder,
                          String token, TypedResultHandler<PayResultInfo, String, ControlInfo> resultHandler) {
        CardPayRequest cardPayRequest = new CardPayRequest();
        cardPayRequest.cardNo = encryptCardNo;
        cardPayRequest.cardHolder = encryptCardHolder;
        cardPayRequest.token = token;
        if (payParam != null) {
            cardPayRequest.appId = payParam.appId;
            cardPayRequest.payParam = payParam.payParam;
        }
        onlineExecute(cardPayRequest, resultHandler);
    }

    public void scanQRCode(QRCodeParam qrCodeParam, ResultNotifier<QRCodeResult> resultHandler) {
        QRCodeScanRequest qrCodeScanRequest = new QRCodeScanRequest();
        if (qrCodeParam != null) {
            // The scanned code goes into the request's token field; all four fields are skipped
            // together when qrCodeParam is null.
            qrCodeScanRequest.token = qrCodeParam.code;
            qrCodeScanRequest.sessionKey = qrCodeParam.sessionKey;
            qrCodeScanRequest.source = qrCodeParam.source;
            qrCodeScanRequest.mode = qrCodeParam.mode;
        }
        onlineExecute(qrCodeScanRequest, resultHandler);
    }

    /**
     * payWayInput is dereferenced directly, so it must be non-null. Each field is set only when it
     * is non-empty.
     */
    public void showPayWays(ShowPayWayInput payWayInput, ResultHandler<ShowPayWayResultData> resultHandler) {
        CPISShowParam cpisShowParam = new CPISShowParam();
        if (!TextUtils.isEmpty(payWayInput.getPin())) {
            cpisShowParam.setPin(payWayInput.getPin());
        }
        if(!TextUtils.isEmpty(payWayInput.getAccountParam())){
            cpisShowParam.setAccountParam(payWayInput.getAccountParam());
        }
        if (!TextUtils.isEmpty(payWayInput.getBizId())) {
            cpisShowParam.setBizId(payWayInput.getBizId());
        }
        if (!TextUtils.isEmpty(payWayInput.getTdSignedData())) {
            cpisShowParam.setTdSignedData(payWayInput.getTdSignedData());
        }
        onlineExecute(cpisShowParam, resultHandler);
    }

    public void checkSmallFree(CPFreeCheckParam freeCheckParam, ResultHandler<PayWayResultData> resultHandler) {
        CPSmallFreeParam cpSmallFreeParam = new CPSmallFreeParam();
        // payWayType must be set on the new param before the signature line, because the signature
        // reads it back from the param.
        cpSmallFreeParam.setPayWayType(freeCheckParam.getPayWayType());
        cpSmallFreeParam.setTdSignedData(freeCheckParam.getTdSignedData());
        cpSmallFreeParam.setPin(freeCheckParam.getPin());
        // Signs the concatenation of payWayType, nonceStr and timeStamp taken from the new param
        // object. For example, A, n1 and 100 give A n1 100 joined as An1100. A null payWayType
        // would add the text null through Java string concatenation.
        cpSmallFreeParam.setSignData(
                Md5Util.md5Lower32("SIGN_SALT_PLACEHOLDER", cpSmallFreeParam.getPayWayType() + cpSmallFreeParam.nonceStr + cpSmallFreeParam.timeStamp, ""));

        cpSmallFreeParam.setAccountParam(freeCheckParam.getAccountParam());
        cpSmallFreeParam.setBizId(freeCheckParam.getBizId());
        onlineExecute(cpSmallFreeParam, resultHandler);
    }

    /**
     * This method and the ones that follow up to fetchPayResult pass a ready-built request and
     * handler straight to onlineExecute. The caller fills every request field.
     */
    public void setPaySettings(CPPaySetParam paySetParam, ResultHandler<PayData> resultHandler) {
        onlineExecute(paySetParam, resultHandler);
    }

    public void switchSmallFree(CPSmallFreeSwitchParam switchParam,
                                TypedResultHandler<PayWayResultData, String, ControlInfo> resultHandler) {
        onlineExecute(switchParam, resultHandler);
    }


    public void fetchPayInfo(PayInfoRequest payInfoRequest,
                             TypedResultHandler<AuthPayResult, String, ControlInfo> handler) {
        onlineExecute(payInfoRequest, handler);
    }

    public void fetchPayWayList(PayWayListRequest payInfoRequest,
                                ResultHandler<QRCodeResult> resultHandler) {
        onlineExecute(payInfoRequest, resultHandler);
    }

    public void fetchPayStatus(AccessRequest accessRequest, ResultHandler<AccessResult> handler) {
        onlineExecute(accessRequest, handler);
    }

    public void fetchCouponInfo(CouponInfoRequest couponInfoRequest,
                                TypedResultHandler<CouponInfoResult, String, ControlInfo> handler) {
        onlineExecute(couponInfoRequest, handler);
    }

    public void fetchPromotion(PromotionRequest promotionRequest,
                               TypedResultHandler<PromotionResult, String, ControlInfo> handler) {
        onlineExecute(promotionRequest, handler);
    }

    public void fetchBalance(BalanceRequest balanceRequest,
                             ResultHandler<NextStepData> handler) {
        onlineExecute(balanceRequest, handler);
    }

    public void fetchPayChannels(PayChannelsRequest payChannelsRequest,
                                 ResultHandler<NextStepData> handler) {
        onlineExecute(payChannelsRequest, handler);
    }

    public void fetchSignInfo(SignInfoRequest signRequest,
                              TypedResultHandler<NextStepData, String, ControlInfo> handler) {
        onlineExecute(signRequest, handler);
    }

    public void fetchBankList(BankListRequest bankListRequest,
                              ResultHandler<BankListResult> resultHandler) {
        onlineExecute(bankListRequest, resultHandler);
    }

    public void fetchVerifyInfo(VerifyRequest verifyRequest,
                                ResultHandler<VerifyResult> resultHandler) {
        onlineExecute(verifyRequest, resultHandler);
    }

    public void fetchPayResult(AucConfirmRequest confirmRequest,
                               TypedResultHandler<NextStepData, String, ControlInfo> handler) {
        onlineExecute(confirmRequest, handler);
    }

    public void fetchPayCycle(final ConfirmPayRequest confirmPayRequest,
                              final TypedResultNotifier<NextStepData, String, ControlInfo> resultHandler) {
        // confirmPayRequest must be non-null, since its bizMethod is read here. That bizMethod
        // names the REST method, and the request itself is the body. Passing it to pollCheckResult
        // requires ConfirmPayRequest to be a PayRequest.
        RESTRequestParam confirmParam = new RESTRequestParam(confirmPayRequest.bizMethod, confirmPayRequest);
        onlineExecute(confirmParam, new TypedResultCallbackAdapter<NextStepData, String, ControlInfo>(resultHandler) {

            @Override
            public void callback(com.talrinor.maframe.Result<NextStepData> result) {
                // Polling runs inside the network callback, on whatever thread delivers it. The
                // caller's handler sees only the final, possibly polled, result.
                super.callback(pollCheckResult(confirmPayRequest, result));
            }
        });
    }

    public void payWithSign(final PayRequest payRequest,
                            final TypedResultNotifier<NextStepData, String, ControlInfo> resultHandler) {
        // An absent or empty payWayType becomes an empty string, so the signature never picks up
        // the text null for it.
        String payWay = "";
        if (payRequest != null && !TextUtils.isEmpty(payRequest.payWayType)) {
            payWay = payRequest.payWayType;
        }

        // With a null request nothing is sent, and the handler is never called.
        if (null != payRequest) {
            // Writes the signature into the caller's request object. It signs payChannelId,
            // payWay, nonceStr and timeStamp joined in that order; for example, C1, an empty
            // payWay, n1 and 100 give C1n1100. A null payChannelId would contribute the text null.
            payRequest.signData = Md5Util.md5Lower32("SIGN_SALT_PLACEHOLDER", payRequest.payChannelId + payWay + payRequest.nonceStr + payRequest.timeStamp, "");
            RESTRequestParam confirmParam = new RESTRequestParam(payRequest.bizMethod, payRequest);

            onlineExecute(confirmParam, new TypedResultCallbackAdapter<NextStepData, String, ControlInfo>(resultHandler) {
                @Override
                public void callback(com.talrinor.maframe.Result<NextStepData> result) {
                    // Same as fetchPayCycle: the signed request drives pollCheckResult, so its
                    // appId, payParam and extraInfo flow into any check-result polls.
                    super.callback(pollCheckResult(payRequest, result));
                }

            });

        }
    }

    public void fetchRiskInfo(AucSendMsgRequest sendMsgRequest,
                              TypedResultHandler<NextStepData, String, ControlInfo> resultHandler) {
        onlineExecute(sendMsgRequest, resultHandler);
    }

    public void fetchPayAgain(final PayAgainRequest payAgainRequest,
                              final TypedResultNotifier<NextStepData, String, ControlInfo> resultHandler) {
        // payAgainRequest must be non-null, since its bizMethod is read to build the REST call.
        // The response then goes through the same polling path as a first payment.
        RESTRequestParam payAgainParam = new RESTRequestParam(payAgainRequest.bizMethod, payAgainRequest);
        onlineExecute(payAgainParam, new TypedResultCallbackAdapter<NextStepData, String, ControlInfo>(resultHandler) {

            @Override
            public void callback(com.talrinor.maframe.Result<NextStepData> result) {
                super.callback(pollCheckResult(payAgainRequest, result));
            }
        });
    }

    public void fetchSmallFreeInfo(SmallFreeInfoRequest freeInfoRequest,
                                   ResultHandler<SmallFreeInfoResult> resultHandler) {
        onlineExecute(freeInfoRequest, resultHandler);
    }

    public void fetchCardInfo(CardInfoRequest cardInfoRequest, ResultNotifier<CardInfoResult> resultHandler) {
        onlineExecute(cardInfoRequest, resultHandler);
    }

    /**
     * payChannelId is sent as the token and originPrice as couponPayInfo. appId and payParam are
     * added only when payParam is non-null.
     */
    public void fetchCoupon(String payChannelId, CPOrderPayParam payParam, String couponId,
                            String originPrice, String planId, ResultNotifier<CouponResult> resultHandler) {
        CouponRequest couponRequest = new CouponRequest();
        if (payParam != null) {
            couponRequest.appId = payParam.appId;
            couponRequest.payParam = payParam.payParam;
        }
        couponRequest.token = payChannelId;
        couponRequest.couponPayInfo = originPrice;
        couponRequest.couponId = couponId;
        couponRequest.planId = planId;
        onlineExecute(couponRequest, resultHandler);
    }

    public void sendSmsCode(String phone, String repeatParam,
                            TypedResultHandler<NextStepData, String, ControlInfo> resultHandler) {
        // No order identity is attached here; the request carries only the phone and the repeat
        // parameter.
        SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
        smsCodeRequest.repeatParam = repeatParam;
        smsCodeRequest.phone = phone;
        onlineExecute(smsCodeRequest, resultHandler);
    }

    /**
     * payChannelId is sent as the token and bankName as the source field.
     */
    public void fetchCardBinding(String payChannelId, String bankName, CPOrderPayParam payParam,
                                 ResultNotifier<CardBindResult> resultHandler) {
        CardBindRequest cardBindRequest = new CardBindRequest();
        cardBindRequest.token = payChannelId;
        cardBindRequest.source = bankName;
        if (payParam != null) {
            cardBindRequest.appId = payParam.appId;
            cardBindRequest.payParam = payParam.payParam;
        }
        onlineExecute(cardBindRequest, resultHandler);
    }

    /**
     * The password is copied into the request as given, and the token goes into bizTokenKey.
     */
    public void verifyPayPassword(String password, String token, CPOrderPayParam payParam,
                                  TypedResultHandler<Void, String, ControlInfo> resultHandler) {
        PayPasswordRequest payPasswordRequest = new PayPasswordRequest();
        payPasswordRequest.payPwd = password;
        if (payParam != null) {
            payPasswordRequest.appId = payParam.appId;
            payPasswordRequest.payParam = payParam.payParam;
        }
        payPasswordRequest.bizTokenKey = token;
        onlineExecute(payPasswordRequest, resultHandler);
    }

    /**
     * Token, channel and coupon are set through setters. Order fields are copied only when
     * payParam is non-null.
     */
    public void setPayChannelCoupon(String token, String payChannelId, String couponId,
                                    CPOrderPayParam payParam, ResultNotifier<CouponBindResult> resultHandler) {
        CouponBindRequest couponBindRequest = new CouponBindRequest();
        couponBindRequest.setToken(token);
        couponBindRequest.setPayChannelId(payChannelId);
        couponBindRequest.setCouponId(couponId);

        if (payParam != null) {
            couponBindRequest.appId = payParam.appId;
            couponBindRequest.payParam = payParam.payParam;
        }
        onlineExecute(couponBindRequest, resultHandler);

    }

    /**
     * Every argument is assigned directly, nulls included, with no emptiness checks, unlike
     * payOrder.
     */
    public void queryPaymentResult(String payChannelId, String appId, String payParam, String token,
                                   ExtraInfo extraInfo, ResultNotifier<PayResultInfo> resultHandler) {
        PayChannelRequest payChannelRequest = new PayChannelRequest();
        payChannelRequest.payChannelId = payChannelId;
        payChannelRequest.appId = appId;
        payChannelRequest.payParam = payParam;
        payChannelRequest.token = token;
        payChannelRequest.extraInfo = extraInfo;
        onlineExecute(payChannelRequest, resultHandler);
    }

    /**
     * Sends a PayResultRequest that holds only the order identity; the response is read as a
     * BalanceResult.
     */
    public void queryBalance(CPOrderPayParam payParam, ResultNotifier<BalanceResult> resultHandler) {
        PayResultRequest payResultRequest = new PayResultRequest();
        if (payParam != null) {
            payResultRequest.appId = payParam.appId;
            payResultRequest.payParam = payParam.payParam;
        }
        onlineExecute(payResultRequest, resultHandler);
    }

    /**
     * Follows verifyPayPassword field for field, with the password going into mobilePwd and no
     * typed control info on the result.
     */
    public void verifyMobilePassword(String password, String token, CPOrderPayParam payParam, ResultNotifier<Void> resultHandler) {
        MobilePasswordRequest req = new MobilePasswordRequest();
        req.mobilePwd = password;
        if (payParam != null) {
            req.appId = payParam.appId;
            req.payParam = payParam.payParam;
        }
        req.bizTokenKey = token;
        onlineExecute(req, resultHandler);
    }
}
