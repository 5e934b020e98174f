package com.jdpay.bury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.talrinor.bury.BuryAccountInfo;
import com.talrinor.bury.CPUrl;
import com.talrinor.bury.db.AccountLog;
import com.talrinor.bury.db.EventLog;
import com.talrinor.bury.protocol.EventParam;
import com.talrinor.network.protocol.CPProtocolAction;
import com.talrinor.network.protocol.CPProtocolGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class BuryUtilTest {

    FakeServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        CPUrl.BURY_SERVER = server.url("/bury/");
        BuryUtil.init(app);
        // BuryProtocol binds the upload address once, when its class loads: bind it to this server.
        CPProtocolGroup.addAction(EventParam.class, new CPProtocolAction(CPUrl.BuryURL("payDataFrontService"), Void.class));
        BuryAccountInfo info = new BuryAccountInfo();
        info.jdPin = "pin-" + System.nanoTime();
        info.orderNum = "o1";
        BuryUtil.setAccountInfo(app, info);
    }

    @After
    public void tearDown() {
        server.close();
    }

    int stored() {
        return EventLog.getInstance(app).getEventCount(AccountLog.getInstance(app).getCurrentAccount());
    }

    static boolean uploading() {
        try {
            java.lang.reflect.Field f = BuryUtil.class.getDeclaredField("sUploading");
            f.setAccessible(true);
            return f.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eventsAreStoredAndUploadedInABatchThatLeavesTheStore() throws Exception {
        server.answer("/bury/payDataFrontService", "{\"resultCode\":0}");
        for (int i = 0; i < 19; i++) {
            BuryUtil.onEvent(app, "e" + i);
        }
        assertEquals(19, stored());
        assertNull(server.last("/bury/payDataFrontService"));

        BuryUtil.onEvent(app, "e19", "tag");
        FakeServer.await(() -> stored() == 0);
        JSONObject sent = new JSONObject(server.last("/bury/payDataFrontService").body);
        JSONArray events = sent.getJSONArray("eventList");
        assertEquals(20, events.length());
        assertEquals("e0", events.getJSONObject(0).getString("eventId"));
        assertEquals("tag", events.getJSONObject(19).getString("label"));
        // The account fields travel encrypted.
        assertFalse(sent.getString("orderNum").isEmpty() || "o1".equals(sent.getString("orderNum")));
    }

    @Test
    public void aFailedUploadKeepsTheEventsForTheNextTry() throws Exception {
        for (int i = 0; i < 20; i++) {
            BuryUtil.onEvent(app, "e" + i);
        }
        // No answer yet: the upload is tried twice and gives up.
        FakeServer.await(() -> server.calls.size() == 2 && !uploading());
        BuryUtil.setEnabled(false);
        BuryUtil.onEvent(app, "ignored");
        BuryUtil.setEnabled(true);
        assertEquals(20, stored());

        server.answer("/bury/payDataFrontService", "{\"resultCode\":0}");
        BuryUtil.onAppBack(app);
        FakeServer.await(() -> stored() == 1);
        assertEquals(3, server.calls.size());
    }
}
