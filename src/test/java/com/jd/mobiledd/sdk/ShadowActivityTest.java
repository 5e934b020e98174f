package com.jd.mobiledd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jd.mobiledd.sdk.core.NotificationService;
import com.jd.mobiledd.sdk.ui.activity.ActivityChatting;
import com.jd.mobiledd.sdk.ui.activity.ActivityChattingTest;

import com.jd.mobiledd.sdk.message.request.TcpUpChatVenderInfo;

import jd.app.DataCore;
import jd.open.OpenRouter;
import jd.LoginHelper;
import jd.utils.DDUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.FakeServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ImTestState.reset(server);
    }

    @After
    public void tearDown() {
        ActivityChattingTest.closeAll();
        server.close();
    }

    @Test
    public void anOrderScreenOpensTheChatWithTheUsersPin() {
        LoginHelper.getInstance().initLoginData("13900000000", "pin1", "pin1", "user");
        LoginHelper.getInstance().setLogin(true);
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        DDUtils.INSTANCE.gotoChatFromOrder(order, "9001", "12.50", "2016-01-01 10:00", "/img/1.jpg");
        Intent im = shadowOf(order).getNextStartedActivity();
        assertEquals("android.intent.action.im.daojia", im.getAction());

        ShadowActivity entry = Robolectric.buildActivity(ShadowActivity.class, im).setup().get();
        Intent chat = shadowOf(entry).getNextStartedActivity();
        assertEquals(ActivityChatting.class.getName(), chat.getComponent().getClassName());
        Intent service = shadowOf(entry.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertEquals("pin1", service.getStringExtra("tos_pin"));
        ActivityChattingTest.open(ActivityChatting.class, chat);
    }

    @Test
    public void theCustomerServiceRouteAsksTheServerForAServiceShop() {
        LoginHelper.getInstance().initLoginData("13900000000", "pin1", "pin1", "user");
        LoginHelper.getInstance().setLogin(true);
        Activity service = Robolectric.buildActivity(Activity.class).setup().get();
        DataCore.getInstance().isStarted = true;
        OpenRouter.toActivity(service, "ddkf");
        DataCore.getInstance().isStarted = false;
        Intent im = shadowOf(service).getNextStartedActivity();
        ShadowActivity entry = Robolectric.buildActivity(ShadowActivity.class, im).setup().get();
        ActivityChattingTest.open(ActivityChatting.class, shadowOf(entry).getNextStartedActivity());
        TcpUpChatVenderInfo ask = null;
        for (Intent i; (i = shadowOf(entry.getApplication()).getNextStartedService()) != null; ) {
            if (i.getSerializableExtra("jd_im_sdk_packet_key") instanceof TcpUpChatVenderInfo) {
                ask = (TcpUpChatVenderInfo) i.getSerializableExtra("jd_im_sdk_packet_key");
            }
        }
        assertEquals("jddj_app_fwfk", ask.body.entry);
        assertEquals("pin1", ask.from.pin);
    }

    @Test
    public void anEntryWithoutAPinOpensNothing() {
        ShadowActivity entry = Robolectric.buildActivity(ShadowActivity.class,
                new Intent("android.intent.action.im.daojia").putExtra("action", "{\"from\":\"com.jd.start.dd.entryask\"}")).setup().get();
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertNull(shadowOf(entry.getApplication()).getNextStartedService());
    }
}
