package jd.loginsdk.callback;

import jd.loginsdk.model.AppFailResult;
import jd.loginsdk.model.AppPicDataInfo;

/**
 * 账号密码登录的应用层回调：失败需要图片验证码时带上图片。
 */
public abstract class OnLoginCallbackApp extends OnCommonCallbackApp {

	@Override
	public abstract void onSuccess();

	public abstract void onFail(AppFailResult failResult, AppPicDataInfo picDataInfo);
}
