/*
 * Runs each GET request on its own new thread. The request carries the given headers and
 * five-second connect and read timeouts. On HTTP 200 the body is read as a string and passed to
 * onSuccess; otherwise onFailed is called on that thread.
 */
package base.net;

import base.utils.OnBackListener;
import base.utils.StreamToolBox;
import base.utils.log.DLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class NetUtils {
		public static void requestByGet(final String urlString, final OnBackListener<String, String> backListener, final HashMap<String,String> headerMap) {
        DLog.i("NetUtils", "url===" + urlString);
		new Thread(){
			public void run(){
				// isOk is set only after onSuccess returns, so an exception thrown inside
				// onSuccess is caught below and still followed by onFailed.
				boolean isOk = false;
				// Stays -1 when no non-200 status was read, for example when the connection threw.
				int erroCode = -1;
				HttpURLConnection urlConn = null;
				try {
					URL url = new URL(urlString);
					urlConn = (HttpURLConnection) url.openConnection();
					urlConn.setRequestMethod("GET");
					// headerMap must not be null, or the request fails before connecting.
					Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
					for (Map.Entry<String, String> entry : entrySet) {
						urlConn.setRequestProperty(entry.getKey(), entry.getValue());
					}
					urlConn.setConnectTimeout(5 * 1000);
					urlConn.setReadTimeout(5 * 1000);
					urlConn.connect();
					if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						String response = StreamToolBox.loadStringFromStream(urlConn.getInputStream());
						backListener.onSuccess(response);
						isOk=true;
					} else {
						erroCode = urlConn.getResponseCode();
					}
				} catch (Exception e) {
					e.printStackTrace();
			        DLog.i("NetUtils", "e" + e.getMessage());
				} finally {
					if (urlConn != null) {
						urlConn.disconnect();
					}
				}
				// The fixed message is reported with either the HTTP status or -1.
				if(!isOk){
					backListener.onFailed("网路链接失败", erroCode);
				}
			};
		}.start();
    }

}
