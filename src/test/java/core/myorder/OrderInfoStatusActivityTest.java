package core.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import jd.LoginHelper;
import jd.net.ServiceProtocol;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoStatusActivityTest {

    /** Screens opened here; closed after each test so that none keeps listening or ticking. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }


    static final String STATUS = "{\"code\":\"0\",\"result\":{\"orderId\":1001,\"storeId\":11,\"storeName\":\"鲜果店\","
            + "\"orderStateList\":[{\"stateTitle\":\"配送中\",\"stateTime\":\"11:30\",\"stateIcon\":\"3\","
            + "\"fuctionNumber\":\"13900000000\",\"phoneNumType\":\"2\"},{\"stateTitle\":\"订单已提交\",\"stateTime\":\"11:00\",\"stateIcon\":\"1\"}],"
            + "\"orderProductList\":[{\"sku\":5,\"name\":\"苹果\",\"num\":2,\"price\":3.5}],"
            + "\"preDeliveryTimeStr\":\"预计12:00送达\",\"commentStatus\":1,\"rePurchaseSwitch\":0,\"complaintSwitch\":1,"
            + "\"contactList\":[{\"text\":\"联系商家\",\"phoneNum\":\"01088888888\",\"code\":\"10\"}]}}";

    private FakeServer server;
    private OrderInfoStatusActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void listsTheStatesWithTheDeliveryTipAndCallsTheRider() throws Exception {
        server.answer("order/getOrderStatus", STATUS);
        activity = start(OrderInfoStatusActivity.class, new Intent().putExtra("orderDetailId", "1001"));
        FakeServer.await(() -> MyInfoScreens.find(root(), "订单已提交") != null);
        assertEquals("1001", new JSONObject(server.last("order/getOrderStatus").params.get("body")).getString("orderId"));
        assertNotNull(MyInfoScreens.find(root(), "配送中"));
        assertNotNull(MyInfoScreens.find(root(), "预计12:00送达"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_second).getVisibility());

        // Only the first row carries a phone number, so only its call button shows.
        View callButton = root().findViewById(R.id.status_call);
        assertEquals(View.VISIBLE, callButton.getVisibility());
        callButton.performClick();
        assertTrue(MyInfoScreens.dialogShows("联系配送员"));
        assertTrue(MyInfoScreens.dialogShows("13900000000"));
    }

    @Test
    public void titlePhoneListsTheContactsAndCallsTheChosenOne() {
        server.answer("order/getOrderStatus", STATUS);
        activity = start(OrderInfoStatusActivity.class, new Intent().putExtra("orderDetailId", "1001"));
        FakeServer.await(() -> MyInfoScreens.find(root(), "订单已提交") != null);
        activity.findViewById(R.id.menu).performClick();
        Dialog contacts = ShadowDialog.getLatestDialog();
        FakeServer.await(() -> MyInfoScreens.find(contacts.getWindow().getDecorView(), "联系商家") != null);
        TextView merchant = MyInfoScreens.find(contacts.getWindow().getDecorView(), "联系商家");
        assertNotNull(merchant);
        merchant.performClick();
        assertTrue(MyInfoScreens.dialogShows("01088888888"));
    }

    @Test
    public void serverMessageShowsABar() {
        server.answer("order/getOrderStatus", "{\"code\":\"1\",\"msg\":\"订单不存在\"}");
        activity = start(OrderInfoStatusActivity.class, new Intent().putExtra("orderDetailId", "1001"));
        FakeServer.await(() -> MyInfoScreens.find(root(), "订单不存在") != null);
    }
}
