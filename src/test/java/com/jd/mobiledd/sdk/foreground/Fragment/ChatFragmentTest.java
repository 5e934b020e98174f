package com.jd.mobiledd.sdk.foreground.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.ImTestState;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltetia.dd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    FakeServer server;
    ActivityController<MainFragment> screen;

    /** The SDK as the app starts it: context, the signed-in pin, and the foreground settings over its database. */
    public static FakeServer startSdk() throws Exception {
        FakeServer server = new FakeServer();
        ImTestState.reset(server);
        DongdongConstant.REQUEST_HTTP_DOMAIN = server.url("");
        Application app = RuntimeEnvironment.getApplication();
        JdImSdkWrapper.init(app);
        JdImSdkWrapper.launcher("pin1");
        // What the chat service keeps once the user is signed in (core.action.Auth).
        com.jd.mobiledd.sdk.db.bean.User user = new com.jd.mobiledd.sdk.db.bean.User();
        user.userPin = "pin1";
        user.aid = "aid1";
        com.jd.mobiledd.sdk.db.dao.UserDao.getInst().saveUser(user);
        ForegroundAppSetting.createAppSettingInstance(app).init();
        // Today's upgrade check has run (MainFragment starts it once a day, on a host not on this machine).
        DongdongConstant.IS_NOTICE_UPLOAD = true;
        return server;
    }

    @Before
    public void setUp() throws Exception {
        server = startSdk();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        server.close();
    }

    static BaseMessage sent() {
        Serializable last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getSerializableExtra("jd_im_sdk_packet_key") != null) {
                last = i.getSerializableExtra("jd_im_sdk_packet_key");
            }
        }
        return (BaseMessage) last;
    }

    /** Opens the chat as the chat list or the skill screen does, for the service desk or (pop) a shop's waiter. */
    MainFragment open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragment.class).putExtra("which", "frgChat").putExtras(extras);
        screen = Robolectric.buildActivity(MainFragment.class, intent).setup();
        return screen.get();
    }

    static android.widget.ListAdapter rows(MainFragment main) {
        return ((android.widget.HeaderViewListAdapter) ((PullToRefreshListView) main.findViewById(R.id.jd_dongdong_sdk_lv_chat))
                .getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** The packet as the chat service hands it across processes: serialized and read back. */
    static void receive(BaseMessage packet) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(packet);
        Serializable copy = (Serializable) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("jd.im.sdk.packet.receive").putExtra("jd_im_sdk_packet_key", copy));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void textTypedInTheChatGoesToTheServiceDeskAndAnAnswerIsShown() throws Exception {
        MainFragment main = open(new Intent().putExtra("waiterIsPop", false).putExtra("action", "com.jd.start.dd.globalask"));
        assertEquals("在线客服", ((TextView) main.findViewById(R.id.jd_dongdong_sdk_title_text)).getText().toString());
        ((EditText) main.findViewById(R.id.jd_dongdong_sdk_bottom_bar_et)).setText("在吗");
        main.findViewById(R.id.jd_dongdong_sdk_bottom_bar_send_btn).performClick();
        TcpUpAsk ask = (TcpUpAsk) sent();
        assertEquals("在吗", ask.body.content);
        assertEquals("jdserver.com", ask.to.pin);
        assertEquals(1, rows(main).getCount());
        assertEquals(1, ForegroundAppSetting.getInst().db().getChatMsgNumber("pin1", "jdserver.com"));

        TcpChatMessageBody text = new TcpChatMessageBody("text", "您好，请讲", null, null, 0, null, null, null, null, null, 0);
        TcpDownAnswer answer = new TcpDownAnswer("m2", "aid1", "jdserver.com", "pin1", text);
        answer.type = "m_answer";
        receive(answer);
        assertEquals(2, rows(main).getCount());
        assertEquals("您好，请讲", ((TcpDownAnswer) rows(main).getItem(1)).body.content);
    }

    /** A product ask links to the shop's waiter, then asks for the product and names the chat after its brand. */
    @Test
    public void aProductAskShowsTheBrandTheServerGivesForTheProduct() {
        server.answer("/mobile/api", "{\"code\":1,\"body\":{\"chatCode\":1,\"canChat\":true,\"waiter\":{\"id\":5,\"userName\":\"shop-9\"},"
                + "\"id\":\"shop-9\",\"type\":2,\"brandName\":\"鲜果牌\",\"shopName\":\"鲜果店\"}}");
        MainFragment main = open(new Intent().putExtra("waiterIsPop", true).putExtra("action", "com.jd.start.dd.productask").putExtra("pid", "7"));
        TextView title = main.findViewById(R.id.jd_dongdong_sdk_title_text);
        FakeServer.await(() -> title.getText().toString().startsWith("鲜果牌|"));
        assertEquals("鲜果牌|shop-9", title.getText().toString());
        FakeServer.Call link = server.calls.get(0);
        assertEquals("m_link_seller", link.params.get("ptype"));
        assertEquals("7", link.params.get("pid"));
        assertEquals("aid1", link.params.get("aid"));
        boolean asked = false;
        for (FakeServer.Call c : server.calls) {
            asked |= "m_product_info".equals(c.params.get("ptype")) && "7".equals(c.params.get("pid"));
        }
        assertTrue(asked);
    }

    /** The platform's chat is held by the same chat fragment as the service desk's. */
    @Test
    public void aChatOpenedForThePlatformShowsTheChat() {
        MainFragment main = open(new Intent().putExtra("which", "frgPlatFormChat").putExtra("waiterIsPop", false)
                .putExtra("action", "com.jd.start.dd.globalask"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.door_contents) instanceof ChatFragment);
        assertEquals("在线客服", ((TextView) main.findViewById(R.id.jd_dongdong_sdk_title_text)).getText().toString());
    }

    /** A shop that can't be linked: the waiting dialog closes and nothing more is asked for the product. */
    @Test
    public void aShopThatCannotBeLinkedAsksNothingMore() {
        server.answer("/mobile/api", "{\"code\":0,\"msg\":\"busy\"}");
        MainFragment main = open(new Intent().putExtra("waiterIsPop", true).putExtra("action", "com.jd.start.dd.productask").putExtra("pid", "7"));
        FakeServer.await(() -> !main.dialog.isShowing());
        assertEquals(1, server.calls.size());
        assertEquals(null, ForegroundAppSetting.getInst().mPopWaiterPin);
        assertEquals("", ((TextView) main.findViewById(R.id.jd_dongdong_sdk_title_text)).getText().toString());
    }
}
