package com.syralin.userinfocollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.DisplayMetrics;

import core.pay.PayUserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device facts a pay page asks for through PayUserInfo.GetJdAppSdkDeviceInfo. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCollectManagerTest {

    @Test
    public void thePayPageGetsTheDeviceFactsAsJson() throws Exception {
        PayUserInfo bridge = new PayUserInfo();
        String answer = bridge.GetJdAppSdkDeviceInfo();
        JSONObject info = new JSONObject(answer);
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertEquals("com.weltetia.pdj", info.getString("appId"));
        assertEquals("1", info.getString("clientVersion"));
        assertEquals(screen.heightPixels + "*" + screen.widthPixels, info.getString("resolution"));
        assertEquals("Android", info.getString("osPlatform"));
        assertSame("asked again, the same answer", answer, bridge.GetJdAppSdkDeviceInfo());
    }
}
