package jd.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import jd.web.WebActivity;
import jd.web.WebFragment;
import jd.web.WebHelper;
import testutil.MyInfoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page's "share to pay together" (djJava.toPayShare) goes to WeChat through DataHandle. */
@RunWith(RobolectricTestRunner.class)
public class DataHandleTest {

    @Test
    public void withoutWeChatTheShareSaysSoAndOpensNothing() {
        Activity from = Robolectric.setupActivity(Activity.class);
        WebHelper.openMyWeb(from, "http://127.0.0.1/pin.html", "拼单");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebFragment page = (WebFragment) web.getSupportFragmentManager().getFragments().get(0);
        WebFragment.JsInteration bridge = (WebFragment.JsInteration) shadowOf(page.getmWebView()).getJavascriptInterface("djJava");
        bridge.toPayShare("一起买", "差一人成团", "http://127.0.0.1/pin.html?id=7");
        assertEquals("抱歉，您尚未安装微信!", MyInfoScreens.toast());
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
