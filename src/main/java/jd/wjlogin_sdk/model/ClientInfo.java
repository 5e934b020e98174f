package jd.wjlogin_sdk.model;

import java.io.Serializable;

/**
 * 接入方与设备信息，随每个请求发往登录服务。
 */
public class ClientInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private short dwAppID;

	private String appName;

	private String uuid;

	private String clientType;

	private int dwGetSig;

	private String dwAppClientVer;

	private String screen;

	private String osVer;

	private String deviceBrand;

	private String deviceModel;

	private String deviceName;

	private String build;

	private String reserve;

	private String area;

	public short getDwAppID() {
		return dwAppID;
	}

	public void setDwAppID(short dwAppID) {
		this.dwAppID = dwAppID;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public int getDwGetSig() {
		return dwGetSig;
	}

	public void setDwGetSig(int dwGetSig) {
		this.dwGetSig = dwGetSig;
	}

	public String getDwAppClientVer() {
		return dwAppClientVer;
	}

	public void setDwAppClientVer(String dwAppClientVer) {
		this.dwAppClientVer = dwAppClientVer;
	}

	public String getScreen() {
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	public String getOsVer() {
		return osVer;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	public String getDeviceBrand() {
		return deviceBrand;
	}

	public void setDeviceBrand(String deviceBrand) {
		this.deviceBrand = deviceBrand;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getBuild() {
		return build;
	}

	public void setBuild(String build) {
		this.build = build;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	@Override
	public ClientInfo clone() {
		try {
			return (ClientInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
