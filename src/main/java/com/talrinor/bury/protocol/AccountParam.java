/*
 * Request parameters that add account, location and app fields to the inherited device fields. The
 * constructor fills them from the running context's account info. onEncrypt then replaces the
 * sensitive ones with RSA-encrypted text in place.
 */
package com.talrinor.bury.protocol;

import com.talrinor.bury.BuryAccountInfo;
import com.talrinor.bury.RunningContext;
import com.talrinor.bury.utils.EncryptTool;

public class AccountParam extends DeviceParam {

	public	String jdPin;
	public	String lj;
	public	String lw;
	public	String verifySign;
	public  String orderNum;
	public String appName;
	public String appVersion;
	public String clientVersion;

	/**
	 * Each field reads RunningContext.getAccountInfo() separately, so that call must return a
	 * non-null value before any subclass is built; lj and lw take longitude and latitude.
	 */
	public AccountParam() {
		this.jdPin = RunningContext.getAccountInfo().jdPin;
		this.lj = RunningContext.getAccountInfo().longitude;
		this.lw = RunningContext.getAccountInfo().latitude;
		this.verifySign = RunningContext.getAccountInfo().verifySign;
		this.orderNum = RunningContext.getAccountInfo().orderNum;
		this.appName = RunningContext.getAccountInfo().appName;
		this.appVersion = RunningContext.getAccountInfo().appVersion;
		this.clientVersion = RunningContext.getAccountInfo().clientVersion;
	}

	@Override
	protected void onEncrypt() {
		super.onEncrypt();
		this.jdPin = EncryptTool.encryptStr(jdPin);
		this.lj = EncryptTool.encryptStr(lj);
		this.lw = EncryptTool.encryptStr(lw);
		this.verifySign = EncryptTool.encryptStr(verifySign);
		this.orderNum = EncryptTool.encryptStr(orderNum);
	}

	/**
	 * Overwrites only jdPin, location and orderNum; verifySign and the app fields keep their
	 * constructor values, and values set after onEncrypt stay unencrypted.
	 */
	public void setAccount(BuryAccountInfo info) {
		this.jdPin = info.jdPin;
		this.lj = info.longitude;
		this.lw = info.latitude;
		this.orderNum = info.orderNum;
	}
}
