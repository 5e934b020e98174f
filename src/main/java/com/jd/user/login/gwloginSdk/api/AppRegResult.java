/*
 * Result type that adds returned credentials to ExportResult's flag, code, message and payload: an
 * expiry time, a password, a pin and four token strings. Every field is a plain bean property with
 * no checks, so each one defaults to null, or 0 for expTime.
 */
package com.jd.user.login.gwloginSdk.api;


public class AppRegResult     extends ExportResult {
	private static final long serialVersionUID = 2280431384544252889L;

	public AppRegResult() {
	}

	/**
	 * The class sets no unit for this value, and it stays 0 until setExpTime is called.
	 */
	private long expTime;
	private String pwd;
	private String u4Token;
	private String pin;
	
	private String smregtoken;
	private String rmtToken;
	private String mcSuccToken;
	
	

	public long getExpTime() {
		return expTime;
	}

	public void setExpTime(long expTime) {
		this.expTime = expTime;
	}
	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getU4Token() {
		return u4Token;
	}

	public void setU4Token(String u4Token) {
		this.u4Token = u4Token;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getSmregtoken() {
		return smregtoken;
	}

	public void setSmregtoken(String smregtoken) {
		this.smregtoken = smregtoken;
	}

	public String getRmtToken() {
		return rmtToken;
	}

	public void setRmtToken(String rmtToken) {
		this.rmtToken = rmtToken;
	}

	public String getMcSuccToken() {
		return mcSuccToken;
	}

	public void setMcSuccToken(String mcSuccToken) {
		this.mcSuccToken = mcSuccToken;
	}

}
