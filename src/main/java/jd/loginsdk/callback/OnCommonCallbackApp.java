package jd.loginsdk.callback;

import jd.loginsdk.model.AppErrorResult;
import jd.loginsdk.model.AppFailResult;

/**
 * 应用层的登录回调：成功、服务端失败或错误，数据已转成应用的模型。
 * 带数据的回调（OnDataCallbackApp）也是它的一种，只是成功时走 onSuccess(T)。
 */
public abstract class OnCommonCallbackApp {

	public void onSuccess() {
	}

	public abstract void onError(AppErrorResult errorResult);

	public abstract void onFail(AppFailResult failResult);
}
