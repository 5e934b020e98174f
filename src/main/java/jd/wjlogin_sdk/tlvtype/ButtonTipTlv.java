package jd.wjlogin_sdk.tlvtype;

/**
 * 按钮文字。
 */
public class ButtonTipTlv {

	private String buttonTips;

	public String getValue() {
		return buttonTips;
	}

	public void setButtonTips(String buttonTips) {
		this.buttonTips = buttonTips;
	}
}
