package com.jd.cpa.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

/**
 * 上报用的设备信息
 */
class CpaDeviceUtil {

    private static final String SHARED_PREFERENCES_UUID = "cpaUUID";

    /**
     * 设备标识：ANDROID_ID；取不到时生成一个随机UUID并保存，之后一直用它。context 为空时返回空串
     */
    static String getDeviceUUID(Context context) {
        if (context == null) {
            return "";
        }
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            if (CpaConfig.Logable) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(CpaConfig.CPA_PREFRENCES, Context.MODE_PRIVATE);
        id = sp.getString(SHARED_PREFERENCES_UUID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(SHARED_PREFERENCES_UUID, id).commit();
        }
        return id;
    }

    /**
     * 屏幕尺寸，宽*高，如 1080*1920
     */
    static String getScreenSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 当前网络名称：wifi、mobile 等(小写)，没有网络时为 none
     */
    static String getNetworkTypeName() {
        Context context = CpaHelper.CpaExecutor.mContext;
        if (context == null) {
            return "none";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getTypeName().toLowerCase(Locale.US);
        } catch (Exception e) {
            if (CpaConfig.Logable) {
                e.printStackTrace();
            }
            return "none";
        }
    }
}
