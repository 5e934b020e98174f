/*
 * Abstract base for SDK fragments. It watches connectivity while the fragment is started and
 * reports the changes through the onNetOn and onNetoff hooks that subclasses implement. onCreate
 * captures the host activity when it is a MainFragment, and onStart and onStop then register and
 * unregister the connectivity receiver on that host. onResume closes all SDK screens once the
 * SDK's contexts or settings database are gone. The class also offers a reused toast, a network
 * check, and a click-report request built from the shared ForegroundAppSetting.
 */
package com.jd.mobiledd.sdk.foreground.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.http.protocol.TBoClick;

public abstract class BaseFragment extends Fragment {

	protected Toast mToast;

	private static String TAG = "BaseFragment";
	/**
	 * A single receiver instance per fragment, so the instance unregistered in onStop is the same
	 * one registered in onStart.
	 */
	private ConnectivityReceiver mConnectivityReceiver = new ConnectivityReceiver();

	public MainFragment mMainFragment;
	private TBoClick mTBoClick;

	public BaseFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mMainFragment stays null when the host activity is not a MainFragment.
		if (getActivity() instanceof MainFragment) {
			mMainFragment = ((MainFragment) this.getActivity());
		}
	}

	@Override
	public void onStart() {
	    try{
	        // If mMainFragment is null, registerReceiver throws, the exception is discarded, and
	        // onNetOn and onNetoff are never called.
	        IntentFilter filter = new IntentFilter();
	        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	        // 执行注册操作
	        mMainFragment.registerReceiver(mConnectivityReceiver, filter);
	    }catch (Exception e){}
		super.onStart();
	}

	@Override
	public void onStop() {
		try {
			// Without a matching registration this throws, and the exception is only printed.
			mMainFragment.unregisterReceiver(mConnectivityReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

    @Override
    public void onResume() {
    	// SDK上下文丢失时关闭所有界面
    	if (JdImSdkWrapper.appContext()==null 
    			||ServiceManager.appContext() == null 
    			||ForegroundAppSetting.getAppSetting() == null
    			||ForegroundAppSetting.getAppSetting().db() == null ) {
    		JdImSdkWrapper.getInst().finishActivitys();
    		Log.i("BaseFragment ----- onResume", "context为null");
		}
        super.onResume();
    }
	protected void showMsg(String msg) {
		try {
			// One Toast is reused, so rapid calls replace the shown text instead of queuing new
			// toasts. On failure the field is cleared so the next call builds a fresh one.
			if (mToast == null) {
				mToast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
			}
			mToast.setText(msg);
			mToast.show();
		} catch (Exception e) {
			mToast = null;
		}
	}

	public class ConnectivityReceiver extends BroadcastReceiver {
		public ConnectivityReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// A missing active network counts the same as a disconnected one.
			if (networkInfo == null || !networkInfo.isConnected()) {
				onNetoff();
			} else {
				onNetOn();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cancels any toast still showing so it does not outlive the fragment.
		if (mToast != null)
			mToast.cancel();
		super.onDestroy();
	}

	/** 网络已连接 */
	public abstract void onNetOn();

	/** 网络不给力 */
	public abstract void onNetoff();

	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when the service is
	 * unavailable or no network is connected.
	 */
	public boolean isNetworkAvailable(Context c) {
		ConnectivityManager connectivity = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 请求clickurl
	 * 
	 * @param clickUrl
	 */
	protected void requestClick(String clickUrl) {
		// A single TBoClick is created lazily and reused, and its fields are overwritten on each
		// call. The aid is the value stored when an "m_auth" packet arrived. Any exception is
		// discarded.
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
