package jd.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import base.net.open.CookieListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.LoginHelper;
import jd.net.newnet.JDStringRequestNew;
import jd.net.newnet.PDJRequestManagerNew;
import testutil.FakeServer;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The network layer: ServiceProtocol builders through PDJRequestManager (Volley) and PDJRequestManagerNew (OkHttp). */
@RunWith(RobolectricTestRunner.class)
public class PDJRequestManagerTest {

    private final AtomicReference<String> answer = new AtomicReference<>();
    private final JDListener<String> ok = new JDListener<String>() {
        @Override
        public void onResponse(String response) {
            answer.set(response);
        }
    };
    private final JDErrorListener error = new JDErrorListener() {
        @Override
        public void onErrorResponse(String msg, int code) {
            answer.set("error " + code + " " + msg);
        }
    };

    @After
    public void logOut() {
        LoginHelper.getInstance().clearInternalMemory();
    }

    private static void logIn() {
        LoginHelper.getInstance().initLoginData("13800000000", "jdpin", "pin1", "user");
        LoginHelper.getInstance().setLogin(true);
        LoginHelper.getInstance().setCookies("[\"o2o_app_mobile_sid=s1\",\"o2o_app_mobile_pin=pin1\"]");
    }

    @Test
    public void aServerErrorReachesTheErrorListener() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            PDJRequestManager.addRequest(new JDStringRequest(ServiceProtocol.getRedDot(), ok, error), this);
            FakeServer.await(() -> answer.get() != null);
            assertEquals("error 404 服务器错误(404)", answer.get());
            assertEquals("GET", server.last("mine/getRedDot").method);
        }
    }

    @Test
    public void anExpiredLoginLogsOutAndOpensTheLogin() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("mine/getRedDot", "{\"type\":\"1\",\"code\":\"201\",\"msg\":\"请重新登录\"}");
            server.answer("other/checkVersion", "{\"type\":\"1\",\"code\":\"202\",\"msg\":\"请重新登录\"}");
            logIn();
            PDJRequestManager.addRequest(new JDStringRequest(ServiceProtocol.getRedDot(), ok, error), this);
            FakeServer.await(() -> server.last("mine/getRedDot") != null && !LoginHelper.getInstance().isLogin());
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(login);
            assertEquals("main.login.LoginActivity", login.getComponent().getClassName());
            assertEquals("请重新登录", login.getStringExtra("msg"));
            assertNull("the screen's listener is not told", answer.get());

            // A request that handles the login itself still gets the answer, and opens no login.
            logIn();
            RequestEntity entity = ServiceProtocol.checkVersion("1.0");
            entity.isHandleLogin = false;
            PDJRequestManager.addRequest(new JDStringRequest(entity, ok, error), this);
            FakeServer.await(() -> answer.get() != null);
            assertTrue(answer.get().contains("202"));
            assertFalse(LoginHelper.getInstance().isLogin());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void cookiesGoOutWithTheLoginAndComeBackToTheListener() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("mine/getRedDot", "{\"code\":\"0\"}")
                    .answerHeader("mine/getRedDot", "Set-Cookie", "o2o_app_mobile_sid=s2; Path=/")
                    .answerHeader("mine/getRedDot", "Set-Cookie", "o2o_app_mobile_pin=pin2; Path=/");
            logIn();
            AtomicReference<List<String>> cookies = new AtomicReference<>();
            PDJRequestManager.addRequest(new JDStringRequest(ServiceProtocol.getRedDot(), ok, error,
                    new CookieListener<List<String>>() {
                        @Override
                        public void onResponse(String raw, List<String> list) {
                            cookies.set(list);
                        }
                    }), this);
            FakeServer.await(() -> answer.get() != null && cookies.get() != null);
            assertEquals("[\"o2o_app_mobile_sid=s1\",\"o2o_app_mobile_pin=pin1\"]",
                    server.last("mine/getRedDot").headers.get("cookie"));
            assertEquals(2, cookies.get().size());
            assertEquals("s2", LoginHelper.parseValueFromCookie(cookies.get(), "o2o_app_mobile_sid"));
        }
    }

    @Test
    public void aUserWhoIsNotLoggedInStillSendsTheRequestsOwnHeaders() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            RequestEntity entity = ServiceProtocol.getRedDot();
            entity.putHeadParam("x-channel", "app");
            PDJRequestManager.addRequest(new JDStringRequest(entity, ok, error), this);
            FakeServer.await(() -> answer.get() != null);
            assertEquals("app", server.last("mine/getRedDot").headers.get("x-channel"));
            assertNull(server.last("mine/getRedDot").headers.get("cookie"));
        }
    }

    @Test
    public void theOkHttpManagerSendsAndAnswersTheSameWay() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("other/checkVersion", "{\"code\":\"0\",\"result\":{}}");
            PDJRequestManagerNew.addRequest(new JDStringRequestNew(ServiceProtocol.checkVersion("2.5.0"), ok, error), this);
            FakeServer.await(() -> answer.get() != null);
            assertEquals("{\"code\":\"0\",\"result\":{}}", answer.get());
            assertEquals("2.5.0", new org.json.JSONObject(server.last("other/checkVersion").params.get("body")).getString("appVersion"));

            answer.set(null);
            PDJRequestManagerNew.addRequest(new JDStringRequestNew(ServiceProtocol.getRedDot(), ok, error), this);
            FakeServer.await(() -> answer.get() != null);
            assertEquals("error 404 服务器错误(404)", answer.get());
        }
    }

    @Test
    public void anAnswerCutOffInItsBodyReachesTheErrorListener() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread server = new Thread(() -> {
                try (Socket s = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        // the request's head; a GET has no body
                    }
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"code\":".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception e) {
                    // the test fails on the missing answer
                }
            });
            server.start();
            ServiceProtocol.BASE_URL = "http://127.0.0.1:" + socket.getLocalPort() + "/client";
            PDJRequestManagerNew.addRequest(new JDStringRequestNew(ServiceProtocol.getRedDot(), ok, error), this);
            FakeServer.await(() -> answer.get() != null);
            assertEquals("error -1 网络连接失败，请检查网络", answer.get());
        }
    }
}
