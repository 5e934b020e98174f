package com.jd.mobiledd.sdk.foreground.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.weltetia.dd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class PopWaiterInforActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatListActivityTest.startSdk();
        ForegroundAppSetting.getInst().mPopWaiterPin = "waiter1";
    }

    @After
    public void tearDown() {
        ChatListActivityTest.closeAll();
        server.close();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theShopWaitersProfileIsShownAndItsNicknameStored() {
        server.answer("/mobile/api", "{\"code\":1,\"body\":{\"id\":\"waiter1\",\"nickname\":\"小王\",\"type\":1,"
                + "\"venderName\":\"鲜果店\",\"shopId\":\"88\",\"p400\":\"4006065500\",\"mshop\":true}}");
        // The chat opens it for the shop waiter it talks to (ChatFragment, title tap).
        PopWaiterInforActivity screen = ChatListActivityTest.open(PopWaiterInforActivity.class, new Intent().putExtra("waiter", "waiter1"));
        View content = screen.findViewById(R.id.jd_dongdong_sdk_pop_contant_ll);
        FakeServer.await(() -> content.getVisibility() == View.VISIBLE);
        FakeServer.Call call = server.last("/mobile/api");
        assertEquals("m_waiter_info", call.params.get("ptype"));
        assertEquals("waiter1", call.params.get("waiter"));
        assertEquals("aid1", call.params.get("aid"));
        assertEquals("小王", text(screen, R.id.jd_dongdong_sdk_pop_nm));
        assertEquals("waiter1", text(screen, R.id.jd_dongdong_sdk_pop_num));
        assertEquals("鲜果店", text(screen, R.id.jd_dongdong_sdk_pop_intruduce_tv));
        assertEquals("4006065500", text(screen, R.id.jd_dongdong_telephone));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.jd_dongdong_sdk_shop_btn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.jd_dongdong_sdk_pop_empty_tv).getVisibility());
        assertEquals("小王", ForegroundAppSetting.getInst().db().getConversationNickname("pin1", "waiter1"));
    }

    @Test
    public void aNewIntentLoadsTheWaiterItNames() {
        server.answer("/mobile/api", "{\"code\":1,\"body\":{\"id\":\"waiter1\",\"nickname\":\"小王\",\"type\":1}}");
        ActivityController<PopWaiterInforActivity> c = Robolectric.buildActivity(PopWaiterInforActivity.class,
                new Intent().putExtra("waiter", "waiter1")).setup();
        ChatListActivityTest.opened.add(c);
        View content = c.get().findViewById(R.id.jd_dongdong_sdk_pop_contant_ll);
        FakeServer.await(() -> content.getVisibility() == View.VISIBLE);

        server.answer("/mobile/api", "{\"code\":1,\"body\":{\"id\":\"waiter2\",\"nickname\":\"小李\",\"type\":1}}");
        c.newIntent(new Intent().putExtra("waiter", "waiter2"));
        FakeServer.await(() -> server.calls.size() == 2 && content.getVisibility() == View.VISIBLE);
        assertEquals("waiter2", server.last("/mobile/api").params.get("waiter"));
    }
}
