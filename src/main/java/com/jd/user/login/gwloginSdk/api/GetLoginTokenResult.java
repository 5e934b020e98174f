/*
 * ExportResult subtype adding stEncryptKey, sPicURL and two token strings, et and ntToken.
 */
package com.jd.user.login.gwloginSdk.api;


public class GetLoginTokenResult extends ExportResult {
	private static final long serialVersionUID = -77536979448366532L;

	public GetLoginTokenResult() {
		super();
	}

	private String stEncryptKey;
	private String sPicURL;
	private String et;
	private String ntToken;
	public String getNtToken() {
		return ntToken;
	}

	public void setNtToken(String ntToken) {
		this.ntToken = ntToken;
	}

	public String getEt() {
		return et;
	}

	public void setEt(String et) {
		this.et = et;
	}

	public String getStEncryptKey() {
		return stEncryptKey;
	}

	public void setStEncryptKey(String stEncryptKey) {
		this.stEncryptKey = stEncryptKey;
	}

	public String getsPicURL() {
		return sPicURL;
	}

	public void setsPicURL(String sPicURL) {
		this.sPicURL = sPicURL;
	}

	/**
	 * True only when sPicURL is non-null and non-empty: null or "" gives false, while " " gives
	 * true because nothing is trimmed.
	 */
	public boolean isShowAuthCode() {
		if (sPicURL == null || sPicURL.isEmpty())
			return false;
		else
			return true;
	}

}
