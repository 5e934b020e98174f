package main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.appmain.R;
import com.jd.user.login.gwloginSdk.ajax.HttpConfig;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import main.login.data.CloseLoginEvent;
import testutil.FakeServer;

/** The SMS code step of registering by phone: the gateway checks the code, then the password is set. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordActivityTest {

    private FakeServer server;
    private ActivityController<LoginPasswordActivity> controller;
    private LoginPasswordActivity activity;

    @Before
    public void open() throws Exception {
        server = new FakeServer();
        HttpConfig.LOGIN_URL = server.url("/");
        controller = Robolectric.buildActivity(LoginPasswordActivity.class, new Intent().putExtra("mobile", "13800000000")).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.destroy();
        server.close();
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void aRightCodeRegistersTheNumberAndOpensSetPassword() throws Exception {
        assertFalse(activity.findViewById(R.id.login_jd_login).isEnabled());
        server.answer("/reg/validateMReg.do", "{\"success\":true,\"resultCode\":1,\"smregtoken\":\"s2\"}");
        ((EditText) activity.findViewById(R.id.login_phone_password)).setText("123456");
        activity.findViewById(R.id.login_jd_login).performClick();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("mobile"));
        JSONObject body = new JSONObject(server.last("/reg/validateMReg.do").body);
        assertEquals("13800000000", body.getString("mobile"));
        assertEquals("123456", body.getString("mobileCode"));
    }

    @Test
    public void aWrongCodeShowsTheGatewaysMessage() {
        server.answer("/reg/validateMReg.do", "{\"success\":false,\"resultCode\":7,\"resultMessage\":\"验证码错误\"}");
        ((EditText) activity.findViewById(R.id.login_phone_password)).setText("000000");
        activity.findViewById(R.id.login_jd_login).performClick();
        FakeServer.await(() -> "验证码错误".equals(toast()));
        assertTrue(activity.findViewById(R.id.login_jd_login).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resendingCountsDownAndAsksTheGatewayAgain() {
        server.answer("/reg/sendMRegAgain.do", "{\"success\":true,\"resultCode\":1,\"smregtoken\":\"s3\",\"expTime\":120}");
        TextView resend = activity.findViewById(R.id.login_phone_yanzheng);
        resend.performClick();
        assertFalse(resend.isEnabled());
        assertEquals("120秒后重发", resend.getText().toString());
        FakeServer.await(() -> "获取验证码成功".equals(toast()));
        assertTrue(server.last("/reg/sendMRegAgain.do").body.contains("13800000000"));

        EventBus.getDefault().post(new CloseLoginEvent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedResendLetsTheUserAskForACodeAgain() {
        server.answer("/reg/sendMRegAgain.do", "{\"success\":false,\"resultCode\":9,\"resultMessage\":\"发送失败\"}");
        TextView resend = activity.findViewById(R.id.login_phone_yanzheng);
        resend.performClick();
        FakeServer.await(() -> "发送失败".equals(toast()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());
        assertEquals("获取验证码", resend.getText().toString());
    }
}
