package jd.utils;

import base.app.BaseApplication;

/**
 * The user's switch for push messages.
 */
public class AppMessageHelper {

    private static final String KEY = "app_message_enable";

    public static boolean isMessageEnable() {
        return SharePersistentUtils.getBoolean(BaseApplication.getBaseContext(), KEY, true);
    }

    public static void setMessageEnable(boolean enable) {
        SharePersistentUtils.saveBoolean(BaseApplication.getBaseContext(), KEY, enable);
    }
}
