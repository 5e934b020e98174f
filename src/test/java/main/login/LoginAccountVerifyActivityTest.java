package main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.appmain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import jd.LoginHelper;
import jd.loginsdk.model.AppFailResult;
import jd.loginsdk.model.AppJumpResult;
import jd.net.ServiceProtocol;
import main.login.util.LoginUtils;
import testutil.FakeServer;

/** The account check page that a login refused for safety opens; finishing it resumes the JD login. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountVerifyActivityTest {

    private static AppFailResult refusal(String url) {
        AppFailResult fail = new AppFailResult();
        fail.setMessage("需要验证");
        if (url != null) {
            AppJumpResult jump = new AppJumpResult();
            jump.setUrl(url);
            fail.setJumpResult(jump);
        }
        return fail;
    }

    private static WebView web(LoginAccountVerifyActivity activity) {
        return activity.findViewById(R.id.web_login_va);
    }

    @Test
    public void aRefusalWithACheckPageOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        LoginUtils.handleVerifyAccount(refusal(null), 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("需要验证", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        LoginUtils.handleVerifyAccount(refusal("https://safe.example/verify?t=1"), 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAccountVerifyActivity.class.getName(), intent.getComponent().getClassName());
        LoginAccountVerifyActivity activity = Robolectric.buildActivity(LoginAccountVerifyActivity.class, intent).setup().get();
        assertEquals("https://safe.example/verify?t=1", shadowOf(web(activity)).getLastLoadedUrl());

        shadowOf(web(activity)).getWebViewClient().shouldOverrideUrlLoading(web(activity), "https://safe.example/step2");
        assertEquals("https://safe.example/step2", shadowOf(web(activity)).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_webview_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reachingTheReturnAddressResumesTheJdLogin() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("login/jdLogin", "{\"code\":\"0\",\"result\":{\"pdjPin\":\"p1\",\"mobile\":\"13800000000\"}}");
            LoginHelper.getInstance().clearInternalMemory();
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("key1", false)).setup();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            login.get().findViewById(1).performClick(); // the JD account tab
            ShadowLooper.idleMainLooper();

            LoginAccountVerifyActivity verify = Robolectric.buildActivity(LoginAccountVerifyActivity.class, new Intent()
                    .putExtra("mOpenUrl", "https://safe.example/verify").putExtra("mReturnUrl", LoginUtils.RESULT_URL)).setup().get();
            shadowOf(web(verify)).getWebViewClient().shouldOverrideUrlLoading(web(verify), LoginUtils.RESULT_URL + "?ok=1");
            assertTrue(verify.isFinishing());
            FakeServer.await(() -> login.get().isFinishing());
            assertTrue(LoginHelper.getInstance().isLogin());
            assertEquals("p1", LoginHelper.getInstance().getLoginUser().pin);
            login.destroy();
        }
    }
}
