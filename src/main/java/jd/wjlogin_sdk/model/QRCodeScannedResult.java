package jd.wjlogin_sdk.model;

/**
 * 扫码后服务端给的提示、类型、按钮文字和地址。
 */
public class QRCodeScannedResult {

	private byte type;

	private String qrCodeScannedTips;

	private String buttonTip;

	private String url;

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getQrCodeScannedTips() {
		return qrCodeScannedTips;
	}

	public void setQrCodeScannedTips(String qrCodeScannedTips) {
		this.qrCodeScannedTips = qrCodeScannedTips;
	}

	public String getButtonTip() {
		return buttonTip;
	}

	public void setButtonTip(String buttonTip) {
		this.buttonTip = buttonTip;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
