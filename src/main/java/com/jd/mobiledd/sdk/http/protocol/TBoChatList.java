/*
 * Requests the m_contact endpoint with the base parameters plus a fixed appId, and binds the
 * response root to an IepChatList bean. Success is judged from that bean's code rather than the
 * base code field, and a failing bean's msg is copied into mErrorInfo.
 */
package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JavaBeanFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.utils.Log;

import org.json.JSONException;

public class TBoChatList extends TBaseProtocol {
    public IepChatList mIepChatList;

    public TBoChatList() {
        if (DongdongConstant.DEBUG_ENABLED) {
            mUrl = "http://192.168.200.83/mobile/api?";
        } else {
            mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
        }
        mMethod = "GET";
        ptype = "m_contact";
    }

    @Override
    public void putBodys() {
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        // appId comes from a configuration constant, not from a field of this request.
        putUrlSubjoin("appId", DongdongConstant.JD_DAOJIA_APPID);
    }

    @Override
    public boolean responseSuccess() {
        boolean ret = false;
        try {
            // The base parse also uses this result to decide caching. If parseData threw,
            // mIepChatList keeps its previous value, or stays null on a fresh instance, which
            // gives false.
            if (mOpCode == 0 && mIepChatList != null && 1 == mIepChatList.code) {
                ret = true;
            } else if (mIepChatList != null) {
                mErrorInfo = mIepChatList.msg;
            }

        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public void parseData(JSONObjectProxy rootRespons) throws JSONException {
        Log.d("TBoChatList", "parseData--->" + rootRespons);
        mIepChatList = JavaBeanFactory.parseJSON2Object(rootRespons, IepChatList.class);
    }

}
