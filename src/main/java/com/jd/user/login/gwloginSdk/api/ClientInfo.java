/*
 * Serializable set of client details that request types such as ExitLoginU4 and LogoutH5ByU2Token
 * extend. It holds identifiers, OS and app versions, screen, uuid, network, area, IP, coordinates
 * and several dw-prefixed values. The copy constructor lets a subclass start from an existing
 * instance. Every constructor that takes a screen or area turns null into an empty string.
 * toString renders most fields as a brace-delimited list.
 */
package com.jd.user.login.gwloginSdk.api;


import java.io.Serializable;

public class ClientInfo implements Serializable{

	private static final long serialVersionUID = -290019659296507949L;

	/**
	 * 应用标识
	 */
	private String client;

	/**
	 * IOS5.0,3.0,4.0 Android2.1,iwindow7.0
	 */
	private String osVersion;

	/**
	 * 客户端版本
	 */
	private String clientVersion;

	/**
	 * 客户端分辨率；例如 ：320x240
	 */
	private String screen = "";

	/**
	 * 手机的UUID 手机的唯一识别
	 */
	private String uuid;

	/**
	 * 客户端名称
	 */
	private String appName;

	/**
	 * 手机网络 WIFI|3g|GPRS
	 */
	private String networkType;

	/**
	 * 客户端地区；例如：上海,其他：“”
	 */
	private String area = "";

	/**
	 * 用户IP
	 */
	private String clientIp;

	private String guid;
	/**
	 * 应用ID
	 */
	private short dwAppID;

	/**
	 * Defaults to 0.0 when never set; the copy constructor carries both coordinates over.
	 */
	private double longitude;

	private double latitude;

	/**
	 * No constructor assigns this, not even the copy constructor, so every new instance starts at
	 * "1.0" whatever the source held.
	 */
	private String sdkVersion = "1.0";




	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public ClientInfo() {
	}


	/**
	 * Copies the descriptive fields, guid, dwAppID and the coordinates from cf, mapping a null
	 * screen or area to "". clientType, osVer, dwAppClientVer, dwGetSig and sdkVersion are not
	 * copied and keep null, null, null, 0 and "1.0". A null cf throws NullPointerException at the
	 * first getter call.
	 */
	public ClientInfo(ClientInfo cf) {
		this.client = cf.getClient();
		this.osVersion = cf.getOsVersion();
		this.clientVersion = cf.getClientVersion();
		this.screen = cf.getScreen() == null ? "" : cf.getScreen();
		this.uuid = cf.getUuid();
		this.appName = cf.getAppName();
		this.networkType = cf.getNetworkType();
		this.area = cf.getArea() == null ? "" : cf.getArea();
		this.clientIp = cf.getClientIp();
		this.guid =  cf.getGuid();
		this.dwAppID = cf.dwAppID;
		this.longitude = cf.longitude;
		this.latitude = cf.latitude;
	}

	/**
	 * Leaves guid, dwAppID, the coordinates and the four fields declared further down at their
	 * defaults; the ten-argument form differs only in also setting guid.
	 */
	public ClientInfo(String client, String osVersion, String clientVersion,
			String screen, String uuid, String appName, String networkType,
			String area, String clientIp) {
		super();
		this.client = client;
		this.osVersion = osVersion;
		this.clientVersion = clientVersion;
		this.screen = screen == null ? "" : screen;
		this.uuid = uuid;
		this.appName = appName;
		this.networkType = networkType;
		this.area = area == null ? "" : area;
		this.clientIp = clientIp;
	}

	public ClientInfo(String client, String osVersion, String clientVersion,
			String screen, String uuid, String appName, String networkType,
			String area, String clientIp, String guid) {
		super();
		this.client = client;
		this.osVersion = osVersion;
		this.clientVersion = clientVersion;
		this.screen = screen == null ? "" : screen;
		this.uuid = uuid;
		this.appName = appName;
		this.networkType = networkType;
		this.area = area == null ? "" : area;
		this.clientIp = clientIp;
		this.guid = guid;
	}

	public short getDwAppID() {
		return dwAppID;
	}

	public void setDwAppID(short dwAppID) {
		this.dwAppID = dwAppID;
	}

	public String getClientType() {
		return clientType;
	}
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	public String getOsVer() {
		return osVer;
	}
	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}
	public String getDwAppClientVer() {
		return dwAppClientVer;
	}
	public void setDwAppClientVer(String dwAppClientVer) {
		this.dwAppClientVer = dwAppClientVer;
	}

	public int getDwGetSig() {
		return dwGetSig;
	}
	public void setDwGetSig(int dwGetSig) {
		this.dwGetSig = dwGetSig;
	}

	private String clientType;
	private String osVer;
	private String dwAppClientVer;
	private int dwGetSig;

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getScreen() {
		return screen;
	}

	/**
	 * Unlike the constructors, this stores null as given, so getScreen can return null afterwards.
	 */
	public void setScreen(String screen) {
		this.screen = screen;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}



	public String getArea() {
		return area;
	}

	/**
	 * Like setScreen, no null-to-empty mapping happens here, unlike in the constructors.
	 */
	public void setArea(String area) {
		this.area = area;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	/**
	 * Leaves out longitude, latitude and sdkVersion; a null string prints as 'null' inside the
	 * quotes.
	 */
	@Override
	public String toString() {
		return "{" +
				"client='" + client + '\'' +
				", osVersion='" + osVersion + '\'' +
				", clientVersion='" + clientVersion + '\'' +
				", screen='" + screen + '\'' +
				", uuid='" + uuid + '\'' +
				", appName='" + appName + '\'' +
				", networkType='" + networkType + '\'' +
				", area='" + area + '\'' +
				", clientIp='" + clientIp + '\'' +
				", guid='" + guid + '\'' +
				", dwAppID=" + dwAppID +
				", clientType='" + clientType + '\'' +
				", osVer='" + osVer + '\'' +
				", dwAppClientVer='" + dwAppClientVer + '\'' +
				", dwGetSig=" + dwGetSig +
				'}';
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}
}
