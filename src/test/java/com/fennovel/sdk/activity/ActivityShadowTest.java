package com.fennovel.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.request.RequestLogin;
import com.fennovel.sdk.utils.BuriedPointUtils;
import com.jd.mobiledd.sdk.TlsFront;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityShadowTest {

    FakeServer server;
    TlsFront front;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        front = new TlsFront(new URL(server.url("/")).getPort());
        RequestLogin.ENTRY_URL = server.url("/app/entry");
        BuriedPointUtils.BUG_REPORT_URL = server.url("/bug");
        JimiGlobalSetting.getInst().clear();
        JimiGlobalSetting.getInst().mDomainName = null;
    }

    @After
    public void tearDown() throws Exception {
        front.close();
        server.close();
    }

    static Intent jimi(String json) {
        return new Intent("android.intent.action.jimi").putExtra("action", json);
    }

    /** The entry as another screen sends it; returns what the entry opens next, after the login answer. */
    static Intent enter(FakeServer server, String entryAnswer) {
        server.answer("/app/entry", entryAnswer);
        ActivityShadow shadow = Robolectric.buildActivity(ActivityShadow.class,
                jimi("{\"pin\":\"pin1\",\"source\":\"app_im\",\"unifiedEntry\":{\"pid\":\"77\"}}")).setup().get();
        FakeServer.await(() -> shadow.isFinishing());
        return shadowOf(shadow).getNextStartedActivity();
    }

    /** The login answer for the SDK way, naming the JIMI server (the TLS front). */
    static String sdkWay(String host) {
        return "{\"code\":1,\"data\":{\"entryWay\":0,\"sessionKey\":\"s-1\",\"domainName\":\"" + host + "\","
                + "\"showPrefix\":false,\"showVoice\":false,\"inputType\":3,\"satisfyStyle\":\"A\"}}";
    }

    @Test
    public void theSdkWayOpensTheJimiChatWithTheSession() {
        Intent next = enter(server, sdkWay(front.host()));
        assertEquals(ActivityJimiChat.class.getName(), next.getComponent().getClassName());
        FakeServer.Call login = server.last("/app/entry");
        assertEquals("app_im", login.params.get("source"));
        assertEquals("android", login.params.get("appOS"));
        assertEquals("77", login.params.get("productId"));
        assertTrue(login.headers.get("cookie").contains("userKey="));
        assertEquals(front.host(), JimiGlobalSetting.getInst().mDomainName);
        assertTrue(JimiGlobalSetting.getInst().mCookie.startsWith("sessionKey=s-1;userKey="));
        assertEquals(JimiGlobalSetting.getInst().mCookie, JimiGlobalSetting.getInst().getCookie("pin1"));
    }

    @Test
    public void theOtherWaysOpenTheWebPages() throws Exception {
        Intent m = enter(server, "{\"code\":1,\"data\":{\"entryWay\":1,\"domainName\":\"m.jimi.example/chat\"}}");
        assertEquals(ActivityWeb.class.getName(), m.getComponent().getClassName());
        assertEquals("https://m.jimi.example/chat?source=m_app&productId=77", m.getStringExtra("url"));

        Intent js = enter(server, "{\"code\":1,\"data\":{\"entryWay\":2,\"sessionKey\":\"s-2\",\"mSource\":\"m_x\","
                + "\"domainName\":\"js.jimi.example\"}}");
        assertEquals(ActivityWebJs.class.getName(), js.getComponent().getClassName());
        assertEquals("https://js.jimi.example?source=m_x&productId=77", js.getStringExtra("url"));

        // a page that fails to load is replaced by the app's own error page
        android.webkit.WebView web = Robolectric.buildActivity(ActivityWebJs.class, js).setup().get()
                .findViewById(com.fennovel.sdk.R.id.activity_webview_web);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", js.getStringExtra("url"));
        String error = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/error/error.html", error);
        try (java.io.InputStream page = RuntimeEnvironment.getApplication().getAssets().open(error.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("网页加载失败"));
        }
    }

    @Test
    public void aRefusedLoginOrAMissingPinEndsTheEntry() {
        assertNull(enter(server, "{\"code\":0,\"errorMsg\":\"no\"}"));
        assertNull(enter(server, sdkWay(front.host()).replace("s-1", "")));
        assertNull(enter(server, "{\"code\":1,\"data\":{\"entryWay\":1}}"));

        long logins = server.calls.stream().filter(c -> c.path.equals("/app/entry")).count();
        ActivityShadow noPin = Robolectric.buildActivity(ActivityShadow.class, jimi("{\"source\":\"app_im\"}")).setup().get();
        assertTrue(noPin.isFinishing());
        assertNull(shadowOf(noPin).getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.fennovel.sdk.R.string.jimi_entry_pin_null),
                ShadowToast.getTextOfLatestToast());
        assertEquals(logins, server.calls.stream().filter(c -> c.path.equals("/app/entry")).count());
    }
}
