package main.msdj;

import static main.msdj.Restaurants.hasText;
import static main.msdj.Restaurants.row;
import static main.msdj.Restaurants.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.example.appmain.R;

import java.util.List;

import jd.net.ServiceProtocol;
import jd.web.WebActivity;
import main.msdj.data.MsdjRestaurantItem;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The takeaway home ("wmdj" link): banner, brand restaurants and takeaway restaurants, and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
public class MsdjHomeAtyTest {

    static final String MSDJ = "{\"code\":\"0\",\"result\":{\"areaId\":2,\"cityId\":1,\"delayTime\":45,\"freightPrice\":5.5,\"restaurantCatagoryItems\":["
            + "{\"name\":\"川菜\",\"restaurantItems\":[{\"restaurantID\":11,\"name\":\"蜀香园\",\"minConsumption\":20.5,\"perCapitaConsumption\":\"35\",\"takeStatus\":1,"
            + "\"packagingCostPolicy\":1,\"packagingParameter\":1.5,\"amstartTime\":10,\"amendTime\":14,\"pmstartTime\":17,\"pmendTime\":21}]},"
            + "{\"name\":\"粤菜\",\"restaurantItems\":[{\"restaurantID\":12,\"name\":\"广式茶餐厅\",\"minConsumption\":30,\"perCapitaConsumption\":\"-\",\"takeStatus\":0}]}]}}";
    static final String ELEME = "{\"code\":\"0\",\"result\":{\"data\":{\"restaurants\":[{\"restaurant_id\":9001,\"restaurant_name\":\"饿了么小馆\",\"city_id\":3,"
            + "\"address_text\":\"北京路1号\",\"mobile\":\"13800000000\",\"deliver_amount\":20,\"agent_fee\":5,\"total_status\":1,\"is_open\":true,"
            + "\"recent_food_popularity\":88,\"deliver_spent\":32.7,\"online_payment\":1}]}}}";

    private final FakeServer server;

    public MsdjHomeAtyTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        Restaurants.byFinger();
        Restaurants.onWifi();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private MsdjHomeAty open(Intent intent) {
        int before = server.calls.size();
        MsdjHomeAty home = Robolectric.buildActivity(MsdjHomeAty.class, intent).setup().get();
        FakeServer.await(() -> server.calls.stream().skip(before).filter(c -> c.functionId().startsWith("eleme/")
                || c.functionId().startsWith("daojiameishi/")).count() >= 2);
        return home;
    }

    @Test
    public void theHomeListsBothKindsOfRestaurantsAndOpensThem() throws Exception {
        server.answer("daojiameishi/restaurant/getRestaurantListByLL", MSDJ).answer("eleme/restaurant/getRestaurantList", ELEME)
                .answer("eshop/getImgsByPosition", "{\"code\":\"0\",\"result\":{\"list\":[{\"url\":\"http://127.0.0.1/b.png\",\"activityUrl\":\"http://127.0.0.1/act.html\"}]}}");
        Intent link = Restaurants.route("wmdj", "{}");
        assertEquals(MsdjHomeAty.class.getName(), link.getComponent().getClassName());
        MsdjHomeAty home = open(link);
        ListView msdj = (ListView) home.findViewById(R.id.msdj_listView);
        ListView eleme = (ListView) home.findViewById(R.id.eleme_listView);
        FakeServer.await(() -> msdj.getAdapter().getCount() == 2 && eleme.getAdapter().getCount() == 1);
        assertNotNull(server.last("eshop/getImgsByPosition"));
        assertEquals("外卖到家", text(home.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_msdj).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_eleme).getVisibility());
        assertEquals("蜀香园", text(row(msdj, 0), R.id.txt_name));
        assertEquals("川菜 | 20元起送 | 35/人", text(row(msdj, 0), R.id.txt_descri));
        assertEquals(View.GONE, row(msdj, 0).findViewById(R.id.txt_service).getVisibility());
        // closed for takeaway: no per-head price, the "not delivering" cover on
        assertEquals("粤菜 | 30元起送", text(row(msdj, 1), R.id.txt_descri));
        assertEquals(View.VISIBLE, row(msdj, 1).findViewById(R.id.txt_service).getVisibility());
        View e = row(eleme, 0);
        assertEquals("饿了么小馆", text(e, R.id.txt_store_name));
        assertEquals("月售88单", text(e, R.id.txt_store_sell_num));
        assertEquals("配送费￥5  |  起送价 ￥20", text(e, R.id.txt_mj));
        assertTrue(text(e, R.id.tv_store_delivery).startsWith("32分钟"));

        // the banner's picture opens its page
        android.view.ViewGroup pager = (android.view.ViewGroup) home.findViewById(R.id.autoViewPager).findViewById(R.id.viewPager);
        Intent[] opened = new Intent[1];
        FakeServer.await(() -> {
            if (pager.getChildCount() > 0) {
                pager.getChildAt(0).performClick();
                opened[0] = shadowOf(home).getNextStartedActivity();
            }
            return opened[0] != null;
        });
        Intent web = opened[0];
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/act.html", web.getStringExtra(WebActivity.KEY_URL));

        // a brand restaurant opens its menu with the area's city, district, fee and delivery time
        Restaurants.tap(msdj, 0);
        Intent menu = shadowOf(home).getNextStartedActivity();
        assertEquals(MsdjDcAty.class.getName(), menu.getComponent().getClassName());
        assertEquals(11, menu.getIntExtra("restaurantId", 0));
        assertEquals(1, menu.getIntExtra("cityID", 0));
        assertEquals(2, menu.getIntExtra("areaID", 0));
        assertEquals(45.0, menu.getDoubleExtra("delayTime", 0), 0);
        assertEquals(5.5, menu.getDoubleExtra("freightPrice", 0), 0);
        assertEquals(20.5, menu.getDoubleExtra("deliver_amount", 0), 0);
        assertEquals("蜀香园", menu.getStringExtra("restaurantName"));

        // "all" opens the brand restaurants with the whole answer
        home.findViewById(R.id.frame_restaurant).performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(MsdjRestaurantAty1.class.getName(), all.getComponent().getClassName());
        assertEquals(1, all.getIntExtra("cityID", 0));
        assertEquals(2, all.getIntExtra("areaID", 0));
        assertEquals(2, ((List<MsdjRestaurantItem>) all.getSerializableExtra("restaurantItem")).size());

        // a takeaway restaurant opens its menu, the header its list
        Restaurants.tap(eleme, 0);
        Intent elemeMenu = shadowOf(home).getNextStartedActivity();
        assertEquals(ElemeDcAty.class.getName(), elemeMenu.getComponent().getClassName());
        assertEquals(9001L, elemeMenu.getLongExtra("restaurantId", 0));
        assertEquals(20, elemeMenu.getIntExtra("deliver_amount", 0));
        assertEquals(1, elemeMenu.getIntExtra("total_status", 0));
        home.findViewById(R.id.frame_eleme).performClick();
        assertEquals(ElemeRestaurantAty.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedBannerAnswerLeavesTheRestaurantsShown() {
        server.answer("daojiameishi/restaurant/getRestaurantListByLL", MSDJ).answer("eleme/restaurant/getRestaurantList", ELEME)
                .answer("eshop/getImgsByPosition", "{\"code\":\"1\",\"result\":null}");
        MsdjHomeAty home = open(new Intent());
        ListView msdj = (ListView) home.findViewById(R.id.msdj_listView);
        ViewPager banner = (ViewPager) home.findViewById(R.id.autoViewPager).findViewById(R.id.viewPager);
        FakeServer.await(() -> banner.getAdapter().getCount() == 0);
        FakeServer.await(() -> msdj.getAdapter().getCount() == 2);
    }

    @Test
    public void nothingNearbyOffersTheWayBackToTheMainScreen() {
        server.answer("daojiameishi/restaurant/getRestaurantListByLL", "{\"code\":\"0\",\"result\":{\"restaurantCatagoryItems\":[]}}")
                .answer("eleme/restaurant/getRestaurantList", "{\"code\":\"0\",\"result\":{\"data\":{\"restaurants\":[]}}}");
        MsdjHomeAty home = open(new Intent());
        View decor = home.getWindow().getDecorView();
        FakeServer.await(() -> hasText(decor, "您的附近没有外卖餐馆，我们正在努力覆盖中"));
        assertEquals(View.GONE, home.findViewById(R.id.linear_msdj).getVisibility());
        Restaurants.find(decor, "去逛逛").performClick();
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("selectpage", -1));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void anUnreadableRestaurantAnswerStillEndsTheLoading() {
        server.answer("daojiameishi/restaurant/getRestaurantListByLL", "{not json").answer("eleme/restaurant/getRestaurantList", ELEME);
        MsdjHomeAty home = open(new Intent());
        ListView eleme = (ListView) home.findViewById(R.id.eleme_listView);
        View root = home.findViewById(R.id.root);
        FakeServer.await(() -> eleme.getAdapter().getCount() == 1 && ((View) root.getParent()).getId() != R.id.ui_bar_wrapper);
    }

    @Test
    public void offlineItOffersToLoadAgain() {
        Restaurants.offline();
        server.answer("daojiameishi/restaurant/getRestaurantListByLL", MSDJ).answer("eleme/restaurant/getRestaurantList", ELEME);
        MsdjHomeAty home = Robolectric.buildActivity(MsdjHomeAty.class, new Intent()).setup().get();
        View decor = home.getWindow().getDecorView();
        FakeServer.await(() -> hasText(decor, "请检查您的网络连接"));
        assertNull(server.last("daojiameishi/restaurant/getRestaurantListByLL"));
        Restaurants.onWifi();
        Restaurants.find(decor, "重新加载").performClick();
        ListView msdj = (ListView) home.findViewById(R.id.msdj_listView);
        FakeServer.await(() -> msdj.getAdapter().getCount() == 2);
    }

    @Test
    public void aLocatedStartAsksForItsCityAndDistrict() throws Exception {
        server.answer("daojiameishi/restaurant/getRestaurantListByLL", MSDJ).answer("eleme/restaurant/getRestaurantList", ELEME);
        open(new Intent().putExtra("cityID", 1).putExtra("areaID", 2));
        JSONObject body = new JSONObject(server.last("daojiameishi/restaurant/getRestaurantListByLL").params.get("body"));
        assertEquals(1, body.getInt("cityID"));
        assertEquals(2, body.getInt("areaID"));
        // without a location the request carries none
        open(new Intent());
        assertFalse(new JSONObject(server.last("daojiameishi/restaurant/getRestaurantListByLL").params.get("body")).has("cityID"));
    }
}
