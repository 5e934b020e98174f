// Stand-in for SAF (cn.salesuite.saf) http.rest UrlBuilder: a base url plus query parameters,
// URL-encoded (UTF-8) and appended in the order given. Written from its callers
// (com.weltetia.pdj.app.DoInAsyncTask, PdjAsyncTask, com.weltetia.pdj.utils.UrlBuilderUtils).
package cn.salesuite.saf.http.rest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UrlBuilder {

	private final String url;
	private final List<String[]> params = new ArrayList<String[]>();

	public UrlBuilder(String url) {
		this.url = url;
	}

	public UrlBuilder parameter(String key, String value) {
		params.add(new String[] { key, value == null ? "" : value });
		return this;
	}

	public String buildUrl() {
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') >= 0 ? '&' : '?';
		for (String[] p : params) {
			sb.append(sep).append(encode(p[0])).append('=').append(encode(p[1]));
			sep = '&';
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
