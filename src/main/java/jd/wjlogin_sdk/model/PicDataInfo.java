package jd.wjlogin_sdk.model;

import java.io.Serializable;

/**
 * 图片验证码：服务端给的加密键和图片，用户输入的验证码填在 authCode。
 */
public class PicDataInfo implements Serializable {

	private String stEncryptKey;

	private byte[] sPicData;

	private String authCode;

	public String getStEncryptKey() {
		return stEncryptKey;
	}

	public void setStEncryptKey(String stEncryptKey) {
		this.stEncryptKey = stEncryptKey;
	}

	public byte[] getsPicData() {
		return sPicData;
	}

	public void setsPicData(byte[] sPicData) {
		this.sPicData = sPicData;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
}
