// Stand-in for SAF (cn.salesuite.saf) http.rest RestClient, written from its callers
// (com.weltetia.pdj.app.PdjAsyncTask, pdj.myinfo.*): one HTTP GET or POST through HttpURLConnection,
// run on the caller's thread (callers run it off the main thread), then the handler is called on
// the same thread with the body (status 2xx) or a RestException.
package cn.salesuite.saf.http.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public class RestClient {

	private static final int TIMEOUT_MS = 15000;
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static void get(String url, HttpResponseHandler handler) {
		request("GET", url, null, handler);
	}

	/** Posts body.toString() (a JSON object's text) as the JSON request body. */
	public static void post(String url, Object body, HttpResponseHandler handler) {
		request("POST", url, body == null ? "" : body.toString(), handler);
	}

	private static void request(String method, String url, String body, HttpResponseHandler handler) {
		String content;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setRequestMethod(method);
				conn.setConnectTimeout(TIMEOUT_MS);
				conn.setReadTimeout(TIMEOUT_MS);
				if (body != null) {
					byte[] bytes = body.getBytes(UTF8);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					conn.setFixedLengthStreamingMode(bytes.length);
					OutputStream out = conn.getOutputStream();
					try {
						out.write(bytes);
					} finally {
						out.close();
					}
				}
				int status = conn.getResponseCode();
				if (status < 200 || status >= 300) {
					handler.onFail(new RestException(String.valueOf(status),
							"HTTP " + status + " " + conn.getResponseMessage() + " for " + url));
					return;
				}
				content = read(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			handler.onFail(new RestException("retry", e));
			return;
		} catch (RuntimeException e) {
			// e.g. a malformed url, or network use on the main thread
			handler.onFail(new RestException("error", e));
			return;
		}
		handler.onSuccess(content);
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return new String(buf.toByteArray(), UTF8);
		} finally {
			in.close();
		}
	}
}
