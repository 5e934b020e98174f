package main.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.appmain.R;
import com.jd.user.login.gwloginSdk.ajax.HttpConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import main.login.LoginPasswordActivity;
import main.login.LoginRegisterActivity;
import testutil.FakeServer;

/** Registering a JD account by phone (LoginRegisterActivity hosts this fragment): the gateway sends the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneFragmentTest {

    private FakeServer server;
    private LoginRegisterActivity activity;

    @Before
    public void open() throws Exception {
        server = new FakeServer();
        HttpConfig.LOGIN_URL = server.url("/");
        server.answer("/reg/rmt.do", "{\"success\":true,\"resultCode\":1,\"rmt\":\"r1\"}");
        activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        FakeServer.await(() -> server.last("/reg/rmt.do") != null);
    }

    @After
    public void close() {
        server.close();
    }

    private void send(String phone) {
        ((EditText) activity.findViewById(R.id.login_phone_num)).setText(phone);
        activity.findViewById(R.id.login_phone_login).performClick();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aValidNumberGetsTheCodeAndOpensTheCodeScreen() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.picture_layout).getVisibility());
        send("1380000000");
        assertEquals("手机号码位数不对", toast());
        send("23800000000");
        assertEquals("手机号码格式错误", toast());
        assertNull(server.last("/reg/sendMReg.do"));

        server.answer("/reg/sendMReg.do", "{\"success\":true,\"resultCode\":1,\"smregtoken\":\"s1\",\"expTime\":120}");
        send("13800000000");
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("mobile"));
        JSONObject body = new JSONObject(server.last("/reg/sendMReg.do").body);
        assertEquals("13800000000", body.getString("mobile"));
        assertEquals("r1", body.getString("token"));
        assertTrue(activity.findViewById(R.id.login_phone_login).isEnabled());
    }

    @Test
    public void aCodeAlreadySentIsSentAgainOnlyAfterConfirming() {
        server.answer("/reg/sendMReg.do", "{\"success\":false,\"resultCode\":-21,\"resultMessage\":\"验证码已发送，是否重新发送？\"}");
        server.answer("/reg/sendMRegAgain.do", "{\"success\":true,\"resultCode\":1,\"smregtoken\":\"s2\",\"expTime\":120}");
        send("13800000000");
        FakeServer.await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(dialog, "验证码已发送，是否重新发送？") != null);
        assertNull(server.last("/reg/sendMRegAgain.do"));

        find(dialog, "确定").performClick();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.last("/reg/sendMRegAgain.do").body.contains("13800000000"));
    }

    @Test
    public void aRefusalShowsTheGatewaysMessage() {
        server.answer("/reg/sendMReg.do", "{\"success\":false,\"resultCode\":5,\"resultMessage\":\"该手机号已注册\"}");
        send("13800000000");
        FakeServer.await(() -> ShadowToast.getLatestToast() != null && "该手机号已注册".equals(toast()));
        assertTrue(activity.findViewById(R.id.login_phone_login).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
