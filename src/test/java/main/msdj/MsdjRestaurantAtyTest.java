package main.msdj;

import static main.msdj.Restaurants.hasText;
import static main.msdj.Restaurants.row;
import static main.msdj.Restaurants.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.appmain.R;

import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The brand restaurants ("outPlat" link, busyNum 1): the list from the server and its taste filter. */
@RunWith(RobolectricTestRunner.class)
public class MsdjRestaurantAtyTest {

    private final FakeServer server;

    public MsdjRestaurantAtyTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        Restaurants.byFinger();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private MsdjRestaurantAty open(String answer) throws Exception {
        server.answer("daojiameishi/restaurant/getRestaurantListByLL", answer);
        Intent link = Restaurants.route("outPlat", "{\"busyNum\":\"1\"}");
        assertEquals(MsdjRestaurantAty.class.getName(), link.getComponent().getClassName());
        MsdjRestaurantAty list = Robolectric.buildActivity(MsdjRestaurantAty.class, link).setup().get();
        FakeServer.await(() -> server.last("daojiameishi/restaurant/getRestaurantListByLL") != null);
        return list;
    }

    /** Opens the taste filter and picks entry i. */
    static void pickTaste(android.app.Activity activity, int i) {
        activity.findViewById(R.id.menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridFilterCategory);
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        assertFalse(popup.isShowing());
    }

    @Test
    public void theListFiltersByTasteAndOpensTheMenu() throws Exception {
        MsdjRestaurantAty activity = open(MsdjHomeAtyTest.MSDJ);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        FakeServer.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("品牌餐馆", text(activity.getWindow().getDecorView(), R.id.txtTitle));
        assertTrue(hasText(activity.getWindow().getDecorView(), "本服务由 到家美食会 为您提供"));
        assertEquals("蜀香园", text(row(list, 0), R.id.restaurant));
        assertEquals("川菜 | 20元起送 | 35/人", text(row(list, 0), R.id.price));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.txt_service).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());

        activity.findViewById(R.id.menu).performClick();
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridFilterCategory);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("全部口味", text(grid.getAdapter().getView(0, null, grid), R.id.txtCategory));
        assertEquals("粤菜", text(grid.getAdapter().getView(2, null, grid), R.id.txtCategory));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        pickTaste(activity, 2);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("广式茶餐厅", text(row(list, 0), R.id.restaurant));
        pickTaste(activity, 0);
        assertEquals(2, list.getAdapter().getCount());

        Restaurants.tap(list, 0);
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsdjDcAty.class.getName(), menu.getComponent().getClassName());
        assertEquals(11, menu.getIntExtra("restaurantId", 0));
        assertEquals(1, menu.getIntExtra("cityID", 0));
        assertEquals(2, menu.getIntExtra("areaID", 0));
        assertEquals(45.0, menu.getDoubleExtra("delayTime", 0), 0);
        assertEquals(20.5, menu.getDoubleExtra("deliver_amount", 0), 0);
        assertEquals(10, menu.getIntExtra("amstartTime", 0));
        assertEquals(21, menu.getIntExtra("pmendTime", 0));
    }

    @Test
    public void aTasteWithoutRestaurantsKeepsTheWholeListUnderANote() throws Exception {
        MsdjRestaurantAty activity = open(MsdjHomeAtyTest.MSDJ.replace("{\"name\":\"粤菜\",\"restaurantItems\":[{", "{\"name\":\"湘菜\",\"restaurantItems\":[]},{\"name\":\"粤菜\",\"restaurantItems\":[{"));
        ListView list = (ListView) activity.findViewById(R.id.listView);
        FakeServer.await(() -> list.getAdapter().getCount() == 2);
        pickTaste(activity, 2);
        assertEquals(2, list.getAdapter().getCount());
        FakeServer.await(() -> hasText(activity.getWindow().getDecorView(), "没有符合条件的餐厅，请重新筛选!"));
    }

    @Test
    public void aFailedOrEmptyAnswerSaysSo() throws Exception {
        MsdjRestaurantAty failed = open("{\"code\":\"1\",\"msg\":\"系统繁忙\"}");
        FakeServer.await(() -> hasText(failed.getWindow().getDecorView(), "您的附近没有外卖餐馆，我们正在努力覆盖中!"));
        assertFalse(hasText(failed.getWindow().getDecorView(), "本服务由 到家美食会 为您提供"));
        assertEquals(View.INVISIBLE, failed.findViewById(R.id.menu).getVisibility());

        MsdjRestaurantAty empty = open("{\"code\":\"0\",\"result\":{\"restaurantCatagoryItems\":[]}}");
        FakeServer.await(() -> hasText(empty.getWindow().getDecorView(), "抱歉，没有找到相关商品"));
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.menu).getVisibility());
    }
}
