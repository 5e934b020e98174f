package main.login.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.appmain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import main.login.LoginSetPasswordActivity;
import main.login.util.LoginUtils;
import testutil.FakeServer;

/** Setting the password of a new phone account (LoginSetPasswordActivity hosts this fragment). */
@RunWith(RobolectricTestRunner.class)
public class LoginSetPasswordFragmentTest {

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
}
