/*
 * Collects device and app facts for requests and reports: identifiers from telephony, settings and
 * build values, the package version, model, brand, network type, GPS state and screen size. The
 * two initDeviceInfoStr overloads write the same keys into a RequestEntity or a JSONObject. The
 * JSON form sends the MD5 of the device id, while the RequestEntity form sends the raw id. Many
 * getters reach the application through BaseApplication.getInstance_2, so that instance must exist
 * before they are called, and uuidMd5 keeps the hashed id between calls.
 */
package com.weltetia.pdj.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.weltetia.common.utils.MD5Calculator;
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.service.RequestEntity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReportUtil {
    private static String macAddress;
    static String uuidMd5 = "";
    private static boolean already = false;

    public static void initDeviceInfoStr(RequestEntity table) {
        table.putParam("deviceId", getUUID());
        table.putParam("deviceToken", getUUID());
        table.putParam("platVersion", getSoftwareVersionName());
        table.putParam("platCode", "android");
        table.putParam("appName", "拍到家");
        table.putParam("deviceModel", spilitSubString(android.os.Build.MODEL, 12));
        table.putParam("platVersion", android.os.Build.VERSION.RELEASE);
    }

    public static void initDeviceInfoStr(JSONObject table) {
        try {
            table.put("deviceId", getUUIDMD5());
            table.put("deviceToken", getUUIDMD5());
            table.put("platVersion", getSoftwareVersionName());
            table.put("platCode", "android");
            table.put("appName", "拍到家");
            table.put("deviceModel", spilitSubString(android.os.Build.MODEL, 12));
            // JSONObject.put replaces an existing key, so platVersion ends up as the OS release
            // rather than the app version name put above.
            table.put("platVersion", android.os.Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads /proc/cpuinfo through a shell cat and returns the trimmed text after the first colon
     * of the first line containing Serial; for example, a line Serial : X gives X. At most 99
     * lines are read, and if no such line is found, the file ends first or the read fails, the
     * preset sixteen-zero string is returned.
     */
    public static String getCPUSerial() {
        String str = "", strCPU = "", cpuAddress = "0000000000000000";
        Process pp = null;
        LineNumberReader input = null;

        try {
            //读取CPU信息
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            //查找CPU序列号
            for (int i = 1; i < 100; i++) {
                str = input.readLine();
                if (str != null) {
                    //查找到序列号所在行
                    if (str.indexOf("Serial") > -1) {
                        //提取序列号
                        strCPU = str.substring(str.indexOf(":") + 1, str.length());
                        //去空格
                        cpuAddress = strCPU.trim();
                        break;
                    }
                } else {
                    //文件结尾
                    break;
                }
            }
        } catch (IOException ex) {
            //保留默认值
            ex.printStackTrace();
        } finally {
            // Runs in finally so the reader and the child process are released on both the found
            // path and the error path.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pp != null) {
                pp.destroy();
            }
        }
        return cpuAddress;
    }
    
    public static String getUUIDMD5() {
        // The hash is computed once and kept in uuidMd5; it is recomputed only while the cached
        // value is empty.
        if (TextUtils.isEmpty(uuidMd5)) {
            uuidMd5 = MD5Calculator.calculateMD5(getUUID());
        }
        return uuidMd5;
    }
    
    /**
     * 获取设备ID
     */
    public static String getUUID() {
        TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance_2().getSystemService(Context.TELEPHONY_SERVICE);
        String deivceId = tm.getDeviceId(); //IMEI
        String androidId = Settings.Secure.getString(BaseApplication.getInstance_2().getContentResolver(), Settings.Secure.ANDROID_ID);
        String serialNum = android.os.Build.SERIAL;
        if (deivceId == null) {
            deivceId = "";
        }
        if (serialNum == null) {
            serialNum = "";
        }
        if (androidId == null) {
            androidId = "";
        }
        // IMEI and serial are joined when either is present, so an empty IMEI and serial S1 give
        // S1; ANDROID_ID is used only when both are empty, and if it is also missing the result is
        // empty.
        if (TextUtils.isEmpty(serialNum)&&TextUtils.isEmpty(deivceId)) {
            return androidId;
        } else {
            return (deivceId + serialNum);
        }
    }
    
    public static String getNetworkTypeName(Context myContext) {
        ConnectivityManager cm = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) myContext.getSystemService(Context.TELEPHONY_SERVICE);

        String netString = null;
        NetworkInfo[] netinfo = cm.getAllNetworkInfo();
        try {
            // The loop has no break, so when several networks are connected the last connected
            // entry in the array decides the result.
            for (int i = 0; i < netinfo.length; i++) {
                if (netinfo[i].isConnected()) {

                    if (netinfo[i].getTypeName().toUpperCase().contains("MOBILE")) {
                        // For mobile data the result is TelephonyManager's numeric network type as
                        // a string, not a name.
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

        // No connected network, like an exception inside the loop, yields UNKNOWN, so the method
        // never returns null.
        if (netString == null) {
            netString = "UNKNOWN";
        }

        return netString;
    }


    public static final boolean isGpsOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    private static String spilitSubString(String parentStr, int maxIndex) {
        try {
            // Null and strings no longer than maxIndex are returned as given; longer ones keep
            // their first maxIndex characters, so a 15-character model keeps 12.
            if (parentStr != null && parentStr.length() > maxIndex) {
                parentStr = parentStr.substring(0, maxIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parentStr;
    }

    /**
     * 检查设备ID是否合法
     *
     * @param deivceUUID
     * @return
     */
    private static boolean isValidDeviceUUID(String deivceUUID) {
        // Valid means that splitting on dashes gives at least two parts and the second is
        // non-empty: a-b is valid, while abc and a- are not, because split drops trailing empty
        // parts.
        if (TextUtils.isEmpty(deivceUUID)) {
            return false;
        }
        String[] deivceUUIDs = deivceUUID.split("-");
        if (deivceUUIDs.length > 1) {
            return !TextUtils.isEmpty(deivceUUIDs[1]);
        }
        return false;
    }


    /**
     * 获取软件版本号
     *
     * @return
     */
    public static String getSoftwareVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        // getPackageInfo swallows any lookup failure and returns null, so the version name falls
        // back to empty here and the version code to 0 below.
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    public static int getSoftwareVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo == null ? 0 : packageInfo.versionCode;

    }


    private static PackageInfo getPackageInfo() {
        PackageInfo pi = null;

        try {
            Context cxt = BaseApplication.getInstance_2();
            PackageManager pm = cxt.getPackageManager();
            pi = pm.getPackageInfo(cxt.getPackageName(), 0);
        } catch (Exception e) {
        }

        return pi;
    }

    public static String getBrand() {
        String brand = "";
        try {
            // Spaces are removed after truncating to 12, so the result can be shorter than 12; a
            // null MANUFACTURER makes replaceAll throw, and the catch leaves the result empty.
            brand = spilitSubString(Build.MANUFACTURER, 12).replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brand;
    }

    public static String getModel() {
        String model = "";
        try {
            model = spilitSubString(Build.MODEL, 12).replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) BaseApplication.getInstance_2().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) BaseApplication.getInstance_2().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }
}
