package jd.wjlogin_sdk.tlvtype;

/**
 * 扫码提示。
 */
public class QrCodeTipsTlv {

	private String tips;

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}
}
