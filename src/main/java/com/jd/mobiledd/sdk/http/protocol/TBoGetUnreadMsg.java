package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;

/**
 * 未登录时按 pin 查询离线消息条数
 */
public class TBoGetUnreadMsg<T> extends HttpTaskRunner<T> {

    public String mAppId;
    public String mPin;

    public TBoGetUnreadMsg(Class<T> responseClass) {
        super(responseClass);
    }

    @Override
    protected String getPath() {
        return "/chat/unreadMsg";
    }
}
