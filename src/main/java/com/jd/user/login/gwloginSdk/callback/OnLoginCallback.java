/*
 * Reports a login outcome: success carries nothing, failure carries a FailResult and a
 * PicDataInfo, and onVerify passes an OpenUrlResult instead of either.
 */
package com.jd.user.login.gwloginSdk.callback;

import com.jd.user.login.gwloginSdk.api.FailResult;
import com.jd.user.login.gwloginSdk.api.OpenUrlResult;
import com.jd.user.login.gwloginSdk.api.PicDataInfo;

public interface OnLoginCallback {
	public void onSuccess();
	public void onFail(FailResult failResult, PicDataInfo picDataInfo);
	public void onVerify(OpenUrlResult openUrlResult);
}
