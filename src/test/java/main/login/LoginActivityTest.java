package main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;
import com.weltetia.common.utils.DataIntent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jd.LoginHelper;
import jd.LoginUser;
import jd.domain.LoginEvent;
import main.login.view.fragment.LoginByJdFragment;
import main.login.view.fragment.LoginSimpleInputPhoneFragment;
import main.login.view.fragment.LoginSimpleInputSmsFragment;
import pdj.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final List<String> told = new ArrayList<>();
    private final LoginHelper.OnLoginListener listener = new LoginHelper.OnLoginListener() {
        public void onSucess(LoginUser user) {
            told.add("success " + user.pin);
        }

        public void onFailed() {
            told.add("failed");
        }
    };
    private Application app;
    private ActivityController<LoginActivity> controller;

    @Before
    public void loggedOut() {
        app = RuntimeEnvironment.getApplication();
        LoginHelper.getInstance().clearInternalMemory();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** The login screen as the program opens it: through LoginHelper, then the tabs come 200 ms later. */
    private LoginActivity open(boolean goHome) {
        LoginHelper.getInstance().startLogin(app, goHome, listener);
        controller = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    private static Fragment shown(LoginActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_pane && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void opensOnThePhoneTabAndSwitchesToTheJdTab() {
        LoginActivity activity = open(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabGroupView).getVisibility());
        assertTrue(shown(activity) instanceof LoginSimpleInputPhoneFragment);
        assertEquals(R.id.third_party_pane, activity.getSupportFragmentManager().getFragments().get(1).getId());
        activity.findViewById(R.id.login_third_party_weixin).performClick();
        assertEquals("请先安装微信", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        activity.findViewById(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof LoginByJdFragment);
    }

    @Test
    public void theLoggedInUserEventEndsTheLogin() {
        LoginActivity activity = open(true);
        LoginUser user = LoginHelper.getInstance().initLoginData("13800000000", "jdpin", "p1", "acc");
        EventBus.getDefault().post(user);

        assertTrue(LoginHelper.getInstance().isLogin());
        assertEquals("[success p1]", told.toString());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
        LoginHelper.getInstance().clearInternalMemory();
        LoginHelper.getInstance().readData();
        assertEquals("p1", LoginHelper.getInstance().getLoginUser().pin);
    }

    @Test
    public void backTellsTheCallerAndCloses() {
        LoginActivity activity = open(false);
        activity.findViewById(R.id.back).performClick();
        assertEquals("[failed]", told.toString());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aClosedLoginPageLetsGoOfTheCallersListener() {
        LoginActivity activity = open(false);
        assertEquals(listener, DataIntent.get(activity.getIntent(), "key"));
        controller.recreate();
        assertEquals(listener, DataIntent.get(controller.get().getIntent(), "key"));

        controller.get().findViewById(R.id.back).performClick();
        controller.destroy();
        controller = null;
        assertNull(DataIntent.get(activity.getIntent(), "key"));
    }

    @Test
    public void aForcedLoginShowsWhyAndBackGoesHome() {
        LoginHelper.getInstance().forceReLogin(app, null, "请重新登录");
        controller = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        LoginActivity activity = controller.get();
        assertEquals("请重新登录", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        activity.findViewById(R.id.back).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(-1, main.getIntExtra("selectpage", 0));
    }

    @Test
    public void aPushedPhoneNumberOpensTheSmsStep() {
        controller = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("PushCode", true).putExtra("PushCodePhone", "13800000000")).setup();
        LoginActivity activity = controller.get();
        assertTrue(shown(activity) instanceof LoginSimpleInputSmsFragment);
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.edt_login_ps_mobile)).getText().toString());

        EventBus.getDefault().post(new LoginEvent(LoginEvent.Action.CLOSE));
        assertTrue(activity.isFinishing());
    }
}
