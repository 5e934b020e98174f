/*
 * Calls the m_link_seller endpoint with pid, orderId, shopId, venderId and shuntVenderId added to
 * the base parameters. The reply is bound to an IepLinkPop bean, and success follows the base
 * rule.
 */
package com.jd.mobiledd.sdk.http.protocol;

import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.json.lowjson.JavaBeanFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepLinkPop;
import com.jd.mobiledd.sdk.utils.Log;

import org.json.JSONException;

public class TBoLinkPop extends TBaseProtocol {
    public IepLinkPop mIepLinkPop;

    public String pid;
    public String orderId;
    public String shopId;
    public String venderId;
    public String shuntVenderId;

    /**
     * Named int codes 1 to 5 that callers can compare against. TBoRequestService repeats the same
     * five names and values and adds ChatCode_POPSDK as 6.
     */
    public static final int ChatCode_Online = 1;
    public static final int ChatCode_OfflineMsg = 2;
    public static final int ChatCode_URL = 3;
    public static final int ChatCode_Lineup = 4;
    public static final int ChatCode_NoService = 5;

    public TBoLinkPop() {
        if (DongdongConstant.DEBUG_ENABLED) {
            mUrl = "http://192.168.200.83/mobile/api?";
        } else {
            mUrl = DongdongConstant.REQUEST_HTTP_DOMAIN + "/mobile/api?";
        }
        mMethod = "GET";
        ptype = "m_link_seller";
    }

    @Override
    public void putBodys() {
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        // All five ids are appended unconditionally, so any left null are still passed to
        // putUrlSubjoin.
        putUrlSubjoin("pid", pid);
        putUrlSubjoin("orderId", orderId);
        putUrlSubjoin("shopId", shopId);
        putUrlSubjoin("venderId", venderId);
        putUrlSubjoin("shuntVenderId", shuntVenderId);
    }

    @Override
    public void parseData(JSONObjectProxy rootRespons) throws JSONException {
        Log.d("IepLinkPop", "parseData--->" + rootRespons);
        // A binding failure is swallowed by the base parse, so callers should check mIepLinkPop
        // for null.
        mIepLinkPop = JavaBeanFactory.parseJSON2Object(
                rootRespons, IepLinkPop.class);
    }

}
