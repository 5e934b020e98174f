/*
 * Builds the m_link_jd GET request, adding orgId, orderId, jimiFlag, entry, pid and a fixed appId
 * to the base parameters. The reply is bound to an IepRequestService bean. Most optional fields
 * are dropped from the URL when they hold their default or empty value, so callers set only what
 * applies.
 */
package com.jd.mobiledd.sdk.http.protocol;

import android.text.TextUtils;

import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JavaBeanFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepRequestService;
import com.jd.mobiledd.sdk.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TBoRequestService extends TBaseProtocol {
    /**
     * Only 1 and 2 are sent. The default 0, or any other value, leaves the parameter out.
     */
    public int jimiFlag = 0;

    public IepRequestService mIepRequestService;

    public String pid;

    public String orderId;

    /**
     * 0 means unset, so orgId is sent only when non-zero.
     */
    public int orgId;

    // 非必传字段
    public String entry;

    public String appId;

    public JSONObject object;

    public static final int ChatCode_Online = 1;
    public static final int ChatCode_OfflineMsg = 2;
    public static final int ChatCode_URL = 3;
    public static final int ChatCode_Lineup = 4;
    public static final int ChatCode_NoService = 5;
    /**
     * Adds a sixth code to the five shared with TBoLinkPop.
     */
    public static final int ChatCode_POPSDK = 6;

    public TBoRequestService() {
        if (DongdongConstant.DEBUG_ENABLED) {
            mUrl = "http://192.168.200.83/mobile/api?";
        } else {
            mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
        }
        mMethod = "GET";
        ptype = "m_link_jd";
    }

    @Override
    public void putBodys() {
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        if (orgId != 0) {
            putUrlSubjoin("orgId", orgId);
        }
        // Unlike the other optional fields, orderId is appended even when null or empty.
        putUrlSubjoin("orderId", orderId);
        // For example, jimiFlag 3 adds no jimiFlag parameter, while 2 adds it.
        if (1 == jimiFlag || 2 == jimiFlag) {
            putUrlSubjoin("jimiFlag", jimiFlag);
        }

        if (!TextUtils.isEmpty(entry)) {
            putUrlSubjoin("entry", entry);
        }

        if (!TextUtils.isEmpty(pid)) {

            putUrlSubjoin("pid", pid);
        }
        // appId is always taken from the configuration constant, appended last.
        putUrlSubjoin("appId", DongdongConstant.JD_DAOJIA_APPID);
    }

    @Override
    public void parseData(JSONObjectProxy rootRespons) throws JSONException {
        Log.d("IepRequestService", "parseData--->" + rootRespons);
        mIepRequestService = JavaBeanFactory.parseJSON2Object(
                rootRespons, IepRequestService.class);
    }
}
