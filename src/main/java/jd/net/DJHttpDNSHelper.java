package jd.net;

import android.os.Build;
import android.text.TextUtils;

import base.app.BaseApplication;
import base.net.HttpDNS;
import base.net.open.RequestEntity;
import base.utils.OnBackListener;
import base.utils.log.DLog;

import jd.utils.StatisticsReportUtil;

/**
 * HTTP DNS for the API host: asks the HTTP DNS server for the host's address and lets plain-HTTP
 * requests go to that address, with the host in the Host header. mSaveTimel and mTTL time the
 * refresh (the request manager renews the lookup after three quarters of the TTL).
 */
public class DJHttpDNSHelper {

    private static final String TAG = "HttpDNS";

    public static long mSaveTimel = 0;
    public static String mTTL;

    private static volatile String sHost;
    private static volatile String sIp;

    public static void initHTTPDns() {
        final String host = ServiceProtocol.BASE_HOST;
        if (TextUtils.isEmpty(host)) {
            return;
        }
        String network = BaseApplication.getBaseContext() == null ? ""
                : StatisticsReportUtil.getNetworkTypeName(BaseApplication.getBaseContext());
        HttpDNS.requestIp(host, new OnBackListener<String, String>() {
            @Override
            public void onSuccess(String ip) {
                if (isIp(ip)) {
                    sHost = host;
                    sIp = ip;
                    DLog.i(TAG, host + " -> " + ip);
                } else {
                    sIp = null;
                }
            }

            @Override
            public void onFailed(String errorMsg, int errorCode) {
                sIp = null;
            }
        }, StatisticsReportUtil.getSimpleVersionName(), Build.VERSION.RELEASE,
                StatisticsReportUtil.getUUIDMD5(), String.valueOf(Build.VERSION.SDK_INT), network);
    }

    /** Puts the resolved address in place of the host of a plain-HTTP request to that host. */
    public static void changeHostNameToIP(RequestEntity request) {
        String host = sHost, ip = sIp;
        if (request == null || request.isChangedHostToIp || TextUtils.isEmpty(ip) || TextUtils.isEmpty(host)
                || request.url == null || !request.url.startsWith("http://" + host)) {
            return;
        }
        request.url = "http://" + ip + request.url.substring(("http://" + host).length());
        request.mHost = host;
        request.isChangedHostToIp = true;
    }

    static boolean isIp(String s) {
        return s != null && s.matches("\\d{1,3}(\\.\\d{1,3}){3}");
    }
}
