package main.login.data;

import java.io.Serializable;

/**
 * 到家服务端 login/jdLogin 的应答：code 为 "0" 时 result 有到家 pin、绑定的手机号，
 * 未绑定手机时还有验证方式与加密用的公钥。
 */
public class LoginData implements Serializable {

	private String code;

	private String msg;

	private Result result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result implements Serializable {

		private String pdjPin;

		private String mobile;

		private String pubKey;

		private String verifyType;

		public String getPdjPin() {
			return pdjPin;
		}

		public void setPdjPin(String pdjPin) {
			this.pdjPin = pdjPin;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getPubKey() {
			return pubKey;
		}

		public void setPubKey(String pubKey) {
			this.pubKey = pubKey;
		}

		public String getVerifyType() {
			return verifyType;
		}

		public void setVerifyType(String verifyType) {
			this.verifyType = verifyType;
		}
	}
}
