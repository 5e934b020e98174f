/*
 * Joins the develop or production login base URL with a method path.
 */
package com.jd.user.login.gwloginSdk.ajax;

public class AjaxUtil {
	public static String getUrl(String method, boolean bDevelop) {
		if (bDevelop) {
			return HttpConfig.DEVELOP_LOGIN_URL + method;
		}
		else {
			return HttpConfig.LOGIN_URL + method;
		}
	}
}
