package com.jd.mobiledd.sdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.foreground.ChatListTimerTask;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.Fragment.ChatFragmentTest;
import com.jd.mobiledd.sdk.foreground.Fragment.MainFragment;
import com.weltetia.dd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityDebugMonitorTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatFragmentTest.startSdk();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The debug code typed in the chat opens the monitor, whose HTTP page lists today's requests. */
    @Test
    public void theDebugCodeOpensTheMonitorOfTodaysRequests() {
        server.answer("/mobile/api", "{\"code\":1,\"body\":[{\"id\":\"shop-9\",\"nickname\":\"鲜果店\"}]}");
        ChatListTimerTask.getInst().starGetChatList(RuntimeEnvironment.getApplication());
        FakeServer.await(() -> ForegroundAppSetting.getInst().db().isHasConversationItem("pin1", "shop-9"));

        Intent chat = new Intent(RuntimeEnvironment.getApplication(), MainFragment.class).putExtra("which", "frgChat")
                .putExtra("waiterIsPop", false).putExtra("action", "com.jd.start.dd.globalask");
        MainFragment main = Robolectric.buildActivity(MainFragment.class, chat).setup().get();
        ((EditText) main.findViewById(R.id.jd_dongdong_sdk_bottom_bar_et)).setText("*#*#jdpopsdk#*#*");
        main.findViewById(R.id.jd_dongdong_sdk_bottom_bar_send_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDebugMonitor.class.getName(), next.getComponent().getClassName());
        assertEquals(0, ForegroundAppSetting.getInst().db().getChatMsgNumber("pin1", "jdserver.com"));

        ActivityDebugMonitor monitor = Robolectric.buildActivity(ActivityDebugMonitor.class, next).setup().get();
        ((ViewGroup) ((ViewGroup) monitor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        Intent http = shadowOf(monitor).getNextStartedActivity();
        assertEquals(ActivityDebugMonitorHTTP.class.getName(), http.getComponent().getClassName());
        ActivityDebugMonitorHTTP page = Robolectric.buildActivity(ActivityDebugMonitorHTTP.class, http).setup().get();
        ListView rows = page.findViewById(R.id.vListView);
        FakeServer.await(() -> rows.getAdapter().getCount() > 0);
        assertTrue(rows.getHeight() > 0);
        assertEquals("m_contact", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.type)).getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
