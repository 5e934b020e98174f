/*
 * Opens WebActivity for a URL, passing it under the extra "key"; a null or empty URL does nothing.
 */
package com.weltetia.pdj.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class WebHelper {
	public static void openMyWeb(Context context, String myWebUrl) {
		if (!TextUtils.isEmpty(myWebUrl)) {
			Intent i = new Intent(context, WebActivity.class);
			i.putExtra("key", myWebUrl);
			context.startActivity(i);
		}
	}
}
