/*
 * Inspects the device's connectivity and telephony state and builds outbound HTTP connections that
 * follow it. getNetType asks ConnectivityManager whether any network is connected, classifies it
 * as mobile, Wi-Fi or other through getSummaryType, and wraps the result in a NetType that also
 * snapshots SIM and operator data from TelephonyManager. The 2G, 3G and Wi-Fi checks and both
 * connection factories start from getNetType. The factories read the proxy host and then the port
 * from that NetType, because the port is only filled in as a side effect of getProxyHost. The
 * static isUseProxy flag and the two timeout fields are shared by every caller.
 */
package com.jd.mobiledd.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.JdImSdkWrapper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 请求的http协议
 */
public class JHttpConnectUtils {
    private static final String TAG = JHttpConnectUtils.class.getSimpleName();

    /** 控制请求是否使用代理 true-使用，默认为true */
    public static boolean isUseProxy = true;

    /**
     * http连接超时时间
     */
    private static int connectionTimeout = 10000;
    /**
     * http读取超时时间
     */
    private static int readTimeout = 100000;

    /**
     * 获取当前网络类型
     *
     * @return <b>NetType</b>
     */
    public static NetType getNetType() {
        // Starts as the default NetType: summary type other and no SIM or operator data, so getNSP
        // on it yields NSP_NO. Callers get this object when no connectivity service or connected
        // network is found.
        NetType ipInfo = new NetType();
        ConnectivityManager connManager = null;
        try {
            // Any failure while obtaining the service is swallowed and leaves connManager null,
            // which skips straight to the default result.
            connManager = (ConnectivityManager) JdImSdkWrapper.appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
        }
        // Only when some network reports CONNECTED is the default replaced by a populated NetType.
        if (connManager != null && isNetworkAvailable(connManager)) {

            int summaryType = getSummaryType(connManager);

            String extraInfo = null;

            NetworkInfo nw = null;
            try {
                // A failure here leaves nw null; getExtraInfo then catches the resulting exception
                // and yields an empty string.
                nw = connManager.getActiveNetworkInfo();
            } catch (Throwable e) {

            }
            extraInfo = getExtraInfo(nw);
            // This constructor also queries TelephonyManager, so a populated NetType carries SIM
            // state and operator fields.
            ipInfo = new NetType(summaryType, extraInfo);
        }
        return ipInfo;
    }

    /**
     * getSummaryType
     *
     * @param connectivityManager
     * @return 网络大类，见 NetType.SUMMARY_TYPE_*
     */
    public static int getSummaryType(ConnectivityManager connectivityManager) {
        // Mobile is tested before Wi-Fi, so when both report CONNECTED or CONNECTING the result is
        // SUMMARY_TYPE_MOBILE. For example, mobile CONNECTING with Wi-Fi CONNECTED gives 2. If
        // neither matches, or both lookups fail, 0 is returned.
        int summaryType = NetType.SUMMARY_TYPE_OTHER;
        State mobileState = null;
        try {
            // getNetworkInfo returns null for a radio type the device lacks; the exception from
            // calling getState on it is caught and the state stays null, which matches neither
            // branch below.
            mobileState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    .getState();
        } catch (Throwable e) {

        }
        State wifiState = null;
        try {
            wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .getState();
        } catch (Throwable e) {

        }
        if (mobileState == State.CONNECTED || mobileState == State.CONNECTING) {
            // mobile type
            summaryType = NetType.SUMMARY_TYPE_MOBILE;

        } else if (wifiState == State.CONNECTED || wifiState == State.CONNECTING) {
            // wifi type
            summaryType = NetType.SUMMARY_TYPE_WIFI;

        }
        return summaryType;
    }

    public static String getExtraInfo(NetworkInfo nw) {
        // Yields an empty string rather than throwing when nw is null or the call fails, but
        // passes through a null that getExtraInfo itself returns.
        String extraInfo = "";
        try {
            extraInfo = nw.getExtraInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return extraInfo;
    }

    /**
     * Returns true as soon as one entry reports isConnected; unlike the private overload, an
     * exception from the service lookup or from an entry propagates to the caller.
     */
    public final static boolean isNetworkAvailable() {
        ConnectivityManager mgr = (ConnectivityManager) JdImSdkWrapper.appContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo[] info = mgr.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * @param mgr
     * @return 是否有已连接的网络
     */
    private static boolean isNetworkAvailable(ConnectivityManager mgr) {
        // Returns true at the first entry whose state is CONNECTED; CONNECTING does not count. A
        // failed list lookup or a failing entry is treated as not connected rather than thrown.
        boolean available = false;

        NetworkInfo[] infoArr = null;
        try {
            infoArr = mgr.getAllNetworkInfo();
        } catch (Throwable e) {

        }
        if (infoArr != null) {
            for (NetworkInfo info : infoArr) {
                boolean isConnected = false;
                try {
                    isConnected = info.getState() == State.CONNECTED;
                } catch (Throwable e) {
                    isConnected = false;
                }
                if (isConnected) {
                    available = true;
                    break;
                }
            }
        }
        return available;
    }

    public static boolean is2GNetwork(Context context) {
        boolean is2g = false;
        // Off Wi-Fi, including the no-network case where getNetType reports summary type 0, the
        // telephony radio type decides. EDGE, GPRS and CDMA count as 2G, and on Wi-Fi the answer
        // is always false.
        NetType netType = getNetType();
        if (netType.summaryType != NetType.SUMMARY_TYPE_WIFI) {
            // This uses the caller's context rather than the SDK's app context, and telephony
            // failures are not caught here.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            int networkType = telephonyManager.getNetworkType();
            android.util.Log.d(TAG, "Net work type:" + networkType);
            if (TelephonyManager.NETWORK_TYPE_EDGE == networkType
                    || TelephonyManager.NETWORK_TYPE_GPRS == networkType
                    || TelephonyManager.NETWORK_TYPE_CDMA == networkType) {
                is2g = true;
            }
        }
        return is2g;
    }

    public static boolean is3GNetwork(Context context) {
        boolean is3g = false;
        // Same Wi-Fi gating as is2GNetwork; the HSPA family, UMTS, LTE, eHRPD and the three EV-DO
        // revisions all count, so an LTE device off Wi-Fi returns true.
        NetType netType = getNetType();
        if (netType.summaryType != NetType.SUMMARY_TYPE_WIFI) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            int networkType = telephonyManager.getNetworkType();
            android.util.Log.d(TAG, "Net work type:" + networkType);
            if (TelephonyManager.NETWORK_TYPE_HSPA == networkType
                    || TelephonyManager.NETWORK_TYPE_HSDPA == networkType
                    || TelephonyManager.NETWORK_TYPE_HSUPA == networkType
                    || TelephonyManager.NETWORK_TYPE_HSPAP == networkType
                    || TelephonyManager.NETWORK_TYPE_UMTS == networkType
                    || TelephonyManager.NETWORK_TYPE_LTE == networkType
                    || TelephonyManager.NETWORK_TYPE_EHRPD == networkType
                    || TelephonyManager.NETWORK_TYPE_EVDO_0 == networkType
                    || TelephonyManager.NETWORK_TYPE_EVDO_A == networkType
                    || TelephonyManager.NETWORK_TYPE_EVDO_B == networkType) {
                is3g = true;
            }
        }
        return is3g;
    }

    public static boolean isWifi() {
        // A fresh NetType is built on each call, so the answer reflects connectivity at that
        // moment.
        NetType netType = getNetType();
        return netType.summaryType == NetType.SUMMARY_TYPE_WIFI;
    }

    /**
     * Snapshot of connectivity taken when constructed. The summary type and extra info come from
     * the caller, the SIM and operator fields from TelephonyManager, and the proxy fields are
     * filled in lazily by getProxyHost.
     */
    public static class NetType {
        /**
         * These values are returned by getSummaryType and compared in isWifi, is2GNetwork,
         * is3GNetwork and getProxyHost.
         */
        public static final int SUMMARY_TYPE_OTHER = 0, SUMMARY_TYPE_WIFI = 1, SUMMARY_TYPE_MOBILE = 2;
        public static final int NSP_CHINA_MOBILE = 1;
        /*
		 * NSP(NetworkServerProvider)：网络服务提供商，主要用于区分各运营商提供的GPRS网络连接。
		 * 各NSP提供的GPRS连接时提供的主机名称，用于区别各运营商连接的网络资源。
		 */
        public static final int NSP_OTHER = 0;
        public static final int NSP_CHINA_UNICOM = 2;
        public static final int NSP_CHINA_TELECOM = 3;
        /**
         * Returned by getNSP when the SIM state is unknown or missing, or when neither an operator
         * name nor an operator code is available.
         */
        public static final int NSP_NO = -1;
        /**
         * Stays 0 for an object built with the no-argument constructor.
         */
        private int summaryType = SUMMARY_TYPE_OTHER;
        private String extraInfo;
        private String detailType;

        /*
         * 附加信息
         */
        Integer simState;
        /**
         * These stay null in a NetType built with the no-argument constructor, or when the
         * matching TelephonyManager call throws.
         */
        String networkOperatorName;
        String networkOperator;
        /**
         * Decimal string of the telephony network type code; this is what getUploadType reports.
         */
        String networkType;
        String networkTypeName;
        /*
         * 代理地址
         */
        Integer proxyPort;
        /**
         * Written only by getProxyHost, as is proxyPort, so both stay null until that method runs
         * off Wi-Fi.
         */
        String proxyHost;

        /**
         * Leaves every telephony field null, unlike the two-argument constructor.
         */
        public NetType() {
            super();
        }

        /**
         * construct
         *
         * @param summaryType
         * @param extraInfo
         */
        public NetType(int summaryType, String extraInfo) {
            super();
            this.summaryType = summaryType;
            this.extraInfo = extraInfo;
            // Runs after the summary fields are set; a failing query leaves only its own field
            // null.
            getSimAndOperatorInfo();
        }

        /**
         * 读取SIM卡状态、运营商及网络制式信息
         */
        private void getSimAndOperatorInfo() {
            // Each query is wrapped separately so that one failure does not stop the rest.
            TelephonyManager tm = (TelephonyManager) JdImSdkWrapper.appContext().
                    getSystemService(Context.TELEPHONY_SERVICE);
            try {
                simState = tm.getSimState();
            } catch (Throwable e) {

            }
            try {
                networkOperatorName = tm.getNetworkOperatorName();
            } catch (Throwable e) {

            }
            try {
                networkOperator = tm.getNetworkOperator();
            } catch (Throwable e) {

            }
            try {
                int networkTypeInt = tm.getNetworkType();
                // networkType and networkTypeName are set together; if getNetworkType throws, both
                // stay null.
                networkType = "" + networkTypeInt;
                networkTypeName = getNetworkTypeName(networkTypeInt);
            } catch (Throwable e) {

            }
        }

        /**
         * getNSP
         * NSP(NetworkServerProvider)：网络服务提供商，主要用于区分各运营商提供的GPRS网络连接。
         * 各NSP提供的GPRS连接时提供的主机名称，用于区别各运营商连接的网络资源。
         *
         * @return
         */
        public int getNSP() {
            // Returns NSP_NO when the snapshot lacks data. Otherwise the operator name is compared
            // case-insensitively against known names and the operator code against fixed codes,
            // testing mobile first, then telecom, then unicom. A SIM whose name and code match
            // none of them yields NSP_OTHER.
            int nsp = NSP_OTHER;

            // A null simState also covers the no-argument constructor. One non-empty value among
            // the name and the code is enough to go on to the matching.
            if (simState == null || simState == TelephonyManager.SIM_STATE_UNKNOWN
                    || (TextUtils.isEmpty(networkOperatorName) && TextUtils
                    .isEmpty(networkOperator))) {
                //SIM卡状态未知或无运营商信息
                nsp = NSP_NO;
            } else {
                if ("中国移动".equalsIgnoreCase(networkOperatorName)
                        || "CMCC".equalsIgnoreCase(networkOperatorName)
                        || "46000".equalsIgnoreCase(networkOperator)
                        || "China Mobile".equalsIgnoreCase(networkOperatorName)) {
                    //移动
                    nsp = NSP_CHINA_MOBILE;
                } else if ("中国电信".equalsIgnoreCase(networkOperatorName)
                        || "China Telecom".equalsIgnoreCase(networkOperatorName)
                        || "46003".equalsIgnoreCase(networkOperator)) {
                    nsp = NSP_CHINA_TELECOM;
                } else if ("中国联通".equalsIgnoreCase(networkOperatorName)
                        || "China Unicom".equalsIgnoreCase(networkOperatorName)
                        || "46001".equalsIgnoreCase(networkOperator)
                        || "CU-GSM".equalsIgnoreCase(networkOperatorName)) {
                    nsp = NSP_CHINA_UNICOM;
                }
            }
            return nsp;
        }

        /**
         * @param networkTypeInt
         * @return 网络制式名称
         */
        public String getNetworkTypeName(int networkTypeInt) {
            // Any code without a case below maps to UNKNOWN.
            String name = "";
            switch (networkTypeInt) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    name = "CDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    name = "EDGE";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    name = "CDMA - EvDo rev. 0";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    name = "CDMA - EvDo rev. A";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    name = "GPRS";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    name = "HSDPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    name = "HSPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    name = "HSUPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    name = "CDMA - 1xRTT";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    name = "UMTS";
                    break;
                default:
                    name = "UNKNOWN";
            }
            return name;
        }

        /**
         * getNetTypeDetail
         *
         * @return
         */
        public String getDetailType() {
            // Returns an empty string whatever the object's state.
            return "";
        }

        /**
         * 获取上传的网络类型
         *
         * @return
         */
        public String getUploadType() {
            // Returns the decimal network type code captured at construction, or null when it was
            // not captured.
            return networkType;
        }

        /**
         * if mobile network, get the system default proxy host
         *
         * @return
         */
        public String getProxyHost() {
            // The system default proxy is read on every call but stored only when the summary type
            // is not Wi-Fi. On Wi-Fi the fields are left untouched and null is returned.
            String proxy = android.net.Proxy.getDefaultHost();
            android.util.Log.d(TAG, "getProxyHost() proxyHost -->> "+proxy);
            if (SUMMARY_TYPE_WIFI != summaryType) {//非WIFI网络即使用代理网络
                android.util.Log.d(TAG, "getProxyHost() else -->> ");
                proxyHost = proxy;
                // Setting the port here is what gives getProxyPort a value, so callers must call
                // getProxyHost first.
                proxyPort = android.net.Proxy.getDefaultPort();
                android.util.Log.d(TAG, "getProxyHost() proxyHost -->> "+proxyHost);
            } else {
                android.util.Log.d(TAG, "getProxyHost() WIFI -->> ");
                return null;
            }
            return proxyHost;
        }

        public Integer getProxyPort() {
            return proxyPort;
        }
    }

    /**
     * 获取HTTP连接
     *
     * @param url
     * @return
     */
    public static HttpURLConnection getConncetion(String url) {
        // Returns null for an empty URL, a malformed URL or an I/O failure while opening.
        // Otherwise it returns a connection that is opened but not yet connected, with the shared
        // 10000 ms connect and 100000 ms read timeouts applied.
        HttpURLConnection conn = null;
        if (!TextUtils.isEmpty(url)) {
            String proxyHost = null;
            Integer proxyPort = null;

            try {
                // getProxyHost must run before getProxyPort because it is what fills in the port.
                if (isUseProxy) {
                    //获取网络代理
                    NetType _netType = JHttpConnectUtils.getNetType();
                    proxyHost = _netType.getProxyHost();
                    proxyPort = _netType.getProxyPort();
                }

                // A proxy is used only when both values are present. On Wi-Fi, or on mobile
                // without a system proxy host, the host is null and the URL is opened directly,
                // even if a port value was stored.
                if (((isUseProxy && proxyHost != null) && proxyPort != null)) {
                    android.util.Log.d(TAG, "use proxy  url:" + url + "- proxy -->> " + proxyHost + "," + proxyPort);
                    conn = (HttpURLConnection) new URL(url).openConnection(new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress(proxyHost, proxyPort)));
                } else {
                    android.util.Log.d(TAG, "no proxy url:" + url);
                    conn = (HttpURLConnection) new URL(url).openConnection();
                }

                //设置连接时间
                conn.setConnectTimeout(connectionTimeout);
                //设置读取
                conn.setReadTimeout(readTimeout);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Both failure paths return null instead of throwing, so callers must check the
                // result.
                conn = null;
            } catch (IOException e) {
                e.printStackTrace();
                conn = null;
            }
        }
        return conn;
    }

    /** 获取打底的HttpClient */
    public static HttpClient getDefaultClient() {
        // Builds a new client with its own connection pool on every call. It waits up to 1000 ms
        // to obtain a pooled connection, 2000 ms to connect and 4000 ms of socket inactivity, and
        // uses HTTP/1.1, UTF-8 content and Expect: 100-continue.
        HttpParams httpParameters = new BasicHttpParams();

        //连接上配置属性
        HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
        HttpProtocolParams.setUseExpectContinue(httpParameters, true);
        ConnManagerParams.setTimeout(httpParameters, 1000);
        HttpConnectionParams.setConnectionTimeout(httpParameters, 2000);
        HttpConnectionParams.setSoTimeout(httpParameters, 4000);

        //设置支持http和https
        SchemeRegistry schReg = new SchemeRegistry();
        // Registers plain http on port 80 and https on port 443 with the library's default socket
        // factories; the pooled manager lets several threads issue requests through the same
        // client.
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParameters, schReg);

        //创建HttpClient
        HttpClient customerHttpClient = new DefaultHttpClient(conMgr, httpParameters);

        String proxyHost = null;
        Integer proxyPort = null;

        if (isUseProxy) {
            //获取网络代理
            JHttpConnectUtils.NetType _netType = JHttpConnectUtils.getNetType();
            proxyHost = _netType.getProxyHost();
            proxyPort = _netType.getProxyPort();
        }

        // Same proxy rule as getConncetion: the proxy becomes the client's default route only when
        // both host and port are known after getProxyHost has run.
        if (((isUseProxy && proxyHost != null) && proxyPort != null)) {
            HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            customerHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }

        return customerHttpClient;
    }

    /**
     * 获取http连接中 请求cookie
     *
     * @param con http连接
     * @return string
     */
    public static String getHttpCookie(HttpURLConnection con) {

        // Returns null when there is no "Set-Cookie" key, matched in any case as HTTP names are.
        // Values are joined with "; ", e.g. ["a=1", "b=2"] gives "a=1; b=2".
        String cookieStr = null;

        // The map may also hold a null key for the status line; equalsIgnoreCase against null is
        // false, so that entry is skipped. Only the first matching key is used.
        Map<String, List<String>> map = con.getHeaderFields();

        Set<String> set = map.keySet();
        for (Iterator<String> i = set.iterator(); i.hasNext(); ) {
            String key = i.next();
            if ("Set-Cookie".equalsIgnoreCase(key)) {
                android.util.Log.i(TAG, "key=" + key + ",开始获取cookie");
                List<String> list = map.get(key);
                StringBuilder sb = new StringBuilder();
                for (String str : list) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append(str);
                }
                cookieStr = sb.toString();
                break;
            }
        }
        return cookieStr;
    }
}
