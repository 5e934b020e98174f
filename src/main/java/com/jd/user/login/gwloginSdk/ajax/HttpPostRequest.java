package com.jd.user.login.gwloginSdk.ajax;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 JSON 为包体的 POST 请求；非 200 或出错时结果标记为错误。
 */
public class HttpPostRequest implements IHttpRequest {

	private String url;

	private String data;

	private final HttpResult httpResult = new HttpResult();

	@Override
	public void initRequest(String URL, String Data) {
		this.url = URL;
		this.data = Data;
	}

	@Override
	public void Execut() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(HttpConfig.TIME_OUT);
			connection.setReadTimeout(HttpConfig.TIME_OUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setRequestProperty("User-Agent", HttpConfig.SDK_VER_NAME);
			OutputStream out = connection.getOutputStream();
			out.write((data == null ? "" : data).getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				httpResult.setIsError(true);
				httpResult.setError("HTTP " + code);
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) > 0) {
				body.write(buffer, 0, len);
			}
			in.close();
			httpResult.setResult(body.toByteArray());
		} catch (Exception e) {
			httpResult.setIsError(true);
			httpResult.setError(String.valueOf(e.getMessage()));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	public HttpResult getHttpResult() {
		return httpResult;
	}
}
