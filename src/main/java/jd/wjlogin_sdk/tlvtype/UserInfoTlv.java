package jd.wjlogin_sdk.tlvtype;

/**
 * 登录得到的用户信息：A2 与 pin。
 */
public class UserInfoTlv {

	private String a2;

	private String pin;

	public String getA2() {
		return a2;
	}

	public void setA2(String a2) {
		this.a2 = a2;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
}
