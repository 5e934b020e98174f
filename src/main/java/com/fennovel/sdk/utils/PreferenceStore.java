/*
 * Wraps SharedPreferences for key-value settings: a lazily built shared instance uses a fixed file
 * opened from the global setting's context, while the public constructor opens any named file. One
 * editor is created per store and reused, and every setter commits synchronously right after
 * writing, so values are on disk when it returns. Getters fall back to "", false or 0 for missing
 * keys.
 */
package com.fennovel.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.fennovel.sdk.JimiGlobalSetting;

@SuppressLint("CommitPrefEdits")
public class PreferenceStore {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static PreferenceStore instance;

    /**
     * Double-checked locking on the class creates the single instance once; the first call needs
     * the global setting to already hold a context.
     */
    public static PreferenceStore getInstance(){
        if(instance==null){
            synchronized (PreferenceStore.class){
                if(instance==null){
                    instance=new PreferenceStore();
                }
            }
        }
        return instance;
    }

    private PreferenceStore(){

        initPrefs();
    }
    /**
     * default SharedPreferences
     */
    private  void initPrefs(){



        // Above API level 10 the file is opened in multi-process mode; older levels use plain
        // private mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = JimiGlobalSetting.getInst().getContext().getSharedPreferences(
                    "__COM_JD_JIMI_DAOJIA_SDK__", Context.MODE_MULTI_PROCESS);

        } else {
            prefs = JimiGlobalSetting.getInst().getContext().getSharedPreferences(
                    "__COM_JD_JIMI_DAOJIA_SDK__", Context.MODE_PRIVATE);
        }
        // Kept for the life of the store; the SuppressLint on the class covers this editor being
        // held rather than committed here.
        editor = prefs.edit();
    }

    public PreferenceStore(Context context, String name) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(name,
                    Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        editor = prefs.edit();
    }

    public void putString(String keyName, String keyValue) {
        editor.putString(keyName, keyValue);
        editor.commit();
    }

    public String getString(String keyName) {
        return prefs.getString(keyName, "");
    }

    public String getName() {
        return prefs.getString("name", "");
    }

    public void setName(String name) {
        editor.putString("name", name);
        editor.commit();
    }

    public void putBoolean(String keyName, boolean flag) {
        editor.putBoolean(keyName, flag);
        editor.commit();
    }

    public boolean getBoolean(String keyName) {
        return prefs.getBoolean(keyName, false);
    }

    public void setPrefixWordLimitA(int limit) {
        editor.putInt("prefix_word_limit_A", limit);
        editor.commit();
    }

    public void setPrefixWordLimitB(int limit) {
        editor.putInt("prefix_word_limit_B", limit);
        editor.commit();
    }

    // 记录前缀关闭的时间戳
    public void recordPrefixCloseTime(String key) {
        // The close time is stored per key under the prefix_close_time_ prefix, in epoch
        // milliseconds.
        editor.putLong("prefix_close_time_" + key, System.currentTimeMillis());
        editor.commit();
    }

    // 检查是否超过24小时
    public boolean isPrefixCloseExpired(String key) {
        long closeTime = prefs.getLong("prefix_close_time_" + key, 0);
        long currentTime = System.currentTimeMillis();
        // 24*60*60*1000 is 86,400,000 ms, within int range; a key never recorded reads as 0, so it
        // always counts as expired, and one closed at T expires from T+86,400,000.
        return (currentTime - closeTime) >= 24 * 60 * 60 * 1000; // 超过24小时
    }

    public boolean isNewhandTipsShow() {

        return prefs.getBoolean("newhand_tips_view_isShow", false);

    }

    // 新手提示
    public void setNewhandTipsShow(boolean isShow) {

        editor.putBoolean("newhand_tips_view_isShow", isShow);
        editor.commit();
    }

    public void setBottomStyle(int position) {
        editor.putInt("bottom_style", position);
        editor.commit();
    }

    //session
    public void putSession(String keyName, String keyValue) {
        // Session values share the store's file but are kept apart from plain keys by the session_
        // prefix, so putSession("id", v) writes session_id.
        editor.putString("session_" + keyName, keyValue);
        editor.commit();
    }

    public String getSession(String keyName) {
        return prefs.getString("session_" + keyName, "");
    }


    public void setShowVoice(Boolean showVoice) {
        editor.putBoolean("show_voice", showVoice);
        editor.commit();
    }
}
