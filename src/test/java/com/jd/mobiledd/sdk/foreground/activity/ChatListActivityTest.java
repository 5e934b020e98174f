package com.jd.mobiledd.sdk.foreground.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.ImTestState;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.Fragment.MainFragment;
import com.jd.mobiledd.sdk.http.protocol.TBoShowJd;
import com.weltetia.dd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

    FakeServer server;

    /** The SDK as the host app starts it: context, signed-in pin "pin1" with aid "aid1", foreground settings over its database. */
    public static FakeServer startSdk() throws Exception {
        FakeServer server = new FakeServer();
        ImTestState.reset(server);
        TBoShowJd.isShowJd = null;
        DongdongConstant.REQUEST_HTTP_DOMAIN = server.url("");
        Application app = RuntimeEnvironment.getApplication();
        JdImSdkWrapper.init(app);
        JdImSdkWrapper.launcher("pin1");
        ForegroundAppSetting.createAppSettingInstance(app).init();
        // What the signed-in user and the auth answer hand the foreground screens.
        ForegroundAppSetting.getInst().mgPin = "pin1";
        ForegroundAppSetting.getInst().mgAId = "aid1";
        return server;
    }

    static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    static void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    @Before
    public void setUp() throws Exception {
        server = startSdk();
    }

    @After
    public void tearDown() {
        closeAll();
        server.close();
    }

    static final String CONTACTS = "{\"code\":1,\"body\":[{\"id\":\"waiter1\",\"nickname\":\"小王\",\"status\":1,\"datetime\":\"2016-01-01 10:00:00\"},"
            + "{\"id\":\"waiter2\",\"nickname\":\"小李\",\"status\":1,\"datetime\":\"2016-01-02 10:00:00\"}]}";

    /** First answers are refused; the list is asked again a second later and then shows the JD row and the server's waiters. */
    ChatListActivity openWithServerList() {
        server.answer("/mobile/api", "{\"code\":0,\"msg\":\"忙\"}");
        ChatListActivity screen = open(ChatListActivity.class, new Intent().putExtra("userPin", "pin1"));
        FakeServer.await(() -> countOf("m_contact") >= 1 && countOf("m_show_jd") >= 1);
        server.answer("/mobile/api", CONTACTS);
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.jd_dongdong_sdk_chat_list)).getRefreshableView();
        // The refused answer is asked again a second later (the clock moves on while waiting).
        FakeServer.await(() -> {
            if (screen.mHandler.hasMessages(ChatListActivity.Request_ChatList_Key)) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            }
            return rows.getAdapter().getCount() == 3 + rows.getHeaderViewsCount() + rows.getFooterViewsCount();
        });
        return screen;
    }

    int countOf(String ptype) {
        int n = 0;
        for (FakeServer.Call c : server.calls) {
            n += ptype.equals(c.params.get("ptype")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void conversationsFromTheServerAreListedAndARowOpensItsChat() {
        ChatListActivity screen = openWithServerList();
        FakeServer.Call call = server.last("/mobile/api");
        assertEquals("m_contact", call.params.get("ptype"));
        assertEquals("pin1", call.params.get("uid"));
        assertEquals("aid1", call.params.get("aid"));
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.jd_dongdong_sdk_chat_list)).getRefreshableView();
        int first = rows.getHeaderViewsCount();
        View row = rows.getAdapter().getView(first + 1, null, rows);
        assertEquals("小李", ((TextView) row.findViewById(R.id.chat_list_name)).getText().toString());

        rows.performItemClick(row, first + 1, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainFragment.class.getName(), next.getComponent().getClassName());
        assertEquals("waiter2", next.getStringExtra("mPopWaiterPin"));
        assertEquals("frgChat", next.getStringExtra("which"));
        assertTrue(next.getBooleanExtra("waiterIsPop", false));
    }

    @Test
    public void aConversationIsDeletedOnlyAfterConfirmingAndTheSettingsButtonOpensSettings() {
        ChatListActivity screen = openWithServerList();
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.jd_dongdong_sdk_chat_list)).getRefreshableView();
        int first = rows.getHeaderViewsCount();
        // The JD row can't be deleted.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, first, 0);
        assertEquals(null, ShadowDialog.getLatestDialog());

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, first + 2, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除小王客服吗？", ((TextView) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_title)).getText().toString());
        dialog.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn).performClick();
        assertEquals(3, rows.getAdapter().getCount() - first - rows.getFooterViewsCount());

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, first + 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn).performClick();
        assertEquals(2, rows.getAdapter().getCount() - first - rows.getFooterViewsCount());
        // Pulling to reload reads the stored list again: the deleted conversation stays gone.
        PullToRefreshListView pull = screen.findViewById(R.id.jd_dongdong_sdk_chat_list);
        pull.setRefreshing();
        FakeServer.await(() -> !pull.isRefreshing());
        assertEquals(2, rows.getAdapter().getCount() - first - rows.getFooterViewsCount());

        screen.findViewById(R.id.jd_dongdong_sdk_title_setting_tv).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
