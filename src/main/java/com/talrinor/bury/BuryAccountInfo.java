package com.talrinor.bury;

/**
 * 埋点上报时附带的账户、应用与位置信息。
 */
public class BuryAccountInfo {
    public String jdPin;
    public String orderNum;
    public String appName;
    public String appVersion;
    public String clientVersion;
    public String sdkVersion;
    public String verifySign;
    public String appID;
    public String latitude;
    public String longitude;
}
