package jd.wjlogin_sdk.tlvtype;

/**
 * 整数值（如限制时长）。
 */
public class IntValTlv {

	private int dwLimitTime;

	public int getValue() {
		return dwLimitTime;
	}

	public void setDwLimitTime(int dwLimitTime) {
		this.dwLimitTime = dwLimitTime;
	}
}
