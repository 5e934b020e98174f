package main.msdj;

import static main.msdj.Restaurants.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import core.settlement.activity.SettlementActivity;
import core.settlement.base.Settlement;
import jd.LoginHelper;
import jd.net.ServiceProtocol;
import jd.web.WebActivity;
import testutil.FakeServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A brand restaurant's menu ("msdjStore" link): categories, +/-, the cart overlay, and settling. */
@RunWith(RobolectricTestRunner.class)
public class MsdjDcAtyTest {

    static final String LINK = "{\"restaurantId\":\"11\",\"takeStatus\":\"1\",\"freightPrice\":\"5.5\",\"delayTime\":\"45\",\"packagingCostPolicy\":\"1\","
            + "\"amstartTime\":\"10\",\"amendTime\":\"14\",\"pmstartTime\":\"17\",\"pmendTime\":\"21\",\"packagingParameter\":\"1.5\",\"restaurantName\":\"蜀香园\","
            + "\"deliver_amount\":\"20.5\",\"cityID\":1,\"areaID\":2}";
    static final String FOODS = "{\"result\":{\"body\":{\"foodCatagoryItems\":[{\"name\":\"热菜\",\"foodItems\":[{\"foodID\":501,\"name\":\"宫保鸡丁\",\"price\":12.5,\"packagingBoxID\":7},"
            + "{\"foodID\":502,\"name\":\"鱼香肉丝\",\"price\":8}]},{\"name\":\"主食\",\"foodItems\":[{\"foodID\":601,\"name\":\"米饭\",\"price\":2}"
            + sides("{\"foodID\":%d,\"name\":\"小菜%<d\",\"price\":1}") + "]}]}}}";

    /** Twelve more dishes, so that the menu is longer than the screen. */
    static String sides(String format) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            b.append(',').append(String.format(format, 700 + i));
        }
        return b.toString();
    }

    private final FakeServer server;

    public MsdjDcAtyTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        Restaurants.byFinger();
        LoginHelper.getInstance().setLogin(true);
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
    }

    @After
    public void tearDown() {
        jd.MyInfoHelper.setMyInfoShippingAddress(null);
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    private MsdjDcAty open(String link) throws Exception {
        server.answer("daojiameishi/address/foodlist", FOODS);
        return start(link);
    }

    private MsdjDcAty start(String link) throws Exception {
        Intent intent = Restaurants.route("msdjStore", link);
        assertEquals(MsdjDcAty.class.getName(), intent.getComponent().getClassName());
        MsdjDcAty activity = Robolectric.buildActivity(MsdjDcAty.class, intent).setup().get();
        FakeServer.await(() -> ((ListView) activity.findViewById(R.id.listview_data)).getAdapter() != null
                && server.last("daojiameishi/restaurant/getRestaurantInfo") != null || Restaurants.hasText(activity.getWindow().getDecorView(), jd.ui.view.ErroBarHelper.ERRO_TYPE_NET_NAME));
        return activity;
    }

    /** Row p of the menu (headers count: 0 热菜, 1 宫保鸡丁, 2 鱼香肉丝, 3 主食, 4 米饭). */
    static View food(android.app.Activity activity, int p) {
        ListView list = (ListView) activity.findViewById(R.id.listview_data);
        return list.getAdapter().getView(p, null, list);
    }

    /** Taps category i on the left: it is marked and the menu jumps to its header. */
    static void jumpTo(android.app.Activity activity, int i, int header) {
        ListView categories = (ListView) activity.findViewById(R.id.listview_category);
        categories.performItemClick(categories.getAdapter().getView(i, null, categories), i, i);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        TextView name = (TextView) categories.getAdapter().getView(i, null, categories).findViewById(R.id.catagoryName);
        assertEquals(activity.getResources().getColor(R.color.text_title3_color), name.getCurrentTextColor());
        TextView other = (TextView) categories.getAdapter().getView(0, null, categories).findViewById(R.id.catagoryName);
        assertEquals(activity.getResources().getColor(R.color.text_title4_color), other.getCurrentTextColor());
        assertEquals(header, ((ListView) activity.findViewById(R.id.listview_data)).getFirstVisiblePosition());
    }

    /** Taps a view until the tap is taken (the screen ignores taps for half a second after one). */
    static void tapUntil(View v, java.util.function.BooleanSupplier done) {
        FakeServer.await(() -> {
            v.performClick();
            return done.getAsBoolean();
        });
    }

    static String shown(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theMenuFillsTheCartUpToTheMinimumAndSettles() throws Exception {
        server.answer("daojiameishi/restaurant/getRestaurantInfo", "{\"code\":\"0\",\"result\":\"http://127.0.0.1/license.html\"}");
        Restaurants.at(3);
        MsdjDcAty activity = open(LINK);
        JSONObject asked = new JSONObject(server.last("daojiameishi/address/foodlist").params.get("body"));
        assertEquals(11, asked.getInt("restaurantId"));
        assertEquals(1, asked.getInt("cityID"));
        assertEquals(2, asked.getInt("areaID"));
        JSONObject info = new JSONObject(server.last("daojiameishi/restaurant/getRestaurantInfo").params.get("body"));
        assertEquals(1, info.getInt("cityID"));
        assertEquals(2, info.getInt("areaID"));
        assertEquals("蜀香园", text(activity.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals("热菜(2道)", text(food(activity, 0), R.id.textItem));
        assertEquals("宫保鸡丁", text(food(activity, 1), R.id.dcFoodName));
        assertEquals("另需配送费￥5.50", shown(activity, R.id.totalNum));
        // the minimum order, 20.5, is shown cut to whole yuan
        assertEquals("20元起送", shown(activity, R.id.btn_cart_bottom_right));
        assertFalse(activity.findViewById(R.id.btn_cart_bottom_right).isEnabled());
        FakeServer.await(() -> activity.findViewById(R.id.menu_text).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.menu_text).performClick();
        assertEquals("http://127.0.0.1/license.html", shadowOf(activity).getNextStartedActivity().getStringExtra(WebActivity.KEY_URL));

        jumpTo(activity, 1, 3);

        View gongbao = food(activity, 1);
        tapUntil(gongbao.findViewById(R.id.dcFoodIncrease), () -> "1".equals(shown(activity, R.id.txt_count)));
        assertEquals("还差8.00元", shown(activity, R.id.btn_cart_bottom_right));
        assertFalse(activity.findViewById(R.id.btn_cart_bottom_right).isEnabled());
        tapUntil(gongbao.findViewById(R.id.dcFoodIncrease), () -> "2".equals(shown(activity, R.id.txt_count)));
        View rice = food(activity, 4);
        tapUntil(rice.findViewById(R.id.dcFoodIncrease), () -> "3".equals(shown(activity, R.id.txt_count)));
        assertEquals("¥27.00", shown(activity, R.id.totalPrice));
        assertEquals("去结算", shown(activity, R.id.btn_cart_bottom_right));
        assertTrue(activity.findViewById(R.id.btn_cart_bottom_right).isEnabled());

        tapUntil(activity.findViewById(R.id.btn_cart_bottom_right), () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent settle = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(Settlement.MEISHI, settle.getIntExtra("type", 0));
        JSONObject params = new JSONObject(settle.getStringExtra("params"));
        assertEquals("11", params.getString("storeId"));
        assertEquals("蜀香园", params.getString("storeName"));
        JSONObject send = params.getJSONObject("msdjDcSettleSend");
        assertEquals(1, send.getInt("cityId"));
        assertEquals(2, send.getInt("areaId"));
        assertEquals(45.0, send.getDouble("delayTime"), 0);
        assertEquals(5.5, send.getDouble("freightPrice"), 0);
        assertEquals(10, send.getInt("amStartTime"));
        assertEquals(21, send.getInt("pmEndTime"));
        JSONArray foods = send.getJSONArray("foodItemList");
        assertEquals(2, foods.length());
        assertEquals(501, foods.getJSONObject(0).getLong("foodId"));
        assertEquals(2, foods.getJSONObject(0).getInt("quantity"));
        assertEquals(1250.0, foods.getJSONObject(0).getDouble("price"), 0);
        assertEquals(7, foods.getJSONObject(0).getInt("subFoodId"));
        assertEquals(601, foods.getJSONObject(1).getLong("foodId"));
    }

    @Test
    public void theCartOverlayChangesAndClearsTheCart() throws Exception {
        MsdjDcAty activity = open(LINK);
        View gongbao = food(activity, 1);
        tapUntil(gongbao.findViewById(R.id.dcFoodIncrease), () -> "1".equals(shown(activity, R.id.txt_count)));
        tapUntil(food(activity, 2).findViewById(R.id.dcFoodIncrease), () -> "2".equals(shown(activity, R.id.txt_count)));
        activity.findViewById(R.id.btnGotoCart).performClick();
        ListView cart = (ListView) activity.findViewById(R.id.shop_listView);
        assertEquals(View.VISIBLE, cart.getVisibility());
        assertEquals(2, cart.getAdapter().getCount());
        View line = cart.getAdapter().getView(0, null, cart);
        assertEquals("宫保鸡丁", text(line, R.id.txt_food_name));
        tapUntil(line.findViewById(R.id.txt_food_Increase), () -> "3".equals(shown(activity, R.id.txt_count)));
        // the menu shows the count changed in the cart
        assertEquals("2", text(food(activity, 1), R.id.dcFoodNum));
        assertEquals("¥33.00", shown(activity, R.id.totalPrice));

        activity.findViewById(R.id.txt_clear).performClick();
        assertEquals("确认删除全部菜品吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_second).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(activity.findViewById(R.id.bottomLayout).isShown());
        assertEquals("购物车是空的", shown(activity, R.id.totalPrice));
        assertEquals("20元起送", shown(activity, R.id.btn_cart_bottom_right));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.txt_count).getVisibility());
        assertEquals("", text(food(activity, 1), R.id.dcFoodNum));
        // with nothing chosen, back leaves at once
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithDishesChosenAsksFirst() throws Exception {
        MsdjDcAty activity = open(LINK);
        tapUntil(food(activity, 1).findViewById(R.id.dcFoodIncrease), () -> "1".equals(shown(activity, R.id.txt_count)));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("如果离开当前餐厅，所选菜品将撤销，需重新选取，是否继续？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_second).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedRestaurantTakesNoOrders() throws Exception {
        server.answer("daojiameishi/restaurant/getRestaurantInfo", "{\"code\":\"0\",\"result\":\"\"}");
        MsdjDcAty activity = open(LINK.replace("\"takeStatus\":\"1\"", "\"takeStatus\":\"0\"").replace("\"freightPrice\":\"5.5\"", "\"freightPrice\":\"0\""));
        assertEquals("休息中", shown(activity, R.id.btn_cart_bottom_right));
        assertFalse(activity.findViewById(R.id.btn_cart_bottom_right).isEnabled());
        assertEquals("免运费", shown(activity, R.id.totalNum));
        assertEquals(View.GONE, food(activity, 1).findViewById(R.id.linear_item).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_text).getVisibility());
    }

    @Test
    public void aGuestIsSentToLogIn() throws Exception {
        LoginHelper.getInstance().setLogin(false);
        MsdjDcAty activity = open(LINK);
        food(activity, 1).findViewById(R.id.dcFoodIncrease).performClick();
        assertEquals("main.login.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", text(food(activity, 1), R.id.dcFoodNum));
    }

    @Test
    public void aFailedMenuOffersToTryAgain() throws Exception {
        MsdjDcAty activity = start(LINK);
        View decor = activity.getWindow().getDecorView();
        FakeServer.await(() -> Restaurants.hasText(decor, jd.ui.view.ErroBarHelper.ERRO_TYPE_NET_NAME));
        server.answer("daojiameishi/address/foodlist", FOODS);
        int before = server.calls.size();
        ((View) Restaurants.find(decor, jd.ui.view.ErroBarHelper.ERRO_TYPE_NET_NAME).getParent()).findViewById(R.id.ui_erro_bar_refresh).performClick();
        FakeServer.await(() -> server.calls.size() > before && ((ListView) activity.findViewById(R.id.listview_data)).getAdapter() != null);
    }

    @Test
    public void theCartButtonWithoutAMenuOpensNothing() throws Exception {
        MsdjDcAty activity = start(LINK);
        FakeServer.await(() -> Restaurants.hasText(activity.getWindow().getDecorView(), jd.ui.view.ErroBarHelper.ERRO_TYPE_NET_NAME));
        activity.findViewById(R.id.btnGotoCart).performClick();
        assertEquals(null, activity.findViewById(R.id.shop_listView));
        assertFalse(activity.isFinishing());
    }
}
