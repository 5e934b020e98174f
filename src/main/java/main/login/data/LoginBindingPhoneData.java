package main.login.data;

import java.io.Serializable;

/**
 * 绑定手机号、手机号登录的应答：result.flg 为 2 时登录成功（带手机号与到家 pin），其他时 result.msg 为提示。
 */
public class LoginBindingPhoneData implements Serializable {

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

		private int flg;

		private String mobile;

		private String pin;

		private String msg;

		public int getFlg() {
			return flg;
		}

		public void setFlg(int flg) {
			this.flg = flg;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getPin() {
			return pin;
		}

		public void setPin(String pin) {
			this.pin = pin;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
	}
}
