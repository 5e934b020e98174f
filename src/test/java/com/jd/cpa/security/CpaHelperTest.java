package com.jd.cpa.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import jd.LocationHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.app.DataCore;
import jd.app.JDApplication;
import jd.flashadv.AdvControl;
import jd.net.ServiceProtocol;
import jd.utils.ReadPropertyUtils;
import jd.utils.SharePersistentUtils;
import jd.utils.StatisticsReportUtil;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** CPA activation: the main screen waits for an address, then reports the device once (MainActivity.checkState). */
@RunWith(RobolectricTestRunner.class)
public class CpaHelperTest {

    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        System.setProperty("cpa.server", server.url("/cpa"));
        DataCore.getInstance().isStarted = false;
        JDApplication.isGuideRun = false;
        AdvControl.advData = null;
        MyInfoHelper.myInfoShippingAddress = null;
        LocationHelper.getInstance().myInfoShippingAddress = null;
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_first", true);
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty("cpa.server");
        MyInfoHelper.myInfoShippingAddress = null;
    }

    private static void launch() {
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    }

    private static void chooseAddress(int cityId) {
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setCityId(cityId);
        MyInfoHelper.myInfoShippingAddress = address;
    }

    private int reports() {
        int n = 0;
        for (FakeServer.Call call : server.calls) {
            if ("deviceReport".equals(call.functionId())) {
                n++;
            }
        }
        return n;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jdAndroidClient", Context.MODE_PRIVATE);
    }

    @Test
    public void theDeviceIsReportedOnceItHasAnAddressAndOnlyOnce() throws Exception {
        server.answer("deviceReport", "{\"code\":\"0\"}");
        launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull("no report before there is an address", server.last("deviceReport"));

        chooseAddress(1213);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        FakeServer.await(() -> prefs().getBoolean("cpaFlag", false));
        FakeServer.Call report = server.last("deviceReport");
        assertEquals("POST", report.method);
        assertEquals(ReadPropertyUtils.getChannelId(), report.params.get("partner"));
        JSONObject body = new JSONObject(report.params.get("body"));
        assertEquals("1213", body.getString("cityId"));
        assertEquals(StatisticsReportUtil.getUUIDMD5(), body.getString("uuid"));

        launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("a reported device is not reported again", 1, reports());
    }

    @Test
    public void aRefusedReportIsMadeAgainAtTheNextLaunch() throws Exception {
        server.answer("deviceReport", "{\"code\":\"1\",\"msg\":\"失败\"}");
        chooseAddress(1);
        launch();
        FakeServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return reports() == 1;
        });
        launch();
        FakeServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return reports() == 2;
        });
        assertFalse(prefs().getBoolean("cpaFlag", false));
    }
}
