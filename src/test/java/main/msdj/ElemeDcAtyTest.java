package main.msdj;

import static main.msdj.MsdjDcAtyTest.food;
import static main.msdj.MsdjDcAtyTest.shown;
import static main.msdj.MsdjDcAtyTest.tapUntil;
import static main.msdj.Restaurants.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import core.settlement.activity.SettlementActivity;
import core.settlement.base.Settlement;
import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A takeaway restaurant's menu, opened from the takeaway list: +/-, sold-out dishes, the cart overlay, settling. */
@RunWith(RobolectricTestRunner.class)
public class ElemeDcAtyTest {

    static final String MENU = "{\"code\":\"0\",\"result\":[{\"category\":\"招牌\",\"hasImgLimit\":[{\"id\":7001,\"name\":\"招牌饭\",\"price\":15,\"stock\":10}],"
            + "\"noImgLimit\":[{\"id\":7002,\"name\":\"例汤\",\"price\":3,\"stock\":0}]},"
            + "{\"category\":\"小吃\",\"hasImgLimit\":[],\"noImgLimit\":[{\"id\":7003,\"name\":\"春卷\",\"price\":6,\"stock\":5}"
            + MsdjDcAtyTest.sides("{\"id\":%d,\"name\":\"小菜%<d\",\"price\":1,\"stock\":5}") + "]}]}";

    private final FakeServer server;

    public ElemeDcAtyTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        Restaurants.byFinger();
        LoginHelper.getInstance().setLogin(true);
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
    }

    @After
    public void tearDown() {
        MyInfoHelper.setMyInfoShippingAddress(null);
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    /** Opens the restaurant as the takeaway list's row does. */
    private ElemeDcAty open(String restaurants, String menu) throws Exception {
        server.answer("eleme/restaurant/getRestaurantList", restaurants).answer("eleme/restaurant/getMenu", menu);
        ElemeRestaurantAty list = Robolectric.buildActivity(ElemeRestaurantAty.class, Restaurants.route("outPlat", "{\"busyNum\":\"2\"}")).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        FakeServer.await(() -> rows.getAdapter().getCount() > 1);
        Restaurants.tap(rows, 0);
        ElemeDcAty activity = Robolectric.buildActivity(ElemeDcAty.class, shadowOf(list).getNextStartedActivity()).setup().get();
        FakeServer.await(() -> server.last("eleme/restaurant/getMenu") != null && server.last("eleme/restaurant/getRestaurantInfo") != null);
        return activity;
    }

    private ElemeDcAty open() throws Exception {
        ElemeDcAty activity = open(MsdjHomeAtyTest.ELEME, MENU);
        FakeServer.await(() -> ((ListView) activity.findViewById(R.id.listview_data)).getAdapter() != null);
        return activity;
    }

    private static Intent settleWith(ElemeDcAty activity) {
        tapUntil(food(activity, 1).findViewById(R.id.dcFoodIncrease), () -> "1".equals(shown(activity, R.id.txt_count)));
        assertEquals("还差5.00元", shown(activity, R.id.btn_cart_bottom_right));
        tapUntil(food(activity, 4).findViewById(R.id.dcFoodIncrease), () -> "2".equals(shown(activity, R.id.txt_count)));
        assertEquals("去结算", shown(activity, R.id.btn_cart_bottom_right));
        tapUntil(activity.findViewById(R.id.btn_cart_bottom_right), () -> shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theMenuSettlesAtTheMinimumOrder() throws Exception {
        Restaurants.at(3);
        ElemeDcAty activity = open();
        assertEquals("9001", new JSONObject(server.last("eleme/restaurant/getMenu").params.get("body")).getString("restaurantId"));
        assertEquals("饿了么小馆", text(activity.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals("配送费以订单为准", shown(activity, R.id.txt_deliver));
        assertEquals("20元起送", shown(activity, R.id.btn_cart_bottom_right));
        assertEquals("招牌(2道)", text(food(activity, 0), R.id.textItem));
        assertEquals("招牌饭", text(food(activity, 1), R.id.dcFoodName));
        // a dish out of stock is marked and cannot be added
        View soup = food(activity, 2);
        assertEquals("例汤", text(soup, R.id.dcFoodName));
        assertEquals(View.VISIBLE, soup.findViewById(R.id.txt_sellout).getVisibility());
        assertEquals(View.GONE, soup.findViewById(R.id.linear_item).getVisibility());

        MsdjDcAtyTest.jumpTo(activity, 1, 3);

        Intent settle = settleWith(activity);
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(Settlement.ELEME, settle.getIntExtra("type", 0));
        assertEquals(1, settle.getIntExtra("total_status", 0));
        JSONObject params = new JSONObject(settle.getStringExtra("params"));
        assertEquals("9001", params.getString("storeId"));
        assertEquals("13800000000", params.getString("phone"));
        assertEquals("北京路1号", params.getString("addressName"));
        JSONArray skus = params.getJSONArray("skuList");
        assertEquals(2, skus.length());
        assertEquals(7001, skus.getJSONObject(0).getLong("skuId"));
        assertEquals("招牌饭", skus.getJSONObject(0).getString("skuName"));
        assertEquals(1500.0, skus.getJSONObject(0).getDouble("skuPrice"), 0);
        assertEquals(1, skus.getJSONObject(0).getInt("skuNum"));
        assertEquals(7003, skus.getJSONObject(1).getLong("skuId"));
    }

    @Test
    public void withoutASavedAddressAValidPhoneIsAskedFirst() throws Exception {
        Restaurants.at(0);
        ElemeDcAty activity = open();
        assertNull(settleWith(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请输入手机号码", ((TextView) dialog.findViewById(R.id.ui_dialog_title)).getText().toString());
        EditText phone = (EditText) dialog.findViewById(R.id.edit_mobile);
        phone.setText("12345");
        dialog.findViewById(R.id.ui_dialog_second).performClick();
        assertEquals("请输入正确的手机号", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(dialog.isShowing());
        phone.setText("13912345678");
        FakeServer.await(() -> {
            dialog.findViewById(R.id.ui_dialog_second).performClick();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertFalse(dialog.isShowing());
        assertEquals("13912345678", new JSONObject(shadowOf(activity).getNextStartedActivity().getStringExtra("params")).getString("phone"));
    }

    @Test
    public void theCartOverlayChangesAndClearsTheCart() throws Exception {
        ElemeDcAty activity = open();
        tapUntil(food(activity, 1).findViewById(R.id.dcFoodIncrease), () -> "1".equals(shown(activity, R.id.txt_count)));
        activity.findViewById(R.id.btnGotoCart).performClick();
        ListView cart = (ListView) activity.findViewById(R.id.shop_listView);
        View line = cart.getAdapter().getView(0, null, cart);
        assertEquals("招牌饭", text(line, R.id.txt_food_name));
        tapUntil(line.findViewById(R.id.txt_food_Increase), () -> "2".equals(shown(activity, R.id.txt_count)));
        assertEquals("2", text(food(activity, 1), R.id.dcFoodNum));
        activity.findViewById(R.id.txt_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_second).performClick();
        assertEquals("购物车是空的", shown(activity, R.id.totalPrice));
        assertEquals("20元起送", shown(activity, R.id.btn_cart_bottom_right));
        assertEquals("", text(food(activity, 1), R.id.dcFoodNum));
    }

    @Test
    public void aClosedRestaurantOrARefusedMenuTakesNoOrders() throws Exception {
        ElemeDcAty closed = open(MsdjHomeAtyTest.ELEME.replace("\"total_status\":1", "\"total_status\":4"), MENU);
        FakeServer.await(() -> ((ListView) closed.findViewById(R.id.listview_data)).getAdapter() != null);
        assertEquals("休息中", shown(closed, R.id.btn_cart_bottom_right));
        assertFalse(closed.findViewById(R.id.btn_cart_bottom_right).isEnabled());
        assertEquals(View.GONE, food(closed, 1).findViewById(R.id.linear_item).getVisibility());

        ElemeDcAty refused = open(MsdjHomeAtyTest.ELEME, "{\"code\":\"1\",\"msg\":\"餐厅菜单暂不可用\"}");
        FakeServer.await(() -> Restaurants.hasText(refused.getWindow().getDecorView(), "抱歉，餐厅菜单暂不可用"));
    }
}
