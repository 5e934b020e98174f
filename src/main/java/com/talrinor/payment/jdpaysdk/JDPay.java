package com.talrinor.payment.jdpaysdk;

import android.app.Activity;
import android.content.Intent;

import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.JDPOpenPayParam;
import com.talrinor.payment.jdpaysdk.counter.process.CounterProcessorImpl;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPFreeCheckParam;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;

/**
 * SDK 入口：打开收银台（订单支付、openPay）或小额免密设置。结果以 requestCode 100
 * 返回给调用的 Activity，数据为 jdpay_Result 中的 JSON。
 */
public class JDPay {

    public static final int JDPAY_REQUEST_CODE = 100;

    /** 当前业务：JDPAY_SMALL_FREE（小额免密）、JDPAY_ACCOUNT_SECURITY（账户安全查询），支付时为 null */
    public static String mUnify;

    /** 收银台入口方式，CounterActivity 处理后清除 */
    public static boolean isFrontPayChannel = false;
    public static boolean isTwoDimentionPay = false;
    public static boolean isOpenPay = false;
    public static boolean isAccess = false;

    /** 订单支付：appId 与 payParam 来自商户下单 */
    public static void pay(Activity activity, CPOrderPayParam param) {
        mUnify = null;
        start(activity, param);
    }

    /** 以商户号、订单号打开收银台 */
    public static void openPay(Activity activity, JDPOpenPayParam param) {
        mUnify = null;
        isOpenPay = true;
        start(activity, param);
    }

    /** 打开小额免密设置 */
    public static void smallFree(Activity activity, String pin) {
        mUnify = "JDPAY_SMALL_FREE";
        CPFreeCheckParam param = new CPFreeCheckParam();
        param.setPin(pin);
        param.setBizId("jdpaysdk");
        AccountInfoCache.setPin(pin);
        start(activity, param);
    }

    private static void start(Activity activity, Object param) {
        if (activity == null) {
            return;
        }
        AccountInfoCache.sAppContext = activity.getApplicationContext();
        Intent intent = new Intent(activity, CounterActivity.class);
        intent.putExtra("jdpay_Processer", new CounterProcessorImpl(param));
        activity.startActivityForResult(intent, JDPAY_REQUEST_CODE);
    }
}
