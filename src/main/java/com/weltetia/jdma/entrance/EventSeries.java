/*
 * Exposes one JavaScript-callable method for a WebView. It forwards a non-empty string to
 * JDMaManager.setMParam with the stored context and false.
 */
package com.weltetia.jdma.entrance;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public class EventSeries {
	protected  final String LOG_TAG = EventSeries.class.getSimpleName();
	private Context mContext;
	public EventSeries(Context context) {
		mContext = context;
	}
	
	@JavascriptInterface
	public void setSeriesUnion(String param) {
		// Null or empty strings are ignored and not logged.
		if (!TextUtils.isEmpty(param)) {
			MaCommonUtil.MaCommonUtilLog(LOG_TAG, "========setSeriesUnion mParam========" + param);
			JDMaManager.setMParam(mContext, param, false);
		}
	}
	
}
