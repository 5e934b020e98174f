package main.csdj.activity;

import static main.storehome.StoreHomeDispatchActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Tappable.showsAPicture;

import android.app.Activity;
import android.content.Intent;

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

/** A store's goods for a keyword, opened by the "productList" route. */
@RunWith(RobolectricTestRunner.class)
public class CsdjShopHomeActivityTest {

    private final FakeServer server;

    public CsdjShopHomeActivityTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        DataCore.getInstance().isStarted = false;
        server.close();
    }

    private CsdjShopHomeActivity open() throws Exception {
        DataCore.getInstance().isStarted = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenRouter.toActivity(host, "productList", new JSONObject(
                "{\"storeName\":\"鲜果店\",\"searchType\":\"1\",\"data\":{\"storeId\":\"11\",\"orgCode\":\"77\",\"key\":\"苹果\"}}"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CsdjShopHomeActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheStoreGoodsForTheKeyword() throws Exception {
        server.answer("storeIndexSearch/searchByKey", "{\"code\":\"0\",\"result\":{\"showCart\":false,\"templeType\":\"1\",\"count\":1,"
                + "\"searchResultVOList\":[{\"skuId\":\"901\",\"skuName\":\"红富士苹果\",\"realTimePrice\":\"9.90\",\"venderId\":\"77\"}]}}");
        CsdjShopHomeActivity activity = open();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "红富士苹果"));
        JSONObject body = new JSONObject(server.last("storeIndexSearch/searchByKey").params.get("body"));
        assertEquals("苹果", body.getString("key"));
        assertEquals("11", body.getString("storeId"));
        assertEquals("77", body.getString("orgCode"));
        assertTrue(showsAPicture(activity.findViewById(com.example.appmain.R.id.back))
                && showsAPicture(activity.findViewById(com.example.appmain.R.id.right_more)));
    }

    @Test
    public void nothingFoundSaysSo() throws Exception {
        server.answer("storeIndexSearch/searchByKey", "{\"code\":\"0\",\"result\":{\"templeType\":\"1\",\"count\":0,\"searchResultVOList\":[]}}");
        CsdjShopHomeActivity activity = open();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "没有找到您要的商品"));
    }
}
