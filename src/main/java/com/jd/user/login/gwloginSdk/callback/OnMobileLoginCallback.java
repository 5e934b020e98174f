/*
 * The app id is passed on success and on error, with a text reason on error, while onVerify passes
 * an OpenUrlResult.
 */
package com.jd.user.login.gwloginSdk.callback;

import com.jd.user.login.gwloginSdk.api.OpenUrlResult;

// 手机号登录回调
public interface OnMobileLoginCallback {
	public void onSuccess(int appId);
	public void onError(int appId, String reason);
	public void onVerify(OpenUrlResult openUrlResult);
}
