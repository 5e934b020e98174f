package com.weltetia.common.client;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.pdj.service.RequestEntity;

import java.util.Map;

/**
 * 发 GET 请求并把响应用 gson 解析成给定的类。
 */
public class HttpClient {

	/** 请求回调，都在主线程 */
	public interface IHttpRequestCallback {
		/** 响应到达：response 为解析结果（解析失败为 null），content 为原文 */
		void onResponse(Object response, String content);

		/** onResponse 之后调用 */
		void runOnAfterResponse(Object response);

		void onErrorResponse(VolleyError error);
	}

	/**
	 * @param tag           请求 tag，可为 null
	 * @param responseClass 响应解析成的类
	 * @param headers       附加的请求头，可为 null
	 */
	public static void get(Context context, Object tag, RequestEntity requestEntity, final Class<?> responseClass,
			final IHttpRequestCallback callback, final Map<String, String> headers) {
		RequestManager.init(context);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String content) {
				Object response = null;
				if (responseClass != null) {
					try {
						response = new Gson().fromJson(content, responseClass);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (callback != null) {
					callback.onResponse(response, content);
					callback.runOnAfterResponse(response);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (callback != null) {
					callback.onErrorResponse(error);
				}
			}
		};
		MyStringRequest request = new MyStringRequest(Request.Method.GET, requestEntity.url,
				requestEntity.getParams(), listener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headers != null ? headers : super.getHeaders();
			}
		};
		RequestManager.addRequest(request, tag);
	}
}
