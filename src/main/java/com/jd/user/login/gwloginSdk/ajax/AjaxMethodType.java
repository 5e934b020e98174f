package com.jd.user.login.gwloginSdk.ajax;

/**
 * http请求方式
 */
public class AjaxMethodType {
	/** Post请求 */
	public static final int Post = 1;

	/** Get请求 */
	public static final int Get = 2;
}
