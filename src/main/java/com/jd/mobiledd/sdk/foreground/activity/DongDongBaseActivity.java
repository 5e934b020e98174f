/*
 * Base for the SDK's chat screens. On create, start, restart and resume it checks that the shared
 * ForegroundAppSetting and the application contexts exist, and closes this screen, or every SDK
 * screen through JdImSdkWrapper, when they don't. Between onStart and onPause a
 * ConnectivityReceiver is registered, and it turns network broadcasts into calls to the subclass's
 * onNetOn or onNetoff. A static handler lets callers queue Runnables through sendUITask. onDestroy
 * may open the OpGuideActivity once.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.http.protocol.TBoClick;

import java.util.List;

public abstract class DongDongBaseActivity extends FragmentActivity {

	private final String TAG = "BaseActivity";
	protected Toast mToast;

	/**
	 * Created when the class is first initialized, so it runs messages on that thread's looper.
	 * Messages whose obj is not a Runnable are ignored.
	 */
	public static Handler UIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null && msg.obj instanceof Runnable) {
				Runnable runnable = (Runnable) msg.obj;
				runnable.run();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle arg0) {
		
		super.onCreate(arg0);
		Log.d(TAG,"BaseActivity ,ForegroundAppSetting.getAppSetting(): "+ ForegroundAppSetting.getAppSetting() );
		
		// If no setting exists yet, this activity tries to create one. A failure is only printed
		// and is then caught by the check below.
		if (ForegroundAppSetting.getAppSetting() == null) {
			try {
				ForegroundAppSetting.createAppSettingInstance(DongDongBaseActivity.this);
			} catch(Exception e) {
				e.printStackTrace();
			}

		}
		// A missing setting or a current status of 1 closes this screen. onStart repeats the same
		// check.
		if (ForegroundAppSetting.getAppSetting() == null|| 1 == ForegroundAppSetting.getAppSetting().getmCurrentStatus()) {
			Log.d(TAG,"BaseActivity , android.os.Process.killProcess(android.os.Process.myPid())");
			finish();
		}
	}

	private TBoClick mTBoClick;

	@Override
	protected void onRestart() {
		// A missing context in either the wrapper or the service manager closes all SDK
		// activities, not just this one. super is still called afterwards, as the framework
		// requires.
		if (JdImSdkWrapper.appContext() == null || ServiceManager.appContext() == null) {
			JdImSdkWrapper.getInst().finishActivitys();
			Log.i("dongdongBase ----- onRestart", "context为null");
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		if (JdImSdkWrapper.appContext() == null || ServiceManager.appContext() == null){
			JdImSdkWrapper.getInst().finishActivitys();
			Log.i("dongdongBase ----- onResume", "context为null");
		}
		super.onResume();
	}

	public abstract void onNetOn();

	public abstract void onNetoff();

	/**
	 * Non-static so it can call this activity's abstract callbacks. When there is no active
	 * network, or it is not connected, onNetoff is chosen.
	 */
	public class ConnectivityReceiver extends BroadcastReceiver {

		public ConnectivityReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isConnected()) {
				onNetOn();
			} else {
				onNetoff();
			}
		}
	}

	/**
	 * Per-instance guard so this activity's onDestroy starts the guide at most once. The stored
	 * preference stops later screens from showing it again.
	 */
	private boolean isDisplayGuid = false;

	private ConnectivityReceiver mConnectivityReceiver = new ConnectivityReceiver();

	@Override
	protected void onStart() {
		// The registration sits inside a try, so if it fails the screen keeps running without
		// network callbacks.
		try {
			IntentFilter connectivityFilter = new IntentFilter();
			connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(mConnectivityReceiver, connectivityFilter);
		} catch (Exception e) {
		}
		if (ForegroundAppSetting.getAppSetting() == null
				|| 1 == ForegroundAppSetting.getAppSetting().getmCurrentStatus()) {
			Log.d(TAG,"BaseActivity , android.os.Process.killProcess(android.os.Process.myPid())");
			finish();
		}
		super.onStart();
	}

	@Override
	protected void onPause() {
		try
		{
			// Paired with the registration in onStart. Unregistering a receiver that was never
			// registered throws, and that exception is caught and printed here.
			unregisterReceiver(mConnectivityReceiver);

		}catch (Exception e)
		{
			e.printStackTrace();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mToast != null) {
			mToast.cancel();
		}

		List<Activity> activity = JdImSdkWrapper.getInst().getActivitys();
		// The guide opens only when the wrapper tracks no activities, this instance has not opened
		// it, and the preference says it was never shown. The preference is written before the
		// activity starts.
		if (activity.size() == 0&& isDisplayGuid == false&&!AppPreference.getDisplayGuide(DongDongBaseActivity.this)) {
			isDisplayGuid = true;
			AppPreference.setDisplayGuide(DongDongBaseActivity.this, true);
			Intent intent = new Intent(DongDongBaseActivity.this,
					OpGuideActivity.class);
			startActivity(intent);
		}
		super.onDestroy();
	}

	/**
	 * One Toast is reused, so a new message replaces the current text instead of stacking. If
	 * building or showing it fails, the toast is dropped and rebuilt on the next call.
	 */
	public void showMsg(String message) {
		try {
			if (mToast == null) {
				mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
			}
			mToast.setText(message);
			mToast.show();
		} catch (Exception e) {
			mToast = null;
		}
	}

	/**
	 * A null runnable is ignored. Each call posts a fresh Message to UIHandler.
	 */
	public static void sendUITask(Runnable runnable) {
		if (runnable != null) {
			Message msg = new Message();
			msg.obj = runnable;
			UIHandler.sendMessage(msg);
		}
	}

	/**
	 * Returns true as soon as any network from getAllNetworkInfo is CONNECTED. A missing service
	 * or array gives false. Unlike the receiver, it does not look only at the active network.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo[] info = cm.getAllNetworkInfo();
		if (info == null) {
			return false;
		}
		for (int i = 0; i < info.length; i++) {
			if (info[i].getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 点击监测
	 *
	 * @param clickUrl
	 */
	protected void requestClick(final String clickUrl) {
		// The TBoClick is created lazily and reused. Each call overwrites its uid, aid and
		// clickUrl before executing, and any exception is swallowed.
		if (mTBoClick == null) {
			mTBoClick = new TBoClick();
		}
		try {
			mTBoClick.uid = ForegroundAppSetting.getInst().mgPin;
			mTBoClick.aid = ForegroundAppSetting.getInst().mgAId;
			mTBoClick.clickUrl = clickUrl;
			mTBoClick.execute();
		} catch (Exception e) {
		}

	}
}
