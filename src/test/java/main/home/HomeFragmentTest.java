package main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;
import com.handmark.pulltorefresh.library.PullToRefreshListViewNew;

import jd.LocationHelper;
import jd.MyInfoHelper;
import jd.LoginHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import main.act.NewActActivity;
import main.zxing.CaptureActivity;
import pdj.main.MainActivity;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Dialog;
import android.widget.PopupWindow;

import java.util.concurrent.TimeUnit;

import main.miaosha.view.LimitBuyActivity2;
import main.miaosha.view.MiaoshaStoreListActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    static final String CELL = "{\"floorCellType\":\"common\",\"floorCellData\":{\"imgUrl\":\"http://127.0.0.1/a.png\",\"title\":\"鲜果\",\"words\":\"满减\",\"to\":\"activityDetail\",\"params\":{\"activityId\":\"A1\"}}}";

    private FakeServer server;
    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setPoi("望京SOHO");
        address.setCityId(1);
        LocationHelper.getInstance().myInfoShippingAddress = address;
        MyInfoHelper.setMyInfoShippingAddress(null);
        LoginHelper.getInstance().setLogin(false);
    }

    @After
    public void tearDown() {
        server.close();
    }

    static String floor(String style, String tpl, String data) {
        return "{\"floorStyle\":\"" + style + "\",\"styleTpl\":\"" + tpl + "\",\"floorTitle\":{\"floorName\":\"楼层\"},\"data\":[" + data + "]}";
    }

    static String page(String floors, String config) {
        return "{\"code\":\"0\",\"result\":{\"data\":[" + floors + "],\"config\":{" + config + "}}}";
    }

    private void open(String floorsAnswer) {
        server.answer("zone/getCmsTypeAll", floorsAnswer);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        FakeServer.await(() -> server.last("zone/getCmsTypeAll") != null && list().getAdapter() != null);
    }

    private ListView list() {
        return ((PullToRefreshListViewNew) home.getView().findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
    }

    private Intent started(Class<? extends Activity> cls) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void floorsShowUnderTheAddressAndAFloorOpensItsActivityPage() {
        String storeArea = "{\"floorStyle\":\"storeArea\",\"data\":[{\"floorCellData\":{\"imgUrl\":\"x\",\"imgWidth\":\"750\",\"imgHeight\":\"300\",\"storeList\":[{\"name\":\"鲜丰水果\",\"storeStar\":\"4.5\",\"to\":\"store\",\"params\":{\"storeId\":\"1\"}}]}}]}";
        String seckill = "{\"floorStyle\":\"seckill\",\"styleTpl\":\"tpl1\",\"moreBtnDesc\":\"更多秒杀\",\"data\":[{\"floorCellData\":{\"to\":\"productDetail\",\"params\":\"{}\",\"grabSku\":{\"name\":\"苹果\",\"price\":\"9.9\",\"miaoShaPrice\":\"5.0\"}}}]}";
        open(page(String.join(",", floor("banner", "tpl1", CELL + "," + CELL), floor("ball", "tpl1", CELL + "," + CELL + "," + CELL + "," + CELL),
                floor("act1", "tpl1", CELL), floor("act3", "tpl1", CELL + "," + CELL + "," + CELL), seckill, storeArea,
                floor("floorBanner", "tpl1", CELL)), "\"searchWords\":\"搜索鲜果\""));

        assertEquals("望京SOHO", ((TextView) home.getView().findViewById(R.id.newAdress)).getText().toString());
        assertEquals("搜索鲜果", ((TextView) home.getView().findViewById(R.id.adrass)).getText().toString());
        ListAdapter adapter = list().getAdapter();
        assertEquals(7, adapter.getCount() - list().getFooterViewsCount());
        for (int i = 0; i < 7; i++) {
            assertNotNull(adapter.getView(i, null, list()));
        }
        // The single floor banner opens the activity page it names.
        adapter.getView(6, null, list()).performClick();
        Intent next = started(NewActActivity.class);
        assertNotNull(next);
        assertEquals("A1", next.getStringExtra("activityId"));
    }

    @Test
    public void aFlashSaleCellInATwoCellFloorLeavesTheOtherCellShowing() {
        String flashSale = "{\"floorCellType\":\"miaosha\",\"dataObj\":{\"timeRemainName\":\"距结束\",\"timeRemain\":\"60\"}}";
        open(page(floor("act2", "tpl1", flashSale + "," + CELL), ""));
        View row = list().getAdapter().getView(0, null, list());
        assertNotNull(MyInfoScreens.find(row, "鲜果"));
    }

    @Test
    public void aOneCellActFloorLeavesTheSecondSlotBlank() {
        open(page(floor("act2", "tpl1", CELL), ""));
        View row = list().getAdapter().getView(0, null, list());
        assertEquals("", ((TextView) row.findViewById(R.id.title2)).getText() + "" + ((TextView) row.findViewById(R.id.words2)).getText());
    }

    static final String STORES_ON = "\"storeConfig\":{\"recommendStore\":\"true\",\"pageSize\":\"10\"}";

    static String store(String name) {
        return "{\"floorCellData\":{\"name\":\"" + name + "\",\"storeStar\":\"4\",\"to\":\"store\",\"params\":{\"storeId\":\"7\"}}}";
    }

    @Test
    public void nearbyStoresLoadFromPageOneAndTheFooterEndsWhenAllFit() throws Exception {
        server.answer("zone/recommendStoreList", "{\"code\":\"0\",\"result\":{\"data\":{\"floorTitle\":{\"floorName\":\"附近商家\"},\"data\":["
                + store("鲜丰水果") + "," + store("物美超市").replace("{\"name\"", "{\"couponTag\":{\"color\":\"ff5757\",\"iconText\":\"券\",\"words\":\"满20减5\"},\"name\"") + "]},\"config\":{\"storeConfig\":{\"pageSize\":\"10\",\"totalCount\":\"2\"}}}}");
        open(page(floor("act1", "tpl1", CELL), STORES_ON));
        FakeServer.await(() -> list().getAdapter().getCount() >= 5);

        assertTrue(pageOneCalls() > 0);
        ListAdapter adapter = list().getAdapter();
        // floor, divider line, two stores, footer
        assertEquals(5, adapter.getCount());
        View row = adapter.getView(3, null, list());
        assertEquals("物美超市", ((TextView) row.findViewById(R.id.txt_store_name)).getText().toString());
        assertNotNull(MyInfoScreens.find(row, "满20减5"));
        assertNotNull("the store's cart button shows its picture", ((ImageView) row.findViewById(R.id.home_store_cart)).getDrawable());
        View footer = adapter.getView(4, null, list());
        assertEquals("没有更多商家啦", ((TextView) footer.findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void aNearbyStoreWithoutARatingStillShowsInTheList() {
        server.answer("zone/recommendStoreList", "{\"code\":\"0\",\"result\":{\"data\":{\"data\":["
                + store("鲜丰水果").replace("\"storeStar\":\"4\",", "") + "]},\"config\":{\"storeConfig\":{\"pageSize\":\"10\",\"totalCount\":\"1\"}}}}");
        open(page(floor("act1", "tpl1", CELL), STORES_ON));
        FakeServer.await(() -> list().getAdapter().getCount() >= 4);

        View row = list().getAdapter().getView(2, null, list());
        assertEquals("鲜丰水果", ((TextView) row.findViewById(R.id.txt_store_name)).getText().toString());
    }

    private long pageOneCalls() {
        return server.calls.stream().filter(c -> "zone/recommendStoreList".equals(c.functionId())
                && c.params.get("body").contains("\"currentPage\":\"1\"")).count();
    }

    @Test
    public void aFailedStorePageShowsRetryThatAsksForTheSamePageAgain() {
        server.answer("zone/recommendStoreList", "{\"code\":\"1\",\"msg\":\"失败\"}");
        open(page(floor("act1", "tpl1", CELL), STORES_ON));
        View retry = home.getView().findViewById(R.id.home_product_err);
        FakeServer.await(() -> retry.getVisibility() == View.VISIBLE);
        long before = pageOneCalls();
        retry.performClick();
        FakeServer.await(() -> pageOneCalls() > before);
    }

    @Test
    public void aServerErrorSwapsInTheSolidAddressBar() {
        server.answer("zone/getCmsTypeAll", "{\"code\":\"2\",\"msg\":\"服务繁忙\",\"result\":null}");
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        FakeServer.await(() -> home.getView().findViewById(R.id.pdj_home_layout_container1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.getView().findViewById(R.id.pdj_home_layout_container).getVisibility());
    }

    @Test
    public void aHomePageThatCannotLoadOffersARetryThatLoadsItAgain() {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        View page = home.getView();
        FakeServer.await(() -> page.findViewById(R.id.ui_erro_bar_refresh) != null);

        server.answer("zone/getCmsTypeAll", page(floor("act1", "tpl1", CELL), ""));
        page.findViewById(R.id.ui_erro_bar_refresh).performClick();
        FakeServer.await(() -> list().getAdapter() != null && list().getAdapter().getCount() - list().getFooterViewsCount() == 1);
    }

    @Test
    public void theScanButtonOpensTheScannerWhenTheServerTurnsItOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open(page(floor("act1", "tpl1", CELL), "\"showScan\":\"true\""));
        home.getView().findViewById(R.id.homeMsg).performClick();
        assertNotNull(started(CaptureActivity.class));
    }

    @Test
    public void aPullRefreshAfterTheStartAdOffersTheLoggedInUserHisRedPackets() {
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "acc");
        LoginHelper.getInstance().setLogin(true);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        FakeServer.await(() -> server.last("zone/getCmsTypeAll") != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        server.answer("zone/getCmsTypeAll", page(floor("act1", "tpl1", CELL), ""));
        server.answer("coupon/getRedPackageFromHome", "{\"code\":\"0\",\"result\":{\"redPackPublishList\":["
                + "{\"couponTitle\":\"新人红包\",\"amount\":\"5\"},{\"couponTitle\":\"水果券\",\"amount\":\"3\"}]}}");
        ((PullToRefreshListViewNew) home.getView().findViewById(R.id.pull_to_refresh_listview)).setRefreshing();
        FakeServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ListView) dialog.findViewById(R.id.list_redpackge_dialog)).getAdapter().getCount());
    }

    @Test
    public void choosingAnotherSortReloadsTheStoresFromPageOneInThatOrder() throws Exception {
        server.answer("zone/recommendStoreList", "{\"code\":\"0\",\"result\":{\"data\":{\"data\":[" + store("鲜丰水果")
                + "]},\"config\":{\"storeConfig\":{\"pageSize\":\"10\",\"totalCount\":\"1\"}}}}");
        open(page(floor("act1", "tpl1", CELL), STORES_ON + ",\"storeSortTexts\":[{\"text\":\"综合排序\",\"rankType\":\"0\"},{\"text\":\"距离最近\",\"rankType\":\"2\"}]"));
        FakeServer.await(() -> list().getAdapter().getCount() >= 4);
        home.getView().findViewById(R.id.homeShiftIcon1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.lv_menu);
        assertEquals(2, menu.getAdapter().getCount());
        long before = pageOneCalls();
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        FakeServer.await(() -> pageOneCalls() > before);
        JSONObject body = new JSONObject(server.calls.stream().filter(c -> "zone/recommendStoreList".equals(c.functionId())
                && c.params.get("body").contains("\"currentPage\":\"1\"")).reduce((a, b) -> b).get().params.get("body"));
        assertEquals("2", body.getString("rankType"));
    }

    @Test
    public void flashSaleFloorsOpenTheirPagesAndReloadWhenTheCountdownEnds() {
        String seckill = "{\"floorStyle\":\"seckill\",\"styleTpl\":\"tpl1\",\"data\":[{\"floorCellData\":{\"to\":\"productDetail\",\"params\":\"{}\",\"grabSku\":{\"name\":\"苹果\",\"price\":\"9.9\",\"miaoShaPrice\":\"5.0\"}}}]}";
        String miaoSha = "{\"floorStyle\":\"miaoSha\",\"dataObj\":{\"timeRemain\":\"3\",\"timeRemainName\":\"距结束\",\"miaoShaList\":[{\"name\":\"梨\",\"price\":\"3\",\"miaoShaPrice\":\"1\"}]}}";
        open(page(seckill + "," + miaoSha, ""));
        View seckillRow = list().getChildAt(0);
        View miaoRow = list().getChildAt(1);
        assertEquals("梨", ((TextView) miaoRow.findViewById(R.id.text)).getText().toString());

        seckillRow.findViewById(R.id.seckillheader).performClick();
        assertNotNull(started(LimitBuyActivity2.class));
        miaoRow.findViewById(R.id.miaoshaitem).performClick();
        assertNotNull(started(MiaoshaStoreListActivity.class));

        // 3 s left: the countdown ends two seconds on and the floor asks for fresh flash-sale data.
        assertEquals(null, server.last("seckilling/getMiaoShaFloor"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        FakeServer.await(() -> server.last("seckilling/getMiaoShaFloor") != null);
    }

    @Test
    public void theLastPageIsShownFromTheCacheWhenTheServerCannotBeReached() {
        open(page(floor("act1", "tpl1", CELL) + "," + floor("act2", "tpl1", CELL + "," + CELL), ""));
        server.close();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        ListAdapter adapter = list().getAdapter();
        assertEquals(2, adapter.getCount() - list().getFooterViewsCount());
    }
}
