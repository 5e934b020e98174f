/*
 * Sends clickUrl with the base parameters under ptype m_click and binds the reply to an IepClick
 * bean. Success follows the base rule.
 */
package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JavaBeanFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepClick;
import com.jd.mobiledd.sdk.utils.Log;

import org.json.JSONException;

public class TBoClick extends TBaseProtocol {
    public IepClick mIepClick;

    //点击的url
    public String clickUrl;

    public TBoClick() {
        if (DongdongConstant.DEBUG_ENABLED) {
            mUrl = "http://192.168.200.83/mobile/api?";
        } else {
            mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
        }
        mMethod = "GET";
        ptype = "m_click";
    }

    @Override
    public void putBodys() {
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        // clickUrl is appended after the base parameters without any check, so a null clickUrl
        // still reaches putUrlSubjoin.
        putUrlSubjoin("clickUrl", clickUrl);
    }

    @Override
    public void parseData(JSONObjectProxy rootRespons) throws JSONException {
        Log.d("mIepClick", "parseData--->" + rootRespons);
        // If binding throws, the base parse catches it, and mIepClick keeps whatever it held
        // before.
        mIepClick = JavaBeanFactory.parseJSON2Object(
                rootRespons, IepClick.class);
    }

}
