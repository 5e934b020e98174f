/*
 * Fetches groups through ptype m_jd_group, passing an entry value, and binds the reply to an
 * IepGetSkillGroup bean.
 */
package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JavaBeanFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetSkillGroup;
import com.jd.mobiledd.sdk.utils.Log;

import org.json.JSONException;

public class TBoSkillGroup extends TBaseProtocol {
    public IepGetSkillGroup mIepGetSkillGroup;

    public String entry;

    public TBoSkillGroup() {
        if (DongdongConstant.DEBUG_ENABLED) {
            mUrl = "http://192.168.200.83/mobile/api?";
        } else {
            mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
        }
        mMethod = "GET";
        ptype = "m_jd_group";
    }

    @Override
    public void putBodys() {
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        // entry is sent unconditionally here, whereas TBoRequestService drops it when empty.
        putUrlSubjoin("entry", entry);
    }

    @Override
    public void parseData(JSONObjectProxy rootRespons) throws JSONException {
        Log.d("IepGetSkillGroup", "parseData--->" + rootRespons);
        // If the bean cannot be built, the base parse logs the error and calls
        // parseExceptVariablesData, which this class leaves as the empty default.
        mIepGetSkillGroup = JavaBeanFactory.parseJSON2Object(
                rootRespons, IepGetSkillGroup.class);
    }
}
