package com.jd.mobiledd.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jd.mobiledd.sdk.JdImSdkWrapper;

/**
 * SDK 的偏好存储（jd_im_sdk_client_preferences）。
 */
public class SharePreferenceUtil {

    public static final String PREFERENCE_NAME = "jd_im_sdk_client_preferences";

    private static SharePreferenceUtil sInstance;
    private final SharedPreferences mPreferences;

    private SharePreferenceUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** 使用 JdImSdkWrapper.init 保存的上下文 */
    public static synchronized SharePreferenceUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SharePreferenceUtil(JdImSdkWrapper.getContext());
        }
        return sInstance;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** 按默认值的类型读取 */
    public static Object getValue(Context context, String key, Object defValue) {
        SharedPreferences sp = preferences(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
    }

    /** 按值的类型写入 */
    public static void setValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.commit();
    }

    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /** 异步写入 */
    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /** 同步写入 */
    public void commitString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void commitInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void commitBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).commit();
    }
}
