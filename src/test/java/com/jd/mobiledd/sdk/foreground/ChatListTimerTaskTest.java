package com.jd.mobiledd.sdk.foreground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.foreground.Fragment.ChatFragmentTest;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class ChatListTimerTaskTest {

    static final String LIST = "{\"code\":1,\"body\":[{\"id\":\"shop-9\",\"nickname\":\"鲜果店\",\"datetime\":\"2016-01-01 10:00:00\",\"text\":\"到了吗\"}]}";

    FakeServer server;
    DBHelper db;

    @Before
    public void setUp() throws Exception {
        server = ChatFragmentTest.startSdk();
        db = ForegroundAppSetting.getInst().db();
        IepChatList.Body old = new IepChatList.Body();
        old.id = "shop-old";
        ArrayList<Object> stored = new ArrayList<>();
        stored.add(old);
        db.updateConversationListAll("pin1", stored);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theServersChatListReplacesTheStoredOneAndIsFetchedAgainLater() {
        server.answer("/mobile/api", LIST);
        ChatListTimerTask task = ChatListTimerTask.getInst();
        task.starGetChatList(RuntimeEnvironment.getApplication());
        FakeServer.await(() -> db.isHasConversationItem("pin1", "shop-9"));
        assertFalse(db.isHasConversationItem("pin1", "shop-old"));
        assertEquals("鲜果店", ((IepChatList.Body) db.getConversationItem("pin1", "shop-9")).nickname);
        FakeServer.Call call = server.last("/mobile/api");
        assertEquals("m_contact", call.params.get("ptype"));
        assertEquals("pin1", call.params.get("uid"));
        assertEquals("aid1", call.params.get("aid"));
        assertTrue(task.mHandler.hasMessages(ChatListTimerTask.Request_ChatList_Key));
    }

    @Test
    public void aServerErrorKeepsTheStoredListAndIsRetriedFiveSecondsLater() {
        server.answer("/mobile/api", "{\"code\":0,\"msg\":\"busy\"}");
        ChatListTimerTask task = ChatListTimerTask.getInst();
        task.starGetChatList(RuntimeEnvironment.getApplication());
        FakeServer.await(() -> server.calls.size() == 1 && task.mHandler.hasMessages(ChatListTimerTask.Request_ChatList_Key));
        assertTrue(db.isHasConversationItem("pin1", "shop-old"));
        assertEquals(1, server.calls.size());

        server.answer("/mobile/api", LIST);
        ShadowLooper.idleMainLooper(4900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, server.calls.size());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        FakeServer.await(() -> db.isHasConversationItem("pin1", "shop-9"));
        assertEquals(2, server.calls.size());
    }
}
