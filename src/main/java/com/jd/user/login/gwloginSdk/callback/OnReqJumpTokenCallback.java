/*
 * Delivers a pin string with a ReqJump on success, or a FailResult on failure.
 */
package com.jd.user.login.gwloginSdk.callback;

import com.jd.user.login.gwloginSdk.api.FailResult;
import com.jd.user.login.gwloginSdk.api.ReqJump;

public interface OnReqJumpTokenCallback {
	public void onSuccess(String pin, ReqJump reqJump);
	public void onFail(FailResult failResult);
}
