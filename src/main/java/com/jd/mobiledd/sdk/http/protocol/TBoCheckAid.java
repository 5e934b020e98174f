/*
 * Sends a GET with ptype m_checkAid and only the base parameters, then binds the response root to
 * an IepCheckAid bean. responseSuccess is not overridden, so success follows the base rule of op
 * code 0 and server code 1.
 */
package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JavaBeanFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepCheckAid;
import com.jd.mobiledd.sdk.utils.Log;

import org.json.JSONException;

public class TBoCheckAid extends TBaseProtocol {

    public IepCheckAid mIepCheckAid;


    public TBoCheckAid() {
        if (DongdongConstant.DEBUG_ENABLED) {
            mUrl = "http://192.168.200.83/mobile/api?";
        } else {
            mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
        }
        mMethod = "GET";
        ptype = "m_checkAid";
    }

    @Override
    public void putBodys() {
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
    }

    @Override
    public void parseData(JSONObjectProxy rootRespons) throws JSONException {
        Log.d("IepCheckAid", "parseData--->" + rootRespons);
        // The bean is built from the whole unwrapped root, so its fields follow the top-level keys
        // of the reply.
        mIepCheckAid = JavaBeanFactory.parseJSON2Object(
                rootRespons, IepCheckAid.class);
    }
}
