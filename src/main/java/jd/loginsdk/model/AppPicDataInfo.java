package jd.loginsdk.model;

import java.io.Serializable;

/**
 * 图片验证码：加密键、图片数据和用户输入的验证码。
 */
public class AppPicDataInfo implements Serializable {

	private static final long serialVersionUID = 1L;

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
