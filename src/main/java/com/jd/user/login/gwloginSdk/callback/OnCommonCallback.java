/*
 * Callback pair through which an operation reports either plain success or a FailResult.
 */
package com.jd.user.login.gwloginSdk.callback;

import com.jd.user.login.gwloginSdk.api.FailResult;

public interface OnCommonCallback {
	public void onSuccess();
	public void onFail(FailResult failResult);
}
