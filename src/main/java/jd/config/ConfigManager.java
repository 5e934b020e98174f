package jd.config;

import android.content.Context;

import org.json.JSONObject;

import base.app.BaseApplication;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.utils.OnBackListener;
import jd.utils.SharePersistentUtils;
import jd.utils.StatisticsReportUtil;

/**
 * Fetches the app config from the server ("result" of the answer, code "0") and hands it to
 * ConfigHelper; the listener set here (or given to synConfig) hears the outcome.
 */
public class ConfigManager {

    private static final String KEY_VERSION = "app_config_version";
    private static OnBackListener<Config, String> sListener;

    public static void setOnBackListener(OnBackListener<Config, String> listener) {
        sListener = listener;
    }

    /** After an update of the app the config of the old version is dropped. */
    public static void checkVersion() {
        Context context = BaseApplication.getBaseContext();
        String current = StatisticsReportUtil.getSimpleVersionName();
        String stored = SharePersistentUtils.getString(context, KEY_VERSION);
        if (!current.equals(stored)) {
            SharePersistentUtils.saveString(context, ConfigHelper.KEY, "");
            SharePersistentUtils.saveString(context, KEY_VERSION, current);
            ConfigHelper.getInstance().reset();
        }
    }

    /** Reads the stored config again (another process may have fetched a newer one). */
    public static void reinit() {
        ConfigHelper.getInstance().reset();
        ConfigHelper.getInstance().getConfig();
    }

    public static void synConfig() {
        synConfig(null);
    }

    public static void synConfig(final OnBackListener<Config, String> listener) {
        RequestEntity entity = ServiceProtocol.getAppConfig();
        entity.isHandleLogin = false;
        JDListener<String> ok = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if ("0".equals(json.optString("code")) && json.optJSONObject("result") != null) {
                        ConfigHelper.getInstance().setConfig(json.getJSONObject("result").toString());
                        success(listener, ConfigHelper.getInstance().getConfig());
                        return;
                    }
                    failed(listener, json.optString("msg"), -1);
                } catch (Exception e) {
                    failed(listener, e.toString(), -1);
                }
            }
        };
        JDErrorListener error = new JDErrorListener() {
            @Override
            public void onErrorResponse(String msg, int code) {
                failed(listener, msg, code);
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(entity, ok, error), "ConfigManager");
    }

    private static void success(OnBackListener<Config, String> listener, Config config) {
        OnBackListener<Config, String> l = listener != null ? listener : sListener;
        if (l != null) {
            l.onSuccess(config);
        }
    }

    private static void failed(OnBackListener<Config, String> listener, String msg, int code) {
        OnBackListener<Config, String> l = listener != null ? listener : sListener;
        if (l != null) {
            l.onFailed(msg, code);
        }
    }
}
