package jd.wjlogin_sdk.model;

/**
 * 成功时附带的数值或字符串（如短信有效期、国码列表）。
 */
public class SuccessResult {

	private int intVal;

	private String strVal;

	public int getIntVal() {
		return intVal;
	}

	public void setIntVal(int intVal) {
		this.intVal = intVal;
	}

	public String getStrVal() {
		return strVal;
	}

	public void setStrVal(String strVal) {
		this.strVal = strVal;
	}
}
