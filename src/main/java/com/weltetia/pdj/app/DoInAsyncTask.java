/*
 * Callbacks that PdjAsyncTask drives for one request. It asks for the JSON body, builds the URL
 * with common parameters, then passes back the raw response to parse and finally the success or
 * failure. Subclasses must supply parsing and success handling. By default the body is an empty
 * JSON object, and failure only logs the server message.
 */
package com.weltetia.pdj.app;

import cn.salesuite.saf.http.rest.RestException;
import cn.salesuite.saf.http.rest.UrlBuilder;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.pdj.domain.HttpResponse;
import com.weltetia.pdj.utils.UrlBuilderUtils;

import java.io.IOException;

/**
 * 抽象类
 * 
 *
 */
public abstract class DoInAsyncTask {

	/**
	 * 设置http post请求参数
	 * 
	 * @return
	 */
	public JSONObject creatHttpPostBody() {
		return new JSONObject();
	}

	/**
	 * 构建带公共参数的请求url
	 */
	public UrlBuilder creatUrlBuilder(BaseApplication app, String functionId, JSONObject jsonObject) {
		// The two arrays pair by index: apiVersion gets "1.0", appVersion "1.0.0", platVersion the
		// app's osVersion, deviceModel its mobileType, platCode its clientOs, and pin a fixed
		// value.
		UrlBuilder urlBuilder = new UrlBuilder(functionId);
		urlBuilder = UrlBuilderUtils
				.getUrlBuilder(
						urlBuilder,
						jsonObject,
						new String[] { "apiVersion", "appVersion",
								"platVersion", "deviceModel", "platCode", "pin" }, new String[] { "1.0",
								"1.0.0", app.osVersion, app.mobileType, app.clientOs, "demo_user_2"});
		return urlBuilder;
	}

	/**
	 * 解析http响应
	 */
	public abstract HttpResponse parserHttpResponse(String content) throws IOException;

	/**
	 * 请求成功后的处理
	 */
	public abstract void onPostExecute(HttpResponse httpresponse, Integer result);

	/**
	 * 请求失败后的处理
	 */
	public void onFail(RestException exception, HttpResponse httpresponse) {
		// Logs only when a response exists and its msg is non-blank. The exception is null when
		// this is called from PdjAsyncTask.onPostExecute.
		if (null != httpresponse && !StringUtils.isBlank(httpresponse.msg)) {
			L.d(httpresponse.msg);
		}
	}

}
