/*
 * Posts a map as a UTF-8 form to a URL and returns the response body. Each call builds its own
 * client, and the finally block closes the stream and shuts down its connection manager. Failures
 * are printed rather than thrown, so callers get an empty string on error.
 */
package talrinor.app.server.util;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@SuppressWarnings({ "rawtypes", "unused" })
public class HttpUtil {
	
	private static final String charSet = "UTF-8";
	
	public HttpUtil(){
	}
	
    /**
     * Post请求
     * 
     * @param url
     * @param valuePairs
     * @return
     */
	public static String executePostToChinaBank(String url, Map<String, String> valuePairs){
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost();
		InputStream in = null;
		String ret = "";
		try {
			HttpParams params = httpClient.getParams();
			// Both the connection and the socket read time out after 60000 milliseconds.
			HttpConnectionParams.setConnectionTimeout(params, 60000);
			HttpConnectionParams.setSoTimeout(params, 60000);
			List nvps = new ArrayList();
			// Each map entry becomes one form field; a null map raises an exception that the
			// generic catch turns into an empty result.
			Iterator it = valuePairs.entrySet().iterator();
			while (it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			String key = (String)entry.getKey();
			String value = (String)entry.getValue();
			nvps.add(new BasicNameValuePair(key, value));
		}
		UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(nvps, charSet);
		httpPost.setEntity(uefEntity);
		// An invalid URL throws URISyntaxException, which is caught below.
		httpPost.setURI(new URI(url));
		HttpResponse httpResponse = httpClient.execute(httpPost);
		if (httpResponse.getEntity() != null) {
			in = httpResponse.getEntity().getContent();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int ch = -1;
			// The body is copied one byte at a time until end of stream.
			while ((ch = in.read()) != -1) {	
				baos.write(ch);
			}
			byte[] bout = baos.toByteArray();
			ret = new String(bout, charSet);
			ret = StringUtil.stringBlank(ret);
		}
		// The body is read before the status is checked, so a non-200 response discards it.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			return ret;
		}
		ret = "";

			// The exception goes straight to the catch below, which only prints it, so the caller
			// receives an empty string for a non-200 status.
			throw new Exception("网络异常");
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					httpPost.releaseConnection();
					// Shutting down the connection manager frees this call's connections, since
					// the client is not reused.
					httpClient.getConnectionManager().shutdown();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			return ret;
			
		}
}
