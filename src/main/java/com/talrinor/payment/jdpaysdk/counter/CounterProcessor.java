package com.talrinor.payment.jdpaysdk.counter;

import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.entity.AccessParam;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.JDPOpenPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.QRCodeParam;
import com.talrinor.payment.jdpaysdk.counter.protocol.AccessRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.AucConfirmRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.AucSendMsgRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.BankListRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPFreeCheckParam;
import com.talrinor.payment.jdpaysdk.counter.protocol.ConfirmPayRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayAgainRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayWayListRequest;
import com.talrinor.payment.jdpaysdk.counter.protocol.PromotionRequest;

import java.io.Serializable;

/**
 * 收银台处理器：保存入口参数（订单、openPay、扫码、免密、接入），并发出收银台的各个请求。
 * 随 Intent（jdpay_Processer）交给 CounterActivity。
 */
public abstract class CounterProcessor implements Serializable {
    private static final long serialVersionUID = 1L;

    protected CPOrderPayParam mCPOrderPayParam;
    protected JDPOpenPayParam mJDPOpenPayParam;
    protected QRCodeParam mQRCodeParam;
    protected AccessParam mAccessParam;
    protected CPFreeCheckParam mCPSmallFreeParam;

    /** 订单参数；openPay、扫码、接入入口在查询后才得到 appId 与 payParam，先给一个空参数 */
    public CPOrderPayParam getCPOrderPayParam() {
        if (mCPOrderPayParam == null) {
            mCPOrderPayParam = new CPOrderPayParam();
        }
        return mCPOrderPayParam;
    }

    public JDPOpenPayParam getJDPOpenPayParam() {
        return mJDPOpenPayParam;
    }

    public QRCodeParam getQRCodeParam() {
        return mQRCodeParam;
    }

    public AccessParam getmAccessParam() {
        return mAccessParam;
    }

    public CPFreeCheckParam getCPSmallFreeParam() {
        return mCPSmallFreeParam;
    }

    public void setCPSmallFreeParam(CPFreeCheckParam param) {
        mCPSmallFreeParam = param;
    }

    public abstract void aucConfirm(CPActivity activity, AucConfirmRequest request, PayCallback callback);

    public abstract void aucSendMsg(CPActivity activity, AucSendMsgRequest request, PayCallback callback);

    public abstract void access(CPActivity activity, AccessRequest request, PayCallback callback);

    public abstract void btQuickPaySendSMS(CPActivity activity, PromotionRequest request, PayCallback callback);

    public abstract void combindPay(CPActivity activity, PayRequest params, PayCallback callback);

    public abstract void confirmNewPay(CPActivity activity, ConfirmPayRequest request, PayCallback callback);

    public abstract void judgeRoute(CPActivity activity, BankListRequest request, PayCallback callback);

    public abstract void pay(CPActivity activity, CheckParam checkParam, PayCallback callback);

    public abstract void payConfirm(CPActivity activity, CheckParam checkParam, PayCallback callback);

    public abstract void payVerify(CPActivity activity, PayAgainRequest params, PayCallback callback);

    public abstract void preparePay(CPActivity activity, CPOrderPayParam params, PayCallback callback);

    public abstract void reSendSmsPay(CPActivity activity, PayRequest request, PayCallback callback);

    public abstract void repeatActiveCode(CPActivity activity, String token, String payChannelId, PayCallback callback);

    public abstract void twoDimensionPay(CPActivity activity, QRCodeParam params, PayCallback callback);

    public abstract void visitControl(CPActivity activity, PayWayListRequest params, PayCallback callback);
}
