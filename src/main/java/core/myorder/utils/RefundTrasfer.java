package core.myorder.utils;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import core.myorder.listener.RefundSuccessListener;

import jd.net.PDJRequestManager;

/**
 * 退款详情请求：把返回原文交给 RefundSuccessListener。
 */
public class RefundTrasfer {

    public static void requestRefundInfo(final String orderId, final RefundSuccessListener successListener, JDErrorListener errorListener,
                                         String tag) {
        RequestEntity requestEntity = OrderServiceProtocol.getRefundInfo(orderId);
        JDStringRequest request = new JDStringRequest(requestEntity, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                if (successListener != null) {
                    successListener.onResponse(response);
                }
            }
        }, errorListener);
        PDJRequestManager.addRequest(request, tag);
    }
}
