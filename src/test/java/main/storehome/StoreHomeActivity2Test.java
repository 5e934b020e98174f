package main.storehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import jd.net.ServiceProtocol;
import main.csdj.activity.CommodityActivity;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StoreHomeActivity2Test {

    private final FakeServer server;

    public StoreHomeActivity2Test() throws Exception {
        server = new FakeServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void showsTheStoreAndLoadsTheGoodsOfItsCategory() throws Exception {
        ServiceProtocol.BASE_URL = server.url("/client");
        server.answer("productsearch/search", "{\"code\":\"0\",\"result\":{\"count\":1,\"searchResultVOList\":"
                + "[{\"skuId\":\"901\",\"skuName\":\"红富士苹果\",\"realTimePrice\":\"9.90\",\"stockCount\":\"10\",\"storeId\":\"11\",\"orgCode\":\"77\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreHomeActivity2.class);
        intent.putExtra("storeId", "11");
        intent.putExtra("orgCode", "77");
        intent.putExtra("storeInfo", "{\"code\":\"0\",\"result\":{\"isCart\":false,"
                + "\"storeInfo\":{\"storeId\":\"11\",\"storeName\":\"鲜果店\",\"orgCode\":\"77\",\"showType\":\"1\"},"
                + "\"cateList\":[{\"catId\":\"5\",\"title\":\"水果\"}]}}");
        StoreHomeActivity2 activity = Robolectric.buildActivity(StoreHomeActivity2.class, intent).setup().get();
        assertEquals("鲜果店", ((TextView) activity.findViewById(R.id.tv_store_title)).getText().toString());
        assertEquals("鲜果店", ((TextView) activity.findViewById(R.id.storename)).getText().toString());
        // the goods of the focused category are asked for 800 ms later
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        FakeServer.await(() -> server.last("productsearch/search") != null);
        JSONObject body = new JSONObject(server.last("productsearch/search").params.get("body"));
        assertEquals("5", body.getString("catId"));
        assertEquals("11", body.getString("storeId"));
        assertEquals(1, body.getInt("page"));
        FakeServer.await(() -> StoreHomeDispatchActivityTest.findText(activity.getWindow().getDecorView(), "红富士苹果"));
        // the row holds its goods and opens the product
        View row = StoreHomeDispatchActivityTest.findView(activity.getWindow().getDecorView(), "红富士苹果");
        while (row.getId() != R.id.view_good_info) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("901", next.getStringExtra("skuId"));
    }

    @Test
    public void aLaterOpenCategoryWithNoOpenChildLoadsItsFirstChild() throws Exception {
        ServiceProtocol.BASE_URL = server.url("/client");
        server.answer("productsearch/search", "{\"code\":\"0\",\"result\":{\"count\":0,\"searchResultVOList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreHomeActivity2.class);
        intent.putExtra("storeId", "11");
        intent.putExtra("orgCode", "77");
        intent.putExtra("storeInfo", "{\"code\":\"0\",\"result\":{\"isCart\":false,"
                + "\"storeInfo\":{\"storeId\":\"11\",\"storeName\":\"鲜果店\",\"orgCode\":\"77\",\"showType\":\"1\"},"
                + "\"cateList\":[{\"catId\":\"5\",\"title\":\"水果\",\"openCatetory\":true,\"childCategoryList\":"
                + "[{\"catId\":\"51\",\"title\":\"苹果\"},{\"catId\":\"52\",\"title\":\"梨\"},"
                + "{\"catId\":\"53\",\"title\":\"桃\",\"openCatetory\":true}]},"
                + "{\"catId\":\"6\",\"title\":\"蔬菜\",\"openCatetory\":true,\"childCategoryList\":"
                + "[{\"catId\":\"61\",\"title\":\"叶菜\"},{\"catId\":\"62\",\"title\":\"根茎\"}]}]}}");
        Robolectric.buildActivity(StoreHomeActivity2.class, intent).setup();
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        FakeServer.await(() -> server.last("productsearch/search") != null);
        JSONObject body = new JSONObject(server.last("productsearch/search").params.get("body"));
        assertEquals("61", body.getString("catId"));
    }
}
