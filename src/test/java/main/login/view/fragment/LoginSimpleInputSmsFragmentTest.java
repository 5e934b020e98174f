package main.login.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import jd.LoginHelper;
import main.login.LoginActivity;
import testutil.FakeServer;

/** The SMS step of the phone login, opened with a pushed number: the code goes to the sign-in SDK. */
@RunWith(RobolectricTestRunner.class)
public class LoginSimpleInputSmsFragmentTest {

    private ActivityController<LoginActivity> controller;
    private View step;

    @Before
    public void openTheSmsStep() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("wjlogin.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        LoginHelper.getInstance().clearInternalMemory();
        controller = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("PushCode", true).putExtra("PushCodePhone", "13800000000")).setup();
        step = controller.get().getSupportFragmentManager().getFragments().get(0).getView();
    }

    @After
    public void close() {
        controller.destroy();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    @Test
    public void resendingWaitsForTheCountdown() {
        TextView getSms = step.findViewById(R.id.edt_login_ps_get_sms);
        FakeServer.await(() -> getSms.getText().toString().endsWith("s)重新获取"));
        assertFalse(getSms.isEnabled());
        assertEquals("13800000000", ((TextView) step.findViewById(R.id.edt_login_ps_mobile)).getText().toString());
    }

    @Test
    public void withoutTheSignInServiceTheCodeCheckEndsInItsError() {
        View submit = step.findViewById(R.id.edt_login_ps_submit);
        assertFalse(submit.isEnabled());
        ((EditText) step.findViewById(R.id.edt_login_ps_sms)).setText("123456");
        submit.performClick();
        assertFalse(submit.isEnabled());
        FakeServer.await(() -> "网络在开小差，检查后再试吧!".equals(toast()));
        assertTrue(submit.isEnabled());
        assertFalse(LoginHelper.getInstance().isLogin());
    }
}
