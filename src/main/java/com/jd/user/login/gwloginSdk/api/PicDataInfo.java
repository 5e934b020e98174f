package com.jd.user.login.gwloginSdk.api;

import java.io.Serializable;

/**
 * 图片验证码：加密键、图片地址，以及用户输入的验证码。
 */
public class PicDataInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String stEncryptKey;

	private String sPicURL;

	private String authCode;

	public PicDataInfo() {
	}

	public PicDataInfo(String stEncryptKey, String sPicURL) {
		this.stEncryptKey = stEncryptKey;
		this.sPicURL = sPicURL;
	}

	public String getStEncryptKey() {
		return stEncryptKey;
	}

	public void setStEncryptKey(String stEncryptKey) {
		this.stEncryptKey = stEncryptKey;
	}

	public String getsPicURL() {
		return sPicURL;
	}

	public void setsPicURL(String sPicURL) {
		this.sPicURL = sPicURL;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
}
