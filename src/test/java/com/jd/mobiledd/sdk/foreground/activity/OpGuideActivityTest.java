package com.jd.mobiledd.sdk.foreground.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.weltetia.dd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class OpGuideActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatListActivityTest.startSdk();
    }

    @After
    public void tearDown() {
        ChatListActivityTest.closeAll();
        server.close();
    }

    @Test
    public void theGuideClosesWhenTapped() {
        // The chat opens it once, when its last screen closes (MainFragment.onDestroy).
        OpGuideActivity screen = ChatListActivityTest.open(OpGuideActivity.class, new Intent());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.fra).performClick();
        assertTrue(screen.isFinishing());
    }
}
