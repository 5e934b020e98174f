/*
 * Receives a message password expiry time as an int on success, or a FailResult with a PicDataInfo
 * on failure.
 */
package com.jd.user.login.gwloginSdk.callback;

import com.jd.user.login.gwloginSdk.api.FailResult;
import com.jd.user.login.gwloginSdk.api.PicDataInfo;

public interface OnGetMessagePwdExpireTimeCallback {
	public void onSuccess(int messagePwdExpireTime);
	public void onFail(FailResult failResult, PicDataInfo picDataInfo);
}
