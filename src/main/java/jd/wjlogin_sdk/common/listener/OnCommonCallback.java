package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

/**
 * 无数据返回的请求回调：成功、服务端失败（FailResult）或本地/网络错误（ErrorResult）。
 * SDK 内部经 *HandleInner 通知，应用实现三个 on 方法。
 */
public abstract class OnCommonCallback {

	public abstract void onSuccess();

	public abstract void onError(ErrorResult errorResult);

	public abstract void onFail(FailResult failResult);

	public void onSuccessHandleInner() {
		onSuccess();
	}

	public void onErrorHandleInner(ErrorResult errorResult) {
		onError(errorResult);
	}

	public void onFailHandleInner(FailResult failResult) {
		onFail(failResult);
	}
}
