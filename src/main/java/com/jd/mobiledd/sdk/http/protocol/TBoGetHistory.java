package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;

/**
 * 与一个商家的历史消息，分页
 */
public class TBoGetHistory<T> extends HttpTaskRunner<T> {

    public String customer;
    public String venderId;
    public Integer page;
    public Integer type;
    public Integer pageSize;
    public String appId;
    public String pin;
    public String aid;
    public String clientType;

    public TBoGetHistory(Class<T> responseClass, boolean isGet) {
        super(responseClass, isGet);
    }

    @Override
    protected String getPath() {
        return "/chat/history";
    }
}
