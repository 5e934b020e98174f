package main.storeglbhome;

import static main.storehome.StoreHomeDispatchActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Tappable.showsAPicture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.appmain.R;

import jd.net.ServiceProtocol;
import jd.utils.StoreHomeHelper;
import main.storehome.StoreGlbActivity;
import main.storehome.StoreGlbActivityTest;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StoreGLBGoodsListActivityTest {

    private final FakeServer server;

    public StoreGLBGoodsListActivityTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void allGoodsOfAGlobalStoreByCategory() throws Exception {
        server.answer("storeindex/getGlbStoreInfo", StoreGlbActivityTest.page("c1", "热销"));
        server.answer("storeindex/getStoreInfoNew", "{\"code\":\"0\",\"result\":{\"storeInfo\":{\"storeId\":\"21\",\"storeName\":\"环球购\",\"orgCode\":\"88\"},"
                + "\"cateList\":[{\"catId\":\"6\",\"promotLabel\":\"\",\"title\":\"奶粉\",\"productCount\":1}]}}");
        server.answer("productsearch/searchAll", "{\"code\":\"0\",\"result\":{\"searchCatResultVOList\":[{\"catId\":\"6\","
                + "\"searchResultVOList\":[{\"skuId\":\"1\",\"skuName\":\"进口奶粉\",\"realTimePrice\":\"199\",\"stockCount\":\"10\",\"storeId\":\"21\",\"orgCode\":\"88\"}]}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StoreHomeHelper.gotoGlbHome(host, "21", "88", null, "环球购", 5L);
        StoreGlbActivity store = Robolectric.buildActivity(StoreGlbActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        FakeServer.await(() -> findText(store.findViewById(R.id.recycleview), "热销奶粉"));

        store.findViewById(R.id.btn_back_top).performClick(); // "全部商品"
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(StoreGLBGoodsListActivity.class.getName(), next.getComponent().getClassName());
        StoreGLBGoodsListActivity list = Robolectric.buildActivity(StoreGLBGoodsListActivity.class, next).setup().get();
        FakeServer.await(() -> findText(list.getWindow().getDecorView(), "进口奶粉"));
        assertEquals(true, findText(list.getWindow().getDecorView(), "环球购"));
        // the categories stand beside the goods and the cart bar stays on the screen
        ShadowLooper.idleMainLooper();
        View categories = list.findViewById(R.id.glb_goods_left);
        assertTrue(categories.getHeight() > 0 && findText(categories, "奶粉"));
        assertTrue(showsAPicture(list.findViewById(R.id.back)));
        View cart = list.findViewById(R.id.view_cart_bottom);
        int[] at = new int[2];
        cart.getLocationInWindow(at);
        assertTrue(cart.isShown() && cart.getHeight() > 0 && at[1] + cart.getHeight() <= list.getWindow().getDecorView().getHeight());
        assertEquals("21", new JSONObject(server.last("storeindex/getStoreInfoNew").params.get("body")).getString("storeId"));
        assertEquals("6", new JSONObject(server.last("productsearch/searchAll").params.get("body")).getJSONArray("catIds").getJSONObject(0).getString("catId"));
    }
}
