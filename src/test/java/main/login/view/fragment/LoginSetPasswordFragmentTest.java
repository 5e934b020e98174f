package main.login.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.appmain.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jd.LoginHelper;
import jd.net.ServiceProtocol;
import main.login.LoginActivity;
import main.login.LoginSetPasswordActivity;
import main.login.util.LoginUtils;
import testutil.FakeServer;
import wjlogin.standin.SignInServer;

/** Setting the password of a new phone account (LoginSetPasswordActivity hosts this fragment). */
@RunWith(RobolectricTestRunner.class)
public class LoginSetPasswordFragmentTest {

    @After
    public void close() {
        System.clearProperty("wjlogin.key");
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    @Test
    public void aPasswordOfSixToTwentyGoesToTheSignInService() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("wjlogin.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        Application app = RuntimeEnvironment.getApplication();
        LoginUtils.gotoSetPasswordActivity(app, "13800000000");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginSetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        LoginSetPasswordActivity activity = Robolectric.buildActivity(LoginSetPasswordActivity.class, intent).setup().get();
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.txt_login_set_password_mobile)).getText().toString());

        EditText password = activity.findViewById(R.id.edt_login_set_password);
        View submit = activity.findViewById(R.id.btn_login_set_password_submit);
        password.setText("12345");
        submit.performClick();
        assertEquals("密码长度为6-20位", toast());
        assertTrue(submit.isEnabled()); // nothing was sent

        password.setText("123456");
        submit.performClick();
        assertFalse(submit.isEnabled());
        FakeServer.await(() -> "网络在开小差，检查后再试吧!".equals(toast()));
        assertTrue(submit.isEnabled());
    }

    @Test
    public void aNewPhoneSetsItsPasswordAfterTheSmsCodeAndIsLoggedIn() throws Exception {
        ByteArrayOutputStream phone = new ByteArrayOutputStream();
        try (FakeServer gateway = new FakeServer(); SignInServer signIn = new SignInServer("k22", new PrintStream(phone, true, "UTF-8"))) {
            System.setProperty("wjlogin.key", "k22");
            System.setProperty("wjlogin.server", signIn.url());
            ServiceProtocol.BASE_URL = gateway.url("/client");
            gateway.answer("login/jdLogin", "{\"code\":\"0\",\"result\":{\"pdjPin\":\"p2\",\"mobile\":\"13800000002\"}}");
            LoginHelper.getInstance().clearInternalMemory();
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("key1", false)).setup();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

            View tab = shown(controller).getView();
            ((EditText) tab.findViewById(R.id.edt_login_ps_mobile)).setText("13800000002");
            tab.findViewById(R.id.edt_login_ps_submit).performClick();
            FakeServer.await(() -> shown(controller) instanceof LoginSimpleInputSmsFragment);
            Matcher code = Pattern.compile("SMS to 13800000002: .*(\\d{6})").matcher(phone.toString("UTF-8"));
            assertTrue(code.find());
            View step = shown(controller).getView();
            ((EditText) step.findViewById(R.id.edt_login_ps_sms)).setText(code.group(1));
            step.findViewById(R.id.edt_login_ps_submit).performClick();

            FakeServer.await(() -> shown(controller) instanceof LoginSetPasswordFragment);
            assertFalse(LoginHelper.getInstance().isLogin());
            View form = shown(controller).getView();
            ((EditText) form.findViewById(R.id.edt_login_set_password)).setText("secret99");
            form.findViewById(R.id.btn_login_set_password_submit).performClick();
            FakeServer.await(controller.get()::isFinishing);
            assertTrue(LoginHelper.getInstance().isLogin());
            assertEquals("p2", LoginHelper.getInstance().getLoginUser().pin);
            assertEquals("13800000002", LoginHelper.getInstance().getLoginUser().account);
            controller.destroy();
        }
    }

    private static Fragment shown(ActivityController<LoginActivity> controller) {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.main_pane);
    }
}
