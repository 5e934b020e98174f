package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0x10 元素：pin（原始字节的十六进制串）。
 */
public class tlv_0x10 {

	private String pin;

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
}
