package jd.config;

import android.text.TextUtils;

import com.google.gson.Gson;

import base.app.BaseApplication;
import jd.utils.ReadPropertyUtils;
import jd.utils.SharePersistentUtils;

/**
 * Holds the app config: the last one the server sent (kept in the preferences under "app_config"),
 * or the defaults of Config.
 */
public class ConfigHelper {

    static final String KEY = "app_config";
    /** Channels that must not update themselves (their store does it). */
    private static final String[] SPECIAL_CHANNELS = {"jddjapp_gp"};

    private static ConfigHelper instance;
    private Config config;

    public static ConfigHelper getInstance() {
        if (instance == null) {
            synchronized (ConfigHelper.class) {
                if (instance == null) {
                    instance = new ConfigHelper();
                }
            }
        }
        return instance;
    }

    public synchronized Config getConfig() {
        if (config == null) {
            config = load();
        }
        return config;
    }

    synchronized void setConfig(String json) {
        Config parsed = parse(json);
        if (parsed != null) {
            config = parsed;
            if (BaseApplication.getBaseContext() != null) {
                SharePersistentUtils.saveString(BaseApplication.getBaseContext(), KEY, json);
            }
        }
    }

    synchronized void reset() {
        config = null;
    }

    public MyInfoConfig getMyInfoConfig() {
        MyInfoConfig c = getConfig().getMyInfoConfig();
        return c == null ? new MyInfoConfig() : c;
    }

    /** True for a channel whose builds are updated by their store, not by the app. */
    public boolean isSpecalChannel() {
        String channel;
        try {
            channel = ReadPropertyUtils.getChannelId();
        } catch (Exception e) {
            return false;
        }
        for (String c : SPECIAL_CHANNELS) {
            if (c.equals(channel)) {
                return true;
            }
        }
        return false;
    }

    private Config load() {
        String json = BaseApplication.getBaseContext() == null ? null
                : SharePersistentUtils.getString(BaseApplication.getBaseContext(), KEY);
        Config c = TextUtils.isEmpty(json) ? null : parse(json);
        return c == null ? new Config() : c;
    }

    static Config parse(String json) {
        try {
            return new Gson().fromJson(json, Config.class);
        } catch (Exception e) {
            return null;
        }
    }
}
