package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;

/**
 * 用户最近浏览的商品，分页
 */
public class TBoRecent<T> extends HttpTaskRunner<T> {

    public String _pin_;
    public String _token_;
    public String appId;
    public String pin;
    public Integer page;
    public Integer pageSize;

    public TBoRecent(Class<T> responseClass) {
        super(responseClass);
    }

    @Override
    protected String getPath() {
        return "/product/browseHistory";
    }
}
