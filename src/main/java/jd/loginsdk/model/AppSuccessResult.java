package jd.loginsdk.model;

/**
 * 成功时附带的数值或字符串。
 */
public class AppSuccessResult {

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
