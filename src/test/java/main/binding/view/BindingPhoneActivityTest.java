package main.binding.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.appmain.R;

import base.utils.EventBusManager;
import jd.BindMobileSuccessEvent;
import jd.LoginHelper;
import jd.net.ServiceProtocol;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class BindingPhoneActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("139****0000", "jdpin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    static JSONObject body(FakeServer.Call call) throws Exception {
        return new JSONObject(call.params.get("body"));
    }

    static Intent next(Activity page, Class<?> expected) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void changingTheBoundNumberGoesThroughTheOldNumberToTheNewOne() throws Exception {
        server.answer("login/sendMsgOldNum", "{\"code\":\"0\"}");
        server.answer("login/verifyOldNumCode", "{\"code\":\"0\",\"result\":{\"rKey\":\"rk1\",\"ifSuccess\":true}}");
        server.answer("login/sendMsgNewNumUpdate", "{\"code\":\"0\"}");
        server.answer("login/verifyChangeBindingCode", "{\"code\":\"0\"}");

        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindingPhoneActivity.class).putExtra("phoneNum", "139****0000")).setup().get();
        assertEquals("139****0000", ((TextView) bind.findViewById(R.id.myinfo_binding_phone_num)).getText().toString());
        bind.findViewById(R.id.myinfo_binding).performClick();
        FakeServer.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent toOld = next(bind, BindingVerifyOldPhoneActivity.class);
        assertEquals("139****0000", toOld.getStringExtra("phoneNum"));

        BindingVerifyOldPhoneActivity old = Robolectric.buildActivity(BindingVerifyOldPhoneActivity.class, toOld).setup().get();
        ((EditText) old.findViewById(R.id.binding_phone_password)).setText(" 123456 ");
        old.findViewById(R.id.binding_verify).performClick();
        FakeServer.await(() -> shadowOf(old).peekNextStartedActivity() != null);
        assertEquals("123456", body(server.last("login/verifyOldNumCode")).getString("code"));
        Intent toNew = next(old, BindingInputNewPhoneNum.class);
        assertTrue(toNew.getBooleanExtra("hasPhoneNum", false));
        assertEquals("rk1", toNew.getStringExtra("rKey"));

        BindingInputNewPhoneNum input = Robolectric.buildActivity(BindingInputNewPhoneNum.class, toNew).setup().get();
        assertEquals("请输入新手机号", ((TextView) input.findViewById(R.id.binding_hint)).getText().toString());
        EditText number = input.findViewById(R.id.binding_input_phone_num);
        number.setText("1370000000");
        input.findViewById(R.id.binding_verify_next).performClick();
        assertEquals("手机号码位数不对", MyInfoScreens.toast());
        number.setText("23700000000");
        input.findViewById(R.id.binding_verify_next).performClick();
        assertEquals("手机号码格式错误", MyInfoScreens.toast());
        assertNull(server.last("login/sendMsgNewNumUpdate"));
        number.setText("13700000000");
        input.findViewById(R.id.binding_verify_next).performClick();
        FakeServer.await(() -> shadowOf(input).peekNextStartedActivity() != null);
        assertEquals("13700000000", body(server.last("login/sendMsgNewNumUpdate")).getString("mobile"));
        assertEquals("rk1", body(server.last("login/sendMsgNewNumUpdate")).getString("rkey"));
        Intent toAffirm = next(input, BindingAffirmPhoneNumActivity.class);

        BindingAffirmPhoneNumActivity affirm = Robolectric.buildActivity(BindingAffirmPhoneNumActivity.class, toAffirm).setup().get();
        ((EditText) affirm.findViewById(R.id.final_binding_phone_password)).setText("654321");
        affirm.findViewById(R.id.final_binding_affirm).performClick();
        FakeServer.await(affirm::isFinishing);
        JSONObject sent = body(server.last("login/verifyChangeBindingCode"));
        assertEquals("654321", sent.getString("code"));
        assertEquals("13700000000", sent.getString("mobile"));
        assertEquals("137****0000", LoginHelper.getInstance().getLoginUser().mobileNum);
        Intent home = next(affirm, pdj.main.MainActivity.class);
        assertEquals(4, home.getIntExtra("selectpage", -1));
    }

    public static class Events {
        public int bound;

        public void onEvent(BindMobileSuccessEvent e) {
            bound++;
        }
    }

    @Test
    public void aFirstBindFromSettlementVerifiesThePasswordAndReturnsThere() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair keys = gen.generateKeyPair();
        server.answer("login/verifyPassword", "{\"code\":\"0\",\"result\":{\"rKey\":\"rk2\",\"ifSuccess\":true}}");
        server.answer("login/sendMsgNewNum", "{\"code\":\"0\"}");
        server.answer("login/verifyNewNumCode", "{\"code\":\"0\"}");

        Intent start = new Intent(RuntimeEnvironment.getApplication(), BindingVerifyPasswordActivity.class)
                .putExtra("pubKey", Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT))
                .putExtra("pin", "jdpin").putExtra("fromPage", "settlementnew");
        BindingVerifyPasswordActivity password = Robolectric.buildActivity(BindingVerifyPasswordActivity.class, start).setup().get();
        EditText field = password.findViewById(R.id.login_password);
        assertFalse(password.findViewById(R.id.binding_verify_password).isEnabled());
        field.setText("12345");
        password.findViewById(R.id.binding_verify_password).performClick();
        assertEquals("密码长度不够!", MyInfoScreens.toast());
        field.setText("secret1");
        password.findViewById(R.id.binding_verify_password).performClick();
        FakeServer.await(() -> shadowOf(password).peekNextStartedActivity() != null);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] sent = Base64.decode(body(server.last("login/verifyPassword")).getString("password"), Base64.DEFAULT);
        assertEquals("secret1", new String(rsa.doFinal(sent), "UTF-8"));
        Intent toNew = next(password, BindingInputNewPhoneNum.class);
        assertFalse(toNew.getBooleanExtra("hasPhoneNum", true));

        BindingInputNewPhoneNum input = Robolectric.buildActivity(BindingInputNewPhoneNum.class, toNew).setup().get();
        assertEquals(View.VISIBLE, input.findViewById(R.id.small_hint).getVisibility());
        ((EditText) input.findViewById(R.id.binding_input_phone_num)).setText("13700000000");
        input.findViewById(R.id.binding_verify_next).performClick();
        FakeServer.await(() -> shadowOf(input).peekNextStartedActivity() != null);
        assertEquals("rk2", body(server.last("login/sendMsgNewNum")).getString("rkey"));

        BindingAffirmPhoneNumActivity affirm = Robolectric.buildActivity(BindingAffirmPhoneNumActivity.class, next(input, BindingAffirmPhoneNumActivity.class)).setup().get();
        ((EditText) affirm.findViewById(R.id.final_binding_phone_password)).setText("111111");
        Events events = new Events();
        EventBusManager.getInstance().register(events);
        try {
            affirm.findViewById(R.id.final_binding_affirm).performClick();
            FakeServer.await(affirm::isFinishing);
        } finally {
            EventBusManager.getInstance().unregister(events);
        }
        assertEquals("13700000000", body(server.last("login/verifyNewNumCode")).getString("mobile"));
        Intent back = next(affirm, core.settlement.settlementnew.activity.SettlementNewActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(1, events.bound);
    }

    @Test
    public void aWrongCodeKeepsTheUserThereAndTheResendWaitsTwoMinutes() {
        server.answer("login/verifyOldNumCode", "{\"code\":\"1\",\"msg\":\"验证码错误\"}");
        BindingVerifyOldPhoneActivity old = Robolectric.buildActivity(BindingVerifyOldPhoneActivity.class,
                new Intent().putExtra("phoneNum", "139****0000")).setup().get();
        Button resend = old.findViewById(R.id.binding_phone_yanzheng);
        ((EditText) old.findViewById(R.id.binding_phone_password)).setText("000000");
        old.findViewById(R.id.binding_verify).performClick();
        FakeServer.await(() -> "验证码错误".equals(MyInfoScreens.toast()));
        assertNull(shadowOf(old).getNextStartedActivity());

        assertFalse(resend.isEnabled());
        old.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(MyInfoScreens.dialogShows("验证码冷却中，确认不绑了？"));
        for (int second = 0; second < 120; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals("0秒后重发", resend.getText().toString());
        assertFalse(resend.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());
        assertEquals("获取验证码", resend.getText().toString());
    }
}
