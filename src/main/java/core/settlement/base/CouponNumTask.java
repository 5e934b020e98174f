/*
 * Sends the coupon-count request for payment. request builds a RequestEntity from unique and the
 * takeaway flag, wraps it in a JDStringRequest reporting to the listener, and queues it under the
 * tag. Exceptions while building are printed and swallowed, so the listener then hears nothing.
 */
package core.settlement.base;

import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;

/**
 * 优惠券数量接口Task
 */

public class CouponNumTask {

    private  String unique;
    private boolean isWaiMai;
    private JDListener<String> listener;

    public CouponNumTask(JDListener<String> listener,String unique,boolean isWaiMai){
        this.listener= listener;
        this.isWaiMai= isWaiMai;
        this.unique=unique;
    }

    public void request(String tag){
        try {
          RequestEntity requestEntity=  ServiceProtocol.getCouponNumForPayParam(unique,isWaiMai);
          JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, null);
            PDJRequestManager.addRequest(stringRequest,tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
