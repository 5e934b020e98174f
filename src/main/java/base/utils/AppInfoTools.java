/*
 * Static helpers that collect device, network and app-version facts, most of them read through
 * system services on BaseApplication's base context. Several results are cached in static fields
 * where an empty string or null means not yet computed, so the first call does the lookup and
 * later calls return the stored value. The device identifier comes from getUUID, is hashed by
 * getUUIDMD5, and feeds both getUUIDMD5Decimal and the JSON written by initDeviceInfoStr. Errors
 * are mostly caught and turned into empty strings, null, zero or UNKNOWN.
 */
package base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import base.app.BaseApplication;
import base.utils.log.DLog;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import com.weltetia.common.utils.MD5Calculator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoTools {

    /**
     * An empty string marks the cached values below as not yet computed, so an empty lookup result
     * is looked up again on the next call.
     */
    static String uuidMd5 = "";
    static String versionName = "";
    static String showVersionName = "";
    static String versionCode = "";

    static String deviceModel = "";
    static String screen = "";
    /**
     * Null until getUUIDMD5Decimal first parses the hash.
     */
    static BigInteger sUUIDMD5Decimal=null;

    public static String getdeviceModel() {
        // The model name is cut to at most 12 characters and cached after the first non-empty
        // result.
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = spilitSubString(Build.MODEL, 12);
        }
        return deviceModel;
    }

    public static String getscreen() {
        // The text is height then width, for example 1920*1080. It is cached, so it keeps the
        // orientation from the first call.
        if (TextUtils.isEmpty(screen)) {
            WindowManager windowManager = (WindowManager) BaseApplication.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            screen = display.getHeight() + "*" + display.getWidth();
        }
        return screen;
    }

    /**
     * 将设备及应用信息写入json
     */
    public static void initDeviceInfoStr(JSONObject object) {
        try {
            // deviceId and deviceToken both carry the same MD5 device hash. A JSONException is
            // printed and swallowed, so keys put before the failure stay in the object.
            object.put("deviceId", AppInfoTools.getUUIDMD5());
            object.put("deviceToken", AppInfoTools.getUUIDMD5());
            object.put("appVersion", getSimpleVersionName());
            object.put("platCode", "android");
            object.put("appName", "Paidaojia");
            object.put("platVersion", android.os.Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void initDeviceInfoStrSimplify(JSONObject object) {
        try {
            object.put("appVersion", getSimpleVersionName());
            object.put("appName", "Paidaojia");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地IP函数
     */
    public static String getLocalIpAddress() {
        // Returns the first non-loopback address found, walking interfaces and their addresses in
        // enumeration order, so the result may be IPv4 or IPv6 depending on that order. Null means
        // either that no such address exists or that a SocketException occurred.
        String ipaddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ipaddress = inetAddress.getHostAddress().toString();
                        return  ipaddress;
                    }
                }
            }
        } catch (SocketException ex) {

        }
        return ipaddress;
    }

    /**
     * 获得Android设备唯一标识的MD5
     */
    public static String getUUIDMD5() {
        // Hash of getUUID, computed once and reused for the rest of the process lifetime.
        if (TextUtils.isEmpty(uuidMd5)) {
            uuidMd5 = MD5Calculator.calculateMD5(getUUID());
        }
        return uuidMd5;
    }

    public static String getUUIDMD5Decimal() {
        if(sUUIDMD5Decimal==null) {
            // Reads the hex digest as a base-16 number and prints it in base 10; the hex digits
            // ff, for example, read as 255.
            sUUIDMD5Decimal = new java.math.BigInteger(getUUIDMD5(), 16);
        }
        return sUUIDMD5Decimal.toString(10);
    }

    /**
     * 获取唯一码
     */
    private static String getUUID() {
        // Null values from the system are turned into empty strings first, so the emptiness test
        // and the concatenation below never meet null. The Android ID is used only when both
        // device ID and serial are empty. Otherwise the two are joined: device ID A1 with serial
        // B2 gives A1B2, and an empty serial gives just A1.
        String deviceId = "";
        String serialCode = "";
        String andoridId = "";
        String uuid = null;
        TelephonyManager temailyManager = (TelephonyManager) BaseApplication
                .getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = temailyManager.getDeviceId(); // 取出DEVICE_ID
        andoridId = Settings.Secure.getString(BaseApplication.getBaseContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
        serialCode = Build.SERIAL;

        if (deviceId == null) {
            deviceId = "";
        }
        if (serialCode == null) {
            serialCode = "";
        }
        if (andoridId == null) {
            andoridId = "";
        }

        if (TextUtils.isEmpty(serialCode)
                && TextUtils.isEmpty(deviceId)) {
            uuid = andoridId;
        } else {
            uuid = deviceId + serialCode;
        }
        return uuid;
    }

    public static boolean isNetworkAvailable(Context context) {
        // True as soon as any network reports CONNECTED; a missing ConnectivityManager or missing
        // network info gives false.
        boolean bRet = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    bRet = true;
                    break;
                }
            }
        }
        return bRet;
    }

    /**
     * 返回网络状态信息：WIFI、移动网络类型编号或UNKNOWN
     */
    public static String getNetworkTypeName(Context myContext) {
        // Every connected network overwrites netString, so when several are connected the last one
        // in the array decides. A mobile connection yields TelephonyManager's numeric network type
        // as text and Wi-Fi yields WIFI. Anything else gives UNKNOWN, as do no connection at all
        // and any exception in the loop.
        if (myContext == null) {
            return "UNKNOWN";
        }
        String netString = null;
        ConnectivityManager cm = (ConnectivityManager) myContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        TelephonyManager tm = (TelephonyManager) myContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo[] netinfo = cm.getAllNetworkInfo();
        try {
            for (int i = 0; i < netinfo.length; i++) {
                if (netinfo[i].isConnected()) {
                    if (netinfo[i].getTypeName().toUpperCase().contains("MOBILE")) {
                        netString = tm.getNetworkType() + "";
                    } else if (netinfo[i].getTypeName().toUpperCase().contains("WIFI")) {
                        netString = "WIFI";
                    } else {
                        netString = "UNKNOWN";
                    }
                }
            }
        } catch (Exception e) {
            netString = "UNKNOWN";
        }
        if (netString == null) {
            netString = "UNKNOWN";
        }

        return netString;
    }

    private static String macAddress;
    private static boolean already = false;

    /**
     * 获取GPS开启状态
     */
    public static final boolean isGpsOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider; network-based location being enabled does not count.
        boolean gpsServiceStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gpsServiceStatus;
    }

    /**
     * 分割字符串至固定长度
     */
    private static String spilitSubString(String value, int length) {
        try {
            // Keeps the first length characters when the value is longer, so a 16-character value
            // with length 12 loses its last 4; shorter values and null are returned unchanged.
            if (value != null && value.length() > length) {
                return value.substring(0, length);
            }
        } catch (Exception e) {
            if (DLog.printLog) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 验证uuid是否有效
     */
    private static boolean isValidDeviceUUID(String deivceUUID) {
        boolean ret = false;
        // Valid only when splitting on "-" leaves at least two fields and the second is non-empty.
        // "ab-cd" passes, while "abcd" and "ab-" fail, the latter because split drops trailing
        // empty strings.
        if (!TextUtils.isEmpty(deivceUUID)) {
            final String[] fields = deivceUUID.split("-");
            if (fields.length > 1)
                ret = !TextUtils.isEmpty(fields[1]);
        }
        return ret;
    }

    public static String getSimpleVersionName(Context cxt) {
        String versionName = "";
        // The local variable shadows the static cache, which is read and written through the class
        // name. When package info cannot be read, the method returns an empty string without
        // caching, so the next call tries again.
        if (!TextUtils.isEmpty(AppInfoTools.versionName)) {
            versionName = AppInfoTools.versionName;
        } else {
            PackageInfo packageInfo = getPackageInfo(cxt);
            if (packageInfo == null) {
                return "";
            }
            AppInfoTools.versionName = packageInfo.versionName;
            versionName = AppInfoTools.versionName;
        }
        return versionName;
    }

    public static String getSimpleVersionName() {
        return getSimpleVersionName(BaseApplication.getBaseContext());

    }


    public static int getSoftwareVersionCode() {
        // Not cached; returns 0 when package info cannot be read.
        int versionCode = 0;
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo == null) {
            return 0;
        }
        versionCode = packageInfo.versionCode;
        return versionCode;
    }

    private static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            // Also catches failures in obtaining the base context, returning null just like the
            // Context overload.
            Context cxt = BaseApplication.getBaseContext();
            packageInfo = getPackageInfo(cxt);
        } catch (Exception e) {
            return null;
        }
        return packageInfo;
    }

    private static PackageInfo getPackageInfo(Context cxt) {
        PackageInfo packageInfo = null;

        try {

            packageInfo = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);

        } catch (Exception e) {
            return null;
        }
        return packageInfo;
    }

    /**
     * 返回品牌名
     */
    public static String getBrand() {
        String brand = "";
        try {
            // Truncation to 12 happens before spaces are removed. "AB CD EF GH IJ" is first cut to
            // "AB CD EF GH " and then becomes "ABCDEFGH". A null manufacturer makes replaceAll
            // throw, which is caught and leaves "".
            brand = spilitSubString(Build.MANUFACTURER, 12).replaceAll(" ", "");
        } catch (Exception e) {
            if (DLog.printLog) {
                e.printStackTrace();
            }
        }
        return brand;
    }

    /**
     * 返回型号
     */
    public static String getModel() {
        String model = "";
        try {
            // Applies the same truncate-then-strip rule as getBrand, here to the model name.
            model = spilitSubString(Build.MODEL, 12).replaceAll(" ", "");
        } catch (Exception e) {
            if (DLog.printLog) {
                e.printStackTrace();
            }
        }
        return model;
    }

    public static int getScreenWidth() {
        // Unlike getscreen, this and getScreenHeight query the display on every call, so they
        // follow the current orientation.
        WindowManager windowManager = (WindowManager) BaseApplication.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getWidth();
    }

    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) BaseApplication.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }


    /**
     * 获取目前进程的进程名
     */
    public static String getProcessName(Context ctx) {
        // Finds this process by pid in the running list; returns null when the list is unavailable
        // or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                processName = procInfo.processName;
                break;
            }
        }
        return processName;
    }


    /**
     * 获取IMEI
     */
    public static String getImei() {
        // Read fresh on every call and returned as the system gives it, including null.
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        String Imei = telephonyManager.getDeviceId();
        return Imei;
    }

    /**
     * 获取Mac地址
     */
    public static String getMacAddress() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getBaseContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

}
