package main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.appmain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jd.LoginHelper;
import main.binding.view.BindingVerifyPasswordActivity;

/** The choice, after a JD login without a phone number, to bind one now or later. */
@RunWith(RobolectricTestRunner.class)
public class LoginSelectBindingActivityTest {

    private static LoginSelectBindingActivity open(String verifyType, String pubKey) {
        return Robolectric.buildActivity(LoginSelectBindingActivity.class, new Intent().putExtra("pubKey", pubKey)
                .putExtra("verifyType", verifyType).putExtra("msg", "请先绑定手机").putExtra("pin", "p1")).setup().get();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void bindingNowGoesToThePasswordCheck() {
        LoginSelectBindingActivity activity = open("password", "k1");
        activity.findViewById(R.id.login_select_binding).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindingVerifyPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k1", next.getStringExtra("pubKey"));
        assertEquals("p1", next.getStringExtra("pin"));

        activity = open("password", "");
        activity.findViewById(R.id.login_select_binding).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("验证失败，请稍后再绑定", toast());

        activity = open("sms", "k1");
        activity.findViewById(R.id.login_select_binding).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请先绑定手机", toast());
    }

    @Test
    public void bindingLaterEndsTheLoginWithTheServersPin() {
        LoginHelper.getInstance().clearInternalMemory();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("key1", false)).setup();
        LoginSelectBindingActivity activity = open("password", "k1");
        activity.findViewById(R.id.login_select_no_binding).performClick();

        assertTrue(login.get().isFinishing());
        assertTrue(activity.isFinishing());
        assertTrue(LoginHelper.getInstance().isLogin());
        assertEquals("p1", LoginHelper.getInstance().getLoginUser().pin);
        assertEquals("", LoginHelper.getInstance().getLoginUser().mobileNum);
        login.destroy();
    }
}
