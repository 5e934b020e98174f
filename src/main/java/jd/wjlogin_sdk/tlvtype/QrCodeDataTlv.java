package jd.wjlogin_sdk.tlvtype;

/**
 * 二维码图片数据。
 */
public class QrCodeDataTlv {

	private byte[] qRCodeData;

	public byte[] getValue() {
		return qRCodeData;
	}

	public void setQRCodeData(byte[] qRCodeData) {
		this.qRCodeData = qRCodeData;
	}
}
