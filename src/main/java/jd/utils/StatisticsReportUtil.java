package jd.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import base.app.BaseApplication;
import base.net.open.RequestEntity;
import base.utils.AppInfoTools;

import com.weltetia.common.utils.MD5Calculator;

import org.json.JSONObject;

/**
 * Device and app details that requests and statistics carry.
 */
public class StatisticsReportUtil {

    private static String uuid;

    /** The device parameters every request carries. */
    public static void initDeviceInfoStr(RequestEntity entity) {
        entity.putParam("deviceId", getUUIDMD5());
        entity.putParam("deviceToken", getUUIDMD5());
        entity.putParam("appVersion", getSimpleVersionName());
        entity.putParam("platCode", "android");
        entity.putParam("appName", "Paidaojia");
        entity.putParam("deviceModel", getdeviceModel());
        entity.putParam("platVersion", Build.VERSION.RELEASE);
    }

    public static void initDeviceInfoStr(JSONObject object) {
        AppInfoTools.initDeviceInfoStr(object);
    }

    public static String getUUIDMD5() {
        return AppInfoTools.getUUIDMD5();
    }

    /** Device id, then serial; the Android id when both are empty. */
    public static String getUUID() {
        if (TextUtils.isEmpty(uuid)) {
            Context context = BaseApplication.getBaseContext();
            String deviceId = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm == null ? null : tm.getDeviceId();
            } catch (SecurityException e) {
                deviceId = null;
            }
            String serial = Build.SERIAL;
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId == null) deviceId = "";
            if (serial == null || Build.UNKNOWN.equals(serial)) serial = "";
            if (androidId == null) androidId = "";
            uuid = TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(serial) ? androidId : deviceId + serial;
        }
        return uuid;
    }

    /** A new id for the page level of the data points: unique per call. */
    public static String getPageLevelMD5() {
        return MD5Calculator.calculateMD5(getUUID() + System.currentTimeMillis() + Math.random());
    }

    public static int getScreenWidth() {
        return AppInfoTools.getScreenWidth();
    }

    public static int getScreenHeight() {
        return AppInfoTools.getScreenHeight();
    }

    public static String getNetworkTypeName(Context context) {
        return AppInfoTools.getNetworkTypeName(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppInfoTools.isNetworkAvailable(context);
    }

    public static boolean isGpsOPen(Context context) {
        return AppInfoTools.isGpsOPen(context);
    }

    public static String getSimpleVersionName() {
        return AppInfoTools.getSimpleVersionName();
    }

    public static String getVersionName() {
        return AppInfoTools.getSimpleVersionName();
    }

    public static String getSoftwareVersionName() {
        return AppInfoTools.getSimpleVersionName();
    }

    public static String getdeviceModel() {
        return AppInfoTools.getdeviceModel();
    }

    public static String getscreen() {
        return AppInfoTools.getscreen();
    }

    public static String getProcessName(Context context) {
        return AppInfoTools.getProcessName(context);
    }

    public static String getMacAddress() {
        return AppInfoTools.getMacAddress();
    }

    public static String getImei() {
        return AppInfoTools.getImei();
    }
}
