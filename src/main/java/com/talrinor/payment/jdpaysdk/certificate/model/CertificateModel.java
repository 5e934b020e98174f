package com.talrinor.payment.jdpaysdk.certificate.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talrinor.payment.jdpaysdk.certificate.interf.OnUpdateCertificateFinishListener;

/**
 * 支付证书的更新。本应用不带证书下发服务，没有要更新的证书：更新在主线程上立即结束，
 * 随后通知监听者继续支付流程。
 */
public class CertificateModel {

    private final Context context;
    private OnUpdateCertificateFinishListener listener;

    public CertificateModel(Context context) {
        this.context = context;
    }

    public void setOnUpdateCertificateFinishListener(OnUpdateCertificateFinishListener listener) {
        this.listener = listener;
    }

    public void updateCertificateModel() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.finish();
                }
            }
        });
    }
}
