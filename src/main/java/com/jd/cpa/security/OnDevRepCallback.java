package com.jd.cpa.security;

/**
 * 设备激活上报的结果回调，在上报线程里调用
 */
public interface OnDevRepCallback {

    /**
     * 上报成功
     *
     * @param result 服务端返回的内容
     */
    void onSuccess(String result);

    /**
     * 请求没有发出或没有得到响应(参数、网络)
     */
    void onError(ResultType resultType);

    /**
     * 服务端拒绝或返回内容无法识别
     */
    void onFail(ResultType resultType);
}
