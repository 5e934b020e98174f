/*
 * Classifies the current connection and opens HTTP connections; every system service comes from
 * JdImSdkWrapper.getContext(). getSummaryType reduces ConnectivityManager state to mobile, Wi-Fi
 * or other. The 2G/3G/4G checks add TelephonyManager's radio type whenever the summary is not
 * Wi-Fi. getConncetion consults the platform default proxy only while sIsUseProxy is true, and
 * since that static flag is only ever cleared, one direct connection makes every later one skip
 * the proxy.
 */
package com.jd.mobiledd.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.JdImSdkWrapper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

public class NetUtil {
    private static final String TAG = NetUtil.class.getSimpleName();
    
    /**
     * Starts true and is set false by getConncetion on its first connection made without a proxy;
     * nothing here sets it back.
     */
    private static boolean sIsUseProxy = true;
    private static final int TIMEOUT_2G = 25 * 1000;
    private static final int TIMEOUT_3G = 18 * 1000;
    /**
     * Both the connection and read timeouts below use this 10,000 ms value whatever the network
     * type.
     */
    private static final int TIMEOUT_4G_WIFI = 10 * 1000;

    /**
     * set Http connection timeout
     */
    private static final int sConnectionTimeout = TIMEOUT_4G_WIFI;

    /**
     * set Http read timeout
     */
    private static final int sReadTimeout = TIMEOUT_4G_WIFI;
    
    /**
     * Returns SUMMARY_TYPE_OTHER unless some network reports isConnected. A link that is only
     * connecting counts as other here, even though getSummaryType would classify it.
     */
    private static int getNetType() {
    	int netType = SUMMARY_TYPE_OTHER;
    	
    	if (isNetworkAvailable()) {
    		netType = getSummaryType();
    	}
    	
    	return netType;
    }
    
	/**
	 * 判断当前网络类型 
	 * @return 0.UnKnown 1.WIFI 2.Mobile
	 */
	private static final int SUMMARY_TYPE_OTHER = 0;
	private static final int SUMMARY_TYPE_WIFI = 1;
	private static final int SUMMARY_TYPE_MOBILE = 2;
	/**
	 * Mobile is tested before Wi-Fi, so when both are connected or connecting the result is
	 * SUMMARY_TYPE_MOBILE. Each lookup has its own catch, so a failed lookup leaves that state
	 * null while the other is still checked.
	 */
	private static int getSummaryType() {
		int summaryType = SUMMARY_TYPE_OTHER;
		NetworkInfo.State mobileState = null;
		NetworkInfo.State wifiState = null;
		ConnectivityManager manager = null;
		
		try {
			manager = (ConnectivityManager) JdImSdkWrapper.getContext().getApplicationContext()
			        .getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch(Exception e) { e.printStackTrace(); }
		
		if (manager != null) {
	        try {
	        	mobileState = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
	        } catch (Throwable t) { t.printStackTrace(); }
	        
	        try {
	        	wifiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
	        } catch (Throwable t) { t.printStackTrace(); }
		}
	    
		if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
			summaryType = SUMMARY_TYPE_MOBILE;
		} else if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
			summaryType = SUMMARY_TYPE_WIFI;
		}
		
		return summaryType;
	}
	
	/**
	 * 判断当前网络类型
	 * @return 2G 3G 4G WIFI
	 */
	public static String getNetworkType() {
		// Returns "2G", "3G", "4G", "WIFI" or null. Null comes when neither interface is connected
		// or connecting, or when mobile is up but its radio type is in none of the three lists. If
		// the manager lookup fails, the calls below throw inside their catches and both states
		// stay null.
		String type = null;
	    NetworkInfo.State mobileState = null;
        NetworkInfo.State wifiState = null;
        ConnectivityManager manager = null;
        
        try {
               manager = (ConnectivityManager) JdImSdkWrapper.getContext().getApplicationContext()
                       .getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch(Exception e) { e.printStackTrace(); }

        try {
               mobileState = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        } catch (Throwable t) { t.printStackTrace(); }
        
        try {
               wifiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        } catch (Throwable t) { t.printStackTrace(); }
		
	    if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
			// Each is*Network call repeats the connectivity and telephony queries. Because
			// getSummaryType prefers mobile, their Wi-Fi guard passes on this branch.
			if (is2GNetwork()) {
				type = "2G";
			}else if (is3GNetwork()) {
				type = "3G";
			}else if (is4GNetwork()) {
				type = "4G";
			}
		} else if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
			type = "WIFI";
		}
	    return type;
	}
	
	/**
	 * @describe 判断网络是否可用
	 * @return boolean
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) JdImSdkWrapper.getContext().getApplicationContext()
		        .getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] info = null;
		try {
			// Any failure leaves info null, and the method then returns false.
			info = cm.getAllNetworkInfo();
		} catch (Throwable e) { e.printStackTrace(); }
		if (info != null) {
			for (NetworkInfo anInfo : info) {
				if (anInfo.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * @describe 判断是否是2G网络
	 */
	public static boolean is2GNetwork() {
		int netType = getNetType();
		boolean flag = false;

		// Anything but Wi-Fi, including SUMMARY_TYPE_OTHER when nothing is connected, goes on to
		// the radio type check.
		if (netType != SUMMARY_TYPE_WIFI) {
			TelephonyManager manager = (TelephonyManager) JdImSdkWrapper.getContext().getApplicationContext()
			        .getSystemService(Context.TELEPHONY_SERVICE);
			int type = manager.getNetworkType();

			android.util.Log.d(TAG, "Net work type:" + type);
			
			if (TelephonyManager.NETWORK_TYPE_GPRS == type
			        || TelephonyManager.NETWORK_TYPE_EDGE == type
			        || TelephonyManager.NETWORK_TYPE_CDMA == type) {
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * @describe 判断是否是4G网络
	 */
	public static boolean is4GNetwork() {
		int netType = getNetType();
		boolean flag = false;

		if (netType != SUMMARY_TYPE_WIFI) {
			TelephonyManager manager = (TelephonyManager) JdImSdkWrapper.getContext().getApplicationContext()
			        .getSystemService(Context.TELEPHONY_SERVICE);
			int type = manager.getNetworkType();

			android.util.Log.d(TAG, "Network type: " + type);
			
			// Only LTE counts as 4G.
			if (TelephonyManager.NETWORK_TYPE_LTE == type) {
				flag = true;
			}
		}
		return flag;
	}
    
	/**
	 * @describe 判断是否是3G网络
	 */
	public static boolean is3GNetwork() {
		int netType = getNetType();
		boolean flag = false;
		if (netType != SUMMARY_TYPE_WIFI) {
			TelephonyManager manager = (TelephonyManager) JdImSdkWrapper.getContext().getApplicationContext()
			        .getSystemService(Context.TELEPHONY_SERVICE);
			int type = manager.getNetworkType();

			android.util.Log.d(TAG, "Net work type:" + type);

			if (TelephonyManager.NETWORK_TYPE_EVDO_0 == type
			        || TelephonyManager.NETWORK_TYPE_EVDO_A == type
			        || TelephonyManager.NETWORK_TYPE_HSDPA == type
			        || TelephonyManager.NETWORK_TYPE_EVDO_B == type
			        || TelephonyManager.NETWORK_TYPE_HSPA == type
			        || TelephonyManager.NETWORK_TYPE_UMTS == type
			        || TelephonyManager.NETWORK_TYPE_HSPAP == type
			        || TelephonyManager.NETWORK_TYPE_HSUPA == type
			        || TelephonyManager.NETWORK_TYPE_EHRPD == type) {
				flag = true;
			}
		}
		return flag;
	}
    
    public static boolean isWifi(){
        return getNetType() == SUMMARY_TYPE_WIFI;
    }
	
	/**
	 * 获取ip地址
	 */
	public static String getIPAddress(){
		String IP = null;
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Takes the first site-local address, skipping loopback and link-local ones. A
					// device with only a public address gets null, and the interface picked
					// depends on enumeration order.
					if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress.isSiteLocalAddress()) {
						IP = inetAddress.getHostAddress().toString();
						return IP;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return IP;
	}
    
    /**
     * 获取代理IP地址
     */
    private static String getProxyHost() {
        String proxyHost = null;
        proxyHost = Proxy.getDefaultHost();
        android.util.Log.d(TAG, "getProxyHost() proxyHost" + proxyHost);
        // On Wi-Fi the default proxy host is dropped, so getConncetion connects directly.
        if (SUMMARY_TYPE_WIFI == getSummaryType()) {
            android.util.Log.d(TAG, "getProxyHost() WIFI");
            proxyHost = null;
        } else {
            android.util.Log.d(TAG, "getProxyHost() proxyHost:" + proxyHost);
        }
        return proxyHost;
    }

    /**
     * 获取代理端口号
     */
    private static Integer getProxyPort() {
        // Autoboxed from an int, so never null; the host check alone decides whether a proxy is
        // used.
        return Proxy.getDefaultPort();
    }
    
    /**
     * 创建一个HTTP连接
     *
     * @param strUrl
     * @return 连接，失败时为null
     */
    public static HttpURLConnection getConncetion(Context ctx, String strUrl) {
        HttpURLConnection connection = null;
        String proxyHost = null;
        Integer proxyPort = null;

        // A null or empty URL returns null before any proxy or network lookup.
        if (TextUtils.isEmpty(strUrl)) {

            return null;
        }
        try {
            if (sIsUseProxy) {
                proxyHost = getProxyHost();
                proxyPort = getProxyPort();
            }
            if (sIsUseProxy && proxyHost != null && proxyPort != null) {
                android.util.Log.d(TAG, "use proxy " + " url:" + strUrl + "- proxy -->> " + proxyHost + "," + proxyPort);
                connection = (HttpURLConnection) new URL(strUrl).openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
						proxyHost, proxyPort)));
            } else {
                // Clearing the flag makes every later call skip the proxy lookup, even after a
                // switch from Wi-Fi to mobile.
                sIsUseProxy = false;
                android.util.Log.d("HttpGroup", "no proxy" + " url:" + strUrl);
                connection = (HttpURLConnection) new URL(strUrl).openConnection();
            }
            // Timeouts are set on both branches. Any exception while building the connection, such
            // as a malformed URL, is printed and turns the result into null.
            connection.setConnectTimeout(sConnectionTimeout);
            connection.setReadTimeout(sReadTimeout);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            connection = null;
        } catch (IOException e) {
            e.printStackTrace();
            connection = null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            connection = null;
        } catch (Exception e) {
            e.printStackTrace();
            connection = null;
        }
        return connection;
    }
}
