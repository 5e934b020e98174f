package jd.wjlogin_sdk.model;

import java.io.Serializable;

/**
 * 本地保存的登录信息：账号、A2、pin，以及 A2 的获得时间与刷新/过期时长（秒）。
 */
public class WUserSigInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;

	private String a2;

	private String pin;

	private long a2CreateTime;

	private int a2RefreshTime;

	private int a2ExpireTime;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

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

	public long getA2CreateTime() {
		return a2CreateTime;
	}

	public void setA2CreateTime(long a2CreateTime) {
		this.a2CreateTime = a2CreateTime;
	}

	public int getA2RefreshTime() {
		return a2RefreshTime;
	}

	public void setA2RefreshTime(int a2RefreshTime) {
		this.a2RefreshTime = a2RefreshTime;
	}

	public int getA2ExpireTime() {
		return a2ExpireTime;
	}

	public void setA2ExpireTime(int a2ExpireTime) {
		this.a2ExpireTime = a2ExpireTime;
	}
}
