package jd.wjlogin_sdk.util.http;

import android.os.Handler;
import android.os.Looper;

import jd.wjlogin_sdk.util.ErrorFactory;

/**
 * 发往登录服务的一个 POST 请求：submit 后在后台线程执行，结果回到主线程交给监听器（监听器可在 submit 之后设置）。
 */
public class HttpRequest {

	/** 唯一支持的方法 */
	public static final int METHOD_POST = 1;

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final String url;

	private String body = "";

	private int retryCount = 1;

	private boolean encrypted = false;

	private boolean needAuth = false;

	private volatile StringResultListener responseListener;

	private volatile ErrorResultListener errorListener;

	/**
	 * @param method 请求方法，只有 METHOD_POST
	 */
	public HttpRequest(int method, String url) {
		this.url = url;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	/** 包体是密文，走 https 不退回 http。 */
	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	/** 带登录凭证的请求，失败时不改用 http 重试。 */
	public void setNeedAuth(boolean needAuth) {
		this.needAuth = needAuth;
	}

	public void setResponseListener(StringResultListener listener) {
		this.responseListener = listener;
	}

	public void setErrorListener(ErrorResultListener listener) {
		this.errorListener = listener;
	}

	public void submit() {
		final HttpPostTask task = new HttpPostTask(Math.max(1, retryCount), !needAuth && !encrypted, !encrypted, false);
		task.init(url, body);
		new Thread(new Runnable() {
			@Override
			public void run() {
				task.execute();
				final HttpResult result = task.getResult();
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						deliver(result);
					}
				});
			}
		}, "WJLoginRequest").start();
	}

	private void deliver(HttpResult result) {
		if (result != null && result.getError() == null && result.getResponse() != null) {
			if (responseListener != null) {
				responseListener.onResult(result.getResponse());
			}
		} else if (errorListener != null) {
			errorListener.onError(result == null || result.getError() == null ? ErrorFactory.create(-102) : result.getError());
		}
	}
}
