package com.weltetia.common.client;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局 Volley 请求队列：init 之后用 addRequest 发请求，cancelAll 按 tag 取消。
 */
public class RequestManager {

	private static RequestQueue requestQueue;

	public static void init(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

	public static RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			throw new IllegalStateException("RequestManager not initialized");
		}
		return requestQueue;
	}

	/** 发请求，tag 为 null 时不设 tag */
	public static void addRequest(Request<?> request, Object tag) {
		if (tag != null) {
			request.setTag(tag);
		}
		getRequestQueue().add(request);
	}

	public static void cancelAll(Object tag) {
		if (requestQueue != null && tag != null) {
			requestQueue.cancelAll(tag);
		}
	}
}
