/*
 * Base request parameters holding device and network details, which subclasses inherit. The
 * constructor gathers them once from RunningContext and ToolUtils.
 */
package com.talrinor.bury.protocol;

import com.talrinor.bury.RunningContext;
import com.talrinor.bury.utils.ToolUtils;
import com.talrinor.network.protocol.RequestParam;

public class DeviceParam extends RequestParam {
	
	public	String		provider;
	public	String		deviceId;
	public	String		imsi;
	public	String		macAddress;
	public	String		osVersion;
	public	String		carrier;
	public	String		netType;
	public	String		deviceName;
	public	String		protocolVersion;	//1.0.0
	public	String		clientName;			//JDPaySDK

	/**
	 * provider, protocolVersion and clientName are fixed literals. The rest are snapshots taken at
	 * construction, so a later network change is not reflected in an existing instance.
	 */
	public DeviceParam() {
		this.provider = "Android";
		this.deviceId = RunningContext.getIMEI();
		this.imsi = RunningContext.getIMSI();
		this.macAddress = RunningContext.getLocalMacAddress();
		this.osVersion = RunningContext.getOSVersion();
		this.carrier = ToolUtils.getOperator();
		this.netType = RunningContext.getNetType();
		this.deviceName = RunningContext.PHONE_TYPE;
		this.protocolVersion = "1.0.0";
		this.clientName = "JDPaySDK";
	}
}
