package com.jd.mobiledd.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jd.mobiledd.sdk.ImTestState;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.TlsFront;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.action.Auth;
import com.jd.mobiledd.sdk.core.action.Tracker;
import com.jd.mobiledd.sdk.db.dao.UserDao;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.MessageFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    FakeServer server;
    TlsFront front;
    ServerSocket chat;
    Socket link;
    ServiceController<NotificationService> service;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ImTestState.reset(server);
        front = new TlsFront(new URL(server.url("/")).getPort());
        chat = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        chat.setSoTimeout(10000);
        Tracker.DEFAULT_SERVER_HOST = front.host();
        server.answer("/tracker", "{\"tcp\":[{\"ips\":[\"127.0.0.1\"],\"port\":" + chat.getLocalPort() + ",\"protocol\":\"\"}],"
                + "\"web\":[{\"https\":false,\"domain\":\"" + server.url("").substring(7) + "\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        if (link != null) {
            link.close();
        }
        chat.close();
        front.close();
        server.close();
    }

    /** The app logs in to the chat: tracker, then the chat server it names, then "auth". */
    private JSONObject login() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JdImSdkWrapper.init(app);
        JdImSdkWrapper.launcher("pin1");
        Intent start = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        link = chat.accept();
        link.setSoTimeout(10000);
        return read();
    }

    /** Robolectric keeps the intents that the app sends to its running service: hand them over in order. */
    private void deliverStartedService() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service.withIntent(i).startCommand(0, 2);
        }
    }

    /** The next packet of this type on the link (other screens may send their own on it too). */
    private JSONObject read(String type) throws Exception {
        for (JSONObject p; ; ) {
            if (type.equals((p = read()).getString("type"))) {
                return p;
            }
        }
    }

    private JSONObject read() throws Exception {
        DataInputStream in = new DataInputStream(link.getInputStream());
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    private void write(String json) throws Exception {
        DataOutputStream out = new DataOutputStream(link.getOutputStream());
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    @Test
    public void theChatLogsInAtTheServerTheTrackerNames() throws Exception {
        JSONObject auth = login();
        assertEquals("pin1", server.last("/tracker").params.get("pin"));
        assertEquals("auth", auth.getString("type"));
        assertEquals("pin1", auth.getJSONObject("from").getString("pin"));
        assertEquals("online", auth.getJSONObject("body").getString("presence"));

        write("{\"type\":\"auth_result\",\"id\":\"" + auth.getString("id") + "\",\"aid\":\"aid-7\","
                + "\"datetime\":\"2016-01-01 10:00:00\",\"body\":{\"code\":0}}");
        FakeServer.await(() -> Auth.getAuthStatus() == Auth.AUTH_STATUS_SUCCESS);
        assertEquals("aid-7", UserInfo.getInst().mAid);
        assertEquals("aid-7", UserDao.getInst().findUser().aid);

        // A shop's answer is confirmed to the server, kept, and counted as unread.
        write("{\"type\":\"chat_message\",\"id\":\"m1\",\"mid\":501,\"datetime\":\"2016-01-01 10:01:00\","
                + "\"from\":{\"pin\":\"shop-9\",\"app\":\"daojia\"},\"to\":{\"pin\":\"pin1\"},"
                + "\"body\":{\"type\":\"text\",\"content\":\"您好，在的\",\"chatinfo\":{\"venderId\":\"shop-9\"}}}");
        FakeServer.await(() -> JdImSdkWrapper.getLastMsg() != null);
        deliverStartedService();
        JSONObject receipt = read("chat_message_receipt");
        assertEquals("chat_message_receipt", receipt.getString("type"));
        assertEquals(501, receipt.getLong("mid"));
        assertEquals("您好，在的", JdImSdkWrapper.getLastMsg().getContent());
        assertEquals(1, JdImSdkWrapper.getUnreadMsgNumb());

        // What the user writes goes out on the same link, with the aid of this login.
        ServiceManager.getInst().sendMessage(MessageFactory.createTcpUpAsk(null, 0, "text", "有货吗", null, null,
                null, "shop-9", null, null, "app_sdk_jd_daojia", "daojia", null, null, null));
        deliverStartedService();
        JSONObject ask = read("chat_message");
        assertEquals("chat_message", ask.getString("type"));
        assertEquals("aid-7", ask.getString("aid"));
        assertEquals("有货吗", ask.getJSONObject("body").getString("content"));
    }

    @Test
    public void aRefusedAuthIsAskedAgain() throws Exception {
        JSONObject first = login();
        write("{\"type\":\"auth_result\",\"id\":\"" + first.getString("id") + "\",\"aid\":\"aid-7\",\"body\":{\"code\":6}}");
        JSONObject second = read("auth");
        assertEquals("auth", second.getString("type"));
        assertNotEquals(first.getString("id"), second.getString("id"));
        assertNotEquals(Auth.AUTH_STATUS_SUCCESS, Auth.getAuthStatus());
    }

    @Test
    public void aMessageSentTwiceIsKeptOnceAndQuitSaysOffline() throws Exception {
        JSONObject auth = login();
        write("{\"type\":\"auth_result\",\"id\":\"" + auth.getString("id") + "\",\"aid\":\"aid-8\",\"body\":{\"code\":0}}");
        FakeServer.await(() -> Auth.getAuthStatus() == Auth.AUTH_STATUS_SUCCESS);
        String answer = "{\"type\":\"chat_message\",\"id\":\"m1\",\"mid\":601,\"datetime\":\"2016-01-01 10:01:00\","
                + "\"from\":{\"pin\":\"shop-9\"},\"to\":{\"pin\":\"pin1\"},"
                + "\"body\":{\"type\":\"text\",\"content\":\"在的\",\"chatinfo\":{\"venderId\":\"shop-9\"}}}";
        write(answer);
        FakeServer.await(() -> JdImSdkWrapper.getUnreadMsgNumb() == 1);
        deliverStartedService();
        read("chat_message_receipt");
        write(answer);
        write(answer.replace("601", "602").replace("在的", "还有吗"));
        FakeServer.await(() -> JdImSdkWrapper.getUnreadMsgNumb() == 2);
        // The repeat gets no receipt and no row of its own: the only new receipt is the next message's.
        List<Long> receipts = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            BaseMessage m = (BaseMessage) i.getSerializableExtra("jd_im_sdk_packet_key");
            if (m != null && "chat_message_receipt".equals(m.type)) {
                receipts.add(m.mid);
            }
        }
        assertEquals(Arrays.asList(602L), receipts);

        JdImSdkWrapper.quit(true);
        assertEquals(null, UserInfo.getInst().mPin);
        deliverStartedService();
        JSONObject offline = read("offline");
        assertEquals("offline", offline.getString("type"));
        assertEquals("aid-8", offline.getString("aid"));
    }
}
