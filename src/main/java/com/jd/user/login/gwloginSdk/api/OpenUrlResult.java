package com.jd.user.login.gwloginSdk.api;

/**
 * 需要账号验证时要打开的网页、验证完成时跳往的地址，以及带回结果的 cookie 名。
 */
public class OpenUrlResult {

	private String openUrl;

	private String returnUrl;

	private String cookieName;

	public String getOpenUrl() {
		return openUrl;
	}

	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getCookieName() {
		return cookieName;
	}

	public void setCookieName(String cookieName) {
		this.cookieName = cookieName;
	}
}
