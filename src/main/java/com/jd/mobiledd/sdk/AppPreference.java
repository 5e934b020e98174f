/*
 * Stores the SDK's client settings and small pieces of state in one private SharedPreferences
 * file, through static getter and setter pairs. Most keys are a fixed prefix followed by a user's
 * pin, so each user keeps separate values in the same file. A few keys (order id, system message
 * time, guide flag) carry no pin and are shared by every user. Each setter opens an editor, writes
 * one value and commits it at once, and each getter returns a fixed default when the key is
 * absent. Two helpers format the current time and count the whole hours between two strings in
 * that same format.
 */
package com.jd.mobiledd.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppPreference
{
	/**
	 * Key prefix for the initialised flag; getInit and setInit append the login pin, so a pin
	 * "abc" is stored under "isinitabc", and a null pin becomes the text "null" through string
	 * concatenation.
	 */
	private static final String ISINIT = "isinit";

	public AppPreference()
	{
	}

	/**
	 * Returns false for a pin that was never set, so a new user reads as not initialised.
	 */
	public static boolean getInit(Context ctx, String loginPin)
	{
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getBoolean(ISINIT + loginPin, false);
	}

	public static void setInit(Context ctx, String loginPin, boolean isinit)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putBoolean(ISINIT + loginPin, isinit);
		// commit() writes to storage synchronously before returning, blocking the calling thread;
		// its boolean result is ignored here and in every other setter.
		editor.commit();
	}

	private static final String MESSAGE_MORE_MODE = "messagemoreMode";

	public static int getNewmessageMode(Context ctx, String loginPin)
	{
		// The inline key text must stay identical to the one in setnewmessageMode, or values
		// written there are no longer found here; the default when unset is 1.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getInt("newmessageMode" + loginPin, 1);

	}

	public static void setnewmessageMode(Context ctx, String loginPin, int isnewmessageMode)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putInt("newmessageMode" + loginPin, isnewmessageMode);
		editor.commit();
	}

	/**
	 * 语音开启模式
	 * */
	private static final String NEW_MESSAGE_MODE = "newmessageMode";

	public static int getMessageModeMore(Context ctx, String loginPin)
	{
		// Same rule as above: this literal must match the one in setMessageModeMore, and an unset
		// pin reads as 1.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getInt("messagemoreMode" + loginPin, 1);
	}

	public static void setMessageModeMore(Context ctx, String loginPin, int ismessagemoreMode)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putInt("messagemoreMode" + loginPin, ismessagemoreMode);
		editor.commit();
	}

	/***
	 * 声音效果
	 * */
	private static final String SOUND_MODE = "soundMode";

	public static int getSoundMode(Context ctx, String loginPin)
	{
		// Unset pins read as 1, the same default as the other mode values.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getInt("soundMode" + loginPin, 1);
	}

	public static void setSoundMode(Context ctx, String loginPin, int isoundMode)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putInt("soundMode" + loginPin, isoundMode);
		editor.commit();
	}

	/**
	 * 震动
	 */
	private static final String VIBRATION_MODE = "vibrationMode";

	public static int getVibrationMode(Context ctx, String loginPin)
	{
		// Unset pins read as 1.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getInt("vibrationMode" + loginPin, 1);
	}

	public static void setVibrationMode(Context ctx, String loginPin, int ivibrationMode)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putInt("vibrationMode" + loginPin, ivibrationMode);
		editor.commit();
	}

	/*
	 * 判断时间小时差
	 */
	public static int getHourInterval(String beginDate, String endDate) throws ParseException
	{
		// Both strings must match this pattern or parse throws ParseException to the caller; a new
		// formatter per call means no SimpleDateFormat instance is shared between threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date bDate = format.parse(beginDate);
		Date eDate = format.parse(endDate);
		// Difference in milliseconds, positive only when the end is after the begin.
		long lt = eDate.getTime() - bDate.getTime();

		// -1 signals an end time equal to or earlier than the begin time.
		int hour = -1;
		if (lt > 0)
		{
			// Integer division drops partial hours: a gap of 5,400,000 ms (90 minutes) gives 1,
			// and 3,599,999 ms gives 0.
			hour = (int) (lt / (1000 * 60 * 60));
		}

		return hour;
	}

	public static String getSystemTimeString()
	{
		// Uses the same pattern getHourInterval parses, so this output can be passed back in as
		// either of its arguments.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date();
		String str = formatter.format(curDate);
		return str;
	}

	public static void remove(Context ctx, String filedName)
	{
		SharedPreferences sharedPreferences = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The key is removed exactly as given; for per-user entries the caller must pass the
		// prefix with the pin already appended, such as SLEEP_TIME + pin.
		editor.remove(filedName);
		editor.commit();
	}

	/**
	 * These prefixes are public, so a caller can combine one with a pin to form the exact key
	 * remove expects.
	 */
	public static final String ISINIT_SLEEP = "isinit_sleep";

	public static final String SLEEP_TIME = "SLEEP_TIME";

	public static final String REMIND_TIME = "REMIND_TIME";

	public static final String USER_C_INFO_TIME = "USER_C_INFO_TIME";

	private static final String IS_LOGIN_SUCCESS = "isLoginSuccess";

	public static final String LAST_ORG_ID = "lastOrgId";

	public static final String USER_AVARAR = "m_user_avatar";

	public static final String AUTO_UPDATE = "auto_update";

	public static final String NOTI_SECONDS = "m_noti_seconds";

	public static final String POP_LOCATION = "POP_LOCATION";

	public static final String DISPLAY_GUIDE = "display_guide";

	public static final String AP_M_LINK_JD_TIME = "m_link_jd_time";

	public static final String AP_SYSTEM_MSG_TIME = "system_msg_time";

	public static final String IS_OBSOLETE = "IS_OBSOLETE";

	public static final String AP_ORDER_ID = "order_id";

	public static String getOrderId(Context ctx)
	{
		// Shared by all users (no pin in the key) and null when never set.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getString(AP_ORDER_ID, null);
	}

	public static void setOrderId(Context ctx, String tgOrderId)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putString(AP_ORDER_ID, tgOrderId);
		editor.commit();
	}

	public static void setMLinkJdTime(Context ctx, String time)
	{
		// Does nothing when ctx is null.
		if (ctx != null)
		{
			SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
			// Unlike the other per-user keys, the pin comes first here and is read from
			// ForegroundAppSetting's mgPin at call time rather than passed in.
			editor.putString(ForegroundAppSetting.getInst().mgPin + AP_M_LINK_JD_TIME, time);
			editor.commit();
		}
	}

	public static String getMLinkJdTime(Context ctx)
	{
		// Builds the same mgPin-prefixed key, so it finds the stored time only while mgPin holds
		// the value it had when setMLinkJdTime ran; ctx must be non-null here because this getter
		// has no null check.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getString(ForegroundAppSetting.getInst().mgPin + AP_M_LINK_JD_TIME, null);
	}

	/**
	 * 保存系统消息时间
	 */
	public static void setSystemMsgTime(Context ctx, String time)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		// Shared by all users; getSystemMsgTime returns null until this is called.
		editor.putString(AP_SYSTEM_MSG_TIME, time);
		editor.commit();
	}
	
	public static String getSystemMsgTime(Context ctx)
	{
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getString(AP_SYSTEM_MSG_TIME, null);
	}

	/** 保存用户头像地址 */
	public static String getUserAvatar(Context ctx, String pin)
	{
		// Returns null when no avatar has been saved for this pin.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getString(USER_AVARAR + pin, null);
	}

	public static void setUserAvatar(Context ctx, String pin, String userAvatar)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putString(USER_AVARAR + pin, userAvatar);
		editor.commit();
	}

	/** 在前台时的通知的时间 */
	public static void setNotiSeconds(Context ctx, String pin, long seconds)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		// Stored as a long; getNotiSeconds returns 0 for a pin with no saved value.
		editor.putLong(NOTI_SECONDS + pin, seconds);
		editor.commit();
	}

	public static long getNotiSeconds(Context ctx, String pin)
	{
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getLong(NOTI_SECONDS + pin, 0);
	}

	/**
	 * 设置wifi环境下自动更新
	 * 
	 * @param ctx
	 * @param auto
	 */
	public static void setWifiAutoUpdate(Context ctx, String pin, int auto)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putInt(AUTO_UPDATE + pin, auto);
		editor.commit();
	}

	public static int getWifiAutoUpdate(Context ctx, String pin)
	{
		// Unset pins read as 1.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getInt(AUTO_UPDATE + pin, 1);
	}

	public static int getInitAutoSleep(Context ctx, String loginPin)
	{
		// Stored as an int rather than a boolean, with 1 as the default for a pin that was never
		// set.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getInt(ISINIT_SLEEP + loginPin, 1);
	}

	public static void setInitAutoSleep(Context ctx, String loginPin, int isinit)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putInt(ISINIT_SLEEP + loginPin, isinit);
		editor.commit();
	}

	public static String getSleepTime(Context ctx, String loginPin)
	{
		// Returns an empty string, not null, when unset; the same holds for the remind time and
		// user info time below.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getString(SLEEP_TIME + loginPin, "");
	}

	public static void setSleepTime(Context ctx, String loginPin, String value)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putString(SLEEP_TIME + loginPin, value);
		editor.commit();
	}

	public static String getRemindTime(Context ctx, String loginPin)
	{
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getString(REMIND_TIME + loginPin, "");
	}

	public static void setRemindTime(Context ctx, String loginPin, String setRemindTime)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putString(REMIND_TIME + loginPin, setRemindTime);
		editor.commit();
	}

	public static String getUserInfoTime(Context ctx, String loginPin)
	{
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getString(USER_C_INFO_TIME + loginPin, "");
	}

	public static void setUserInfoTime(Context ctx, String loginPin, String userInfoTime)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putString(USER_C_INFO_TIME + loginPin, userInfoTime);
		editor.commit();
	}

	public static int getPopLocation(Context ctx, String loginPin)
	{
		// Unset pins read as 0.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getInt(POP_LOCATION + loginPin, 0);
	}

	public static void setPopLocation(Context ctx, String loginPin, int popLocation)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putInt(POP_LOCATION + loginPin, popLocation);
		editor.commit();
	}

	/**
	 * 保存当前app 是否已经过期
	 */
	public static void setObsolete(Context ctx, String pin, int isOldActivity)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putInt(IS_OBSOLETE + pin, isOldActivity);
		editor.commit();
	}

	public static int getObsolete(Context ctx, String pin)
	{
		// Unset pins read as 0.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getInt(IS_OBSOLETE + pin, 0);
	}

	/**
	 * 保存升级包大小
	 */
	public static void setApkSize(Context ctx, String pin, long apkSize)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		// APK_SIZE is declared further down, which is legal because it is a static constant of the
		// same class.
		editor.putLong(APK_SIZE + pin, apkSize);
		editor.commit();
	}

	public static long getApkSize(Context ctx, String pin)
	{
		// Unset pins read as 0.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getLong(APK_SIZE + pin, 0);
	}

	public static final String APK_SIZE = "APK_SIZE";

	/**
	 * 保存是否登录成功属性
	 */
	public static boolean getIsLoginSuccess(Context ctx, String pin)
	{
		// False until setIsLoginSuccess stores a value for this pin.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getBoolean(IS_LOGIN_SUCCESS + pin, false);
	}

	public static void setIsLoginSuccess(Context ctx, String pin, boolean loginSuccess)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putBoolean(IS_LOGIN_SUCCESS + pin, loginSuccess);
		editor.commit();
	}

	public static void setlastOrgId(Context ctx, String pin, String lastOrgId)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putString(LAST_ORG_ID + pin, lastOrgId);
		editor.commit();
	}

	public static String getlastOrgId(Context ctx, String pin)
	{
		// Returns an empty string when no value has been saved for this pin.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getString(LAST_ORG_ID + pin, "");
	}

	// 是否显示引导

	public static boolean getDisplayGuide(Context ctx)
	{
		// Shared by all users and false until set.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getBoolean(DISPLAY_GUIDE, false);
	}

	public static void setDisplayGuide(Context ctx, boolean loginSuccess)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putBoolean(DISPLAY_GUIDE, loginSuccess);
		editor.commit();
	}

	public static final String SENDED_MSG = "sended_msg";

	public static boolean getSendedMsg(Context ctx, String pin)
	{
		// False until setSendedMsg stores true for this pin.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getBoolean(SENDED_MSG + pin, false);
	}

	public static void setSendedMsg(Context ctx, String pin, boolean isSended)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putBoolean(SENDED_MSG + pin, isSended);
		editor.commit();
	}
	
	public static final String PRODUCT_ID = "productId";
	
	public static void setProductId(Context ctx, String pin, String productId)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putString(PRODUCT_ID + pin, productId);
		editor.commit();
	}

	public static String getProductId(Context ctx, String pin)
	{
		// Returns an empty string when unset, as do the feed id, scene and plugin id getters
		// below.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getString(PRODUCT_ID + pin, "");
	}
	
	public static final String FEED_ID = "feedId";
	
	public static void setFeedId(Context ctx, String pin, String feedId)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putString(FEED_ID + pin, feedId);
		editor.commit();
	}

	public static String getFeedId(Context ctx, String pin)
	{
		// Empty string when this pin has no saved feed id.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getString(FEED_ID + pin, "");
	}
	
	public static final String SCENE = "scene";
	
	public static void setScene(Context ctx, String pin, String scene)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putString(SCENE + pin, scene);
		editor.commit();
	}

	public static String getScene(Context ctx, String pin)
	{
		// Empty string when this pin has no saved scene.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getString(SCENE + pin, "");
	}
	
	public static final String PLUGIN_ID = "pluginId";
	
	public static void setPluginId(Context ctx, String pin, String pluginId)
	{
		SharedPreferences.Editor editor = ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit();
		editor.putString(PLUGIN_ID + pin, pluginId);
		editor.commit();
	}

	public static String getPluginId(Context ctx, String pin)
	{
		// Empty string when this pin has no saved plugin id.
		return ctx.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).getString(PLUGIN_ID + pin, "");
	}
}
