/*
 * Gathers device and app details once into a process-wide singleton and turns them into a JSON
 * object for reports. The constructor reads hardware fields from Build, the display metrics and
 * DeviceUtil. It reads site, version, build, platform and channel values from a private
 * SharedPreferences file, each defaulting to an empty string. dataToJson then emits one of two key
 * layouts chosen by flag; the layout for any flag other than 1 adds the current time and an MD5
 * token built from it. A static helper DES-encrypts a user id.
 */
package com.weltetia.jdma.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.weltetia.jdma.entrance.DeviceUtil;
import com.weltetia.jdma.entrance.MaCommonUtil;
import com.weltetia.jdma.entrance.Md5Encrypt;
import com.weltetia.jdma.entrance.NetUtils;
import com.weltetia.jdma.secure.DesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于组织通用信息
 */
public class CommonInfoModel {
    /**
     * Preferences file read by the constructor; values written to it after the singleton exists
     * are not picked up, since they are read only once.
     */
    public static final String SAVE_MA_INIT_COMMONINFO = "save_ma_init_commoninfo";
    public static final String SAVE_MA_INIT_ACCESSBLOCKTIME = "save_ma_init_accblocktime";

    /**
     * Keys into that preferences file; the constructor reads the site id, platform, app version,
     * version code, build and channel through them.
     */
    public static final String COMMON_MA_INIT_SITEID = "common_ma_init_siteid";
    public static final String COMMON_MA_INIT_OSPLANT = "common_ma_init_osplant";
    public static final String COMMON_MA_INIT_APPVERSION = "common_ma_init_appversion";
    public static final String COMMON_MA_INIT_APPVERSIONC = "common_ma_init_appversionc";
    public static final String COMMON_MA_INIT_APPBUILD = "common_ma_init_appbuild";
    public static final String COMMON_MA_INIT_CHANNELINFO = "common_ma_init_channelinfo";
    public static final String COMMON_MA_INIT_ACCESSBLOCKTIME = "common_ma_init_accblocktime";

    public static final String JDMA_SDK_VERSION = "2";
    public static final String G_ANDROID = "ANDROID";

    /**
     * Key passed to DesUtil.encrypt in getEncryptLoginUserName.
     */
    public final static String DES_KEY = "YOUR_DES_KEY"; //DES密钥
    /**
     * Appended to curTime before hashing to form the token in dataToJson.
     */
    public final static String key = "YOUR_TOKEN_KEY"; //KEY

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CommonInfoModel instance = null;
    //客户端类别（app或wap）
    private String clientType = "";
    //接口版本
    private String version = "1.1";
    //UUID
    private volatile String uuid = "";
    //站点ID
    public volatile String siteId = "";
    //JDMA SDK 版本
    private String sdkVersion = "";
    //操作系统
    private volatile String osPlant = "";
    //操作系统版本
    private String osVersion = "";
    //设备分辨率（高*宽）
    private String screen = "";
    //设备名
    private String deviceName = "";
    //应用版本
    private volatile String appVesion = "";
    //应用版本号
    private volatile String appVersionCode = "";
    //app的构建版本
    private volatile String buildCode = "";
    //渠道信息
    private volatile String channelInfo = "";
    //设备品牌
    private String machineType = "";
    //SIM IMSI
    private String imsi = "";
    //MAC地址
    private String mac = "";
    //IMEI
    private String imei = "";
    //Android ID
    private String androidId = "";

    private CommonInfoModel(Context context) {
        clientType = "app";
        version = "1.1";
        uuid = DeviceUtil.getInstance(context).getUuid().toString();
        sdkVersion = "1.3";
        // The release string is cut to at most 12 characters by spilitSubString.
        osVersion = spilitSubString(Build.VERSION.RELEASE, 12);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Height comes first; for example, a 1080x1920 portrait screen gives "1920*1080".
        screen = dm.heightPixels + "*" + dm.widthPixels;
        deviceName = android.os.Build.MODEL;
        machineType = android.os.Build.BRAND;
        imsi = DeviceUtil.getInstance(context).getImsi();
        imei = DeviceUtil.getInstance(context).getImei();
        mac = DeviceUtil.getInstance(context).getMac();
        androidId = DeviceUtil.getInstance(context).getAndroidId();

        SharedPreferences info = context.getSharedPreferences(SAVE_MA_INIT_COMMONINFO, Context.MODE_PRIVATE);
        // Missing keys fall back to empty strings, so these fields stay "" until a value has been
        // saved under them.
        siteId = info.getString(COMMON_MA_INIT_SITEID, "");

        buildCode = info.getString(COMMON_MA_INIT_APPBUILD, "");

        appVesion = info.getString(COMMON_MA_INIT_APPVERSION, "");
        appVersionCode = info.getString(COMMON_MA_INIT_APPVERSIONC, "");

        osPlant = info.getString(COMMON_MA_INIT_OSPLANT, "");
        channelInfo = info.getString(COMMON_MA_INIT_CHANNELINFO, "");
    }

    /**
     * 获得该类的实例
     *
     * @param context 上下文对象
     * @return 返回该类的实例
     */
    public static CommonInfoModel getInstance(Context context) {
        // The first caller's context is used for every read; contexts passed later are ignored.
        if (instance == null) {
            synchronized (CommonInfoModel.class) {
                if (instance == null) {
                    instance = new CommonInfoModel(context);
                }
            }
        }
        return instance;
    }

    /**
     * 该类对象转成jsonObject对象
     *
     * @return 返回该类的jsonObject对象
     */
    public JSONObject dataToJson(Context context, int flag) {

        JSONObject object = new JSONObject();
        try {
            // Despite its name, this local holds the current time string; it shadows the field,
            // which is why the interface version is read as this.version.
            String version = MaCommonUtil.getCurrentMicrosecond();
            // flag 1 gives the short-key layout with the platform fixed to "android"; any other
            // value gives the long-key layout with the stored osPlant.
            if (1 == flag) {
                object.put("clt", clientType);
                object.put("ver", this.version);
                object.put("uid", uuid);
                object.put("std", siteId);
                object.put("jvr", sdkVersion);
                object.put("osp", "android");
                object.put("osv", osVersion);
                object.put("scr", screen);
                object.put("dvc", deviceName);
                object.put("mct", machineType);
                object.put("ims", imsi);
                object.put("imi", imei);
                object.put("mac", mac);
                object.put("add", androidId);
                object.put("apv", appVesion);
                object.put("apc", appVersionCode);
                object.put("bld", buildCode);
                object.put("chf", channelInfo);
                object.put("net", NetUtils.getNetworkType(context));
            } else {//其他类型
                // The token is the MD5 of curTime followed by key, so it changes whenever curTime
                // does and is sent together with curTime.
                String token = Md5Encrypt.md5(version + key);
                object.put("machineCode", uuid);
                object.put("machineType", deviceName);
                object.put("add", androidId);
                object.put("ims", imsi);
                object.put("imi", imei);
                object.put("mac", mac);
                object.put("os", osPlant);
                object.put("osVersion", osVersion);
                object.put("app", clientType);
                object.put("appVersion", appVesion);
                object.put("net", NetUtils.getNetworkType(context));
                object.put("curTime", version);
                object.put("sdkVersion", sdkVersion);
                object.put("token", token);
                object.put("build", buildCode);
                object.put("std", siteId);
            }
        } catch (JSONException e) {
            // A JSONException keeps the keys put so far, and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 字符串截取算法
     *
     * @param value    待截取的字符串
     * @param position 要截取的长度
     * @return 返回截取后的字符串
     */
    public static String spilitSubString(String value, int position) {
        try {
            // Example: "abcdefghijklmnop" with position 12 gives "abcdefghijkl"; null or shorter
            // strings come back unchanged, and a negative position throws inside the try, so value
            // is returned as is.
            if (value != null && value.length() > position) {
                return value.substring(0, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * DES加密
     *
     * @param uid 待加密用户id
     * @return 返回待加密用户的des加密结果
     */
    public static String getEncryptLoginUserName(String uid) {
        // A null or empty id gives "" instead of calling DesUtil.
        if (TextUtils.isEmpty(uid)) {
            return "";
        } else {
            return DesUtil.encrypt(uid, DES_KEY);
        }
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Replaces the id that dataToJson sends as uid or machineCode.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
