package jd.wjlogin_sdk.tlvtype;

/**
 * 二维码的键。
 */
public class QrCodeKeyTlv {

	private String qRCodeKey;

	public String getValue() {
		return qRCodeKey;
	}

	public void setQRCodeKey(String qRCodeKey) {
		this.qRCodeKey = qRCodeKey;
	}
}
