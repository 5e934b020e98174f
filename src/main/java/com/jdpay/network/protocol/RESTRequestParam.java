package com.jdpay.network.protocol;

import com.talrinor.network.protocol.RequestParam;

/**
 * REST 方式的请求：业务方法名接在协议地址之后，请求体是 param 本身。
 */
public class RESTRequestParam extends RequestParam {

    public final transient String bizMethod;
    public final transient RequestParam param;

    public RESTRequestParam(String bizMethod, RequestParam param) {
        this.bizMethod = bizMethod;
        this.param = param;
    }

    @Override
    protected void onEncrypt() {
        if (param != null) {
            param.encrypt();
        }
    }
}
