package core.shopcart.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import core.shopcart.data.CartQueryDataNewSkuIds;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopCartTrasferTest {

    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setLatitude(39.99);
        address.setLongitude(116.48);
        MyInfoHelper.setMyInfoShippingAddress(address);
    }

    @After
    public void tearDown() {
        MyInfoHelper.setMyInfoShippingAddress(null);
        server.close();
    }

    /** Asks for the store's cart counts as the store goods list does, into "skuid x num" entries. */
    private void refresh(List<String> counts) {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        ShopCartTrasfer.INSTANCE.refreshCartShop(store, "71", "11", skuIds -> {
            for (CartQueryDataNewSkuIds.CartSkuIds ids : skuIds) {
                counts.add(ids.getSkuid() + "x" + ids.getNum());
            }
            counts.add("done");
        });
    }

    @Test
    public void refreshCartShopReportsTheCountsInTheCart() throws Exception {
        server.answer("cartV3_3_0/querySingleCart", "{\"code\":\"0\",\"result\":{\"itemList\":["
                + "{\"suitType\":\"single\",\"skuList\":[{\"skuId\":\"1\",\"cartNum\":2},{\"skuId\":\"2\",\"cartNum\":1}]},"
                + "{\"suitType\":\"gift\",\"skuList\":[{\"skuId\":\"1\",\"cartNum\":1},{\"skuId\":\"9\",\"cartNum\":1,\"isGift\":true}]}]}}");
        List<String> counts = new ArrayList<>();
        refresh(counts);
        FakeServer.await(() -> counts.contains("done"));
        assertEquals("[1x3, 2x1, done]", counts.toString());
        JSONObject body = new JSONObject(server.last("cartV3_3_0/querySingleCart").params.get("body"));
        assertEquals("11", body.getString("storeId"));
        assertEquals("71", body.getString("orgCode"));
    }

    @Test
    public void refreshCartShopIgnoresAFailedAnswer() {
        server.answer("cartV3_3_0/querySingleCart", "{\"code\":\"1\",\"msg\":\"失败\"}");
        List<String> failed = new ArrayList<>();
        refresh(failed);
        FakeServer.await(() -> server.calls.size() == 1);
        server.answer("cartV3_3_0/querySingleCart", "{\"code\":\"0\"}");
        List<String> empty = new ArrayList<>();
        refresh(empty);
        FakeServer.await(() -> empty.contains("done"));
        assertEquals("[done]", empty.toString());
        assertEquals("[]", failed.toString());
    }
}
