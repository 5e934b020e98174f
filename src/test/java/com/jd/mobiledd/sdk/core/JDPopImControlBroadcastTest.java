package com.jd.mobiledd.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jd.mobiledd.sdk.ImTestState;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.db.dao.UserDao;
import com.jd.mobiledd.sdk.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The control broadcast (action "", int extra "command") that the chat screens send to the running service. */
@RunWith(RobolectricTestRunner.class)
public class JDPopImControlBroadcastTest {

    @Test
    public void logoutForgetsTheUserAndShutdownStopsTheService() throws Exception {
        ImTestState.reset();
        Application app = RuntimeEnvironment.getApplication();
        JdImSdkWrapper.init(app);
        com.jd.mobiledd.sdk.db.bean.User user = new com.jd.mobiledd.sdk.db.bean.User();
        user.userPin = "pin1";
        UserDao.getInst(app).saveUser(user);
        SharePreferenceUtil.setValue(app, "pin", "pin1");
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();

        app.sendBroadcast(new Intent("").putExtra("command", 7));
        ShadowLooper.idleMainLooper();
        assertTrue(UserDao.getInst().hasUser());

        app.sendBroadcast(new Intent(JDPopImControlBroadcast.ACTION_JD_POP_IM_CONTROL).putExtra("command", 1));
        ShadowLooper.idleMainLooper();
        assertFalse(UserDao.getInst().hasUser());
        assertEquals("", SharePreferenceUtil.getValue(app, "pin", "x"));
        assertFalse(shadowOf(service).isStoppedBySelf());

        app.sendBroadcast(new Intent("").putExtra("command", 2));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
