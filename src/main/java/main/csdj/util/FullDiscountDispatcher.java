/*
 * Opens CsdjFullToOffActivity with activityId, storeId and orgCode as extras, or only shows an
 * error toast when any id is empty or context is null.
 */
package main.csdj.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import jd.utils.ShowTools;

import main.csdj.activity.CsdjFullToOffActivity;

public class FullDiscountDispatcher {

	public static void gotoFulltoOffActivity(Context context, String activityId, String storeId,String orgCode) {
		if (TextUtils.isEmpty(activityId) || TextUtils.isEmpty(storeId) || TextUtils.isEmpty(orgCode) || context == null) {
			ShowTools.toast("error!");
		} else {
			Intent intent = new Intent();
			intent.setClass(context, CsdjFullToOffActivity.class);
			intent.putExtra("activityId", activityId);
			intent.putExtra("storeId", storeId);
			// The receiving activity must read this extra under the lower-case key "orgcode".
			intent.putExtra("orgcode", orgCode);
			context.startActivity(intent);
		}
	}
}
