/*
 * Request payload that combines the ClientInfo device details with a u4Token, pin and srct. The
 * ClientInfo-taking constructor copies an existing instance's fields first.
 */
package com.jd.user.login.gwloginSdk.api;


public class ExitLoginU4 extends ClientInfo {
	private static final long serialVersionUID = -1946225592066518123L;

	private String u4Token;
	private String pin;
	private String srct;

	public ExitLoginU4(ClientInfo cf) {
		super(cf);
	}
	
	public ExitLoginU4() {
	}

	public String getSrct() {
		return srct;
	}

	public void setSrct(String srct) {
		this.srct = srct;
	}

	public String getPin() {
	    return pin;
	}

	public void setPin(String pin) {
	    this.pin = pin;
	}

	public String getU4Token() {
		return u4Token;
	}

	public void setU4Token(String u4Token) {
		this.u4Token = u4Token;
	}
	
	/**
	 * Prints only u4Token, so the inherited fields, pin and srct do not appear.
	 */
	@Override
	public String toString() {
		return "{" +
				"u4Token='" + u4Token + '\'' +
				'}';
	}
}
