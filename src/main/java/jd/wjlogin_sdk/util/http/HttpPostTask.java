/*
 * Sends one form-encoded POST with Apache HttpClient and records the outcome in an HttpResult.
 * init must be called before execute, because it fixes the URL and creates the result that execute
 * and getResult use. execute makes up to retryCount attempts and can switch from https to http.
 * Failures become negative codes built by ErrorFactory.
 */
package jd.wjlogin_sdk.util.http;

import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLPeerUnverifiedException;

import jd.wjlogin_sdk.common.AppContextHolder;
import jd.wjlogin_sdk.util.ByteUtil2;
import jd.wjlogin_sdk.util.ErrorFactory;
import jd.wjlogin_sdk.util.ErrorReporter;
import jd.wjlogin_sdk.util.LogUtil;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpPostTask implements HttpTask {

	/**
	 * Total attempts made by execute, counting the first.
	 */
	private int retryCount = 1;

	private boolean retryOnHttpFallback = false;

	private boolean useHttp = false;

	private String url;

	private String body;

	private HttpResult result;

	/**
	 * Selects 1-second connect and socket timeouts instead of 15 seconds.
	 */
	private boolean shortTimeout = false;

	public HttpPostTask() {
	}

	public HttpPostTask(int retryCount, boolean retryOnHttpFallback,
			boolean useHttp, boolean shortTimeout) {
		this.retryCount = retryCount;
		this.retryOnHttpFallback = retryOnHttpFallback;
		this.useHttp = useHttp;
		this.shortTimeout = shortTimeout;
	}

	/**
	 * Stores the ErrorFactory object and marks the result finished; reportSuccess instead leaves
	 * finished false.
	 */
	private void reportError(int errorCode, String errorMsg) {
		result.setResult(ErrorFactory.create(errorCode));
		result.setFinished(true);
	}

	private void reportSuccess(String resp) {
		result.setResult(resp);
		result.setFinished(false);
	}

	@Override
	public final void execute() {
		String resp = null;
		HttpClient httpClient = null;
		try {
			if (ByteUtil2.isNetworkAvailable(AppContextHolder.getContext())) {

				HttpPost request = new HttpPost(url);

				StringEntity entity = new StringEntity(body);
				entity.setContentType("application/x-www-form-urlencoded");
				request.setEntity(entity);

				String UA = "Android WJLoginSDK 3.5.0";
				request.addHeader("User-Agent", UA);

				httpClient = new DefaultHttpClient();
				if (shortTimeout) {
					httpClient.getParams().setParameter(
							"http.connection.timeout", 1 * 1000);
					httpClient.getParams().setParameter("http.socket.timeout",
							1 * 1000);
				} else {
					httpClient.getParams().setParameter(
							"http.connection.timeout", 15 * 1000);
					httpClient.getParams().setParameter("http.socket.timeout",
							15 * 1000);
				}

				LogUtil.error("retryTimes== " + retryCount);

				HttpResponse httpResponse = null;

				// Stops at the first 200 response. A non-200 response, or an exception before the
				// last attempt, moves on to the next attempt. An exception on the last attempt
				// goes to the outer handlers.
				for (int i = 0; i < retryCount; i++) {
					try {
						httpResponse = httpClient.execute(request);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							LogUtil.error("getStatusCode() == 200 ");
							break;
						}
					} catch (Exception e) {
						// give up after the last attempt
						if (i == retryCount - 1) {
							throw e;
						}
					}

					// Example: with retryCount 3, fallback on and an https URL, if attempt one
					// fails then attempts two and three use http with the same entity and
					// User-Agent.
					if (retryCount > 1 && retryOnHttpFallback && url.startsWith("https://")) {
						LogUtil.error("retryWithHttp  ing== ");
						ErrorReporter.report((short) 257,
								"Execut_retryWithHttp");
						String httpUrl = url.replace("https://", "http://");
						request = new HttpPost(httpUrl);
						request.setEntity(entity);
						request.addHeader("User-Agent", UA);
					}

				}

				// A non-200 final response yields -102; the body is read only for a 200.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					resp = EntityUtils.toString(httpResponse.getEntity());
					reportSuccess(resp);
				} else {
					reportError(-102, "矮油，程序出错了!");
				}

			} else {
				reportError(-100, "网络请求失败，请检查您的网络设置!");

			}
		}
		// 超时
		catch (ConnectTimeoutException e) {
			// Connect timeouts, missing responses and socket errors map to -101;
			// peer-verification, unknown-host and all other failures map to -100, as does having
			// no network.
			reportError(-101, "网络在开小差，检查后再试吧!");
		} catch (NoHttpResponseException e) {
			reportError(-101, "网络在开小差，检查后再试吧!");
		} catch (SocketException e) {
			reportError(-101, "网络在开小差，检查后再试吧!");
		} catch (SSLPeerUnverifiedException e) {
			reportError(-100, "网络请求失败，请检查您的网络设置!");
		} catch (UnknownHostException  e) {
			reportError(-100, "网络请求失败，请检查您的网络设置!");
		} catch (Throwable e) {
			reportError(-100, "网络请求失败，请检查您的网络设置!");
		} finally {
			if (httpClient != null) {
				// Each execute creates its own client, so its connection manager is shut down on
				// every path.
				httpClient.getConnectionManager().shutdown();
			}
		}

	}

	@Override
	public final void init(String url, String body) {
		this.url = useHttp ? url.replace("https://", "http://") : url;
		this.body = body;
		result = new HttpResult();
	}

	@Override
	public final HttpResult getResult() {
		return result;
	}

}
