/*
 * Adds a u2Token to ClientInfo; the inherited toString leaves u2Token out.
 */
package com.jd.user.login.gwloginSdk.api;


public class LogoutH5ByU2Token extends ClientInfo {

	private static final long serialVersionUID = -1103345597962339689L;

	private String u2Token;

	public String getU2Token() {
		return u2Token;
	}

	public void setU2Token(String u2Token) {
		this.u2Token = u2Token;
	}
	public LogoutH5ByU2Token(){
	}
}
