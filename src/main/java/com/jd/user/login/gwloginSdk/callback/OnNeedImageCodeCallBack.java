/*
 * Delivers a PicDataInfo on success or a FailResult on failure.
 */
package com.jd.user.login.gwloginSdk.callback;

import com.jd.user.login.gwloginSdk.api.FailResult;
import com.jd.user.login.gwloginSdk.api.PicDataInfo;

public interface OnNeedImageCodeCallBack {
	public void onSuccess(PicDataInfo picDataInfo);
	public void onFail(FailResult failResult);
}
