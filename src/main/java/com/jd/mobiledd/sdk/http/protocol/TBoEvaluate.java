/*
 * Sends an evaluation as URL parameters on a GET with ptype m_evaluate and binds the reply to an
 * IepEvaluate bean. The parameters are sid, waiter, evaluation, an int score and muid.
 */
package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JavaBeanFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepEvaluate;
import com.jd.mobiledd.sdk.utils.Log;

import org.json.JSONException;

public class TBoEvaluate extends TBaseProtocol {
    public IepEvaluate mIepEvaluate;

    public String sid;
    public String waiter;
    public String evaluation;
    /**
     * score defaults to 0 and is always sent, so an unset score and a score of 0 look the same on
     * the wire.
     */
    public int score;
    public String muid;

    public TBoEvaluate() {
        if (DongdongConstant.DEBUG_ENABLED) {
            mUrl = "http://192.168.200.83/mobile/api?";
        } else {
            mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
        }
        mMethod = "GET";
        ptype = "m_evaluate";
    }

    @Override
    public void putBodys() {
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        // Each evaluation field is appended without an emptiness check, unlike ptype and aid in
        // the base class.
        putUrlSubjoin("sid", sid);
        putUrlSubjoin("waiter", waiter);
        putUrlSubjoin("evaluation", evaluation);
        putUrlSubjoin("score", score);
        putUrlSubjoin("muid", muid);
    }

    @Override
    public void parseData(JSONObjectProxy rootRespons) throws JSONException {
        Log.d("TBoEvaluate", "parseData--->" + rootRespons);
        mIepEvaluate = JavaBeanFactory.parseJSON2Object(
                rootRespons, IepEvaluate.class);
    }
}
