/*
 * String labels for the network connection type (wifi, 2G, 3G, 4G), plus a fallback label when the
 * type is unknown.
 */
package com.talrinor.bury.constant;


public class NetInfo {
    public static final String CONNECT_WIFI = "wifi";
    public static final String CONNECT_2G = "2G";
    public static final String CONNECT_3G = "3G";
    public static final String CONNECT_4G = "4G";

    public static final String UNKNOWN = "unknown";

    public NetInfo() {
    }
}
