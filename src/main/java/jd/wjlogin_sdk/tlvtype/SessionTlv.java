package jd.wjlogin_sdk.tlvtype;

/**
 * A2 的有效期：距获得时刻多少秒后应刷新、多少秒后过期。
 */
public class SessionTlv {

	private int dwChangeTime;

	private int dwExpireTime;

	public int getDwChangeTime() {
		return dwChangeTime;
	}

	public void setDwChangeTime(int dwChangeTime) {
		this.dwChangeTime = dwChangeTime;
	}

	public int getDwExpireTime() {
		return dwExpireTime;
	}

	public void setDwExpireTime(int dwExpireTime) {
		this.dwExpireTime = dwExpireTime;
	}
}
