package main.login.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.appmain.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import jd.LoginUser;
import jd.net.ServiceProtocol;
import main.login.LoginActivity;
import testutil.FakeServer;
import wjlogin.standin.SignInServer;

/** The phone tab of the login screen: the number asks the sign-in SDK for an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginSimpleInputPhoneFragmentTest {

    private ActivityController<LoginActivity> controller;
    private View tab;

    @Before
    public void openThePhoneTab() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("wjlogin.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        controller = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("key1", false)).setup();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        tab = controller.get().getSupportFragmentManager().getFragments().get(0).getView();
    }

    @After
    public void close() {
        controller.destroy();
        System.clearProperty("wjlogin.key");
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    @Test
    public void theCodeCanBeAskedForWithANumberAndTheAgreement() {
        View submit = tab.findViewById(R.id.edt_login_ps_submit);
        assertFalse(submit.isEnabled());
        ((EditText) tab.findViewById(R.id.edt_login_ps_mobile)).setText("13800000000");
        assertTrue(submit.isEnabled());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.btn_delete_password).getVisibility());

        View agreement = ((ViewGroup) tab.findViewById(R.id.viewUserAgreement)).getChildAt(0);
        agreement.performClick();
        assertFalse(submit.isEnabled());
        agreement.performClick();
        assertTrue(submit.isEnabled());

        tab.findViewById(R.id.btn_delete_password).performClick();
        assertFalse(submit.isEnabled());
    }

    @Test
    public void withoutTheSignInServiceTheCodeRequestEndsInItsError() {
        ((EditText) tab.findViewById(R.id.edt_login_ps_mobile)).setText("13800000000");
        View submit = tab.findViewById(R.id.edt_login_ps_submit);
        submit.performClick();
        assertFalse(submit.isEnabled());
        FakeServer.await(() -> "网络在开小差，检查后再试吧!".equals(toast()));
        assertTrue(submit.isEnabled());
        assertTrue(controller.get().getSupportFragmentManager().getFragments().get(0) instanceof LoginSimpleInputPhoneFragment);
    }

    @Test
    public void theSmsCodeSentToAnAccountsPhoneLogsItIn() throws Exception {
        ByteArrayOutputStream phone = new ByteArrayOutputStream();
        try (FakeServer gateway = new FakeServer(); SignInServer signIn = new SignInServer("k22", new PrintStream(phone, true, "UTF-8"))) {
            System.setProperty("wjlogin.key", "k22");
            System.setProperty("wjlogin.server", signIn.url());
            ServiceProtocol.BASE_URL = gateway.url("/client");
            gateway.answer("login/jdLogin", "{\"code\":\"0\",\"result\":{\"pdjPin\":\"p1\",\"mobile\":\"13800000001\"}}");
            signIn.addAccount("13800000001", "secret99");
            LoginHelper.getInstance().clearInternalMemory();

            ((EditText) tab.findViewById(R.id.edt_login_ps_mobile)).setText("13800000001");
            tab.findViewById(R.id.edt_login_ps_submit).performClick();
            FakeServer.await(() -> shown() instanceof LoginSimpleInputSmsFragment);
            Matcher code = Pattern.compile("SMS to 13800000001: .*(\\d{6})").matcher(phone.toString("UTF-8"));
            assertTrue(code.find());
            View step = shown().getView();
            ((EditText) step.findViewById(R.id.edt_login_ps_sms)).setText(code.group(1));
            step.findViewById(R.id.edt_login_ps_submit).performClick();

            FakeServer.await(controller.get()::isFinishing);
            LoginUser user = LoginHelper.getInstance().getLoginUser();
            assertTrue(LoginHelper.getInstance().isLogin());
            assertEquals("p1", user.pin);
            assertEquals("13800000001", user.account);
            assertTrue(user.jdPin.length() > 0);
        }
    }

    private Fragment shown() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.main_pane);
    }
}
