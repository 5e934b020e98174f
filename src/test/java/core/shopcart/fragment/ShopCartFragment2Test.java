package core.shopcart.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import jd.ui.view.TitleLinearLayout;
import jd.utils.SharePersistentUtils;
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

@RunWith(RobolectricTestRunner.class)
public class ShopCartFragment2Test {

    private static final String STORES = "{\"code\":\"0\",\"result\":{\"currentLocationStores\":{\"cartResults\":["
            + "{\"storeId\":\"11\",\"orgCode\":\"71\",\"storeName\":\"鲜果店\",\"totalNum\":2,\"itemList\":[{\"skuId\":\"1\",\"skuState\":1,\"cartNum\":2,\"price\":\"3.50\"}]}]},"
            + "\"otherLocationStores\":{\"cartResults\":["
            + "{\"storeId\":\"12\",\"orgCode\":\"72\",\"storeName\":\"便利店\",\"totalNum\":1,\"itemList\":[{\"skuId\":\"2\",\"skuState\":2,\"skuStateName\":\"已下架\",\"cartNum\":1,\"price\":\"5.00\"}]}]}}}";

    private FakeServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setPoi("望京SOHO");
        address.setLatitude(39.99);
        address.setLongitude(116.48);
        MyInfoHelper.setMyInfoShippingAddress(address);
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_not_first_install", true);
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "CART_FIRST", true);
    }

    @After
    public void tearDown() {
        LoginHelper.getInstance().setLogin(false);
        MyInfoHelper.setMyInfoShippingAddress(null);
        server.close();
    }

    /** Opens the cart tab of the main screen and waits for the cart answer to be drawn. */
    private Fragment openCartTab(String answer) {
        server.answer("cartV3_3_0/queryallcarts", answer);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.daojia_tab_host)).setCurrentTab(2);
        FakeServer.await(() -> server.last("cartV3_3_0/queryallcarts") != null);
        Fragment cart = main.getSupportFragmentManager().findFragmentByTag("cart");
        FakeServer.await(() -> !title(cart).equals("我的全部购物车") || errorBar(cart) != null);
        return cart;
    }

    private static String title(Fragment cart) {
        return ((TitleLinearLayout) cart.getView().findViewById(R.id.title)).getText().getText().toString();
    }

    /** The text of the error bar over the list, or null. */
    private static String errorBar(Fragment cart) {
        TextView bar = (TextView) cart.getView().findViewById(R.id.ui_erro_bar_title);
        return bar == null ? null : bar.getText().toString();
    }

    private static RecyclerView list(Fragment cart) {
        RecyclerView list = ((PullToRefreshRecyclerView) cart.getView().findViewById(R.id.myorder_pull_to_refresh_listview)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cartTabListsTheStoresOfHereAndElsewhere() throws Exception {
        Fragment cart = openCartTab(STORES);
        assertEquals("我的全部购物车 (2)", title(cart));
        JSONObject body = new JSONObject(server.last("cartV3_3_0/queryallcarts").params.get("body"));
        assertEquals("39.99", body.getString("lat"));
        assertEquals("116.48", body.getString("lng"));
        RecyclerView list = list(cart);
        assertEquals(2, list.getChildCount());
        View here = list.getChildAt(0);
        View elsewhere = list.getChildAt(1);
        assertEquals("鲜果店", text(here, R.id.csdj_cart_body2_name));
        assertEquals("望京SOHO(当前位置)", text(here, R.id.tv_current_address));
        assertEquals("2", text(here, R.id.tv_cart_recycleritem_num));
        assertEquals("￥3.5", text(here, R.id.csdj_cart_body2_recycleritem_price));
        assertEquals(" 其它位置 ", text(elsewhere, R.id.tv_current_address));
        assertEquals("已下架", text(elsewhere, R.id.txt_no));

        // tapping a store opens its store page
        here.findViewById(R.id.linear_view_sub).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("main.storehome.StoreHomeDispatchActivity", next.getComponent().getClassName());
        assertEquals("11", next.getExtras().getString("storeId"));
    }

    @Test
    public void longPressDeletesTheStore() throws Exception {
        Fragment cart = openCartTab(STORES);
        server.answer("cartV3_3_0/removesinglecart", "{\"code\":\"0\",\"result\":{\"otherLocationStores\":{\"cartResults\":["
                + "{\"storeId\":\"12\",\"orgCode\":\"72\",\"storeName\":\"便利店\",\"totalNum\":1,\"itemList\":[{\"skuId\":\"2\",\"skuState\":1,\"cartNum\":1}]}]}}}");
        RecyclerView list = list(cart);
        View row = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.deletebutton).performClick();
        FakeServer.await(() -> title(cart).equals("我的全部购物车 (1)"));
        JSONObject body = new JSONObject(server.last("cartV3_3_0/removesinglecart").params.get("body"));
        assertEquals("11", body.getString("storeId"));
        assertEquals("71", body.getString("orgCode"));
    }

    @Test
    public void sideEntryOpensItsTarget() throws Exception {
        server.answer("cartV3_3_0/getFixedResource", "{\"code\":\"0\",\"result\":{\"sideFlooerItem\":{\"imgUrl\":\""
                + server.url("/side.png") + "\",\"to\":\"store\",\"params\":{\"storeId\":\"33\",\"orgCode\":\"73\"}}}}");
        Fragment cart = openCartTab(STORES);
        View side = cart.getView().findViewById(R.id.linear_back_top);
        FakeServer.await(() -> side.getVisibility() == View.VISIBLE);
        side.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("main.storehome.StoreHomeDispatchActivity", next.getComponent().getClassName());
        assertEquals("33", next.getExtras().getString("storeId"));
    }

    @Test
    public void firstVisitShowsTheGuideOnce() {
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "CART_FIRST", false);
        openCartTab(STORES);
        android.app.DialogFragment guide = (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("CartDialogFragment");
        assertNotNull(guide);
        guide.getView().findViewById(R.id.fr_bg).performClick();
        assertTrue(SharePersistentUtils.getBoolean(main, "CART_FIRST", false));
    }

    /** Switches to the home tab and back, which reloads the cart, and waits for the new answer. */
    private void reopen(Fragment[] cart, String answer) {
        server.answer("cartV3_3_0/queryallcarts", answer);
        int before = server.calls.size();
        TabHost tabs = (TabHost) main.findViewById(R.id.daojia_tab_host);
        tabs.setCurrentTab(0);
        tabs.setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        cart[0] = main.getSupportFragmentManager().findFragmentByTag("cart");
        FakeServer.await(() -> server.calls.size() > before && errorBar(cart[0]) != null);
    }

    @Test
    public void failedAnswersShowTheirBars() {
        Fragment[] cart = {openCartTab("{\"code\":\"600\",\"msg\":\"无门店\"}")};
        assertEquals("附近没有发现门店，我们正在努力覆盖中！", errorBar(cart[0]));
        cart[0].getView().findViewById(R.id.ui_erro_bar_refresh).performClick();
        Intent address = shadowOf(main).getNextStartedActivity();
        assertEquals("main.address.activity.MyInfoHomeAddressActivity", address.getComponent().getClassName());
        assertFalse(address.getBooleanExtra("backhome", true));

        reopen(cart, "{\"code\":\"117\",\"msg\":\"请稍后再试\"}");
        assertEquals("请稍后再试", errorBar(cart[0]));

        reopen(cart, "{\"code\":\"1\",\"msg\":\"无数据\"}");
        assertEquals("购物车空空如也", errorBar(cart[0]));
        assertEquals("望京SOHO", ((TextView) cart[0].getView().findViewById(R.id.tv_current_address)).getText().toString());

        reopen(cart, "{\"code\":\"0\",\"result\":{}}");
        assertEquals("购物车空空如也", errorBar(cart[0]));
        assertEquals("我的全部购物车", title(cart[0]));
    }

    @Test
    public void onlyStoresElsewhereGetAnEmptyRowForHere() {
        LoginHelper.getInstance().setLogin(false);
        Fragment cart = openCartTab(STORES.replace("\"currentLocationStores\"", "\"nowhere\""));
        assertEquals("我的全部购物车 (1)", title(cart));
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.linear_service).getVisibility());
        RecyclerView list = list(cart);
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.linear_empty).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.linear_view_sub).getVisibility());
        assertEquals("便利店", text(list.getChildAt(1), R.id.csdj_cart_body2_name));
    }
}
