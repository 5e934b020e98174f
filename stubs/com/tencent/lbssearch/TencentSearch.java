// Stand-in for the Tencent search SDK's com.tencent.lbssearch.TencentSearch. Each search is a GET
// to the search web service at the host of the setting "lbssearch.host" (a system property, or
// setHost), by default this machine. The JSON reply is read into the result object and handed to
// the listener on the main thread; a failed request or unreadable reply goes to onFailure.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TencentSearch {
	private static String sHost = System.getProperty("lbssearch.host", "http://localhost:8080");

	private final Handler handler = new Handler(Looper.getMainLooper());

	public TencentSearch(Context context) {
	}

	public static void setHost(String host) {
		sHost = host;
	}

	public void address2geo(Address2GeoParam param, HttpResponseListener listener) {
		get("/ws/geocoder/v1/?address=" + enc(param.address) + "&region=" + enc(param.region),
				Address2GeoResultObject.class, listener);
	}

	public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
		get("/ws/geocoder/v1/?location=" + point(param.location), Geo2AddressResultObject.class, listener);
	}

	public void getDirection(WalkingParam param, HttpResponseListener listener) {
		get("/ws/direction/v1/walking/?from=" + point(param.from) + "&to=" + point(param.to),
				WalkingResultObject.class, listener);
	}

	private static String point(Location l) {
		return l == null ? "" : l.lat + "," + l.lng;
	}

	private static String enc(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private void get(final String path, final Class<? extends BaseObject> type, final HttpResponseListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				String body = null;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(sHost + path).openConnection();
					c.setConnectTimeout(10000);
					c.setReadTimeout(10000);
					code = c.getResponseCode();
					InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; in != null && (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
					}
					body = out.toString("UTF-8");
					c.disconnect();
					if (code != 200) {
						throw new IllegalStateException("HTTP " + code);
					}
					final int status = code;
					final BaseObject result = new Gson().fromJson(body, type);
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onSuccess(status, null, result);
						}
					});
				} catch (final Exception e) {
					final int status = code;
					final String text = body;
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFailure(status, null, text, e);
						}
					});
				}
			}
		}).start();
	}
}
