package com.talrinor.payment.jdpaysdk.counter.protocol;

import com.jdpay.network.protocol.RESTRequestParam;
import com.talrinor.network.protocol.CPProtocol;
import com.talrinor.network.protocol.CPProtocolAction;
import com.talrinor.network.protocol.CPProtocolGroup;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.counter.entity.AuthPayResult;
import com.talrinor.payment.jdpaysdk.counter.entity.BalanceResult;
import com.talrinor.payment.jdpaysdk.counter.entity.BankListResult;
import com.talrinor.payment.jdpaysdk.counter.entity.CardBindResult;
import com.talrinor.payment.jdpaysdk.counter.entity.CardInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponBindResult;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponResult;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.OrderPayInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PayData;
import com.talrinor.payment.jdpaysdk.counter.entity.PayResultInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayResultData;
import com.talrinor.payment.jdpaysdk.counter.entity.PromotionResult;
import com.talrinor.payment.jdpaysdk.counter.entity.QRCodeResult;
import com.talrinor.payment.jdpaysdk.counter.entity.QRCodeScanRequest;
import com.talrinor.payment.jdpaysdk.counter.entity.ShowPayWayResultData;
import com.talrinor.payment.jdpaysdk.counter.entity.SmallFreeInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.VerifyResult;

import java.lang.reflect.Type;

/**
 * 收银台的通讯协议：每个请求参数类对应服务地址（AccountInfoCache.serverUrl）下的一个方法
 * 和应答数据的类型。服务地址改变后调用 reload。
 */
public class CounterProtocol implements CPProtocol {

    private static final CounterProtocol sInstance = new CounterProtocol();

    public static CounterProtocol getInstance() {
        return sInstance;
    }

    private CounterProtocol() {
    }

    /** 按当前服务地址重新登记 */
    public void reload() {
        load(CPProtocolGroup.getInstance());
    }

    @Override
    public void load(CPProtocolGroup group) {
        add(PayOrderRequest.class, "payOrder", OrderPayInfo.class);
        add(ChannelRequest.class, "getCombinInfo", ChannelInfoResult.class);
        add(CardPayRequest.class, "cardPay", PayResultInfo.class);
        add(QRCodeScanRequest.class, "qrCodePay", QRCodeResult.class);
        add(CPISShowParam.class, "isShowPayWay", ShowPayWayResultData.class);
        add(CPSmallFreeParam.class, "querySmallFree", PayWayResultData.class);
        add(CPPaySetParam.class, "paySetting", PayData.class);
        add(CPSmallFreeSwitchParam.class, "switchSmallFree", PayWayResultData.class);
        add(PayInfoRequest.class, "payInfo", AuthPayResult.class);
        add(PayWayListRequest.class, "openPay", QRCodeResult.class);
        add(AccessRequest.class, "access", AccessResult.class);
        add(CouponInfoRequest.class, "couponInfo", CouponInfoResult.class);
        add(PromotionRequest.class, "btQuickQuery", PromotionResult.class);
        add(BalanceRequest.class, "balance", NextStepData.class);
        add(PayChannelsRequest.class, "payChannels", NextStepData.class);
        add(SignInfoRequest.class, "signInfo", NextStepData.class);
        add(BankListRequest.class, "bankList", BankListResult.class);
        add(VerifyRequest.class, "verify", VerifyResult.class);
        add(AucConfirmRequest.class, "aucConfirm", NextStepData.class);
        add(AucSendMsgRequest.class, "aucSendMsg", NextStepData.class);
        add(SmallFreeInfoRequest.class, "smallFreeInfo", SmallFreeInfoResult.class);
        add(CardInfoRequest.class, "cardInfo", CardInfoResult.class);
        add(CouponRequest.class, "coupon", CouponResult.class);
        add(SmsCodeRequest.class, "sendSms", NextStepData.class);
        add(CardBindRequest.class, "channelCoupon", CardBindResult.class);
        add(PayPasswordRequest.class, "checkPayPwd", Void.class);
        add(CouponBindRequest.class, "bindCoupon", CouponBindResult.class);
        add(PayChannelRequest.class, "queryChannel", PayResultInfo.class);
        add(PayResultRequest.class, "payChannelList", BalanceResult.class);
        add(MobilePasswordRequest.class, "checkMobilePwd", Void.class);
        add(CheckResultRequest.class, "checkResult", NextStepData.class);
        // 支付类请求：业务方法路径（以 / 开头）接在服务地址之后
        String base = AccountInfoCache.serverUrl;
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        CPProtocolGroup.addAction(RESTRequestParam.class,
                new CPProtocolAction(base, false, NextStepData.class, String.class, ControlInfo.class));
    }

    private static void add(Class<?> param, String method, Type resultType) {
        CPProtocolGroup.addAction(param,
                new CPProtocolAction(AccountInfoCache.serverUrl + method, true, resultType, String.class, ControlInfo.class));
    }
}
