package main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.example.appmain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The password reset page: a web page that closes when it reaches the app's return address. */
@RunWith(RobolectricTestRunner.class)
public class LoginForgetPasswordActivityTest {

    @Test
    public void theResetPageClosesAtTheReturnAddress() {
        LoginForgetPasswordActivity activity = Robolectric.buildActivity(LoginForgetPasswordActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_myinfo_agreement);
        assertEquals(activity.mGetPasswordUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(activity.mGetPasswordUrl.startsWith("https://"));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://safe.example/findPwd/step2");
        assertEquals("https://safe.example/findPwd/step2", shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, activity.mResponseKeyAction + "?done=1");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesWhenThereIsNoPageToGoBackTo() {
        LoginForgetPasswordActivity activity = Robolectric.buildActivity(LoginForgetPasswordActivity.class).setup().get();
        activity.findViewById(R.id.tv_webview_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
