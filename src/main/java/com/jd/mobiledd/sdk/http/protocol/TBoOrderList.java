package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;

/**
 * 用户的订单列表，分页
 */
public class TBoOrderList<T> extends HttpTaskRunner<T> {

    public String _pin_;
    public String _token_;
    public String appId;
    public String pin;
    public Integer page;
    public Integer pageSize;

    public TBoOrderList(Class<T> responseClass) {
        super(responseClass);
    }

    @Override
    protected String getPath() {
        return "/order/list";
    }
}
