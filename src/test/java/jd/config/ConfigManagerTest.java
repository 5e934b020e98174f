package jd.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import base.net.RequestManager;
import com.android.volley.RequestQueue;

import jd.net.ServiceProtocol;
import jd.utils.SharePersistentUtils;
import jd.utils.StatisticsReportUtil;
import pdj.start.NewStartActivity;
import testutil.FakeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** ConfigManager.synConfig from the launcher: when the server fails, the stored config of this version decides. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /** Starts the launcher and waits until the config answer is handled, then for the jump to the main screen. */
    private static boolean launcherShowsAd(FakeServer server) {
        AtomicBoolean handled = new AtomicBoolean();
        RequestQueue.RequestFinishedListener<Object> finished = request -> {
            if (request.getUrl().contains("other%2FgetAppConfig")) {
                handled.set(true);
            }
        };
        RequestManager.getRequestQueue().addRequestFinishedListener(finished);
        NewStartActivity start = Robolectric.buildActivity(NewStartActivity.class).setup().get();
        FakeServer.await(handled::get);
        RequestManager.getRequestQueue().removeRequestFinishedListener(finished);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent main = shadowOf(start).getNextStartedActivity();
        return main.getBooleanExtra("isShowAd", false);
    }

    @Test
    public void aFailedSyncFallsBackToTheStoredConfigOfThisVersionOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("other/getAppConfig", "{\"code\":\"-1\",\"msg\":\"系统繁忙\"}");
            SharePersistentUtils.saveString(app, "app_config", "{\"openAdv\":true}");
            SharePersistentUtils.saveString(app, "app_config_version", StatisticsReportUtil.getSimpleVersionName());
            ConfigManager.reinit();
            assertTrue(launcherShowsAd(server));

            // A config kept by another version of the app is dropped.
            server.calls.clear();
            SharePersistentUtils.saveString(app, "app_config_version", "0.9");
            assertFalse(launcherShowsAd(server));
            assertFalse(SharePersistentUtils.getString(app, "app_config").contains("openAdv"));
        }
    }
}
