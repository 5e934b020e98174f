/*
 * Gathers device and client details: platform name, local IPv4 address, MAC address, network type,
 * product name, device ID, package name, OS release, screen size and density, and app version
 * code. Field initializers run before the constructor body, so every instance captures the IP and
 * product name even with a null context. The MAC address, network type and screen values need a
 * context. Getters that depend on the context return an empty string or null when none was given.
 */
package com.syralin.userinfocollect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class UserInfoCollectManager {
    public final String CLIENT_NAME = "android";
    /**
     * Evaluated once per instance during field initialization, before the constructor body, and
     * never refreshed afterwards.
     */
    public final String LOCAL_IP = getLocalIPAddress();
    private String sMacAdress = null;
    public String sNetworkTpye = null;
    private String sDeviceType = Build.PRODUCT;
    private Context sAppContext = null;
    public UserInfoCollectManager(Context context) {
        sAppContext = context;
        if (context != null) {
            // The lookups use the application context, while the given context itself is kept for
            // the other getters.
            setsMacAdress(getLocalMacAddress(context.getApplicationContext()));
            sNetworkTpye = NetWorkTypeUtil.GetNetworkType(context.getApplicationContext());
        }
        initScreenParm();
    }
    public String getLocalMacAddress(Context context) {
        String mac = null;

        try {
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);

            if (wm != null) {
                WifiInfo wi = wm.getConnectionInfo();
                if (wi != null) {
                    mac = wi.getMacAddress();
                }
            }
        } catch (Exception e) {
        }

        // Falls back in order: wlan0 to wlan2, then eth0 to eth2, then the first interface in the
        // system list. Each step runs only while the result is still null or empty.
        if (TextUtils.isEmpty(mac)) {
            for (int i = 0; i < 3; ++i) {
                mac = getMACAddress("wlan" + i);
                if (!TextUtils.isEmpty(mac)) {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(mac)) {
            for (int i = 0; i < 3; ++i) {
                mac = getMACAddress("eth" + i);
                if (!TextUtils.isEmpty(mac)) {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(mac)) {
            mac = getMACAddress(null);
        }

        // Colons become dashes, so 0A:1B:2C:3D:4E:5F is returned as 0A-1B-2C-3D-4E-5F; a null
        // result stays null.
        if (mac != null) {
            mac = mac.replace(":", "-");
        }

        return mac;
    }
    @SuppressLint("NewApi")
    public String getMACAddress(String interfaceName) {
        // Returns null, not an empty string, below Gingerbread, so callers must treat both as "no
        // address".
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.GINGERBREAD)
            return null;
        try {
            List<NetworkInterface> interfaces = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            // With a name, only an interface matching it case-insensitively is used; with null,
            // the first listed interface is used. Either way the first interface reached decides
            // the result, and one without a hardware address yields an empty string.
            for (NetworkInterface intf : interfaces) {
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName))
                        continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x0A and 0xFF
                // give 0A:FF: before the trailing colon is cut.
                for (int idx = 0; idx < mac.length; idx++)
                    buf.append(String.format("%02X:", mac[idx]));
                if (buf.length() > 0)
                    buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
        } // for now eat exceptions
        return "";
    }
    public String getLocalIPAddress() {
        Enumeration<NetworkInterface> mEnumeration = null;
        try {
            mEnumeration = NetworkInterface.getNetworkInterfaces();
            // Returns the first non-loopback IPv4 address across all interfaces in listing order,
            // or null if there is none or enumeration throws a SocketException.
            while (mEnumeration.hasMoreElements()) {
                NetworkInterface intf = mEnumeration.nextElement();
                Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses();
                while (enumIPAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            System.err.print("error");
        }
        return null;
    }
    public String getNetType() {
        return null;
    }
    public String getsDeviceType() {
        return sDeviceType;
    }
    public String getsMacAdress() {
        return sMacAdress;
    }
    public void setsMacAdress(String sAdress) {
        this.sMacAdress = sAdress;
    }
    public String getDeviceId() {
        if (sAppContext == null) {
            return "";
        }

        TelephonyManager tm = (TelephonyManager) sAppContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
    public String getAppId() {
        if (sAppContext == null) {
            return "";
        }
        return sAppContext.getPackageName();
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
    public int sScreenWidth;
    public int sScreenHeight;
    public int sScreenDpi;
    public void  initScreenParm(){
        // Reads the display metrics only while some value is still 0 and a context exists, so
        // repeated calls after a successful read change nothing.
        if((sScreenHeight == 0 || sScreenWidth == 0 || sScreenDpi == 0) && sAppContext != null){
            final  DisplayMetrics metric = sAppContext.getResources().getDisplayMetrics();
            int width = metric.widthPixels;  // 屏幕宽度（像素）
            int height = metric.heightPixels;  // 屏幕高度（像素）
            int densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）
            sScreenHeight = height;
            sScreenWidth = width;
            sScreenDpi = densityDpi;

        }
    }
    public String getClientVersion() {
        String version = null;
        if (sAppContext != null) {
            PackageManager packageManager = sAppContext.getPackageManager();
            try {
                // The integer version code becomes its decimal string, so 42 gives "42". The
                // result is null if there is no context or the package lookup fails.
                int versioncode = packageManager.getPackageInfo(sAppContext.getPackageName(),0).versionCode;
                version = versioncode + "";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }
}
