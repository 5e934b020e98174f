/*
 * Connects the app to the XGPushManager push service, always using the application's base context.
 * Registration binds the logged-in user's pin as the account when there is one, and otherwise
 * registers the device alone. Enabling the service also re-registers, so a user who switches push
 * back on is registered under the current login.
 */
package jd.push;

import base.utils.log.DLog;

import com.tencent.android.tpush.XGPushManager;

import jd.LoginHelper;
import jd.app.JDApplication;

/**
 * The Class PushMessageHelper.
 */
public class PushMessageHelper {
    
    private static final String TAG = "PushMessageHelper";

    /**
     * Instantiates a new push message helper.
     */
    public PushMessageHelper() {
    }

    /**
     * 关联用户的注册.
     */
    public static void registerPush() {
        // Reloads the stored login data first so that isLogin and getLoginUser below reflect the
        // saved session.
        LoginHelper.getInstance().readData();
        if (LoginHelper.getInstance().isLogin()) {
            XGPushManager.registerPush(JDApplication.getInstance().getBaseContext(), LoginHelper.getInstance().getLoginUser().pin);
        } else {
            XGPushManager.registerPush(JDApplication.getInstance().getBaseContext());
        }
    }

    /**
     * Unregister push.
     */
    public static void unregisterPush() {
        XGPushManager.unregisterPush(JDApplication.getInstance().getBaseContext());
    }

    /**
     * 改变推送服务的开关状态.
     *
     * @param setEnable true打开 false关闭
     */
    public static void setEnablePush(boolean setEnable) {
        XGPushManager.enableService(JDApplication.getInstance().getBaseContext(), setEnable);
        DLog.i(TAG, "setEnablePush===" + setEnable);

        // Enabling the service alone does not bind the account; calling registerPush here attaches
        // the current pin when a user is logged in.
        if (setEnable) {// 打开时顺便注册
            registerPush();
        }
    }

    /**
     * 获取推送开关状态.
     *
     * @return the boolean
     */
    public static boolean isPushEnable() {
        return XGPushManager.isEnableService(JDApplication.getInstance().getBaseContext());
    }
}
