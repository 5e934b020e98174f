package main.search;

import static main.storehome.StoreHomeDispatchActivityTest.findText;

import android.content.Intent;

import com.example.appmain.R;

import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search results that list goods, or the stores that sell them. */
@RunWith(RobolectricTestRunner.class)
public class SearchGlobalStoreAtyTest {

    private final FakeServer server;

    public SearchGlobalStoreAtyTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Searches 草莓 with the given goods result; the store search finds 鲜果店 with its 草莓 500g. */
    private SearchGlobalStoreAty search(String goodsResult) {
        server.answer("homesearch/searchByGoods", "{\"code\":\"0\",\"result\":" + goodsResult + "}");
        server.answer("homesearch/searchByStore", "{\"code\":\"0\",\"result\":{\"count\":1,\"storeCount\":1,\"storeSkuList\":[{"
                + "\"store\":{\"storeId\":\"11\",\"storeName\":\"鲜果店\"},\"count\":1,"
                + "\"skuList\":[{\"skuId\":\"901\",\"skuName\":\"草莓 500g\",\"realTimePrice\":\"19.9\",\"storeId\":\"11\"}]}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGlobalStoreAty.class);
        intent.putExtra("keyWords", "草莓");
        return Robolectric.buildActivity(SearchGlobalStoreAty.class, intent).setup().get();
    }

    @Test
    public void theModeLabelSwitchesToStoresThatListTheirGoods() {
        SearchGlobalStoreAty activity = search("{\"count\":1,\"storeCount\":1,\"skuList\":["
                + "{\"skuId\":\"901\",\"skuName\":\"草莓 500g\",\"realTimePrice\":\"19.9\"}]}");
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "草莓 500g"));
        // the label under the sort bar switches to the stores, each a row with its name over its goods
        activity.findViewById(R.id.rel_category).performClick();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "鲜果店"));
    }

    @Test
    public void theModeLabelStillSwitchesToStoresAfterAGoodsSearchThatFoundNothing() {
        SearchGlobalStoreAty activity = search("{\"count\":0,\"skuList\":[]}");
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "没有找到您要的商品"));
        activity.findViewById(R.id.rel_category).performClick();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "鲜果店"));
    }
}
