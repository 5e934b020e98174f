package com.fennovel.sdk;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JimiGlobalSettingTest {

    @Test
    public void theAppStartSetsUpJimiForThisProcess() {
        assertSame(RuntimeEnvironment.getApplication(), JimiGlobalSetting.getInst().getContext());
        assertTrue(JimiGlobalSetting.getInst().getScreenWidth() > 0);
    }
}
