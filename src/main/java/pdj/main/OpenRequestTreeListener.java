/*
 * Click listener that builds an intent for RequestTreeActivity from the owning MainActivity's
 * context and starts it through that activity.
 */
package pdj.main;

import android.content.Intent;
import android.view.View;

import jd.test.request.RequestTreeActivity;

class OpenRequestTreeListener implements View.OnClickListener {
	final MainActivity activity;

	OpenRequestTreeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.mContext, RequestTreeActivity.class);
		activity.startActivity(intent);
	}

}
