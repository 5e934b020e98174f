package com.talrinor.payment.jdpaysdk.core.ui;

import java.io.Serializable;

/**
 * 收银台流程的回调。处理器调用 onStart、onSuccess、onFailure、onVerifyFailure、onSms 和
 * onFinish；未覆写的方法依次转给更具体的回调（如 onSuccess 转 onPaySuccess、onComplete）。
 */
public abstract class PayCallback {

    /** 请求前调用，返回 false 时请求取消 */
    public boolean onStart() {
        return onPrepare();
    }

    public boolean onPrepare() {
        return true;
    }

    public void onFinish() {
    }

    public void onSuccess(Object result, Serializable extra) {
        onPaySuccess(result, extra);
    }

    public void onPaySuccess(Object result, Serializable extra) {
        onComplete(result, extra);
    }

    public void onComplete(Object result, Serializable extra) {
    }

    /** 需要短信等进一步确认 */
    public void onSms(Object result, Serializable extra) {
        onNeedConfirm(result, extra);
    }

    public void onNeedConfirm(Object result, Serializable extra) {
        onNeedVerify(result, extra);
    }

    public void onNeedVerify(Object result, Serializable extra) {
        onSpecial(result, extra);
    }

    public void onSpecial(Object result, Serializable extra) {
    }

    /** 请求失败（网络或服务端错误） */
    public void onFailure(int code, String message, String extra) {
        onPayFailed(code, message, extra);
    }

    public void onPayFailed(int code, String message, String extra) {
        onError(code, message, extra);
    }

    public void onError(int code, String message, String extra) {
        onError(code, message);
    }

    public void onError(int code, String message) {
        onFailure(message);
    }

    public void onFailure(String message) {
        onErrorMessage(message);
    }

    public void onErrorMessage(String message) {
    }

    /** 业务校验失败，control 可能带有控制信息 */
    public void onVerifyFailure(String message, String extra, Object control) {
        onControlError(message, extra, control);
    }

    public void onControlError(String message, String code, Object control) {
        onFailureWithData(message, code, control);
    }

    public void onFailureWithData(String message, String code, Object data) {
        onFailure(message);
    }
}
