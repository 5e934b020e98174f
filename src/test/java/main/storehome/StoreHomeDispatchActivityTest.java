package main.storehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Tappable.showsAPicture;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.appmain.R;

import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.view.inscartButton.ColumbusCartBtnView;
import main.csdj.activity.CommodityActivity;
import main.search.SearchActivity;
import jd.net.ServiceProtocol;
import jd.utils.StoreHomeHelper;
import main.storehome.fragment.StoreLoadingFragment;
import main.storehome.fragment.StorePreloadDoubleFragment;
import main.storehome.fragment.StorePreloadSingleFragment;
import main.storehome.view.StoreView;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StoreHomeDispatchActivityTest {

    static String storeInfo(String displayType, String storeInfoExtra) {
        return "{\"code\":\"0\",\"result\":{\"displayType\":\"" + displayType + "\",\"isCart\":true,"
                + "\"storeInfo\":{\"storeId\":\"11\",\"storeName\":\"鲜果店\",\"orgCode\":\"77\"" + storeInfoExtra + "},"
                + "\"cateList\":[{\"catId\":\"5\",\"title\":\"水果\",\"productCount\":1}]}}";
    }

    static final String GOODS = "{\"code\":\"0\",\"result\":{\"searchCatResultVOList\":[{\"catId\":\"5\","
            + "\"searchResultVOList\":[{\"skuId\":\"901\",\"skuName\":\"红富士苹果\",\"realTimePrice\":\"9.90\",\"stockCount\":\"10\",\"storeId\":\"11\",\"orgCode\":\"77\"}]}]}}";

    private final FakeServer server;

    public StoreHomeDispatchActivityTest() throws Exception {
        server = new FakeServer();
    }

    @After
    public void tearDown() {
        LoginHelper.getInstance().clearInternalMemory();
        server.close();
    }

    /** Opens the store as the program does (StoreHomeHelper) with the given store info answer. */
    private StoreHomeDispatchActivity open(String storeInfoAnswer) {
        return open(storeInfoAnswer, GOODS);
    }

    private StoreHomeDispatchActivity open(String storeInfoAnswer, String goodsAnswer) {
        ServiceProtocol.BASE_URL = server.url("/client");
        server.answer("storeindex/getStoreInfo", storeInfoAnswer);
        server.answer("productsearch/searchAll", goodsAnswer);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StoreHomeHelper.gotoStoreHome(host, "11", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(StoreHomeDispatchActivity.class, intent).setup().get();
    }

    private static Fragment shown(StoreHomeDispatchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_store_home_fragments);
    }

    @Test
    public void loadsTheStoreThenShowsItsGoodsAndCart() throws Exception {
        StoreHomeDispatchActivity activity = open(storeInfo("2", ",\"showType\":\"0\""));
        FakeServer.await(() -> shown(activity) instanceof StorePreloadDoubleFragment);
        assertEquals("11", new JSONObject(server.last("storeindex/getStoreInfo").params.get("body")).getString("storeId"));
        View store = shown(activity).getView();
        assertEquals("鲜果店", ((TextView) store.findViewById(R.id.storetitle)).getText().toString());
        // a user who is not logged in sees no often-bought goods
        assertFalse(store.getRootView().findViewById(R.id.oftenbuyname).isShown());
        FakeServer.await(() -> server.last("productsearch/searchAll") != null);
        JSONObject body = new JSONObject(server.last("productsearch/searchAll").params.get("body"));
        assertEquals("11", body.getString("storeId"));
        assertEquals("5", body.getJSONArray("catIds").getJSONObject(0).getString("catId"));
        FakeServer.await(() -> findText(store, "红富士苹果"));
        // the mini cart asks for this store's cart 200 ms later; orgCode came from the store info
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        FakeServer.await(() -> server.last("cartV3_3_0/querySingleCart") != null);
        JSONObject cart = new JSONObject(server.last("cartV3_3_0/querySingleCart").params.get("body"));
        assertEquals("11", cart.getString("storeId"));
        assertEquals("77", cart.getString("orgCode"));
        // the title's back and share buttons show their pictures
        assertTrue(showsAPicture(store.findViewById(R.id.iv_store_back)) && showsAPicture(store.findViewById(R.id.iv_store_share)));
        // the search box of the goods header says what it does and searches inside this store
        View searchBox = store.getRootView().findViewById(R.id.view_search_bg);
        assertTrue(searchBox.getHeight() > 0 && findText(searchBox, "搜索店内商品"));
        searchBox.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("11", search.getStringExtra("storeId"));
        assertEquals(1, search.getIntExtra("search_mode", 0));
    }

    @Test
    public void aGoodsCellAddsToTheCartAndOpensTheProduct() throws Exception {
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setLatitude(39.9);
        address.setLongitude(116.4);
        MyInfoHelper.setMyInfoShippingAddress(address);
        try {
            StoreHomeDispatchActivity activity = open(storeInfo("2", ""),
                    GOODS.replace("\"stockCount\"", "\"showCartButton\":true,\"stockCount\""));
            server.answer("cartV3_3_0/changeItemNum", "{\"code\":\"0\",\"result\":{}}");
            FakeServer.await(() -> shown(activity) instanceof StorePreloadDoubleFragment
                    && findView(shown(activity).getView(), "红富士苹果") != null);
            View store = shown(activity).getView();
            View cell = (View) findView(store, "红富士苹果").getParent();
            while (cell.getId() != R.id.lin_goods_left) {
                cell = (View) cell.getParent();
            }
            ((ColumbusCartBtnView) cell.findViewById(R.id.gotocart)).getCartView().performClick();
            FakeServer.await(() -> {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return server.last("cartV3_3_0/changeItemNum") != null;
            });
            JSONObject add = new JSONObject(server.last("cartV3_3_0/changeItemNum").params.get("body"));
            assertEquals("901", add.getJSONArray("skus").getJSONObject(0).getString("id"));
            assertEquals("1", add.getJSONArray("skus").getJSONObject(0).getString("num"));

            cell.findViewById(R.id.glb_singlegoods).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommodityActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("901", next.getStringExtra("skuId"));
            assertEquals("11", next.getStringExtra("storeId"));
        } finally {
            MyInfoHelper.setMyInfoShippingAddress(null);
        }
    }

    @Test
    public void aTapOnAProductPictureOpensItAndAnEmptyRightCellShowsNothing() {
        StoreHomeDispatchActivity activity = open(storeInfo("2", ""), GOODS.replace("}]}]}}", "},"
                + "{\"skuId\":\"902\",\"skuName\":\"香蕉\",\"realTimePrice\":\"5\",\"stockCount\":\"10\"},"
                + "{\"skuId\":\"903\",\"skuName\":\"橙子\",\"realTimePrice\":\"6\",\"stockCount\":\"10\"}]}]}}"));
        FakeServer.await(() -> shown(activity) instanceof StorePreloadDoubleFragment
                && findView(shown(activity).getView(), "橙子") != null);
        View orangeRow = (View) findView(shown(activity).getView(), "橙子").getParent();
        while (orangeRow.getId() != R.id.lin_glb_item) {
            orangeRow = (View) orangeRow.getParent();
        }
        assertFalse(orangeRow.findViewById(R.id.lin_goods_right).findViewById(R.id.glb_goodimg).isShown());

        View banana = (View) findView(shown(activity).getView(), "香蕉").getParent();
        while (banana.getId() != R.id.lin_goods_right) {
            banana = (View) banana.getParent();
        }
        // a finger on the middle of the banana's picture
        View picture = banana.findViewById(R.id.glb_goodimg);
        int[] cell = new int[2];
        int[] at = new int[2];
        banana.getLocationInWindow(cell);
        picture.getLocationInWindow(at);
        float x = at[0] - cell[0] + picture.getWidth() / 2f;
        float y = at[1] - cell[1] + picture.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        banana.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        banana.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("902", next.getStringExtra("skuId"));
    }

    @Test
    public void theTwoColumnListTitlesACategoryWithItsNumberOfGoods() {
        StoreHomeDispatchActivity activity = open(storeInfo("2", ""), GOODS.replace("}]}]}}", "},"
                + "{\"skuId\":\"902\",\"skuName\":\"香蕉\"},{\"skuId\":\"903\",\"skuName\":\"橙子\"}]}]}}"));
        FakeServer.await(() -> shown(activity) instanceof StorePreloadDoubleFragment
                && findView(shown(activity).getView(), "橙子") != null);
        View title = ((StoreView) shown(activity).getView().findViewById(R.id.sv_store_goods)).getSecondTitleView();
        assertEquals("水果(3)", ((TextView) title).getText().toString());
    }

    @Test
    public void displayTypeOneShowsTheSingleColumnList() {
        StoreHomeDispatchActivity activity = open(storeInfo("1", ""));
        FakeServer.await(() -> shown(activity) instanceof StorePreloadSingleFragment);
        FakeServer.await(() -> findText(shown(activity).getView(), "红富士苹果"));
        // the row that takes the tap holds its goods
        View row = findView(shown(activity).getView(), "红富士苹果");
        while (row.getId() != R.id.view_good_info && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        assertEquals(R.id.view_good_info, row.getId());
        assertTrue(row.getHeight() > 0);
    }

    @Test
    public void aSmallGoodsRowOfTheSingleColumnListOpensTheProduct() {
        StoreHomeDispatchActivity activity = open(storeInfo("1", ",\"showType\":\"3\""));
        FakeServer.await(() -> shown(activity) instanceof StorePreloadSingleFragment
                && findView(shown(activity).getView(), "红富士苹果") != null);
        View row = findView(shown(activity).getView(), "红富士苹果");
        while (row.getId() != R.id.view_good_info) {
            row = (View) row.getParent();
        }
        assertTrue(row.getHeight() > 0);
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("901", next.getStringExtra("skuId"));
    }

    @Test
    public void followingCountsTheFollower() throws Exception {
        LoginHelper.getInstance().setLogin(true);
        server.answer("other/store/watch/toggle", "{\"code\":\"0\",\"msg\":\"成功\"}");
        StoreHomeDispatchActivity activity = open(storeInfo("2", ",\"followNo\":\"9999\",\"isFollow\":false").replace("\"cateList\"",
                "\"favoriteProduct\":{\"tag\":\"常买\",\"skus\":[{\"skuId\":\"902\",\"skuName\":\"常买的梨\",\"realTimePrice\":\"5.00\",\"stockCount\":\"10\"}]},\"cateList\""));
        FakeServer.await(() -> shown(activity) instanceof StorePreloadDoubleFragment);
        View store = shown(activity).getView();
        // the logged-in user's often-bought goods open their product
        View often = findView(store.getRootView(), "常买的梨");
        while (often.getId() != R.id.view_buy_good_info) {
            often = (View) often.getParent();
        }
        often.performClick();
        assertEquals("902", shadowOf(activity).getNextStartedActivity().getStringExtra("skuId"));
        TextView followers = (TextView) store.getRootView().findViewById(R.id.tv_info_header_follownum);
        assertEquals("9999人", followers.getText().toString());
        store.findViewById(R.id.lin_concern).performClick();
        FakeServer.await(() -> followers.getText().toString().equals("1.0万人"));
        JSONObject body = new JSONObject(server.last("other/store/watch/toggle").params.get("body"));
        assertEquals("11", body.getString("storeId"));
        assertTrue(body.getBoolean("isFollow"));
    }

    @Test
    public void aStoreTakenOfflineShowsOnlyTheNotice() {
        StoreHomeDispatchActivity activity = open(storeInfo("2", ",\"stationStatus\":3"));
        FakeServer.await(() -> shown(activity) instanceof StorePreloadDoubleFragment
                && findText(shown(activity).getView().getRootView(), "此门店已下线"));
        assertEquals(View.INVISIBLE, shown(activity).getView().findViewById(R.id.lin_concern).getVisibility());
    }

    @Test
    public void aRestingStoreSaysSoUntilTapped() {
        StoreHomeDispatchActivity activity = open(storeInfo("2", ",\"closeStatus\":\"1\""));
        FakeServer.await(() -> shown(activity) instanceof StorePreloadDoubleFragment
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing() && findText(tip.getContentView(), "门店休息中"));
        tip.getContentView().performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void aServerErrorShowsItsMessageAndRetries() {
        StoreHomeDispatchActivity activity = open("{\"code\":\"1\",\"msg\":\"门店不存在\"}");
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "门店不存在"));
        assertTrue(shown(activity) instanceof StoreLoadingFragment);
        server.answer("storeindex/getStoreInfo", storeInfo("2", ""));
        activity.findViewById(R.id.ui_erro_bar_refresh).performClick();
        FakeServer.await(() -> shown(activity) instanceof StorePreloadDoubleFragment);
    }

    @Test
    public void theLoadingScreensBackButtonShowsAndClosesTheScreen() {
        StoreHomeDispatchActivity activity = open("{\"code\":\"1\",\"msg\":\"门店不存在\"}");
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "门店不存在"));
        View back = activity.findViewById(R.id.iv_store_back);
        assertTrue(showsAPicture(back));
        back.performClick();
        FakeServer.await(activity::isFinishing);
    }

    @Test
    public void backWhileLoadingClosesTheScreen() {
        StoreHomeDispatchActivity activity = open("{\"code\":\"1\",\"msg\":\"门店不存在\"}");
        activity.onBackPressed();
        FakeServer.await(activity::isFinishing);
    }

    static View findView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (findText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
