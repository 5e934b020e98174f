package jd;

import java.io.Serializable;

/**
 * 绑定/更换手机号接口的应答：code 为 "0" 时成功，否则 msg 为提示。
 */
public class BindingData implements Serializable {

	private String code;

	private String msg;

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
}
