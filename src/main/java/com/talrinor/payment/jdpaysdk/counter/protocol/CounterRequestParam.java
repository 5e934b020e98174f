package com.talrinor.payment.jdpaysdk.counter.protocol;

import com.talrinor.network.protocol.RequestParam;

import java.util.UUID;

/**
 * 收银台请求的公共参数：订单的 appId 与 payParam，以及每次请求新生成的随机串与时间戳。
 */
public abstract class CounterRequestParam extends RequestParam {

    public String appId;
    public String payParam;
    public String nonceStr = UUID.randomUUID().toString().replace("-", "");
    public String timeStamp = String.valueOf(System.currentTimeMillis());
}
