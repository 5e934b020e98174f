package core.shopcart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import core.shopcart.view.MiniCartViewHolder;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CartAnimationUtilTest {

    private FakeServer server;
    private Activity store;
    private RelativeLayout page;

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
        store = Robolectric.buildActivity(Activity.class).setup().get();
        page = new RelativeLayout(store);
        store.setContentView(page);
    }

    @After
    public void tearDown() {
        LoginHelper.getInstance().setLogin(false);
        MyInfoHelper.setMyInfoShippingAddress(null);
        server.close();
    }

    @Test
    public void addedGoodFliesToTheCartThenIsAdded() throws Exception {
        // as the store page adds a good: the ball flies from the good to the cart icon, then the mini cart adds it
        MiniCartViewHolder cart = new MiniCartViewHolder(store, page);
        cart.setParams("71", "11", "鲜果店", null);
        View good = new View(store);
        page.addView(good, new RelativeLayout.LayoutParams(100, 100));
        ShadowLooper.idleMainLooper();
        int children = page.getChildCount();
        server.answer("cartV3_3_0/changeItemNum", "{\"code\":\"0\"}");
        CartAnimationUtil.addGoodAnimotion(store, good, cart.getIvCartBottomGoto(), page,
                animation -> cart.addShopCart("71", "11", "5", 0));
        assertEquals(children + 1, page.getChildCount());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // not yet added while the ball flies (a call left over from an earlier screen may still come in)
        assertFalse(server.calls.stream().anyMatch(c -> "cartV3_3_0/changeItemNum".equals(c.functionId())
                && c.params.get("body").contains("\"id\":\"5\"")));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(children, page.getChildCount());
        FakeServer.await(() -> server.last("cartV3_3_0/changeItemNum") != null);
        JSONObject body = new JSONObject(server.last("cartV3_3_0/changeItemNum").params.get("body"));
        assertEquals("5", body.getJSONArray("skus").getJSONObject(0).getString("id"));
        assertEquals("1", body.getJSONArray("skus").getJSONObject(0).getString("num"));
        cart.onDestroy();
    }

    @Test
    public void narrowAndZoomScaleTheStoreHeader() {
        // the store page shrinks its search bar while the mini cart is open and restores it after
        View searchBar = new View(store);
        page.addView(searchBar);
        CartAnimationUtil.narrow(searchBar, 0.25f);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0.75f, searchBar.getScaleX(), 0.001f);
        assertEquals(0.75f, searchBar.getScaleY(), 0.001f);
        CartAnimationUtil.zoom(searchBar, 0.25f);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1f, searchBar.getScaleX(), 0.001f);
    }
}
