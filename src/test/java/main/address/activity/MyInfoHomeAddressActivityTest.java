package main.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import jd.LoginHelper;
import jd.MyInfoAddToCartUtil;
import jd.MyInfoHelper;
import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyInfoHomeAddressActivityTest {

    static final String LIST = "{\"code\":\"0\",\"result\":["
            + "{\"id\":5,\"name\":\"张三\",\"mobile\":\"13800000000\",\"fullAddress\":\"望京SOHO\",\"latitude\":39.9,\"longitude\":116.4,\"quantityOfGoods\":0},"
            + "{\"id\":6,\"name\":\"李四\",\"mobile\":\"13900000000\",\"fullAddress\":\"中关村\",\"quantityOfGoods\":42},"
            + "{\"id\":7,\"name\":\"王五\",\"mobile\":\"13700000000\",\"fullAddress\":\"国贸\",\"quantityOfGoods\":150}]}";

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoHelper.isupdate = false;
    }

    @After
    public void tearDown() {
        server.close();
    }

    Intent openedFromHome() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyInfoAddToCartUtil.showAddressDialog(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyInfoHomeAddressActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void listsTheAddressesWithCartCountsAndPickingOneGoesHome() throws Exception {
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        server.answer("addresspdj/getAddressList", LIST);
        server.answer("addresspdj/updateLastUsedTime", "{\"code\":\"0\"}");
        MyInfoHomeAddressActivity page = Robolectric.buildActivity(MyInfoHomeAddressActivity.class, openedFromHome()).setup().get();
        ListView list = page.findViewById(R.id.list_myinfo_selector_address);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("选择收货地址", ((TextView) page.findViewById(R.id.txtLeftTitle)).getText().toString());
        TextView none = row(list, 0).findViewById(R.id.txt_myinfo_selector_item_cart_counts);
        TextView some = row(list, 1).findViewById(R.id.txt_myinfo_selector_item_cart_counts);
        TextView many = row(list, 2).findViewById(R.id.txt_myinfo_selector_item_cart_counts);
        assertEquals(View.INVISIBLE, none.getVisibility());
        assertEquals("42", some.getText().toString());
        assertEquals("99+", many.getText().toString());
        assertFalse(row(list, 0).findViewById(R.id.btn_myinfo_selector_item_goto_cart).isEnabled());

        View picked = row(list, 1);
        list.performItemClick(picked, 1, 1);
        FakeServer.await(() -> MyInfoHelper.isupdate);
        assertEquals("6", new JSONObject(server.last("addresspdj/updateLastUsedTime").params.get("body")).getString("addressId"));
        assertEquals(6, MyInfoHelper.getMyInfoShippingAddress().getId());
        assertEquals(1, MyInfoHelper.getMyInfoShippingAddress().getFrom());
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals("pdj.main.MainActivity", home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("selectpage", -1));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void loggedOutItOffersLoginAndAsksNothing() {
        LoginHelper.getInstance().setLogin(false);
        MyInfoHomeAddressActivity page = Robolectric.buildActivity(MyInfoHomeAddressActivity.class, openedFromHome()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView login = page.findViewById(R.id.btn_top_bar_right);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals("立即登录", login.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.layout_container2).getVisibility());
        assertEquals(null, server.last("addresspdj/getAddressList"));
    }

    @Test
    public void backWithoutAChoiceJustCloses() {
        LoginHelper.getInstance().setLogin(false);
        MyInfoHomeAddressActivity page = Robolectric.buildActivity(MyInfoHomeAddressActivity.class, openedFromHome()).setup().get();
        page.findViewById(R.id.btn_top_bar_left).performClick();
        assertTrue(page.isFinishing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
