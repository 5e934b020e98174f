package jd.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jd.app.DataCore;
import jd.app.JDApplication;
import jd.flashadv.AdvControl;
import jd.LocationHelper;
import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.net.ServiceProtocol;
import jd.utils.SharePersistentUtils;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The uploader keeps the points it could not hand over and sends them later. */
@RunWith(RobolectricTestRunner.class)
public class DataPointUpdataTest {

    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        DataCore.getInstance().isStarted = false;
        JDApplication.isGuideRun = false;
        AdvControl.advData = null;
        MyInfoHelper.myInfoShippingAddress = null;
        LocationHelper.getInstance().myInfoShippingAddress = null;
        LoginHelper.getInstance().clearInternalMemory();
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_first", true);
        Field handle = DataPointUpdata.class.getDeclaredField("handle");
        handle.setAccessible(true);
        handle.set(null, null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void launch() {
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    }

    /** How often the app's first-launch page view was uploaded. */
    private int appViewsSent() throws Exception {
        int n = 0;
        for (FakeServer.Call call : server.calls) {
            if ("datapoint/upload".equals(call.functionId())
                    && new JSONObject(call.params.get("body")).getJSONArray("points").getJSONObject(0).getString("cur_page").equals("app")) {
                n++;
            }
        }
        return n;
    }

    private static int stored() {
        return DataPointUpdata.getHandle().dbHelper.queryCount();
    }

    @Test
    public void aPointTheServerRefusesIsKeptAndSentAgain() throws Exception {
        server.answer("datapoint/upload", "{\"code\":\"1\",\"msg\":\"忙\"}");
        launch();
        DataPointUtilsTest.awaitPoint(server, "app_pv", "app");
        FakeServer.await(() -> stored() > 0);
        int refused = appViewsSent();

        server.answer("datapoint/upload", "{\"code\":\"0\"}");
        FakeServer.await(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return stored() == 0;
        });
        assertEquals(refused + 1, appViewsSent());
    }

    @Test
    public void pointsMadeOfflineWaitForTheNetwork() throws Exception {
        server.answer("datapoint/upload", "{\"code\":\"0\"}");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(server.last("datapoint/upload"));
        assertTrue(stored() > 0);

        shadowOf(cm).setActiveNetworkInfo(network);
        DataPointUtilsTest.awaitPoint(server, "app_pv", "app");
        FakeServer.await(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return stored() == 0;
        });
    }

    @Test
    public void pointsStillInMemoryWhenTheMainScreenClosesAreStored() {
        server.answer("datapoint/upload", "{\"code\":\"0\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        assertEquals(0, stored());
        main.pause().stop();
        try {
            main.destroy();
        } catch (IllegalStateException windowLayoutUnscheduled) {
            // thrown by the host when it takes the window away, after onDestroy has run; seen only in long runs
        }
        assertTrue(stored() > 0);
        assertNull(server.last("datapoint/upload"));
    }
}
