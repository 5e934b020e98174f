package com.jd.mobiledd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jd.mobiledd.sdk.asyncloadbitmap.ImageMgr;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.JSSConfigMessage;
import com.jd.mobiledd.sdk.message.receive.TcpDownAuth;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatError;
import com.jd.mobiledd.sdk.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class ReceiveAuthPacketBroadcastTest {

    /** A 1x1 BMP: every byte is below 0x80, so it goes through the server's text answer unchanged. */
    static final byte[] BMP = {'B', 'M', 58, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0,
            1, 0, 24, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x20, 0x40, 0x60, 0};

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ImTestState.reset(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theAuthPacketKeepsTheStorageKeysAndFetchesTheUsersAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JdImSdkWrapper.init(app);
        app.getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE).edit()
                .putString("host", server.url("").substring("http://".length())).commit();
        ForegroundAppSetting.createAppSettingInstance(app).mgPin = "pin1";
        String avatar = server.url("/avatar.bmp");
        server.answer("/avatar.bmp", new String(BMP, StandardCharsets.ISO_8859_1));
        server.answer("/mobile/api", "{\"code\":1,\"body\":{\"nickname\":\"小明\",\"avatar\":\"" + avatar + "\"}}");

        TcpDownAuth auth = new TcpDownAuth();
        auth.type = "m_auth";
        auth.aid = "aid-3";
        auth.timestamp = "2016-01-01 10:00:00";
        auth.to = new BaseMessage.To("pin1");
        auth.body = new TcpDownAuth.Body();
        auth.body.jssAccessKey = "ak";
        auth.body.jssSercretkey = "sk";
        auth.body.jssTimeout = "30";
        new ReceiveAuthPacketBroadcast().onReceive(app,
                new Intent("jd.im.sdk.packet.receive").putExtra("jd_im_sdk_packet_key", auth));

        assertEquals("aid-3", ForegroundAppSetting.getInst().mgAId);
        JSSConfigMessage kept = new JSSConfigMessage();
        kept.init(app);
        assertEquals("ak", kept.jssAccessKey);
        assertEquals("sk", kept.jssSercretkey);
        assertEquals("2016-01-01 10:00:00", kept.dateTime);
        assertNotNull(ForegroundAppSetting.getInst().service);

        // The user's own avatar: asked with this login's pin and aid, then downloaded into the image cache.
        FakeServer.await(() -> server.last("/avatar.bmp") != null);
        FakeServer.Call info = null;
        for (FakeServer.Call c : server.calls) {
            if ("m_user_info".equals(c.params.get("ptype"))) {
                info = c;
            }
        }
        assertEquals("pin1", info.params.get("uid"));
        assertEquals("aid-3", info.params.get("aid"));
        String local = FileUtils.getImageCacheFilePath(avatar);
        assertEquals(local, AppPreference.getUserAvatar(app, "pin1"));
        // Polling may read the file while it is being written; the downloaded picture replaces that read.
        FakeServer.await(() -> {
            Bitmap saved = ImageMgr.getInstance().getBitmapFromCache(local);
            return saved != null && saved.getWidth() == 1;
        });
    }

    @Test
    public void aKickOutWithNoScreenOpenStillQuits() {
        Application app = RuntimeEnvironment.getApplication();
        JdImSdkWrapper.init(app);
        JdImSdkWrapper.registerReceive();
        TcpDownChatError kick = new TcpDownChatError();
        kick.type = "m_chat_error";
        kick.body = new TcpDownChatError.Body();
        kick.body.code = 5;
        new ReceiveAuthPacketBroadcast().onReceive(app,
                new Intent("jd.im.sdk.packet.receive").putExtra("jd_im_sdk_packet_key", kick));

        // quitForKickOut ran: the SDK's message receiver is gone.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("jd.im.sdk.packet.receive.daojia")));
    }
}
