package jd.wjlogin_sdk.util.http;

import jd.wjlogin_sdk.model.ErrorResult;

/**
 * 请求失败（网络不可用、超时、非 200 等）时收到错误。
 */
public interface ErrorResultListener {
	void onError(ErrorResult result);
}
