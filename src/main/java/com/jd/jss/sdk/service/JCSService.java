/*
 * Abstract base for storage services: credentials go to the REST layer, and a static block runs
 * once when the class loads, before any constructor. It copies host, timeouts and app type from
 * the ConfigManager singleton into shared CommonConstants fields.
 */
package com.jd.jss.sdk.service;

import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.service.config.ConfigManager;
import com.jd.jss.sdk.service.constant.CommonConstants;
import com.jd.jss.sdk.service.impl.rest.httpclient.RestStorageService;
import com.jd.jss.sdk.service.utils.LogUtils;

public abstract class JCSService extends RestStorageService {

    public JCSService(JCSCredentials credentials) {
        super(credentials);
        LogUtils.d("JSS-SDK", "JCSService (),app type " + CommonConstants.APP_TYPE_VALUE);
    }
    static {
        // ConfigManager.init must already have run, since these getters read the store it creates;
        // the fallback host is read before both fields are overwritten.
        CommonConstants.OUTLINK_DOMAIN=CommonConstants.CS_DEFAULT_HOSTNAME=ConfigManager.getInstance().getHostName();
        CommonConstants.SOCKET_TIME_OUT_INIT=ConfigManager.getInstance().getTimeOut();
        CommonConstants.CONNECT_TIME_OUT_INIT=ConfigManager.getInstance().getConnectTimeOut();
        CommonConstants.APP_TYPE_VALUE=ConfigManager.getInstance().getAppType();
    }
}
