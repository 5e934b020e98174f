package main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.appmain.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jd.LoginHelper;
import jd.net.ServiceProtocol;
import testutil.FakeServer;

/** Binding another phone number: an SMS token, the code to that number, then the login by phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginChangePhoneActivityTest {

    private FakeServer server;
    private ActivityController<LoginChangePhoneActivity> controller;
    private LoginChangePhoneActivity activity;

    @Before
    public void open() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().clearInternalMemory();
        controller = Robolectric.buildActivity(LoginChangePhoneActivity.class, new Intent().putExtra("isClose", true)).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.destroy();
        server.close();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void theCodeIsSentToTheNewNumberWithTheSmsToken() throws Exception {
        type(R.id.login_phone_num, "1380000000");
        activity.findViewById(R.id.login_phone_get_yanzheng).performClick();
        assertEquals("手机号码位数不对", toast());
        assertNull(server.last("gw/getSMSToken"));

        server.answer("gw/getSMSToken", "{\"code\":\"0\",\"result\":\"t9\"}");
        server.answer("login/sendSmsCode", "{\"code\":\"0\"}");
        type(R.id.login_phone_num, "13900000000");
        TextView getCode = activity.findViewById(R.id.login_phone_get_yanzheng);
        getCode.performClick();
        FakeServer.await(() -> getCode.getText().toString().equals("120秒后重发"));
        assertFalse(getCode.isEnabled());
        JSONObject body = new JSONObject(server.last("login/sendSmsCode").params.get("body"));
        assertEquals("13900000000", body.getString("mobile"));
        assertEquals("t9", body.getString("smsToken"));
    }

    @Test
    public void anUnreadableCodeAnswerLetsTheUserAskAgain() {
        server.answer("gw/getSMSToken", "{\"code\":\"0\",\"result\":\"t9\"}");
        server.answer("login/sendSmsCode", "<html>");
        type(R.id.login_phone_num, "13900000000");
        TextView getCode = activity.findViewById(R.id.login_phone_get_yanzheng);
        getCode.performClick();
        FakeServer.await(getCode::isEnabled);
        assertEquals("获取验证码失败，请稍后再试", toast());
    }

    @Test
    public void aCodeRequestThatFailsLetsTheUserAskAgain() {
        server.answer("gw/getSMSToken", "{\"code\":\"0\",\"result\":\"t9\"}");
        type(R.id.login_phone_num, "13900000000");
        TextView getCode = activity.findViewById(R.id.login_phone_get_yanzheng);
        getCode.performClick();
        FakeServer.await(() -> server.last("login/sendSmsCode") != null);
        FakeServer.await(getCode::isEnabled);
    }

    @Test
    public void theRightCodeLogsInWithTheNewNumber() throws Exception {
        server.answer("login/loginByPhoneNum", "{\"code\":\"0\",\"result\":{\"flg\":2,\"mobile\":\"13900000000\",\"pin\":\"p8\"}}");
        type(R.id.login_phone_num, "13900000000");
        activity.findViewById(R.id.login_phone_login).performClick();
        assertEquals("请输入短信验证码", toast());
        assertNull(server.last("login/loginByPhoneNum"));

        type(R.id.login_phone_yanzhengma, "654321");
        activity.findViewById(R.id.login_phone_login).performClick();
        FakeServer.await(activity::isFinishing);
        JSONObject body = new JSONObject(server.last("login/loginByPhoneNum").params.get("body"));
        assertEquals("654321", body.getString("signKey"));
        assertEquals("13900000000", LoginHelper.getInstance().getLoginUser().mobileNum);
        assertEquals("p8", LoginHelper.getInstance().getLoginUser().pin);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        server.answer("login/loginByPhoneNum", "{\"code\":\"0\",\"result\":{\"flg\":3,\"msg\":\"验证码错误\"}}");
        type(R.id.login_phone_num, "13900000000");
        type(R.id.login_phone_yanzhengma, "000000");
        activity.findViewById(R.id.login_phone_login).performClick();
        FakeServer.await(() -> activity.findViewById(R.id.login_phone_login).isEnabled());
        assertEquals("验证码错误", toast());
        assertFalse(activity.isFinishing());
    }
}
