package main.msdj;

import static main.msdj.Restaurants.hasText;
import static main.msdj.Restaurants.row;
import static main.msdj.Restaurants.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.appmain.R;

import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The takeaway restaurants ("outPlat" link, busyNum 2) with their sort, payment and flavour filters. */
@RunWith(RobolectricTestRunner.class)
public class ElemeRestaurantAtyTest {

    static final String CHOICE = "{\"code\":\"0\",\"result\":{\"orderBy\":{\"items\":[{\"name\":\"智能排序\",\"value\":1},{\"name\":\"距离最近\",\"value\":5}]},"
            + "\"payment\":{\"items\":[{\"name\":\"全部\",\"value\":\"1,2,3\"},{\"name\":\"在线支付\",\"value\":\"1\"}]},"
            + "\"flavor\":{\"categories\":[{\"id\":100,\"name\":\"快餐便当\",\"sub_categories\":[{\"id\":101,\"name\":\"盖浇饭\"}]},{\"id\":200,\"name\":\"甜品饮品\",\"sub_categories\":[]}]}}}";
    static final String LIST = "eleme/restaurant/getRestaurantList";

    private final FakeServer server;

    public ElemeRestaurantAtyTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        Restaurants.byFinger();
        server.answer("eleme/restaurant/getChoice", CHOICE);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private ElemeRestaurantAty open(String answer) throws Exception {
        server.answer(LIST, answer);
        Intent link = Restaurants.route("outPlat", "{\"busyNum\":\"2\"}");
        assertEquals(ElemeRestaurantAty.class.getName(), link.getComponent().getClassName());
        ElemeRestaurantAty activity = Robolectric.buildActivity(ElemeRestaurantAty.class, link).setup().get();
        FakeServer.await(() -> server.last(LIST) != null);
        return activity;
    }

    /** The body of the first list request since call number `since` that asks for this page. */
    private JSONObject page(int since, int page) {
        FakeServer.await(() -> find(since, page) != null);
        return find(since, page);
    }

    private JSONObject find(int since, int page) {
        for (FakeServer.Call c : server.calls.stream().skip(since).toList()) {
            if (LIST.equals(c.functionId())) {
                try {
                    JSONObject body = new JSONObject(c.params.get("body"));
                    if (body.getInt("page") == page) {
                        return body;
                    }
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a filter tab (again, until the options are in) and picks row i of its left list. */
    private JSONObject pick(ElemeRestaurantAty activity, int tab, int i) throws Exception {
        FakeServer.await(() -> {
            activity.findViewById(tab).performClick();
            return popup() != null && popup().isShowing();
        });
        ListView menu = (ListView) popup().getContentView().findViewById(R.id.lv_menu);
        int before = server.calls.size();
        menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
        if (popup() != null && popup().isShowing()) {
            return null;
        }
        return page(before, 0);
    }

    @Test
    public void theListShowsTheRestaurantsAndOpensOne() throws Exception {
        ElemeRestaurantAty activity = open(MsdjHomeAtyTest.ELEME);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        FakeServer.await(() -> list.getAdapter().getCount() > 1);
        JSONObject body = page(0, 0);
        assertEquals("1,2,3", body.getString("payment"));
        assertEquals(1, body.getInt("orderBy"));
        assertEquals(0, body.getInt("page"));
        assertEquals(-10000, body.getInt("categoryId"));
        // the end of a short list asks for the next page with the same filters, and adds its rows
        assertEquals(-10000, page(0, 1).getInt("categoryId"));
        FakeServer.await(() -> list.getAdapter().getCount() > 2);
        assertEquals("外卖餐厅", text(activity.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_top).getVisibility());
        View e = row(list, 0);
        assertEquals("饿了么小馆", text(e, R.id.txt_store_name));
        assertEquals("预估配送费￥5 | 起送价 ￥20", text(e, R.id.txt_mj));
        assertEquals(View.VISIBLE, e.findViewById(R.id.txt_pay).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.txt_service).getVisibility());

        Restaurants.tap(list, 0);
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElemeDcAty.class.getName(), menu.getComponent().getClassName());
        assertEquals(9001L, menu.getLongExtra("restaurantId", 0));
        assertEquals(3, menu.getIntExtra("cityID", 0));
        assertEquals("北京路1号", menu.getStringExtra("address_text"));
        assertEquals("13800000000", menu.getStringExtra("mobile"));
        assertEquals(20, menu.getIntExtra("deliver_amount", 0));
        assertEquals(5, menu.getIntExtra("agent_fee", 0));
        assertEquals("饿了么小馆", menu.getStringExtra("restaurantName"));
    }

    @Test
    public void eachFilterReloadsFromTheFirstPageWithAllThree() throws Exception {
        ElemeRestaurantAty activity = open(MsdjHomeAtyTest.ELEME);
        JSONObject sorted = pick(activity, R.id.linear_sort, 1);
        assertEquals(5, sorted.getInt("orderBy"));
        assertEquals(0, sorted.getInt("page"));
        assertEquals("距离最近", text(activity.getWindow().getDecorView(), R.id.txt_sort));

        JSONObject paid = pick(activity, R.id.linear_restaurant, 1);
        assertEquals("1", paid.getString("payment"));
        assertEquals(5, paid.getInt("orderBy"));
        assertEquals("在线支付", text(activity.getWindow().getDecorView(), R.id.txt_restaurant));

        // a flavour with sub-flavours waits for one of them
        assertNull(pick(activity, R.id.linear_favour, 0));
        PopupWindow flavours = popup();
        ListView sub = (ListView) flavours.getContentView().findViewById(R.id.lv_sub);
        assertEquals(1, sub.getAdapter().getCount());
        int before = server.calls.size();
        sub.performItemClick(sub.getAdapter().getView(0, null, sub), 0, 0);
        JSONObject flavoured = page(before, 0);
        assertFalse(flavours.isShowing());
        assertEquals(101, flavoured.getInt("categoryId"));
        assertEquals("1", flavoured.getString("payment"));
        assertEquals("盖浇饭", text(activity.getWindow().getDecorView(), R.id.txt_favour));

        // one without sub-flavours is taken at once
        assertEquals(200, pick(activity, R.id.linear_favour, 1).getInt("categoryId"));
        assertEquals("甜品饮品", text(activity.getWindow().getDecorView(), R.id.txt_favour));
    }

    @Test
    public void anEmptyListSaysNothingIsNearbyUnlessAFilterEmptiedIt() throws Exception {
        String empty = "{\"code\":\"0\",\"result\":{\"data\":{\"restaurants\":[]}}}";
        ElemeRestaurantAty activity = open(empty);
        View decor = activity.getWindow().getDecorView();
        FakeServer.await(() -> hasText(decor, "您的附近没有外卖餐馆，我们正在努力覆盖中!"));
        assertEquals(View.GONE, activity.findViewById(R.id.rel_top).getVisibility());

        pick(activity, R.id.linear_sort, 1);
        FakeServer.await(() -> hasText(decor, "没有符合条件的餐厅，请重新筛选!"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_top).getVisibility());
    }

    @Test
    public void aRefusedListShowsTheServersWord() throws Exception {
        ElemeRestaurantAty activity = open("{\"code\":\"1\",\"msg\":\"饿了么服务暂不可用\"}");
        FakeServer.await(() -> hasText(activity.getWindow().getDecorView(), "饿了么服务暂不可用"));
        assertEquals(View.GONE, activity.findViewById(R.id.rel_top).getVisibility());
    }
}
