package com.jd.mobiledd.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jd.mobiledd.sdk.foreground.Fragment.ChatFragmentTest;
import com.jd.mobiledd.sdk.foreground.activity.OpGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckUtilsTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatFragmentTest.startSdk();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** True while some thread still runs one of UpdateCheckUtils' tasks. */
    static boolean checkStillRuns() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(UpdateCheckUtils.class.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The version host is not on this machine, so the check ends as cancelled. Its answer comes on
     * the UI handler of the chat's screens, which one of them has made on the main thread.
     */
    @Test
    public void anUpgradeCheckAnswersAndThenReleasesItsThread() {
        Activity activity = Robolectric.buildActivity(OpGuideActivity.class).setup().get();
        List<Integer> results = new CopyOnWriteArrayList<>();
        UpdateCheckUtils.checkUpgrade(activity, (checkType, version) -> results.add(checkType), "MainFragment");
        FakeServer.await(() -> !results.isEmpty());
        assertEquals(UpdateCheckUtils.OnUpgradeCheckListener.STATE_CANCEL, (int) results.get(0));
        FakeServer.await(() -> !checkStillRuns());
    }
}
