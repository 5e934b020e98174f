package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JavaBeanFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepWaiterInfo;
import com.jd.mobiledd.sdk.utils.Log;

import org.json.JSONException;

/**
 * 查询一个客服（waiter）的资料。
 */
public class TBoWaiterInfo extends TBaseProtocol {
    public IepWaiterInfo mIepWaiterInfo;

    public String waiter;

    public TBoWaiterInfo() {
        mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
        mMethod = "GET";
        ptype = "m_waiter_info";
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        putUrlSubjoin("waiter", waiter);
    }

    @Override
    public boolean responseSuccess() {
        return mOpCode == 0 && mIepWaiterInfo != null && 1 == mIepWaiterInfo.code;
    }

    @Override
    public void parseData(JSONObjectProxy rootRespons) throws JSONException {
        Log.d("TBoWaiterInfo", "parseData--->" + rootRespons);
        mIepWaiterInfo = JavaBeanFactory.parseJSON2Object(rootRespons, IepWaiterInfo.class);
    }
}
