package com.jd.cpa.security;

/**
 * 上报失败的类别
 */
public enum ResultType {
    /** 缺少必要参数 */
    PARAM_ERROR,
    /** 网络不通或超时 */
    NETWORK_ERROR,
    /** 服务端返回非200或返回失败码 */
    SERVER_ERROR,
    /** 返回内容不是可识别的json */
    DATA_ERROR
}
