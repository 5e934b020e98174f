package com.weltetia.common.client;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 请求错误的默认处理：超时、服务端错误、解析错误时提示；网络不通由调用方自己提示。
 */
public class PdjErrorLisenter implements Response.ErrorListener {

	protected Context context;

	/**
	 * @param owner 发请求的页面（Context）或视图（View），用来取提示的 Context；可为 null，此时不提示
	 */
	public PdjErrorLisenter(Object owner) {
		if (owner instanceof Context) {
			context = (Context) owner;
		} else if (owner instanceof View) {
			context = ((View) owner).getContext();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (context == null) {
			return;
		}
		String msg = null;
		if (error instanceof TimeoutError) {
			msg = "网络请求超时，请稍后再试";
		} else if (error instanceof ServerError || error instanceof ParseError) {
			msg = "服务端繁忙，请稍候再试";
		}
		if (msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
