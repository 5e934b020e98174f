package jd.loginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jd.LoginHelper;
import jd.wjlogin_sdk.common.WJLoginFactory;
import main.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginSdkHelperTest {

    @Test
    public void withoutAStoredTicketTheUserMustLogInAgain() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(WJLoginFactory.createInstance(app, LoginSdkInvoker.getClientInfo()), LoginSdkInvoker.getWJLoginHelper());
        LoginHelper.getInstance().initLoginData("13800000000", "jdpin", "p1", "acc");
        LoginHelper.getInstance().setLogin(true);

        assertFalse(LoginSdkHelper.hasA2Token());
        assertNull(LoginSdkHelper.getA2());
        LoginSdkHelper.refreshA2();

        assertFalse(LoginHelper.getInstance().isLogin());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isForce", false));
        assertEquals("您的登录信息已过期，请重新登录", intent.getStringExtra("msg"));
    }
}
