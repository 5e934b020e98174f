package com.jd.user.login.gwloginSdk.ajax;

/*
 * Http请求接口
 */
public interface IHttpRequest {
	
	/*
	 * 初始化请求参数及请求地址
	 * $param URL
	 * $param Data:请求参数
	 */
	void initRequest(String URL,String Data);
	
	/*
	 * 执行HTTP请求操作
	 */
	void Execut();
	/*
	 * HTTP 响应对象
	 */
	HttpResult getHttpResult();
}
