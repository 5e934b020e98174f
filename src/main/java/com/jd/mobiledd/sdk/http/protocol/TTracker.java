package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.core.action.Tracker;
import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;

/**
 * 向 tracker 查询可用的TCP服务节点和http域名。
 */
public class TTracker<T> extends HttpTaskRunner<T> {

    public String pin;
    public String clientVersion;
    public String clientType = Constant.CLIENT_TRACKER_TYPE;

    public TTracker(String pin, String clientVersion, Class<T> responseClass, boolean isGet) {
        super(responseClass, isGet);
        this.pin = pin;
        this.clientVersion = clientVersion;
    }

    @Override
    protected String getBaseUrl() {
        return "https://" + Tracker.DEFAULT_SERVER_HOST;
    }

    @Override
    protected String getPath() {
        return "/tracker";
    }
}
