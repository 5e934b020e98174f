package core.shopcart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.shopcart.activity.ShopCartActivity;

import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopcartBottomBarViewHolderTest {

    private FakeServer server;
    private Activity store;
    private ShopcartBottomBarViewHolder bar;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setLatitude(39.99);
        address.setLongitude(116.48);
        MyInfoHelper.setMyInfoShippingAddress(address);
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        // a store page holding the bar at its bottom
        store = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(store);
        store.setContentView(page);
        bar = new ShopcartBottomBarViewHolder(store, page, new ShopcartBottomBarViewHolder.ShopCarDataListener() {
            @Override
            public void addShopcarSuccess(String skuId, View targetView) {
                events.add("success " + skuId);
            }

            @Override
            public void addShopcartFailed(String code) {
                events.add("failed " + code);
            }
        });
    }

    @After
    public void tearDown() {
        LoginHelper.getInstance().setLogin(false);
        MyInfoHelper.setMyInfoShippingAddress(null);
        server.close();
    }

    private String text(int id) {
        return ((TextView) bar.getView().findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return bar.getView().findViewById(id).getVisibility();
    }

    /** Loads the bar with this store-cart answer and waits until it is drawn. */
    private void load(String answer, String numShown) {
        server.answer("cartV3_3_0/querySingleCart", answer);
        int before = server.calls.size();
        bar.initData("71", "11");
        FakeServer.await(() -> server.calls.size() > before && text(R.id.tv_cart_bottom_num).equals(numShown));
    }

    @Test
    public void barShowsTheStoreCartTotals() throws Exception {
        load("{\"code\":\"0\",\"result\":{\"totalNum\":3,\"totalPriceValue\":1250,\"freightTip\":\"再买8元免运费\"}}", "3");
        assertEquals("￥12.50", text(R.id.tv_cart_bottom_price));
        assertEquals("再买8元免运费", text(R.id.tv_cart_bootom_tip));
        assertEquals(View.VISIBLE, visibility(R.id.tv_cart_bottom_price));
        JSONObject body = new JSONObject(server.last("cartV3_3_0/querySingleCart").params.get("body"));
        assertEquals("11", body.getString("storeId"));
        assertEquals("71", body.getString("orgCode"));

        load("{\"code\":\"0\",\"result\":{\"totalNum\":150,\"totalPriceValue\":30000}}", "99+");
        // an empty cart hides the price and the badge keeps its place
        server.answer("cartV3_3_0/querySingleCart", "{\"code\":\"0\"}");
        bar.onResumeData();
        FakeServer.await(() -> visibility(R.id.tv_cart_bottom_num) == View.INVISIBLE);
        assertEquals(View.GONE, visibility(R.id.tv_cart_bottom_price));
    }

    private static JSONObject sku(FakeServer.Call call) throws Exception {
        return new JSONObject(call.params.get("body")).getJSONArray("skus").getJSONObject(0);
    }

    @Test
    public void addChangeAndDeleteRefreshTheBar() throws Exception {
        server.answer("cart/addItem", "{\"code\":\"0\"}");
        server.answer("cartV3_3_0/querySingleCart", "{\"code\":\"0\",\"result\":{\"totalNum\":1,\"totalPriceValue\":350}}");
        bar.addShopCart("71", "11", "5", 1);
        FakeServer.await(() -> text(R.id.tv_cart_bottom_num).equals("1"));
        assertEquals("[success 5]", events.toString());
        JSONObject add = new JSONObject(server.last("cart/addItem").params.get("body"));
        assertEquals(true, add.getBoolean("isAdd"));
        assertEquals("5", sku(server.last("cart/addItem")).getString("id"));
        assertEquals("1", sku(server.last("cart/addItem")).getString("num"));

        server.answer("cart/changeItemNum", "{\"code\":\"0\"}");
        server.answer("cartV3_3_0/querySingleCart", "{\"code\":\"0\",\"result\":{\"totalNum\":4,\"totalPriceValue\":1400}}");
        bar.changeShopCart("71", "11", "5", 4, null);
        FakeServer.await(() -> text(R.id.tv_cart_bottom_num).equals("4"));
        assertEquals("4", sku(server.last("cart/changeItemNum")).getString("num"));

        server.answer("cart/removeItem", "{\"code\":\"0\"}");
        server.answer("cartV3_3_0/querySingleCart", "{\"code\":\"0\",\"result\":{\"totalNum\":0,\"totalPriceValue\":0}}");
        bar.deleteShopCart("71", "11", "5", 4, null);
        FakeServer.await(() -> visibility(R.id.tv_cart_bottom_num) == View.INVISIBLE);
        assertEquals("5", sku(server.last("cart/removeItem")).getString("id"));
        assertEquals("[success 5, success 5, success 5]", events.toString());
    }

    @Test
    public void refusedAddTellsTheStore() {
        server.answer("cart/addItem", "{\"code\":\"" + ShopcartBottomBarViewHolder.RESULT_CODE_SKU_IN_MIAOSHA + "\",\"msg\":\"秒杀商品不能加购\"}");
        bar.addShopCart("71", "11", "5", 1);
        FakeServer.await(() -> !events.isEmpty());
        assertEquals("[failed 336]", events.toString());
        assertEquals("秒杀商品不能加购", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(server.last("cartV3_3_0/querySingleCart"));

        // logged out: nothing is sent
        LoginHelper.getInstance().setLogin(false);
        int before = server.calls.size();
        bar.addShopCart("71", "11", "5", 1);
        assertEquals(before, server.calls.size());
    }

    @Test
    public void cartIconOpensTheCartOfThisStore() {
        server.answer("cartV3_3_0/querySingleCart", "{\"code\":\"0\"}");
        bar.initData("71", "11");
        bar.getView().findViewById(R.id.iv_cart_bottom_goto).performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("storeId"));
        assertEquals("71", next.getStringExtra("orgCode"));

        LoginHelper.getInstance().setLogin(false);
        bar.getView().findViewById(R.id.iv_cart_bottom_goto).performClick();
        next = shadowOf(store).getNextStartedActivity();
        assertEquals("main.login.LoginActivity", next.getComponent().getClassName());
    }
}
