package com.jd.jss.sdk.service.config;

/**
 * REST 服务的日志入口；日志本身由 LogUtils 写。
 */
public class LogFactory {

    public LogFactory() {
    }
}
