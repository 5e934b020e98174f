package pdj.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import base.net.RequestManager;
import com.android.volley.RequestQueue;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import jd.app.JDApplication;
import jd.config.ConfigHelper;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.utils.SharePersistentUtils;
import pdj.app.MyService;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theAppStartsItsServices() {
        assertEquals(RuntimeEnvironment.getApplication(), JDApplication.getInstance());
        assertNotNull(RequestManager.getRequestQueue());
    }

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("other/getAppConfig", "{\"code\":\"0\",\"result\":{\"openAdv\":true,\"homeRefreshTime\":60000}}");
            server.answer("other/checkVersion", "{\"code\":\"0\",\"result\":{\"hasNewVersion\":false}}");
            NewStartActivity start = Robolectric.buildActivity(NewStartActivity.class).setup().get();
            FakeServer.await(() -> SharePersistentUtils.getString(RuntimeEnvironment.getApplication(), "app_config").contains("openAdv")
                    && server.last("other/checkVersion") != null);
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            Intent next = shadowOf(start).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("NewStartActivity", next.getStringExtra("from"));
            assertEquals(MyService.class.getName(), shadowOf(start).getNextStartedService().getComponent().getClassName());
            // The fresh config turns the launch ad on, and stays for the next start.
            assertTrue(next.getBooleanExtra("isShowAd", false));
            assertEquals(60000, ConfigHelper.getInstance().getConfig().getHomeRefreshTime());
            Robolectric.buildActivity(MainActivity.class, next).setup();
        }
    }

    @Test
    public void aPatchWhoseSignatureFailsIsNotFetched() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("other/getPatchConfig", "{\"patchConfig\":{\"handle\":true,\"items\":[{\"appType\":3,\"handle\":true,"
                    + "\"updateType\":1,\"url\":\"" + server.url("/patch/out.patch") + "\"}]}}________Zm9yZ2Vk");
            AtomicBoolean handled = new AtomicBoolean();
            RequestQueue.RequestFinishedListener<Object> finished = request -> {
                if (request.getUrl().contains("other%2FgetPatchConfig")) {
                    handled.set(true);
                }
            };
            RequestManager.getRequestQueue().addRequestFinishedListener(finished);
            NewStartActivity start = Robolectric.buildActivity(NewStartActivity.class).setup().get();
            FakeServer.await(handled::get);
            RequestManager.getRequestQueue().removeRequestFinishedListener(finished);
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertNull(server.last("/patch/out.patch"));
            assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aForcedUpdateKeepsTheLauncherUnderItsDialog() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("other/checkVersion", "{\"code\":\"0\",\"result\":{\"hasNewVersion\":true,\"forceUpdate\":true,"
                    + "\"version\":\"3.0.0\",\"downloadUrl\":\"" + server.url("/pdj.apk") + "\"}}");
            NewStartActivity start = Robolectric.buildActivity(NewStartActivity.class).setup().get();
            FakeServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("发现新版本 3.0.0", shadowOf(dialog).getTitle().toString());
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            assertNull(shadowOf(start).getNextStartedActivity());
            assertFalse(start.isFinishing());
        }
    }

    @Test
    public void aRequestReachesTheServerAndItsAnswerTheScreen() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("other/store/watch/toggle", "{\"code\":\"0\",\"msg\":\"ok\"}");
            AtomicReference<String> answer = new AtomicReference<>();
            PDJRequestManager.addRequest(new JDStringRequest(ServiceProtocol.RequestDoFollow(true, "42"),
                    new JDListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            answer.set(response);
                        }
                    }, new JDErrorListener() {
                        @Override
                        public void onErrorResponse(String error, int code) {
                            answer.set("error " + code + " " + error);
                        }
                    }), this);
            FakeServer.await(() -> answer.get() != null);
            assertEquals("{\"code\":\"0\",\"msg\":\"ok\"}", answer.get());
            assertEquals("42", new org.json.JSONObject(server.last("other/store/watch/toggle").params.get("body")).getString("storeId"));
        }
    }
}
