package jd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import jd.LoginHelper;
import jd.app.DataCore;
import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** WebHelper.openMyWeb → WebActivity → WebFragment: the page loads, the djJava bridge answers, app links close or route. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @After
    public void logOut() {
        LoginHelper.getInstance().clearInternalMemory();
    }

    private ActivityController<WebActivity> open(String url, String title) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebHelper.openMyWeb(from, url, title);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).create();
    }

    @Test
    public void thePageLoadsUnderItsTitleAndTheBridgeGivesTheLogin() throws Exception {
        ActivityController<WebActivity> controller = open("http://127.0.0.1/help.html", "帮助中心");
        WebActivity web = controller.get();
        WebView view = web.mWebFragment.getmWebView();
        assertEquals("http://127.0.0.1/help.html", shadowOf(view).getLastLoadedUrl());
        controller.start().resume().visible();
        assertEquals("帮助中心", ((TextView) web.findViewById(com.weltetia.pdj.business.R.id.web_title)).getText().toString());

        WebFragment.JsInteration bridge = (WebFragment.JsInteration) shadowOf(view).getJavascriptInterface("djJava");
        assertFalse(bridge.isLogin());
        assertEquals("", bridge.getAppCookie());
        LoginHelper.getInstance().initLoginData("13800000000", "jdpin", "pin1", "user");
        LoginHelper.getInstance().setLogin(true);
        LoginHelper.getInstance().setCookies("[\"o2o_app_mobile_sid=s1; Path=/\",\"o2o_app_mobile_pin=pin1\"]");
        assertTrue(bridge.isLogin());
        assertEquals("pin1", bridge.getDJPin());
        JSONObject cookie = new JSONObject(bridge.getAppCookie());
        assertEquals("s1", cookie.getString("o2o_app_mobile_sid"));
        assertEquals("pin1", cookie.getString("o2o_app_mobile_pin"));
    }

    @Test
    public void aPageOfAnotherHostThatALinkLedToGetsNothingFromTheBridge() {
        WebActivity web = open("http://127.0.0.1/help.html", null).start().resume().visible().get();
        WebView view = web.mWebFragment.getmWebView();
        LoginHelper.getInstance().initLoginData("13800000000", "jdpin", "pin1", "user");
        LoginHelper.getInstance().setLogin(true);
        LoginHelper.getInstance().setCookies("[\"o2o_app_mobile_sid=s1; Path=/\",\"o2o_app_mobile_pin=pin1\"]");
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://other.example/page.html", null);

        WebFragment.JsInteration bridge = (WebFragment.JsInteration) shadowOf(view).getJavascriptInterface("djJava");
        assertFalse(bridge.isLogin());
        assertEquals("", bridge.getAppCookie());
        assertEquals("", bridge.getDJPin());
        bridge.startLogin();
        assertFalse(shadowOf(view).getLastLoadedUrl().startsWith("javascript:onLoginSucess"));

        shadowOf(view).getWebViewClient().onPageStarted(view, "http://127.0.0.1/help.html#faq", null);
        assertEquals("pin1", bridge.getDJPin());
    }

    @Test
    public void aPageThatNeedsThePinLoadsTheAddressWithTheServersTicket() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("login/getLoginTicket", "{\"code\":\"0\",\"result\":\"http://127.0.0.1/coupon.html?ticket=t1\"}");
            WebActivity web = open("http://127.0.0.1/coupon.html?needPin=1", null).start().resume().visible().get();
            WebView view = web.mWebFragment.getmWebView();
            FakeServer.await(() -> "http://127.0.0.1/coupon.html?ticket=t1".equals(shadowOf(view).getLastLoadedUrl()));
            assertEquals("http://127.0.0.1/coupon.html?needPin=1",
                    new JSONObject(server.last("login/getLoginTicket").params.get("body")).getString("url"));
        }
    }

    @Test
    public void aTicketAnswerWithoutACodeShowsTheBarToTryAgain() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("login/getLoginTicket", "{}");
            WebActivity web = open("http://127.0.0.1/coupon.html?needPin=1", null).start().resume().visible().get();
            FakeServer.await(() -> testutil.MyInfoScreens.find(web.getWindow().getDecorView(), jd.ui.view.ErroBarHelper.ERRO_TYPE_NET_NAME) != null);
        }
    }

    @Test
    public void appLinksInThePageCloseItOrOpenTheLogin() {
        DataCore.getInstance().isStarted = true;
        WebActivity web = open("http://127.0.0.1/a.html", null).start().resume().visible().get();
        WebView view = web.mWebFragment.getmWebView();
        ShadowWebView shadow = shadowOf(view);
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view,
                "openApp.jddj://virtual?body=" + android.net.Uri.encode("{\"to\":\"login\",\"params\":{}}")));
        assertEquals("main.login.LoginActivity", shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertFalse(web.isFinishing());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/cashier#newPay"));
        Intent pay = shadowOf(web).getNextStartedActivity();
        assertEquals("http://127.0.0.1/cashier#newPay", pay.getStringExtra("url"));
        assertNotNull("the pay screen is one of the app's", web.getPackageManager().resolveActivity(pay, 0));

        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "openApp.jddj://communication/closeWeb");
        assertTrue(web.isFinishing());
    }

    @Test
    public void anSmsLinkInThePageLeavesItOpen() {
        WebActivity web = open("http://127.0.0.1/a.html", null).start().resume().visible().get();
        WebView view = web.mWebFragment.getmWebView();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "sms:10086");
        assertFalse(web.isFinishing());
    }

    @Test
    public void aFailedLoadShowsItsMessageAndATapOnItOpensTheDetails() {
        WebActivity web = open("http://127.0.0.1/help.html", null).start().resume().visible().get();
        WebView view = web.mWebFragment.getmWebView();
        shadowOf(view).getWebViewClient().onReceivedError(view, android.webkit.WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1/help.html");
        ShadowLooper.idleMainLooper();
        TextView message = (TextView) web.findViewById(com.weltetia.pdj.business.R.id.tip_text);
        assertEquals("-6 refused http://127.0.0.1/help.html", message.getText().toString());
        main.storehome.StoreGlbActivityTest.tap(web, message);
        Intent details = shadowOf(web).getNextStartedActivity();
        assertNotNull("the tap opens the error details", details);
        assertEquals(WebViewErrorActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(message.getText().toString(), details.getStringExtra("errormsg"));
    }
}
