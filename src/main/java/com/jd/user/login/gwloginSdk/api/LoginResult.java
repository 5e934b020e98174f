package com.jd.user.login.gwloginSdk.api;

/**
 * 登录类接口的结果，结果码与提示见 ExportResult。
 */
public class LoginResult extends ExportResult {

	private static final long serialVersionUID = 1L;
}
