package jd.wjlogin_sdk.model;

/**
 * 登录二维码：键和图片数据（图片可为 null）。
 */
public class ReqQRCodeResp {

	private String qrCodeKey;

	private byte[] qrCodeData;

	public String getQrCodeKey() {
		return qrCodeKey;
	}

	public void setQrCodeKey(String qrCodeKey) {
		this.qrCodeKey = qrCodeKey;
	}

	public byte[] getQrCodeData() {
		return qrCodeData;
	}

	public void setQrCodeData(byte[] qrCodeData) {
		this.qrCodeData = qrCodeData;
	}
}
