package com.jd.mobiledd.sdk.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JHttpConnectUtilsTest {

    @Test
    public void aDirectConnectionLeavesTheProxyLookupOnForLaterOnes() {
        assertNotNull(JHttpConnectUtils.getConncetion("http://127.0.0.1:1/mobile/api"));
        assertNotNull(JHttpConnectUtils.getDefaultClient());
        assertTrue(JHttpConnectUtils.isUseProxy);
    }
}
