package main.storehome.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.example.appmain.R;

import jd.net.ServiceProtocol;
import main.storehome.StoreHomeDispatchActivityTest;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreBaseGridFragmentTest {

    private final FakeServer server;

    public StoreBaseGridFragmentTest() throws Exception {
        server = new FakeServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void showsTheStoreAndAPageOfGoodsPerSubcategory() throws Exception {
        ServiceProtocol.BASE_URL = server.url("/client");
        server.answer("productsearch/search", "{\"code\":\"0\",\"result\":{\"count\":1,\"searchResultVOList\":"
                + "[{\"skuId\":\"901\",\"skuName\":\"红富士苹果\",\"realTimePrice\":\"9.90\",\"storeId\":\"11\",\"orgCode\":\"77\"}]}}");
        Bundle args = new Bundle();
        args.putString("storeId", "11");
        args.putString("orgCode", "77");
        args.putString("storeInfo", "{\"code\":\"0\",\"result\":{\"isCart\":false,"
                + "\"storeInfo\":{\"storeId\":\"11\",\"storeName\":\"鲜果店\",\"orgCode\":\"77\",\"showType\":\"2\"},"
                + "\"cateList\":[{\"catId\":\"5\",\"title\":\"水果\",\"childCategoryList\":"
                + "[{\"catId\":\"51\",\"title\":\"苹果\"},{\"catId\":\"52\",\"title\":\"梨\"}]}]}}");
        StoreBaseGridFragment fragment = new StoreBaseGridFragment();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("鲜果店", ((TextView) fragment.getView().findViewById(R.id.tv_store_title)).getText().toString());
        FakeServer.await(() -> server.last("productsearch/search") != null);
        JSONObject body = new JSONObject(server.last("productsearch/search").params.get("body"));
        assertEquals("51", body.getString("catId"));
        assertEquals("11", body.getString("storeId"));
        FakeServer.await(() -> StoreHomeDispatchActivityTest.findText(fragment.getView(), "红富士苹果"));
        assertEquals(true, StoreHomeDispatchActivityTest.findText(fragment.getView(), "梨"));
    }
}
