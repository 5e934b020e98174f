package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 收银台请求，只带公共参数（appId、payParam）。
 */
public class CouponInfoRequest extends CounterRequestParam {
}
