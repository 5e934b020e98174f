package jd.wjlogin_sdk.tlvtype;

/**
 * 图片验证码：加密键与图片数据。
 */
public class PicDataTlv {

	private String stEncryptKey;

	private byte[] sPicData;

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
}
