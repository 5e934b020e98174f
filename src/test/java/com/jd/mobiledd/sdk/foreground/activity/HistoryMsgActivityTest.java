package com.jd.mobiledd.sdk.foreground.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.weltetia.dd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryMsgActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatListActivityTest.startSdk();
        ForegroundAppSetting.getInst().mPopWaiterPin = "waiter1";
    }

    @After
    public void tearDown() {
        ChatListActivityTest.closeAll();
        server.close();
    }

    static ListView rows(android.app.Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    @Test
    public void theWaitersHistoryIsShownOldestFirstAndAnEmptyPageEndsPaging() {
        server.answer("/mobile/api", "{\"code\":1,\"body\":["
                + "{\"content\":\"您好，请问有什么可以帮您\",\"sender\":\"waiter1\",\"created\":\"2016-01-01 10:00:05\",\"servicesend\":true},"
                + "{\"content\":\"我的订单还没到\",\"sender\":\"waiter1\",\"created\":\"2016-01-01 10:00:00\",\"servicesend\":false}]}");
        HistoryMsgActivity screen = ChatListActivityTest.open(HistoryMsgActivity.class, new Intent());
        ListView list = rows(screen, R.id.jd_dongdong_sdk_lv_chat);
        FakeServer.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        FakeServer.Call call = server.last("/mobile/api");
        assertEquals("m_history", call.params.get("ptype"));
        assertEquals("waiter1", call.params.get("waiter"));
        assertEquals("1", call.params.get("page"));
        int first = list.getHeaderViewsCount();
        assertTrue(list.getAdapter().getItem(first) instanceof TcpUpAsk);
        assertTrue(list.getAdapter().getItem(first + 1) instanceof TcpDownAnswer);
        View row = list.getAdapter().getView(first + 1, null, list);
        assertEquals("您好，请问有什么可以帮您", ((TextView) row.findViewById(R.id.jd_dongdong_sdk_tv_chatcontent)).getText().toString());

        // The next pull asks for page 2; an empty page stops pulling.
        server.answer("/mobile/api", "{\"code\":1,\"body\":[]}");
        PullToRefreshListView pull = screen.findViewById(R.id.jd_dongdong_sdk_lv_chat);
        pull.setRefreshing();
        FakeServer.await(() -> pull.getMode() == PullToRefreshBase.Mode.DISABLED);
        assertEquals("2", server.last("/mobile/api").params.get("page"));
    }

    @Test
    public void aPageThatFailsIsRetriedAndThenAskedAgainOnTheNextPull() {
        String page = "{\"code\":1,\"body\":[{\"content\":\"您好\",\"sender\":\"waiter1\",\"created\":\"2016-01-01 10:00:05\",\"servicesend\":true}]}";
        server.answer("/mobile/api", page);
        HistoryMsgActivity screen = ChatListActivityTest.open(HistoryMsgActivity.class, new Intent());
        ListView list = rows(screen, R.id.jd_dongdong_sdk_lv_chat);
        FakeServer.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        // Page 2 fails: it is asked twice more a second apart, then given up.
        server.answer("/mobile/api", "{\"code\":0}");
        PullToRefreshListView pull = screen.findViewById(R.id.jd_dongdong_sdk_lv_chat);
        pull.setRefreshing();
        FakeServer.await(() -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return server.calls.size() == 4;
        });
        assertEquals("2", server.last("/mobile/api").params.get("page"));
        // Lets the last refusal reach the screen.
        long end = System.currentTimeMillis() + 1000;
        FakeServer.await(() -> System.currentTimeMillis() > end);

        // The next pull asks for page 2 again.
        server.answer("/mobile/api", page);
        pull.setRefreshing();
        FakeServer.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("2", server.last("/mobile/api").params.get("page"));
    }

    @Test
    public void jdServiceHistoryComesFromTheLocalDatabaseAsSentAndReceivedMessages() {
        ForegroundAppSetting s = ForegroundAppSetting.getInst();
        TcpDownAnswer answer = new TcpDownAnswer("m1", null, "jdserver.com", "pin1", new TcpChatMessageBody());
        answer.body.type = "text";
        answer.body.content = "京东客服为您服务";
        answer.datetime = "2016-01-01 10:00:00";
        s.db().saveChatMsg(answer.to, answer);
        TcpUpAsk ask = new TcpUpAsk();
        ask.id = "m2";
        ask.from = new BaseMessage.From("pin1");
        ask.to = new BaseMessage.To();
        ask.to.pin = "jdserver.com";
        ask.body = new TcpChatMessageBody();
        ask.body.type = "text";
        ask.body.content = "查订单";
        ask.datetime = "2016-01-01 10:01:00";
        s.db().saveChatMsg(ask.from, ask);

        JDHistoryMsgActivity screen = ChatListActivityTest.open(JDHistoryMsgActivity.class, new Intent());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ListView list = rows(screen, R.id.pulllistview);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        int first = list.getHeaderViewsCount();
        assertTrue(list.getAdapter().getItem(first) instanceof TcpDownAnswer);
        assertTrue(list.getAdapter().getItem(first + 1) instanceof TcpUpAsk);
        View row = list.getAdapter().getView(first + 1, null, list);
        assertEquals("查订单", ((TextView) row.findViewById(R.id.jd_dongdong_sdk_tv_chatcontent)).getText().toString());
    }
}
