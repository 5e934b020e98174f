package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

/**
 * 账号密码登录的回调：失败带图片验证码时走两参的 onFail。
 */
public abstract class OnLoginCallback extends OnCommonCallback {

	public abstract void onFail(FailResult failResult, PicDataInfo picDataInfo);

	@Override
	public void onFailHandleInner(FailResult failResult) {
		if (failResult != null && failResult.getPicDataInfo() != null) {
			onFail(failResult, failResult.getPicDataInfo());
		} else {
			onFail(failResult);
		}
	}
}
