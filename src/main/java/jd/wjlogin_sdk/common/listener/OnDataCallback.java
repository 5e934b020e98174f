package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

/**
 * 带数据返回的请求回调，成功时给出 T。
 */
public abstract class OnDataCallback<T> {

	public abstract void onSuccess(T data);

	public abstract void onError(ErrorResult errorResult);

	public abstract void onFail(FailResult failResult);

	public void onSuccessHandleInner(T data) {
		onSuccess(data);
	}

	public void onErrorHandleInner(ErrorResult errorResult) {
		onError(errorResult);
	}

	public void onFailHandleInner(FailResult failResult) {
		onFail(failResult);
	}
}
