package main.login.data;

import java.io.Serializable;

/**
 * 到家服务端返回单个字符串结果的应答（如短信令牌）：code 为 "0" 时成功。
 */
public class LoginByPhoneData implements Serializable {

	private String code;

	private String msg;

	private String result;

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

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
