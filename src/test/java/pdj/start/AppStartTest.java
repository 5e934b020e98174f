package pdj.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheMainScreen() {
        NewStartActivity start = Robolectric.buildActivity(NewStartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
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
