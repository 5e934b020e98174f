package com.jd.user.login.gwloginSdk.ajax;

import java.io.UnsupportedEncodingException;

/**
 * 一次 Ajax 调用：在后台发出请求，结果回到界面线程交给成功或失败监听。
 */
public class Ajax {

	private final String url;

	private final String data;

	private final OnSuccessListener onSuccessListener;

	private final OnErrorListener onErrorListener;

	public Ajax(String url, String data, OnSuccessListener onSuccessListener, OnErrorListener onErrorListener) {
		this.url = url;
		this.data = data;
		this.onSuccessListener = onSuccessListener;
		this.onErrorListener = onErrorListener;
	}

	public void execute() {
		IHttpRequest request = new HttpPostRequest();
		request.initRequest(url, data);
		new AjaxTask(this).execute(request);
	}

	/**
	 * 请求出错时交给失败监听，否则把应答（UTF-8 文本）交给成功监听。
	 */
	public void run(HttpResult httpResult) {
		if (httpResult == null || httpResult.isIsError() || httpResult.getResult() == null) {
			if (onErrorListener != null) {
				onErrorListener.onError(httpResult == null ? null : httpResult.getError());
			}
			return;
		}
		if (onSuccessListener != null) {
			try {
				onSuccessListener.onSuccess(new String(httpResult.getResult(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				onSuccessListener.onSuccess(httpResult.getResult());
			}
		}
	}
}
