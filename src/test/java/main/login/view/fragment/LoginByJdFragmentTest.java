package main.login.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.appmain.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import jd.LoginHelper;
import jd.net.ServiceProtocol;
import main.login.LoginActivity;
import main.login.LoginForgetPasswordActivity;
import main.login.LoginSelectBindingActivity;
import main.login.data.AccountVerifyEvent;
import testutil.FakeServer;
import wjlogin.standin.SignInServer;

/** The JD account tab of the login screen: password login through the sign-in SDK, then the account binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginByJdFragmentTest {

    private static final String NO_NETWORK = "网络在开小差，检查后再试吧!";

    private FakeServer server;
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;
    private View tab;

    @Before
    public void openTheJdTab() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("wjlogin.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        LoginHelper.getInstance().clearInternalMemory();
        controller = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("key1", false)).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        activity.findViewById(1).performClick();
        ShadowLooper.idleMainLooper();
        tab = activity.getSupportFragmentManager().getFragments().get(2).getView();
    }

    @After
    public void close() {
        controller.destroy();
        server.close();
        System.clearProperty("wjlogin.key");
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) tab.findViewById(id)).setText(text);
    }

    @Test
    public void aPasswordLoginWithoutTheSignInServiceEndsInItsError() {
        FakeServer.await(() -> NO_NETWORK.equals(toast())); // the picture-code question on opening
        ShadowToast.reset();
        type(R.id.login_jd_num, "user1");
        type(R.id.login_jd_password, "12345");
        tab.findViewById(R.id.login_jd_login).performClick();
        assertEquals("密码长度不够!", toast());

        type(R.id.login_jd_password, "secret99");
        tab.findViewById(R.id.login_jd_login).performClick();
        assertFalse(tab.findViewById(R.id.login_jd_login).isEnabled());
        FakeServer.await(() -> NO_NETWORK.equals(toast()));
        assertTrue(tab.findViewById(R.id.login_jd_login).isEnabled());
        assertNull(server.last("login/jdLogin"));
        assertFalse(LoginHelper.getInstance().isLogin());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        try (SignInServer signIn = new SignInServer("k22", System.out)) {
            System.setProperty("wjlogin.key", "k22");
            System.setProperty("wjlogin.server", signIn.url());
            signIn.addAccount("user1", "secret99");
            server.answer("login/jdLogin", "{\"code\":\"0\",\"result\":{\"pdjPin\":\"p1\",\"mobile\":\"13800000000\"}}");
            type(R.id.login_jd_num, "user1");
            type(R.id.login_jd_password, "secret98");
            tab.findViewById(R.id.login_jd_login).performClick();
            FakeServer.await(() -> "账户名或密码不正确".equals(toast()));
            assertTrue(tab.findViewById(R.id.login_jd_login).isEnabled());
            assertNull(server.last("login/jdLogin"));

            type(R.id.login_jd_password, "secret99");
            tab.findViewById(R.id.login_jd_login).performClick();
            FakeServer.await(activity::isFinishing);
            assertTrue(LoginHelper.getInstance().isLogin());
            assertEquals("p1", LoginHelper.getInstance().getLoginUser().pin);
            assertEquals("user1", LoginHelper.getInstance().getLoginUser().account);
        }
    }

    @Test
    public void theAgreementMustBeCheckedAndForgetPasswordOpensTheResetPage() {
        type(R.id.login_jd_num, "user1");
        type(R.id.login_jd_password, "secret99");
        assertTrue(tab.findViewById(R.id.login_jd_login).isEnabled());
        ViewGroup agreement = tab.findViewById(R.id.viewUserAgreement);
        agreement.getChildAt(0).performClick();
        assertFalse(tab.findViewById(R.id.login_jd_login).isEnabled());

        tab.findViewById(R.id.login_forget_password).performClick();
        assertEquals(LoginForgetPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheAccountCheckTheAccountIsBoundAndTheLoginEnds() {
        server.answer("login/jdLogin", "{\"code\":\"0\",\"result\":{\"pdjPin\":\"p1\",\"mobile\":\"13800000000\"}}");
        EventBus.getDefault().post(new AccountVerifyEvent());
        FakeServer.await(activity::isFinishing);
        assertTrue(LoginHelper.getInstance().isLogin());
        assertEquals("p1", LoginHelper.getInstance().getLoginUser().pin);
        assertEquals("13800000000", LoginHelper.getInstance().getLoginUser().mobileNum);
    }

    @Test
    public void anAccountWithoutPhoneGoesToTheBindingChoice() {
        server.answer("login/jdLogin", "{\"code\":\"0\",\"msg\":\"请绑定手机\",\"result\":{\"pdjPin\":\"p1\",\"pubKey\":\"k1\",\"verifyType\":\"password\"}}");
        EventBus.getDefault().post(new AccountVerifyEvent());
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSelectBindingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k1", next.getStringExtra("pubKey"));
        assertEquals("password", next.getStringExtra("verifyType"));
        assertEquals("p1", next.getStringExtra("pin"));
        assertFalse(LoginHelper.getInstance().isLogin());
    }

    @Test
    public void aRefusedBindingShowsTheServersMessage() {
        EventBus.getDefault().post(new AccountVerifyEvent()); // no answer: a network error
        String networkError = activity.getString(R.string.pdj_network_error_default_msg);
        FakeServer.await(() -> networkError.equals(toast()));
        server.answer("login/jdLogin", "{\"code\":\"1\",\"msg\":\"账号异常\"}");
        EventBus.getDefault().post(new AccountVerifyEvent());
        FakeServer.await(() -> "账号异常".equals(toast()));
        server.answer("login/jdLogin", "{\"code\":\"0\",\"result\":{\"mobile\":\"13800000000\"}}");
        EventBus.getDefault().post(new AccountVerifyEvent());
        FakeServer.await(() -> "登录失败，请稍后再试".equals(toast()));
        assertFalse(activity.isFinishing());
        assertFalse(LoginHelper.getInstance().isLogin());
    }
}
