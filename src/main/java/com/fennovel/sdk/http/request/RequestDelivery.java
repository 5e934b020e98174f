/*
 * Builds the /app/getDelivery request for a chosen region: province, city, district, and an
 * optional street-level id. setArgs reads these ids by position, and putUrlSubjoins passes them
 * along with the source. The street id is left out unless it is positive. Every id defaults to -1,
 * and that default is what gets sent for any of the first three ids that was not set.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestDelivery extends TBaseProtocol {

    private static final String TAG = "RequestDelivery";
    public int areaId = -1;//用户当前的区县
    public int provinceId = -1;//用户所选的省id
    public int cityId = -1;//用户所选的市id
    public int fouthId = -1;//用户所选的街道乡镇 id

    public RequestDelivery(Type type) {
        super(type);
        LogUtils.i(TAG, "------ RequestDelivery() ------>");
        // The host is mDomainName if set, else getDomain().
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
            mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/getDelivery";
        } else {
            mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/getDelivery";
        }
        mCookie = "";
        // With a pin, the cached mCookie is preferred over getCookie(pin); without one, the cookie
        // stays empty and the error is only logged.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
                mCookie = JimiGlobalSetting.getInst().mCookie;
            } else {
                mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
            }
        } else {
            LogUtils.e(TAG, "------ RequestDelivery() ------", new NullPointerException());
        }
        LogUtils.i(TAG, "------ RequestDelivery(),mCookie set=" + !TextUtils.isEmpty(mCookie));
        LogUtils.i(TAG, "<------ RequestDelivery() ------");
    }

    @Override
    public void setArgs(Object... objects) {
        // At least three Integer arguments are needed, in the order province, city, area; with
        // fewer, nothing is set and the -1 defaults remain. For example, setArgs(1, 2, 3) sets
        // provinceId to 1, cityId to 2 and areaId to 3, and leaves fouthId at -1.
        if (objects != null && objects.length >= 3) {
            provinceId = (int) objects[0];
            cityId = (int) objects[1];
            areaId = (int) objects[2];
            if (objects.length > 3) {
                fouthId = (int) objects[3];
            }
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
        putUrlSubjoin("areaId", areaId);
        putUrlSubjoin("provinceId", provinceId);
        putUrlSubjoin("cityId", cityId);
        // A value of zero or the -1 default leaves fouthId out of the request, while the other
        // three ids are passed even at -1.
        if (fouthId > 0) {
            putUrlSubjoin("fouthId", fouthId);
        }
    }
}
