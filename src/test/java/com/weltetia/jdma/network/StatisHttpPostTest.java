package com.weltetia.jdma.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class StatisHttpPostTest {

    @Test
    public void theBodyIsSentInTheRequestCharset() throws Exception {
        try (FakeServer server = new FakeServer()) {
            server.answer("/report", "{}");
            StatisHttpPost post = new StatisHttpPost(3000, 3000, 1, "GBK", "utf-8", true);
            post.setStrUrl(server.url("/report"));
            post.setStrData("订单");
            assertEquals(0, post.send());
            assertEquals(new String("订单".getBytes("GBK"), StandardCharsets.UTF_8), server.last("/report").body);
        }
    }
}
