package com.jd.mobiledd.sdk;

import com.jd.mobiledd.sdk.core.action.Auth;
import com.jd.mobiledd.sdk.db.DBHelper;

import java.lang.reflect.Field;

/**
 * The IM SDK keeps its context, database and user in static singletons, which outlive the
 * application of one Robolectric test: each chat test starts from none, as a fresh process does.
 */
public final class ImTestState {

    private ImTestState() {
    }

    /** Starts from no state, with the SDK's http hosts (file service, error reports) on this server. */
    public static void reset(testutil.FakeServer server) throws Exception {
        reset();
        com.jd.mobiledd.sdk.config.Constant.VERSION_UPDATE_SERVER_HOST = server.url("").substring("http://".length());
        com.jd.mobiledd.sdk.config.Constant.UPLOAD_ECCEPTION_URL = server.url("/clientlog?");
    }

    public static void reset() throws Exception {
        DBHelper db = (DBHelper) get(DBHelper.class, "helper");
        if (db != null && db.getDb() != null && db.getDb().isOpen()) {
            db.getDb().close();
        }
        clear(DBHelper.class, "helper");
        clear(JdImSdkWrapper.class, "sContext");
        clear(JdImSdkWrapper.class, "sPin");
        for (String dao : new String[] {"ChatMessageDao", "DomainNameDao", "EvaluateQuestionDao", "LastMessageDao",
                "ServiceHostDao", "SkillGroupDao", "UserDao"}) {
            clear(Class.forName("com.jd.mobiledd.sdk.db.dao." + dao), "inst");
        }
        clear(com.jd.mobiledd.sdk.utils.SharePreferenceUtil.class, "sInstance");
        clear(UserInfo.class, "sInstance");
        clear(com.jd.mobiledd.sdk.ui.AppSetting.class, "sInstance");
        clear(com.jd.mobiledd.sdk.foreground.ForegroundAppSetting.class, "inst");
        clear(com.jd.mobiledd.sdk.foreground.ChatListTimerTask.class, "inst");
        Auth.setAuthStatus(Auth.AUTH_STATUS_EMPTY);
    }

    private static Object get(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }
}
