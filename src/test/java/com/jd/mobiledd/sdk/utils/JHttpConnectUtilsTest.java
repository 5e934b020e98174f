package com.jd.mobiledd.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class JHttpConnectUtilsTest {

    @Test
    public void aDirectConnectionLeavesTheProxyLookupOnForLaterOnes() {
        assertNotNull(JHttpConnectUtils.getConncetion("http://127.0.0.1:1/mobile/api"));
        assertNotNull(JHttpConnectUtils.getDefaultClient());
        assertTrue(JHttpConnectUtils.isUseProxy);
    }

    @Test
    public void theCookiesOfAnAnswerAreReadApartFromEachOther() throws Exception {
        try (FakeServer server = new FakeServer()) {
            server.answer("/mobile/api", "{\"code\":1}")
                    .answerHeader("/mobile/api", "Set-Cookie", "sid=s1")
                    .answerHeader("/mobile/api", "Set-Cookie", "pin=p1");
            HttpURLConnection con = JHttpConnectUtils.getConncetion(server.url("/mobile/api"));
            assertEquals(200, con.getResponseCode());
            // In the order the connection lists them.
            String cookie = JHttpConnectUtils.getHttpCookie(con);
            assertEquals(new HashSet<>(Arrays.asList("sid=s1", "pin=p1")), new HashSet<>(Arrays.asList(cookie.split("; "))));
        }
    }
}
