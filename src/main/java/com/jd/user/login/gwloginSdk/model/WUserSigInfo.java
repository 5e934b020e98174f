/*
 * Serializable holder of one user's account, password, pin and u4 value, with the u4 timeout and
 * creation date. Every field starts as null or zero and is read and written only through plain
 * getters and setters.
 */
package com.jd.user.login.gwloginSdk.model;

import java.io.Serializable;
import java.util.Date;

public class WUserSigInfo implements Serializable{
	/**
	 * Kept fixed so that serialized instances stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 6822198835825735645L;
	private String Account = null;// 帐号
	private String Pwd = null;// 密码
	private String U4 = null;// u4
	private String Pin = null;// lwJdpin
	private long U4TimeOut = 0;// lwJdpin u4过期时间
	private Date U4CreateDate = null;// u4创建时间

	public long getU4TimeOut() {
		return U4TimeOut;
	}

	public void setU4TimeOut(long u4TimeOut) {
		this.U4TimeOut = u4TimeOut;
	}

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		this.Account = account;
	}

	public String getPwd() {
		return Pwd;
	}

	public void setPwd(String pwd) {
		this.Pwd = pwd;
	}

	public String getU4() {
		return U4;
	}

	public void setU4(String u4) {
		this.U4 = u4;
	}

	public String getPin() {
		return Pin;
	}

	public void setPin(String pin) {
		this.Pin = pin;
	}

	/**
	 * This overload takes an int, which widens to long and fills the same field as the long
	 * setter.
	 */
	public void setU4TimeOut(int u4TimeOut) {
		U4TimeOut = u4TimeOut;
	}

	public Date getU4CreateDate() {
		return U4CreateDate;
	}

	public void setU4CreateDate(Date u4CreateDate) {
		this.U4CreateDate = u4CreateDate;
	}
}
