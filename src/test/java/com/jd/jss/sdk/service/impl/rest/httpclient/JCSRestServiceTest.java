package com.jd.jss.sdk.service.impl.rest.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.service.config.ConfigManager;
import com.jd.jss.sdk.service.constant.CommonConstants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.jd.jss.sdk.service.model.StorageObject;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class JCSRestServiceTest {

    private FakeServer server;
    private String host;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        host = server.url("").substring("http://".length());
        configure(host);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The storage host is a setting (app type 2, as the chat SDK sets it). JCSService reads it once, when it loads. */
    public static void configure(String host) {
        ConfigManager.getInstance().init(RuntimeEnvironment.getApplication(), 2, host, "5000");
        new JCSRestService(new JCSCredentials("ak", "sk"));
        CommonConstants.OUTLINK_DOMAIN = ConfigManager.getInstance().getHostName();
        CommonConstants.APP_TYPE_VALUE = ConfigManager.getInstance().getAppType();
    }

    @Test
    public void putObjectSendsTheFileSignedAndCreateOutLinkPointsAtIt() throws Exception {
        File file = File.createTempFile("note", ".txt");
        Files.write(file.toPath(), "hello jss".getBytes(StandardCharsets.UTF_8));
        server.answer("/" + file.getName(), "{}");

        JCSRestService service = new JCSRestService(new JCSCredentials("ak", "sk"));
        service.putObject("chatfiles", new StorageObject(file));

        FakeServer.Call put = server.last("/" + file.getName());
        assertEquals("PUT", put.method);
        assertEquals("hello jss", put.body);
        String summary = "PUT\n\n" + put.headers.get("content-type") + "\n" + put.headers.get("date") + "\n/chatfiles/" + file.getName();
        assertEquals("jingdong ak:" + hmac("sk", summary), put.headers.get("authorization"));

        String link = service.createOutLink("chatfiles", file.getName(), 0);
        assertTrue(link, link.startsWith("http://" + host + "/" + file.getName() + "?Expires="));
        // The signature and the link's Expires each read the clock, so a second may tick between them.
        long expires = Long.parseLong(link.replaceAll(".*Expires=(\\d+)&.*", "$1"));
        String signed = link.replaceAll(".*&AccessKey=ak&Signature=", "");
        assertTrue(link, signed.equals(URLEncoder.encode(hmac("sk", "GET\n\napplication/octet-stream\n" + expires + "\n/chatfiles/" + file.getName()), "UTF-8"))
                || signed.equals(URLEncoder.encode(hmac("sk", "GET\n\napplication/octet-stream\n" + (expires - 1) + "\n/chatfiles/" + file.getName()), "UTF-8")));
        assertEquals(1, server.calls.size());
    }

    @Test
    public void errorsBecomeServiceExceptions() throws Exception {
        JCSRestService service = new JCSRestService(new JCSCredentials("ak", "sk"));
        try {
            service.putObject(" ", new StorageObject("a.txt", "x"));
            fail();
        } catch (ServiceException e) {
            assertEquals("118", e.getErrorCode());
        }
        assertEquals(0, server.calls.size());

        // The storage answers a refused upload with a status other than 200 and a JSON error.
        HttpServer refusing = storageAnswering(403, "{\"code\":\"AccessDenied\",\"message\":\"签名不对\"}");
        try {
            configure("127.0.0.1:" + refusing.getAddress().getPort());
            new JCSRestService(new JCSCredentials("ak", "sk")).putObject("chatfiles", new StorageObject("a.txt", "x"));
            fail();
        } catch (ServiceException e) {
            assertEquals(403, e.getResponseCode());
            assertEquals("AccessDenied", e.getErrorCode());
            assertEquals("签名不对", e.getErrorMessage());
        } finally {
            refusing.stop(0);
        }
    }

    /** A storage on this machine that answers every request with this status and JSON. */
    public static HttpServer storageAnswering(int status, String json) throws Exception {
        HttpServer storage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        storage.createContext("/", exchange -> {
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        storage.start();
        return storage;
    }

    private static String hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
