package com.jd.mobiledd.sdk.foreground.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.jd.mobiledd.sdk.http.protocol.TBoUpdateCrash;
import com.weltetia.dd.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatListActivityTest.startSdk();
        // Reports go up only on Wi-Fi or 3G.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(TelephonyManager.NETWORK_TYPE_HSPA);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The crash screen posts the report with the user's words. Its answer ends the process, so the
     * test stops at the request and never lets the main looper deliver that answer.
     */
    @Test
    public void submittingPostsTheCrashReportWithTheUsersFeedback() throws Exception {
        server.answer("/mobile/api", "{\"code\":1}");
        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, new Intent()
                .putExtra("crashStack", "java.lang.NullPointerException at a.b").putExtra("currentPageInfo", "ChatListActivity"))
                .setup().get();
        ((EditText) screen.findViewById(R.id.feedback_edit)).setText("打开就闪退");
        screen.findViewById(R.id.btn_ok).performClick();
        long end = System.nanoTime() + 10_000_000_000L;
        while (server.calls.isEmpty() && System.nanoTime() < end) {
            Thread.onSpinWait();
        }
        FakeServer.Call call = server.last("/mobile/api");
        assertEquals("POST", call.method);
        assertEquals("m_crash", call.params.get("ptype"));
        // The SDK's requests are GBK-encoded.
        String raw = call.body.substring(call.body.indexOf("crash=") + 6).split("&")[0];
        JSONObject crash = new JSONObject(java.net.URLDecoder.decode(raw, "GBK"));
        assertEquals("打开就闪退", crash.getString("feedback"));
        assertEquals("java.lang.NullPointerException at a.b", crash.getString("crashStack"));
        assertEquals("ChatListActivity", crash.getString("currentPageInfo"));
        assertTrue(screen.isFinishing());
        // The answer is left queued on the main looper, which the end of this test clears; were it
        // queued later, a later test's looper would deliver it and end the process.
        end = System.nanoTime() + 10_000_000_000L;
        while (!answerQueued() && System.nanoTime() < end) {
            Thread.onSpinWait();
        }
        assertTrue(answerQueued());
    }

    static boolean answerQueued() throws Exception {
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            if (m.obj instanceof TBoUpdateCrash) {
                return true;
            }
        }
        return false;
    }
}
