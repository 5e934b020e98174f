package jd.wjlogin_sdk.tlvtype;

/**
 * 整数值（如短信密码有效期）。
 */
public class IntTlv {

	private int messagePwdExpireTime;

	public int getValue() {
		return messagePwdExpireTime;
	}

	public void setMessagePwdExpireTime(int messagePwdExpireTime) {
		this.messagePwdExpireTime = messagePwdExpireTime;
	}
}
