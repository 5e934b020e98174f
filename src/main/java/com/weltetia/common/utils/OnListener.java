package com.weltetia.common.utils;

/**
 * 异步操作的结果回调：成功时给 T，失败时给 E。
 */
public interface OnListener<T, E> {
	void onSuccess(T result);

	void onFailed(E error);
}
