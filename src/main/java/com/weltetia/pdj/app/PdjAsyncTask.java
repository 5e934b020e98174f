/*
 * Runs one API call described by a DoInAsyncTask. onExecute asks it for the body and URL and sends
 * the request through RestClient by GET or POST. The handler parses the reply into the response
 * field. onPostExecute then calls doInTask.onPostExecute when that response exists and succeeded,
 * and doInTask.onFail otherwise. Context, TAG, prefs and event bus are static, so each new task
 * replaces them for all instances.
 */
package com.weltetia.pdj.app;

import android.app.Activity;
import android.content.Context;

import cn.salesuite.saf.eventbus.EventBus;
import cn.salesuite.saf.http.rest.HttpResponseHandler;
import cn.salesuite.saf.http.rest.RestClient;
import cn.salesuite.saf.http.rest.RestException;
import cn.salesuite.saf.http.rest.RestUtil;
import cn.salesuite.saf.http.rest.UrlBuilder;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.utils.SAFUtils;
import cn.salesuite.saf.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.pdj.domain.HttpResponse;
import com.weltetia.pdj.utils.EventBusManager;

import java.io.IOException;

/**
 * 封装网络连接类
 * 
 *
 */
public class PdjAsyncTask extends BaseAsyncTask<String, String[], Integer> {
	protected static String TAG = null;
	protected static Context context;
	protected static AppPrefs appPrefs;
	protected static EventBus eventBus;
	protected static BaseApplication app = BaseApplication.getInstance_2();
	// http响应对象
	protected HttpResponse response = null;
	// 函数id
	public String functionId;
	public DoInAsyncTask doInTask;
	protected Activity activity;

	public PdjAsyncTask() {
	}

	/**
	 * Registers the activity, not this task, with the shared bus. The static TAG becomes the
	 * function id used in every log line.
	 */
	public PdjAsyncTask(Activity activity, String functionId, DoInAsyncTask doInTask) {
		PdjAsyncTask.context = activity;
		this.activity = activity;
		this.functionId = functionId;
		this.doInTask = doInTask;
		PdjAsyncTask.TAG = functionId;
		eventBus = EventBusManager.getInstance();
		eventBus.register(activity);
		appPrefs = AppPrefs.get(context);
	}

	/**
	 * This variant leaves activity null, so server error messages are only logged, not toasted.
	 */
	public PdjAsyncTask(Context context, String functionId, DoInAsyncTask doInTask) {
		PdjAsyncTask.context = context;
		this.functionId = functionId;
		this.doInTask = doInTask;
		PdjAsyncTask.TAG = functionId;
		eventBus = EventBusManager.getInstance();
		eventBus.register(context);
		appPrefs = AppPrefs.get(context);
	}

	/**
	 * 
	 * @param activity
	 * @param httpMethod
	 *            请求类型枚举,{@link PdjAsyncTask.HttpMethod}
	 * @param functionId
	 * @param doInTask
	 */
	public PdjAsyncTask(Activity activity, HttpMethod httpMethod, String functionId, DoInAsyncTask doInTask) {
		this(activity, functionId, doInTask);
		// Field initializers run before this body, so this assignment replaces the POST default.
		this.httpMethod = httpMethod;
	}

	/**
	 * 
	 * @param context
	 * @param httpMethod
	 *            请求类型枚举,{@link PdjAsyncTask.HttpMethod}
	 * @param functionId
	 * @param doInTask
	 */
	public PdjAsyncTask(Context context, HttpMethod httpMethod, String functionId, DoInAsyncTask doInTask) {
		this(context, functionId, doInTask);
		this.httpMethod = httpMethod;
	}

	/**
	 * http请求类型
	 */
	protected HttpMethod httpMethod = HttpMethod.POST;

	@Override
	protected Integer onExecute(String... inputString) throws RestException {
		L.d(TAG, "onExecute");
		// Without callbacks the result is null and no request is made; onPostExecute then returns
		// early too.
		if (doInTask == null) {
			L.e(TAG, "onExecute.doInTask is null");
			return null;
		}
		JSONObject jsonObject = doInTask.creatHttpPostBody();
		UrlBuilder urlBuilder = doInTask.creatUrlBuilder(app, functionId, jsonObject);
		// The body is built first because creatUrlBuilder receives the same JSON object along with
		// the common parameters.
		String requestUrl = urlBuilder.buildUrl();
		return requestHttp(requestUrl, jsonObject);
	}

	private int requestHttp(String urlString, JSONObject jsonObject) {
		// Only GET uses get; POST goes through the default branch, which sends the JSON body with
		// post.
		switch (httpMethod) {
		case GET:
			RestClient.get(urlString, httpResponseHandler);
			break;
		default:
			RestClient.post(urlString, jsonObject, httpResponseHandler);
			break;

		}

		// The 0 does not reflect the reply; the outcome reaches onPostExecute through the response
		// field set by the handler.
		return 0;
	}

	/**
	 * 解析http响应内容
	 * 
	 * @param content
	 */
	protected void parserHttpResponse(String content) {
		try {
			L.d(TAG, "onTaskExecute.onSuccess==>content[" + content + "]");
			// The content is parsed first as the base HttpResponse to read success. Only then does
			// doInTask parse it again, replacing response with its result. On failure the server
			// msg is toasted when an activity is known.
			response = RestUtil.parseAs(HttpResponse.class, content);
			if (response.success) {
				response = doInTask.parserHttpResponse(content);
			} else {
				if (null != activity) {
					ToastUtils.showLong(activity, response.msg);
				}
				L.d(TAG, response.msg);
			}
		} catch (IOException e) {
			e.printStackTrace();
			L.e(TAG, e.getMessage(), e);
			// A parse IOException is logged and rethrown unchecked.
			throw new RuntimeException(e);
		}

	}

	private HttpResponseHandler httpResponseHandler = new HttpResponseHandler() {

		@Override
		public void onSuccess(String content) {
			parserHttpResponse(content);
		}

		@Override
		public void onFail(RestException e) {
			try {
				L.d(TAG, "onTaskExecute.onFail==>exception[" + e.getErrorCode() + "]");
				// response may still be null here if no content was parsed before the failure.
				doInTask.onFail(e, response);
				if ("retry".equals(e.getErrorCode())) {
					throw new RuntimeException(e);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				L.e(TAG, e2.getMessage(), e2);
			}
		}

	};

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		L.d(TAG, "onPostExecute.result[" + result + "]httresponse[" + SAFUtils.printObject(response)
				+ "]");
		if (doInTask == null) {
			L.e(TAG, "onExecute.doInTask is null");
			return;
		}
		// A null or unsuccessful response goes to onFail with a null exception instead of the
		// success callback.
		if (null == response || !response.success) {
			L.d(TAG, "onPostExecute.result is null or result != Constant.RESULT_SUCCESS]httresponse["
					+ SAFUtils.printObject(response) + "]");
			doInTask.onFail(null, response);
			return;
		}
		// 运行再UI线程中
		doInTask.onPostExecute(response, result);
	}

	/**
	 * 请求类型
	 * 
	 *
	 */
	public enum HttpMethod {
		GET, POST;
	}
}
