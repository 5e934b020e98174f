/*
 * A Volley StringRequest base that copies the request parameters, skipping null keys or values,
 * and returns that copy from getParams as the body source. For GET it also builds a query-string
 * URL once in the constructor and stores it in myUrl, which getUrl returns in place of Volley's
 * URL. Subclasses supply reNewtStance and reinit.
 */
package base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseStringRequest extends StringRequest{
	protected String myUrl = "";
	private Map<String, String> myParams;
	private Object tagObject;
	public BaseStringRequest(int method, String url, Map<String, String> params, Response.Listener<String> listener,
							 Response.ErrorListener errorListener,boolean isTab) {
		// params must not be null, since initParams iterates it without a check.
		super(method, url, listener, errorListener);
		initParams(params);
		// Only GET gets a rebuilt URL. For other methods myUrl stays empty and getUrl falls back
		// to the URL given to Volley.
		if (method == Method.GET) {
			myUrl = initUrl(url, params, getParamsEncoding());
		}
	}
	/**
	 * 
	 * 复制参数，跳过键或值为空的项
	 * @param params
	 */
	public void initParams(Map<String, String> params) {
		myParams = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			try {
				if (entry.getKey()!=null&&entry.getValue()!=null) {
					String value = entry.getValue();
					myParams.put(entry.getKey(),value);
				}
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
		}

	}

	/**
	 * MyStringRequest builds a new request from the same entity and listeners here and queues it
	 * after a certificate error.
	 */
	public abstract BaseStringRequest reNewtStance();

	public abstract void reinit();

	public String getCharsetName() {
		return "UTF-8";
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return myParams;
	}

	public String initUrl(String url, Map<String, String> params,
			String paramsEncoding) {
		if (params != null && params.size() != 0) {
			StringBuffer stringBuffer = new StringBuffer(url);
			if (!url.contains("?")) {
				stringBuffer.append("?");
			} else if (!url.endsWith("?") && !url.endsWith("&")) {
				stringBuffer.append("&");
			}
			StringBuilder encodedParams = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry == null || entry.getKey() == null
						|| entry.getValue() == null) {
					continue;
				}
				try {
					encodedParams.append(URLEncoder.encode(entry.getKey(),
							paramsEncoding));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				encodedParams.append('=');
				try {
					if (entry.getValue() != null) {
						encodedParams.append(URLEncoder.encode(
								entry.getValue(), paramsEncoding));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				encodedParams.append('&');
			}
			url = stringBuffer.toString() + encodedParams.toString();
		}

		return url;
	}

	@Override
	public String getUrl() {
		if (!TextUtils.isEmpty(myUrl)) {
			return myUrl;
		}
		return super.getUrl();
	}
}
