/*
 * Runs the first IHttpRequest passed via AsyncTask: doInBackground executes it and returns its
 * HttpResult, and onPostExecute hands that result to the Ajax callback.
 */
package com.jd.user.login.gwloginSdk.ajax;

import android.os.AsyncTask;

/**
 * @description Ajax请求任务异步类
 */
public class AjaxTask extends AsyncTask<IHttpRequest, int[], HttpResult> {
	private Ajax mAjax;

	public AjaxTask(Ajax ajax) {
		this.mAjax = ajax;
	}

	@Override
	protected HttpResult doInBackground(IHttpRequest... request) {
		IHttpRequest httpRequest = request[0]; // 第一步,初始化请求对象
		httpRequest.Execut(); // 第二步,发起请求,用http组件请求,并且取回相应内容
		return httpRequest.getHttpResult();
	}

	@Override
	protected void onPostExecute(HttpResult httpResult) {
		if (this.mAjax != null) {
			this.mAjax.run(httpResult); // 第三步,将内容返回到用户界面
		}
	}
}
