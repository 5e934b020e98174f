/*
 * Builds and posts one system notification for an incoming message, under a fixed id, so each
 * notify replaces the last one and cancel removes it. Tapping it opens ShadowActivity with a
 * JSON-encoded IpcTransferObject carrying the user pin, the vender id and a fixed "from" marker.
 * Before posting it finishes the activities tracked by ActivityManagerUtil, and after posting it
 * plays a sound or vibrates when the AppSetting flags are exactly 1. getInst creates one shared
 * instance lazily on the application context.
 */
package com.jd.mobiledd.sdk.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.ShadowActivity;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.utils.ActivityManagerUtil;
import com.jd.mobiledd.sdk.utils.GsonFactory;
import com.jd.mobiledd.sdk.utils.VibratorUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A class that manage the pop out notification for the user.
 */
public class Notifier {
	/**
	 * A single constant id: a new notification overwrites the previous one instead of stacking.
	 */
	private static final int ID_NOTIFICATION = 1028;

	private static final String TAG = "Notifier";
	public static volatile Notifier inst;

	private Context context;
	private NotificationManager notificationManager;

	public static class EntityNotification {
		public int count;
		public String title;
		public String message;
		public String time;
		public String url;
		public String venderId;
	}

	/**
	 * Double-checked locking; the volatile field makes a fully built instance visible to other
	 * threads. The constructor is public, so separate instances can still be created directly.
	 */
	public static Notifier getInst() {
		if (inst == null) {
			synchronized (Notifier.class) {
				if (inst == null) {
					// The application context is taken so the shared instance does not keep an
					// Activity alive.
					inst = new Notifier(JdImSdkWrapper.getContext().getApplicationContext());
				}
			}
		}
		return inst;
	}

	public Notifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void notify(String title, String message, String time, String userPin, String venderId) {
		Log.d(TAG, "notify()...");
		// 构建一个notification
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		// 把指定格式的时间转换成ms
		try {
			// time must use the "yyyy-MM-dd HH:mm:ss" pattern in the default time zone. A
			// ParseException is only printed, and the builder keeps its default timestamp.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d = sdf.parse(time);
			builder.setWhen(d.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(context, ShadowActivity.class);
		IpcTransferObject ipcActivity = new IpcTransferObject();
		ipcActivity.unifiedEntry = new IpcTransferObject.UnifiedEntry();
		ipcActivity.pin = userPin;
		ipcActivity.from = "com.jd.start.dd.entryask";
		ipcActivity.unifiedEntry.venderId = venderId;

		String ipcJson = GsonFactory.getInstance().toJson(ipcActivity);
		intent.putExtra("action", ipcJson);

		// Request code 0 together with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
		// its extras, so tapping always opens the most recent message's pin and vender.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = builder.setDefaults(Notification.DEFAULT_LIGHTS)//
				.setAutoCancel(true)// 设置notification为可自动取消
				.setContentTitle(title)//
				.setContentText(message)//
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.daojia_icon))
				.setSmallIcon(R.drawable.jd_dongdong_sdk_notify_small24)//
				.setTicker(message)//
				.setContentIntent(pendingIntent)//
				.build();
		//finish 所有的Activity.
		ActivityManagerUtil.getInstance().finishAllActivity();
		// Posts under ID_NOTIFICATION, replacing any notification already shown.
		notificationManager.notify(ID_NOTIFICATION, notification);

		// Sound and vibration run only when their flag equals exactly 1; vibration lasts 500 ms.
		if (AppSetting.getInst().getIncomingMsgSoundNotifyFlag() == 1) {
			// 开启声音
			AppSetting.getInst().playSound();
		}
		if (AppSetting.getInst().getIncomingMsgVibratorNotifyFlag() == 1) {
			//开启振动
			VibratorUtils.Vibrate(JdImSdkWrapper.getContext().getApplicationContext(),500L);
		}
	}

	/**
	 * 取消通知
	 */
	public void cancel() {
		notificationManager.cancel(ID_NOTIFICATION);
	}
}
