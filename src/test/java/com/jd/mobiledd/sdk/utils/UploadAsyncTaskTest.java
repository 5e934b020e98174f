package com.jd.mobiledd.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import com.jd.jss.sdk.service.impl.rest.httpclient.JCSRestServiceTest;
import com.jd.mobiledd.sdk.ImTestState;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.core.NotificationService;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.JSSConfigMessage;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class UploadAsyncTaskTest {

    private FakeServer server;
    private String host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ImTestState.reset(server);
        app = RuntimeEnvironment.getApplication();
        JdImSdkWrapper.init(app);
        ForegroundAppSetting.getInst().service = null;
        ForegroundAppSetting.getInst().jssConfig = null;
        host = server.url("").substring("http://".length());
        JCSRestServiceTest.configure(host);
    }

    @After
    public void tearDown() {
        ForegroundAppSetting.getInst().service = null;
        ForegroundAppSetting.getInst().jssConfig = null;
        server.close();
    }

    /** The keys and host as the auth answer leaves them, saved through JSSConfigMessage. */
    private void saveJssConfig(String host) {
        JSSConfigMessage config = new JSSConfigMessage();
        config.jssAccessKey = "ak";
        config.jssSercretkey = "sk";
        config.jssHostName = host;
        config.jssFileBucketName = "chatfiles";
        config.jssTimeout = "5000";
        config.saveJSSConfig(app);
    }

    /** A message carrying a local file, as ChatFragment.sendFile builds it. */
    private static TcpUpAsk fileMessage(int chatMsgType, String path) {
        TcpUpAsk ask = (TcpUpAsk) MessageFactory.createTcpUpAsk("jdserver.com", 0, chatMsgType == 3 ? 2 : 1, path);
        ask.verForDBorUi.chatMsgType = chatMsgType;
        return ask;
    }

    private File photo() throws Exception {
        File image = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    private TcpUpAsk sentMessage() {
        FakeServer.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), intent.getComponent().getClassName());
        return (TcpUpAsk) intent.getSerializableExtra("jd_im_sdk_packet_key");
    }

    @Test
    public void fileMessageIsUploadedAndSentWithTheLink() throws Exception {
        saveJssConfig(host);
        File file = new File(app.getCacheDir(), "report.pdf");
        Files.write(file.toPath(), "pdf bytes".getBytes(StandardCharsets.UTF_8));
        server.answer("/report.pdf", "{}");

        new UploadAsyncTask(null, new ForegroundPacketListenerBroadcast()).execute(fileMessage(3, file.getPath()));

        TcpUpAsk sent = sentMessage();
        assertEquals("pdf bytes", server.last("/report.pdf").body);
        assertTrue(sent.body.msgtext.D, sent.body.msgtext.D.startsWith("http://" + host + "/report.pdf?Expires="));
        assertTrue(sent.body.msgtext.D.contains("&AccessKey=ak&Signature="));
    }

    @Test
    public void failedUploadMarksTheMessageUnsentForTheChatScreen() throws Exception {
        List<BaseMessage> shown = new ArrayList<>();
        ForegroundPacketListenerBroadcast chatScreen = new ForegroundPacketListenerBroadcast();
        chatScreen.registForegroundPacketListener(shown::add);

        // No JSS keys saved yet: nothing is uploaded.
        new UploadAsyncTask(null, chatScreen).execute(fileMessage(3, "/nowhere/a.pdf"));
        FakeServer.await(() -> shown.size() == 1);
        assertEquals(2, ((TcpUpAsk) shown.get(0)).verForDBorUi.msg_send_state);
        assertEquals("文件上传失败，错误原因:系统获取配置信息出错", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls.isEmpty());

        // The storage refuses the image, which goes up as a copy in the image cache.
        saveJssConfig(host);
        File image = photo();
        TcpUpAsk ask = fileMessage(1, image.getPath());
        new UploadAsyncTask(null, chatScreen).execute(ask);
        FakeServer.await(() -> shown.size() == 2);
        assertEquals(2, ask.verForDBorUi.msg_send_state);
        assertEquals(image.getPath(), ask.body.msgtext.D);
        assertTrue(server.calls.get(0).path, server.calls.get(0).path.matches("/\\d+\\.png"));
        assertNull(shadowOf(app).peekNextStartedService());
    }

    @Test
    public void fileGoneBeforeTheUploadIsMarkedUnsent() throws Exception {
        List<BaseMessage> shown = new ArrayList<>();
        ForegroundPacketListenerBroadcast chatScreen = new ForegroundPacketListenerBroadcast();
        chatScreen.registForegroundPacketListener(shown::add);
        saveJssConfig(host);

        TcpUpAsk ask = fileMessage(3, new File(app.getCacheDir(), "gone.pdf").getPath());
        new UploadAsyncTask(null, chatScreen).execute(ask);
        FakeServer.await(() -> shown.size() == 1);
        assertEquals(2, ask.verForDBorUi.msg_send_state);
        assertNull(shadowOf(app).peekNextStartedService());
    }

    @Test
    public void imageTheStorageAlreadyHoldsIsSentAsHtml() throws Exception {
        // Code 106 from the storage counts as uploaded.
        HttpServer storage = JCSRestServiceTest.storageAnswering(409, "{\"code\":\"106\",\"message\":\"已存在\"}");
        try {
            String storageHost = "127.0.0.1:" + storage.getAddress().getPort();
            JCSRestServiceTest.configure(storageHost);
            saveJssConfig(storageHost);

            new UploadAsyncTask(null, null).execute(fileMessage(1, photo().getPath()));

            String html = sentMessage().body.msgtext.D;
            assertTrue(html, html.matches("<a rel=\"gallery\" title=\"\" href=\"http://" + storageHost
                    + "/\\d+\\.png\\?Expires=[^\"]+\" ><img class=\"message-img\" src=\"http://" + storageHost + "/.*"));
        } finally {
            storage.stop(0);
        }
    }
}
