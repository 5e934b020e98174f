/*
 * Base screen for the chat SDK. On creation it registers with the SDK wrapper, the event bus and
 * an activity tracker, installs a root layout with a network banner, and listens for connectivity
 * and screen on/off broadcasts; onDestroy unregisters the event bus, the tracker entry and the
 * receivers. Connectivity changes toggle the banner. Network return, screen-on and state restore
 * all restart the service when a user pin is set. Event-bus messages are split into sent and
 * received packets for subclasses to override. A loading dialog is shown and dismissed through
 * messages posted to an instance handler.
 */
package com.jd.mobiledd.sdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.BaseUpMessage;
import com.jd.mobiledd.sdk.ui.Fragment.FragmentLoading;
import com.jd.mobiledd.sdk.ui.widget.ViewByWatchConnectivity;
import com.jd.mobiledd.sdk.utils.ActivityManagerUtil;
import com.jd.mobiledd.sdk.utils.CrashUtils;
import com.jd.mobiledd.sdk.utils.EventBusUtils;
import com.jd.mobiledd.sdk.utils.Log;

public abstract class BaseActivity extends FragmentActivity
{
	public static final String TAG = BaseActivity.class.getName();
	public static final int HANDLER_MSG_SHOW_LOADING = 0x100;
	public static final int HANDLER_MSG_DISMISS_LOADING = 0x101;
	/**
	 * Static, so it is shared by every screen. The no-argument Handler binds to the looper of the
	 * thread that loads the class. It runs only a Runnable carried in msg.obj; any other message
	 * is ignored.
	 */
	public static Handler UIHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (null != msg.obj && (msg.obj instanceof Runnable))
			{
				((Runnable) msg.obj).run();
			}
		}
	};

	protected Toast mToast;

	private ConnectivityReceiver mConnectivityReceiver = new ConnectivityReceiver();
	private ScreenStatusReceiver mScreenStatusReceiver = new ScreenStatusReceiver();
	private ViewByWatchConnectivity mConnectivityLayout;
	/*************************************** Loading页 begin ***************************************/
	private FragmentLoading loadingFragment;
	/**
	 * Set to true at the start of onDestroy and never reset.
	 */
	public Boolean isDestroy = false;
	/**
	 * Created during construction, so it runs on the looper of the constructing thread.
	 */
	public MyHandler myHandler = new MyHandler();
	/*************************************** Loading页 end ***************************************/

	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		
		//注册接收者接受信息
		JdImSdkWrapper.registerReceive();
		EventBusUtils.register(this);
		ActivityManagerUtil.getInstance().addActivity(this);
		// Must come before setContentView, because the window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jd_dongdong_sdk_base_activity_root);
		// Banner view from the root layout; onNetOn and onNetOff switch its visibility.
		mConnectivityLayout = (ViewByWatchConnectivity) findViewById(R.id.netView);
		// A registration failure is only printed, so the screen still opens; the unregister calls
		// in onDestroy are wrapped the same way.
		try
		{
			IntentFilter in = new IntentFilter();
			in.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 网络状态变迁时将收到消息
			registerReceiver(mConnectivityReceiver, in);

			IntentFilter screenStatusIF = new IntentFilter();
			screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
			screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
			registerReceiver(mScreenStatusReceiver, screenStatusIF);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 设置container
	 */
	protected void setContainer(int resId)
	{
		// Relies on the root layout set in onCreate, so subclasses call this after super.onCreate;
		// their layout is attached inside the container.
		ViewGroup container = (ViewGroup) findViewById(R.id.container);
		LayoutInflater.from(this).inflate(resId, container, true);
	}

	@Override
	protected void onRestart()
	{
		// Collects crash data from the launch intent before the framework restarts the screen.
		CrashUtils.collectCrashData(getIntent());
		super.onRestart();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// After state restore, the service is restarted only for a non-empty pin; with no pin
		// nothing is started.
		String pin = UserInfo.getInst().mPin;
		if (!TextUtils.isEmpty(pin))
		{
			ServiceManager.getInst().startServiceWithPin(pin);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ActivityManagerUtil.getInstance().setForeground(true);
	}

	@Override
	protected void onPause()
	{
		// The foreground flag is cleared before super.onPause, mirroring onResume, which sets it
		// after super.onResume.
		ActivityManagerUtil.getInstance().setForeground(false);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		isDestroy = true;
		if (mToast != null)
		{
			mToast.cancel();
		}

		// Pairs with addActivity in onCreate.
		ActivityManagerUtil.getInstance().finishActivity(this);
		EventBusUtils.unRegister(this);

		try
		{
			unregisterReceiver(mConnectivityReceiver);
			unregisterReceiver(mScreenStatusReceiver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Drops pending loading messages so no dialog work runs after destruction. Because
		// UIHandler is static, clearing it also removes runnables posted from other screens.
		myHandler.removeCallbacksAndMessages(null);
		UIHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void onNetOn()
	{
		Log.d(TAG, "onNetOn() >>>");
		mConnectivityLayout.setVisibility(View.GONE);
		String pin = UserInfo.getInst().mPin;
		if (!TextUtils.isEmpty(pin))
		{
			ServiceManager.getInst().startServiceWithPin(pin);
		}

		Log.d(TAG, "onNetOn() <<<");
	}

	public void onNetOff()
	{
		Log.d(TAG, "onNetOff() >>>");
		mConnectivityLayout.setVisibility(View.VISIBLE);
		Log.d(TAG, "onNetOff() <<<");
	}

	public void onEvent(Object object)
	{

	}

	public void onEventMainThread(Object object)
	{
		// Objects that are not a BaseMessage are ignored. Within BaseMessage, the BaseUpMessage
		// check comes first, so outgoing packets go to onServiceSendPacket and everything else
		// goes to onServiceReceivedPacket.
		if (object instanceof BaseMessage)
		{
			if (object instanceof BaseUpMessage)
			{
				onServiceSendPacket((BaseUpMessage) object);
			}
			else
			{
				onServiceReceivedPacket((BaseMessage) object);
			}
		}
	}

	/**
	 * Empty hook for subclasses; received, non-outgoing packets land here on the main thread.
	 */
	public void onServiceReceivedPacket(BaseMessage downPacket)
	{

	}

	public void onServiceSendPacket(BaseUpMessage msg)
	{

	}

	public void showMsg(String msg)
	{
		try
		{
			if (mToast == null)
			{
				// One toast is reused, so a new message replaces the text of one still showing. If
				// creating or showing it throws, the field is reset and the next call builds a
				// fresh toast.
				mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
			}
			mToast.setText(msg);
			mToast.show();
		}
		catch (Exception e)
		{
			mToast = null;
		}
	}

	public boolean isNetworkAvailable(Context context)
	{
		Log.d(TAG, "isNetworkAvailable() >>>");
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != cm)
		{
			// Scans every network, not just the active one, and returns true on the first in the
			// CONNECTED state. For example, Wi-Fi DISCONNECTED and mobile CONNECTED gives true. A
			// missing service or a null list gives false.
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (null != info)
			{
				for (int i = 0; i < info.length; ++i)
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	protected class ScreenStatusReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
			{
				Log.d(TAG, "onReceive(Context context, Intent intent) >>> screen on");
				String pin = UserInfo.getInst().mPin;
				if (!TextUtils.isEmpty(pin))
				{
					ServiceManager.getInst().startServiceWithPin(pin);
				}
			}
			else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
			{
				Log.d(TAG, "onReceive(Context context, Intent intent) >>> screen off");
			}
		}
	}

	protected class ConnectivityReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Both an active network and some CONNECTED network are required. For example, if
			// active info exists but every network is CONNECTING, the banner is shown via
			// onNetOff.
			if (null != info && isNetworkAvailable(context))
			{
				onNetOn();
			}
			else
			{
				onNetOff();
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	public void showLoading()
	{
		Log.d(TAG, "------ BaseActivity.showLoading() ------>");
		Message msg = myHandler.obtainMessage();
		// Only the message code is posted; the dialog is created later, when MyHandler processes
		// it.
		myHandler.sendEmptyMessage(HANDLER_MSG_SHOW_LOADING);
		Log.d(TAG, "<------ BaseActivity.showLoading() ------");
	}

	public void dismissLoading()
	{
		Log.d(TAG, "------ ActivityBase.dismissLoading() ------>");
		Message msg = myHandler.obtainMessage();
		// Posted after any pending show message on the same handler, so a show followed by a
		// dismiss is handled in that order.
		myHandler.sendEmptyMessage(HANDLER_MSG_DISMISS_LOADING);
		Log.d(TAG, "<------ BaseActivity.dismissLoading() ------");
	}

	public boolean checkDestroyed()
	{
		// isDestroyed exists only from API 17; older versions fall back to isFinishing.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? isDestroyed() : isFinishing();
	}

	public class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			Log.d(TAG, "------ BaseActivity.handleMessage(): msg.what: " + msg.what + " ------");
			if (HANDLER_MSG_SHOW_LOADING == msg.what)
			{
				try
				{
					if (null == BaseActivity.this || BaseActivity.this.isFinishing())
					{
						Log.d(TAG, "------ BaseActivity.showLoading().runOnUiThread(), BaseActivity.this == null || BaseActivity.this.isFinishing() = true ------");
						return;
					}

					// Any previous dialog is dismissed before a new one is created, so the field
					// tracks only the latest. dismissAllowingStateLoss avoids the exception a
					// normal dismiss throws after state is saved.
					if (null != loadingFragment)
					{
						loadingFragment.dismissAllowingStateLoss();
					}
					loadingFragment = FragmentLoading.newInstance();

					FragmentTransaction ft = getSupportFragmentManager().beginTransaction(); // 开启事务
					loadingFragment.show(ft, FragmentLoading.class.getName());
				}
				catch (Exception e)
				{
					Log.e(TAG, "------ BaseActivity.showLoading().runOnUiThread().Exception{} ------", e);
				}
			}
			else if (HANDLER_MSG_DISMISS_LOADING == msg.what)
			{
				try
				{
					// Nothing happens if no dialog was ever shown. The field keeps its reference
					// after dismissal, so a later dismiss acts on the same fragment again.
					if (null != BaseActivity.this && !BaseActivity.this.isFinishing() && null != loadingFragment)
					{
						loadingFragment.dismissAllowingStateLoss();
					}
				}
				catch (Exception e)
				{
					Log.e(TAG, "------ BaseActivity.dismissLoading().runOnUiThread(), Exception: ------", e);
				}
			}
		}
	}
}
