/*
 * Holds process-wide login state in static fields: the application context, the client info sent
 * with requests, the device GUID record, the channel, and cached phone identifiers. Setup is
 * order-dependent. WJLoginFactory calls initContext, then initClientInfo, then initGuid, because
 * the version, screen and build lookups and the GUID generation all read the stored context. Until
 * that has happened, those lookups return empty strings. The GUID record is read from LocalStorage
 * under "GUID" or built from a DeviceGuid. A new record is saved to preferences as the hex of its
 * Java serialization. The IMEI and SIM serial lookups are cached after the first non-empty result.
 */
package jd.wjlogin_sdk.common;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.tlvtype.tlv_0x4;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.ByteWriter;
import jd.wjlogin_sdk.util.DeviceGuid;
import jd.wjlogin_sdk.util.ErrorFactory;
import jd.wjlogin_sdk.util.LocalStorage;
import jd.wjlogin_sdk.util.PrefsStore;

public final class AppContextHolder {

    public static final int MODE_GLOBAL = 0;
    public static final int MODE_MALL = 1;

    /**
     * isGlobalApp compares the running package name against this field and globalPackageName.
     */
    private static String mallPackageName = "com.weltetia.app.mall";

    private static String globalPackageName = "com.weltetia.global.app";

    /**
     * Application-level context. It stays null until initContext receives a non-null context, and
     * the getters below fall back to "" while it is null.
     */
    private static Context appContext;

    /**
     * In-memory GUID record. Once set, initGuid returns at once without reading storage again.
     */
    private static tlv_0x4 guidTlv;

    private static ClientInfo clientInfo;

    private static String channel;

    /**
     * Cached device id. An empty value counts as not cached, so the next getImei call queries the
     * system again.
     */
    private static String imei;

    /**
     * Cached SIM serial. As with imei, an empty value makes getSimSerial query again.
     */
    private static String simSerial;

    /**
     * Keeps at most the first 30 characters and turns null into "". For example, a 35-character
     * model string comes back as its first 30 characters.
     */
    private static String truncate(String value, int max) {
        try {
            if (value != null && value.length() > 30) {
                value = value.substring(0, 30);
            }
        } catch (Exception ignored) {

        }
        return value == null ? "" : value;
    }

    /**
     * Resolves the GUID in three steps: the in-memory field, then the object stored under "GUID",
     * then a new record built from DeviceGuid. The context must already be set, because DeviceGuid
     * is constructed from it. If building fails, guidTlv stays null, so a later call tries again.
     */
    public static void initGuid() {
        if (guidTlv != null) {
            return;
        }
        guidTlv = (tlv_0x4) LocalStorage.getObject("GUID");
        if (guidTlv != null) {
            return;
        }
        tlv_0x4 newGuidTlv = new tlv_0x4();
        try {
            newGuidTlv.setwGuidVer((short) 1);
            newGuidTlv.setcTerminalType((short) 1);
            newGuidTlv.setcOSVer(ErrorFactory
                    .parseVersion(android.os.Build.VERSION.RELEASE));
            DeviceGuid deviceGuid = new DeviceGuid(appContext);
            String deviceGuidHexStr = deviceGuid.toString();
            newGuidTlv.setstrHexGuid(deviceGuidHexStr);
            // The length field records how many characters the hex GUID string has.
            newGuidTlv.setwNextFieldLen((short) deviceGuidHexStr.length());

            // Writes the version, terminal type, OS version and length fields in that order and
            // keeps their hex form on the record as its version string.
            ByteWriter writer = new ByteWriter();
            writer.write(newGuidTlv.getwGuidVer());
            writer.write(newGuidTlv.getcTerminalType());
            writer.write(newGuidTlv.getcOSVer());
            writer.write(newGuidTlv.getwNextFieldLen());
            newGuidTlv.setStrHexVer(ByteUtil.parseByte2HexStr(writer.toByteArray()));

            // Persistence has its own try block, so a failed write still lets the new record be
            // cached in memory below.
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(newGuidTlv);
                byte[] data = bos.toByteArray();
                String guid = ByteUtil.parseByte2HexStr(data);
                SharedPreferences.Editor edit = PrefsStore.getEditor();
                edit.putString("GUID", guid).commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Assigned only after every step above has completed, so a partly built record is
            // never exposed.
            guidTlv = newGuidTlv;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the application context rather than the caller's context. A null argument leaves any
     * earlier value in place.
     */
    protected static void initContext(Context appContext) {
        if (appContext != null) {
            AppContextHolder.appContext = appContext.getApplicationContext();
        }
    }

    /**
     * Works on a clone of the caller's object, or on a new ClientInfo when given null, and then
     * overwrites the device and app fields. The version, screen and build values come out empty
     * unless initContext ran first.
     */
    protected static void initClientInfo(ClientInfo clientInfo) {
        if (clientInfo != null) {
            clientInfo = clientInfo.clone();
        } else {
            clientInfo = new ClientInfo();
        }
        clientInfo.setClientType("android");
        clientInfo.setDwGetSig(1);
        clientInfo.setDwAppClientVer(getAppVersion());
        clientInfo.setScreen(getScreenSize());
        clientInfo.setOsVer(Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        // Spaces are removed after truncation, so a manufacturer "Foo Bar" becomes "FooBar".
        clientInfo.setDeviceBrand(truncate(Build.MANUFACTURER, 30).replaceAll(" ", ""));
        clientInfo.setDeviceModel(truncate(Build.MODEL, 30).replaceAll(" ", ""));
        clientInfo.setDeviceName(truncate(Build.PRODUCT, 30).replaceAll(" ", ""));
        clientInfo.setBuild(getBuildNumber());
        clientInfo.setReserve("");
        AppContextHolder.clientInfo = clientInfo;
    }

    /**
     * Copies a non-empty uuid from the given info into the held client info. It returns early when
     * the argument is null or its uuid is empty.
     */
    protected static void updateUuid(ClientInfo clientInfo) {
        if (clientInfo == null) {
            return;
        }
        if (ErrorFactory.isBlank(getUuid())) {
            return;
        }
        if (TextUtils.isEmpty(clientInfo.getUuid())) {
            return;
        }
        String uuid = clientInfo.getUuid();
        setUuid(uuid);
    }

    public static Context getContext() {
        return appContext;
    }

    public static ClientInfo getClientInfo() {
        return clientInfo;
    }

    public static tlv_0x4 getGuidTlv() {
        return guidTlv;
    }

    /**
     * Returns "" only when client info has not been initialized. Otherwise it returns whatever
     * uuid the held info carries.
     */
    public static String getUuid() {
        String uuid = "";
        if (clientInfo != null) {
            uuid = clientInfo.getUuid();
        }
        return uuid;
    }

    private static void setUuid(String uuid) {
        if (clientInfo != null) {
            clientInfo.setUuid(uuid);
        }
    }

    /**
     * Checks the cache first, then the context, then the phone-state permission. A null device id
     * is normalized to "", and any exception from the system service yields "".
     */
    public static String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        if (appContext == null) {
            return "";
        }
        if (!hasPhonePermission()) {
            return "";
        }
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) (appContext
                    .getApplicationContext())
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            if (deviceId == null) {
                deviceId = "";
            }
            imei = deviceId;
        } catch (Exception e) {
            imei = "";
        }
        return deviceId;
    }

    /**
     * Follows the same cache, context, permission and exception handling as getImei, applied to
     * the SIM serial number.
     */
    public static String getSimSerial() {
        if (!TextUtils.isEmpty(simSerial)) {
            return simSerial;
        }
        if (appContext == null) {
            return "";
        }
        if (!hasPhonePermission()) {
            return "";
        }
        String simSerialNumber = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) (appContext.getApplicationContext())
                    .getSystemService(Context.TELEPHONY_SERVICE);
            simSerialNumber = telephonyManager.getSimSerialNumber();
            if (simSerialNumber == null) {
                simSerialNumber = "";
            }
            simSerial = simSerialNumber;
        } catch (Exception e) {
            simSerial = "";
        }
        return simSerialNumber;
    }

    /**
     * Reads versionName through getPackageInfo2. It returns "" when there is no context or the
     * package lookup fails.
     */
    public static String getAppVersion() {
        if (appContext == null) {
            return "";
        }
        String appVersion = "";
        try {
            PackageInfo packageInfo = getPackageInfo2();
            if (packageInfo != null) {
                appVersion = packageInfo.versionName;
            }
        } catch (Exception ignored) {
        }
        return appVersion;
    }

    /**
     * Never returns null: an unset channel reads as "".
     */
    public static String getChannel() {
        return channel == null ? "" : channel;
    }

    public static void setChannel(String channel) {
        AppContextHolder.channel = channel;
    }

    /**
     * Returns 1 when running inside the global app, 0 otherwise.
     */
    public static int isGlobalApp() {
        // Gives 1 only when the package name equals the global package name and differs from the
        // mall one. It calls appContext directly, so initContext must have run first.
        String packageName = appContext.getPackageName();
        return !mallPackageName.equals(packageName) && globalPackageName.equals(packageName) ? 1 : 0;
    }

    public static void setArea(String area) {
        if (clientInfo != null) {
            clientInfo.setArea(area);
        }
    }

    /**
     * Below API 23 this returns true without checking, since that branch skips the runtime
     * permission check. From API 23 on, it asks the package manager whether READ_PHONE_STATE is
     * granted to this package.
     */
    private static boolean hasPhonePermission() {
        if (appContext == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean hasPermission = appContext
                .getPackageManager()
                .checkPermission(Manifest.permission.READ_PHONE_STATE,
                        appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        return hasPermission;
    }

    /**
     * Formats the default display as height*width, so a display 1080 wide and 1920 tall gives
     * "1920*1080". Any failure gives "".
     */
    private static String getScreenSize() {
        if (appContext == null) {
            return "";
        }
        String heightWidth = "";
        try {
            Display display = ((WindowManager) appContext.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (display != null) {
                heightWidth = display.getHeight() + "*" + display.getWidth();
            }
        } catch (Exception ignored) {

        }
        return heightWidth;
    }

    /**
     * Returns the integer versionCode as a decimal string, for example 42 becomes "42", or "" when
     * it is unavailable.
     */
    private static String getBuildNumber() {
        if (appContext == null) {
            return "";
        }
        String versionCode = "";
        try {
            PackageInfo packageInfo = getPackageInfo2();
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode + "";
            }
        } catch (Exception ignored) {
        }
        return versionCode;
    }

    /**
     * Looks up this package with flags 0 and swallows any exception, so callers must handle a null
     * result.
     */
    private static PackageInfo getPackageInfo2() {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            packageInfo = packageManager.getPackageInfo(
                    appContext.getPackageName(), 0);
        } catch (Exception ignored) {
        }
        return packageInfo;
    }
}
