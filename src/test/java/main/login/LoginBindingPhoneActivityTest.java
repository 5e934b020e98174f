package main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.appmain.R;

import de.greenrobot.event.EventBus;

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
import main.login.data.CloseEvent;
import testutil.FakeServer;

/** Binding the phone number that a JD account already has: the server answers with the user's pin. */
@RunWith(RobolectricTestRunner.class)
public class LoginBindingPhoneActivityTest {

    private FakeServer server;
    private ActivityController<LoginActivity> login;
    private LoginBindingPhoneActivity activity;

    @Before
    public void open() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().clearInternalMemory();
        login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("key1", false)).setup();
        activity = Robolectric.buildActivity(LoginBindingPhoneActivity.class, new Intent().putExtra("mobile", "13800000000")).setup().get();
    }

    @After
    public void close() {
        login.destroy();
        server.close();
    }

    @Test
    public void bindingTheShownNumberLogsIn() throws Exception {
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.login_my_phone_num)).getText().toString());
        server.answer("login/bindingPhoneNum", "{\"code\":\"0\",\"result\":{\"flg\":2,\"mobile\":\"13800000000\",\"pin\":\"p7\"}}");
        activity.findViewById(R.id.login_login).performClick();
        FakeServer.await(activity::isFinishing);
        assertEquals("13800000000", new JSONObject(server.last("login/bindingPhoneNum").params.get("body")).getString("mobile"));
        assertTrue(login.get().isFinishing());
        assertTrue(LoginHelper.getInstance().isLogin());
        assertEquals("p7", LoginHelper.getInstance().getLoginUser().pin);
    }

    @Test
    public void aRefusedBindingShowsItsMessageAndAllowsAnotherTry() {
        server.answer("login/bindingPhoneNum", "{\"code\":\"0\",\"result\":{\"flg\":3,\"msg\":\"该手机号已绑定其他账号\"}}");
        activity.findViewById(R.id.login_login).performClick();
        FakeServer.await(() -> activity.findViewById(R.id.login_login).isEnabled());
        assertEquals("该手机号已绑定其他账号", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(LoginHelper.getInstance().isLogin());
    }

    @Test
    public void anotherNumberIsBoundOnTheChangeScreen() {
        activity.findViewById(R.id.login_change_phone_num).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginChangePhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isClose", false));

        EventBus.getDefault().post(new CloseEvent());
        assertTrue(activity.isFinishing());
    }
}
