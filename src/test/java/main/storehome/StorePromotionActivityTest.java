package main.storehome;

import static main.storehome.StoreHomeDispatchActivityTest.findText;
import static main.storehome.StoreHomeDispatchActivityTest.findView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Tappable.showsAPicture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.appmain.R;

import jd.app.DataCore;
import jd.net.ServiceProtocol;
import jd.open.OpenRouter;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A store's activity page, opened by the "storeActDetail" route. */
@RunWith(RobolectricTestRunner.class)
public class StorePromotionActivityTest {

    private final FakeServer server;

    public StorePromotionActivityTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        DataCore.getInstance().isStarted = false;
        server.close();
    }

    private StorePromotionActivity open() throws Exception {
        DataCore.getInstance().isStarted = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenRouter.toActivity(host, "storeActDetail", new JSONObject("{\"storeId\":\"11\",\"activityId\":\"7\"}"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(StorePromotionActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheActivityFloorsOfTheStore() throws Exception {
        // a coupon floor above the goods
        server.answer("storeindex/getActivityInfo", "{\"code\":\"0\",\"result\":{"
                + "\"storeInfo\":{\"storeId\":\"11\",\"orgCode\":\"77\",\"storeName\":\"鲜果店\",\"inSale\":\"128件商品\",\"to\":\"store\",\"params\":{\"storeId\":\"11\"}},"
                + "\"config\":{\"gloabTitle\":\"周末水果节\",\"pageSize\":10,\"totalCount\":1,\"isCart\":true},"
                + "\"data\":[{\"floorStyle\":\"coupon\",\"data\":[{\"imgUrl\":\"http://127.0.0.1/c.png\",\"status\":\"3\"}]},"
                + "{\"floorStyle\":\"product5\",\"data\":[{\"skuInfo\":{\"skuId\":\"901\",\"skuName\":\"红富士苹果\",\"realTimePrice\":\"9.90\",\"storeId\":\"11\",\"orgCode\":\"77\"}}]}]}}");
        StorePromotionActivity activity = open();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "红富士苹果"));
        assertEquals(true, findText(activity.getWindow().getDecorView(), "周末水果节"));
        assertEquals(true, findText(activity.getWindow().getDecorView(), "鲜果店"));
        JSONObject body = new JSONObject(server.last("storeindex/getActivityInfo").params.get("body"));
        assertEquals("11", body.getString("storeId"));
        assertEquals(7, body.getInt("activityId"));
        assertEquals("1", body.getString("flag"));
        assertTrue(showsAPicture(activity.findViewById(R.id.iv_store_back)));
        // a goods without the cart button shows no count controls
        View cell = findView(activity.getWindow().getDecorView(), "红富士苹果");
        while (cell.getId() != R.id.goods1) {
            cell = (View) cell.getParent();
        }
        assertFalse(cell.findViewById(R.id.iv_add).isShown());
        // the list's footer leads into the store
        android.support.v7.widget.RecyclerView list = ((com.handmark.pulltorefresh.library.PullToRefreshRecyclerView)
                activity.findViewById(R.id.activity_listview)).getRefreshableView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((View) findView(activity.getWindow().getDecorView(), "去店铺看更多商品").getParent()).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anActivityWithoutGoodsSendsTheUserHome() throws Exception {
        server.answer("storeindex/getActivityInfo", "{\"code\":\"0\",\"result\":{\"config\":{\"pageSize\":10},\"data\":[]}}");
        StorePromotionActivity activity = open();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "这里没有活动，回首页逛逛吧"));
    }
}
