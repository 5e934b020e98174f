package jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import main.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    private final LoginHelper helper = LoginHelper.getInstance();
    private Application app;

    @Before
    public void loggedOut() {
        app = RuntimeEnvironment.getApplication();
        helper.clearInternalMemory();
    }

    private LoginUser logIn(String pin) {
        LoginUser user = helper.initLoginData("13800000000", "jdpin", pin, "acc");
        helper.setCookies("[\"o2o_app_mobile_sid=s1; Path=/\",\"o2o_app_mobile_pin=" + pin + "; Path=/\"]");
        helper.saveData();
        helper.setLogin(true);
        return user;
    }

    @Test
    public void startLoginOpensTheLoginScreenUntilLoggedIn() {
        AtomicReference<LoginUser> told = new AtomicReference<>();
        LoginHelper.OnLoginListener listener = new LoginHelper.OnLoginListener() {
            public void onSucess(LoginUser user) {
                told.set(user);
            }

            public void onFailed() {
            }
        };
        helper.startLogin(app, false, listener);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("key1", true));
        assertNull(told.get());

        LoginUser user = logIn("p1");
        helper.startLogin(app, false, listener);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertSame(user, told.get());
        assertTrue(helper.checkLogin(null));
    }

    @Test
    public void savedLoginIsReadBackWithItsCookies() {
        logIn("p1");
        helper.clearInternalMemory();
        assertFalse(helper.isLogin());

        helper.readData();
        assertTrue(helper.isLogin());
        assertEquals("p1", helper.getLoginUser().pin);
        assertEquals("13800000000", helper.getLoginUser().mobileNum);
        assertEquals("s1", helper.cookieh5map.get("o2o_app_mobile_sid"));
        assertEquals("p1", helper.cookieh5map.get("o2o_app_mobile_pin"));

        // a user without a pin is not saved over the earlier login
        helper.initLoginData("", "jdpin", "", "other");
        helper.saveData();
        helper.clearInternalMemory();
        helper.readData();
        assertEquals("p1", helper.getLoginUser().pin);
    }

    @Test
    public void cookieValuesAreFoundByName() {
        assertEquals("abc", LoginHelper.parseValueFromCookie(
                Arrays.asList("a=1; Path=/", "o2o_app_mobile_sid=abc; Path=/"), "o2o_app_mobile_sid"));
        assertNull(LoginHelper.parseValueFromCookie(Arrays.asList("x_o2o_app_mobile_sid=abc"), "o2o_app_mobile_sid"));
        helper.setCookies("o2o_app_mobile_pin=p9; Path=/");
        assertEquals("p9", helper.cookieh5map.get("o2o_app_mobile_pin"));
    }

    @Test
    public void forceReLoginClearsTheLoginAndOpensTheLoginScreen() {
        logIn("p1");
        helper.forceReLogin(app, null, "您的登录信息已过期，请重新登录");

        assertFalse(helper.isLogin());
        assertNull(helper.getLoginUser());
        helper.readData();
        assertFalse(helper.isLogin());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isForce", false));
        assertEquals("您的登录信息已过期，请重新登录", intent.getStringExtra("msg"));
    }
}
