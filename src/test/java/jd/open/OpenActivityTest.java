package jd.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import jd.LoginHelper;
import jd.app.DataCore;
import jd.app.JDApplication;
import jd.utils.SharePersistentUtils;
import jd.web.WebActivity;
import pdj.main.MainActivity;
import pdj.start.NewStartActivity;

import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/** openApp.jddj links: OpenActivity reads the body and OpenRouter opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class OpenActivityTest {

    private static final String LINK = "openApp.jddj://virtual?body="
            + Uri.encode("{\"to\":\"web\",\"params\":{\"url\":\"http://127.0.0.1/act.html\"}}");

    /** The screens' own calls go here (answered 404) unless a test answers them itself. */
    private FakeServer server;

    @After
    public void stopServer() {
        server.close();
    }

    @Before
    public void appNotRunning() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        DataCore.getInstance().isStarted = false;
        JDApplication.isGuideRun = false;
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_first", true);
    }

    @Test
    public void aLinkWhileTheAppIsDownGoesThroughTheStartToItsScreen() {
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(LINK))).setup().get();
        assertTrue(open.isFinishing());
        Intent start = shadowOf(open).getNextStartedActivity();
        assertEquals(NewStartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("web", start.getStringExtra("to"));

        NewStartActivity launcher = Robolectric.buildActivity(NewStartActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        Intent web = shadowOf(mainActivity).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/act.html", web.getStringExtra(WebActivity.KEY_URL));
    }

    @Test
    public void aLinkWhileTheAppRunsOpensItsScreenAtOnce() {
        DataCore.getInstance().isStarted = true;
        String link = "openApp.jddj://virtual?body="
                + Uri.encode("{\"to\":\"orderList\",\"params\":{}}");
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Intent next = shadowOf(open).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("selectpage", -1));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aRestaurantLinkWithOnlyItsIdAndNameOpensTheRestaurant() {
        DataCore.getInstance().isStarted = true;
        String link = "openApp.jddj://virtual?body="
                + Uri.encode("{\"to\":\"msdjStore\",\"params\":{\"restaurantId\":\"12\",\"restaurantName\":\"小馆\"}}");
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Intent next = shadowOf(open).getNextStartedActivity();
        assertEquals("main.msdj.MsdjDcAty", next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("restaurantId", -1));
        assertEquals("小馆", next.getStringExtra("restaurantName"));
    }

    @Test
    public void aScreenThatNeedsALoginOpensTheLoginFirstAndALinkWithoutBodyNothing() {
        DataCore.getInstance().isStarted = true;
        String link = "openApp.jddj://virtual?body="
                + Uri.encode("{\"to\":\"orderDetail\",\"params\":{\"orderId\":\"9001\"}}");
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Intent next = shadowOf(open).getNextStartedActivity();
        assertEquals("main.login.LoginActivity", next.getComponent().getClassName());
        assertEquals("orderDetail", next.getStringExtra("to"));
        assertTrue(next.getStringExtra("params").contains("9001"));

        OpenActivity empty = Robolectric.buildActivity(OpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("openApp.jddj://virtual"))).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(null, shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void theJimiLinkHandsTheLoggedInPinToTheJimiEntry() throws Exception {
        DataCore.getInstance().isStarted = true;
        LoginHelper.getInstance().initLoginData("13900000000", "jdpin1", "pin1", "user");
        LoginHelper.getInstance().setLogin(true);
        try {
            String link = "openApp.jddj://virtual?body=" + Uri.encode("{\"to\":\"jimi\",\"params\":{}}");
            OpenActivity open = Robolectric.buildActivity(OpenActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            Intent jimi = shadowOf(open).getNextStartedActivity();
            assertEquals("android.intent.action.jimi", jimi.getAction());
            JSONObject transfer = new JSONObject(jimi.getStringExtra("action"));
            assertEquals("jdpin1", transfer.getString("pin"));
            assertEquals("jddj_app", transfer.getString("source"));
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(jimi, 0));
        } finally {
            LoginHelper.getInstance().clearInternalMemory();
        }
    }
}
