package main.csdj.activity;

import static main.storehome.StoreHomeDispatchActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Tappable.showsAPicture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import jd.LoginHelper;
import jd.app.DataCore;
import jd.net.ServiceProtocol;
import jd.open.OpenRouter;
import main.storehome.StoreHomeDispatchActivity;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store lists: the "storeList" route (by industry, or by coupon with a limitId) and "concern" (my followed stores). */
@RunWith(RobolectricTestRunner.class)
public class CsdjStroreListActivityTest {

    static final String STORES = "{\"code\":\"0\",\"result\":{\"data\":[{\"storeId\":\"11\",\"venderId\":\"77\",\"storeName\":\"鲜果店\",\"monthSale\":\"120\"}]}}";

    private final FakeServer server;

    public CsdjStroreListActivityTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        DataCore.getInstance().isStarted = false;
        LoginHelper.getInstance().clearInternalMemory();
        server.close();
    }

    private static Intent route(String to, String json) throws Exception {
        DataCore.getInstance().isStarted = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenRouter.toActivity(host, to, new JSONObject(json));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void storesOfAnIndustryOpenTheChosenStore() throws Exception {
        server.answer("address/getStroreIdInCoordinatorAndType", STORES);
        Intent intent = route("storeList", "{\"venderIndustryType\":[\"1\",\"3\"]}");
        assertEquals(CsdjStroreListActivity.class.getName(), intent.getComponent().getClassName());
        CsdjStroreListActivity activity = Robolectric.buildActivity(CsdjStroreListActivity.class, intent).setup().get();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "鲜果店"));
        assertEquals("1,3", new JSONObject(server.last("address/getStroreIdInCoordinatorAndType").params.get("body")).getString("industryType"));
        ListView list = (ListView) activity.findViewById(com.example.appmain.R.id.pullToRefreshView).findViewById(android.R.id.list);
        int row = list.getHeaderViewsCount();
        // the list hides the store's cart button
        assertFalse(list.getChildAt(row).findViewById(com.example.appmain.R.id.home_store_cart).isShown());
        list.performItemClick(list.getChildAt(row), row, row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreHomeDispatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("storeId"));
        // the title's back button shows its picture and closes the list
        View back = activity.findViewById(com.example.appmain.R.id.back);
        assertTrue(showsAPicture(back));
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noStoresNearbySaysSo() throws Exception {
        server.answer("address/getStroreIdInCoordinatorAndType", "{\"code\":\"0\",\"result\":{\"data\":[]}}");
        CsdjStroreListActivity activity = Robolectric.buildActivity(CsdjStroreListActivity.class, route("storeList", "{}")).setup().get();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "附近暂无商家"));
    }

    @Test
    public void storesTakingACouponAreListed() throws Exception {
        server.answer("address/getStroreIdInCoordinatorAndType", STORES);
        Intent intent = route("storeList", "{\"limitId\":\"L9\"}");
        assertEquals(CouponStoreListActivity.class.getName(), intent.getComponent().getClassName());
        CouponStoreListActivity activity = Robolectric.buildActivity(CouponStoreListActivity.class, intent).setup().get();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "鲜果店"));
        assertEquals("L9", new JSONObject(server.last("address/getStroreIdInCoordinatorAndType").params.get("body")).getString("limitId"));
        // a tap on the store's name reaches the row that opens the store
        View tapped = MyInfoScreens.find(activity.getWindow().getDecorView(), "鲜果店");
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreHomeDispatchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(showsAPicture(activity.findViewById(com.example.appmain.R.id.back)));
    }

    @Test
    public void followedStoresNeedALoginAndAreListed() throws Exception {
        LoginHelper.getInstance().setLogin(true);
        server.answer("other/store/watch/list", STORES);
        Intent intent = route("concern", "{}");
        assertEquals(MyFavorActivity.class.getName(), intent.getComponent().getClassName());
        MyFavorActivity activity = Robolectric.buildActivity(MyFavorActivity.class, intent).setup().get();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "鲜果店"));
        assertEquals(1, new JSONObject(server.last("other/store/watch/list").params.get("body")).getInt("page"));
        assertTrue(showsAPicture(activity.findViewById(com.example.appmain.R.id.back)));
    }

    @Test
    public void noFollowedStoresSaysSo() throws Exception {
        LoginHelper.getInstance().setLogin(true);
        server.answer("other/store/watch/list", "{\"code\":\"0\",\"result\":{\"data\":[]}}");
        MyFavorActivity activity = Robolectric.buildActivity(MyFavorActivity.class, route("concern", "{}")).setup().get();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "你还没有关注门店！"));
    }
}
