package com.jd.mobiledd.sdk.foreground.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.activity.ChatListActivityTest;
import com.weltetia.dd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

    FakeServer server;
    ActivityController<MainFragment> screen;

    @Before
    public void setUp() throws Exception {
        server = ChatListActivityTest.startSdk();
        // Today's upgrade check has run (MainFragment starts it once a day).
        DongdongConstant.IS_NOTICE_UPLOAD = true;
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        server.close();
    }

    /** The skill screen opens the chat on the order list for a group that asks about an order. */
    MainFragment open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragment.class)
                .putExtra("which", MainFragment.flagOrderDialog).putExtra("waiterIsPop", false);
        screen = Robolectric.buildActivity(MainFragment.class, intent).setup();
        return screen.get();
    }

    static boolean chatShown(MainFragment main) {
        return main.getSupportFragmentManager().findFragmentByTag(MainFragment.fgChatDialog) != null;
    }

    @Test
    public void theUsersOrdersAreListedAndPickingOneOpensTheChatAboutIt() {
        server.answer("/mobile/api", "{\"code\":1,\"body\":[{\"orderid\":\"1001\",\"orderprice\":\"25.50\",\"time\":1451613600000},"
                + "{\"orderid\":\"1002\",\"orderprice\":\"9.90\",\"time\":1451700000000}]}");
        MainFragment main = open();
        ListView orders = main.findViewById(R.id.jd_dongdong_sdk_lv_orders);
        FakeServer.await(() -> orders.getAdapter().getCount() == 2);
        FakeServer.Call call = server.last("/mobile/api");
        assertEquals("m_order_list", call.params.get("ptype"));
        assertEquals("pin1", call.params.get("uid"));
        View row = orders.getAdapter().getView(1, null, orders);
        assertEquals("1002", ((TextView) row.findViewById(R.id.jd_dongdong_sdk_order_id)).getText().toString());
        assertEquals("9.90", ((TextView) row.findViewById(R.id.jd_dongdong_sdk_order_price)).getText().toString());

        orders.performItemClick(row, 1, 0);
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("1002", ForegroundAppSetting.getInst().mgAskOrderInfo.orderid);
        assertEquals("1002", AppPreference.getOrderId(main));
        assertTrue(chatShown(main));
    }

    @Test
    public void withNoOrdersTheChatOpensAtOnce() {
        server.answer("/mobile/api", "{\"code\":1,\"body\":[]}");
        MainFragment main = open();
        FakeServer.await(() -> chatShown(main));
        assertEquals(MainFragment.flagChatDialog, MainFragment.currentDialog);
    }
}
