package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;

/**
 * 查询到家用户信息（头像）
 */
public class TBoUserInfo<T> extends HttpTaskRunner<T> {

    public String _pin_;
    public String _token_;
    public String appId;
    public String pin;

    public TBoUserInfo(Class<T> responseClass) {
        super(responseClass);
    }

    @Override
    protected String getPath() {
        return "/user/info";
    }
}
