package main.search;

import static main.storehome.StoreHomeDispatchActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Tappable.showsAPicture;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.example.appmain.R;

import jd.net.ServiceProtocol;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result pages that SearchActivity opens: SearchAllAty (all stores) and SearchShopHomeActivity (one store). */
@RunWith(RobolectricTestRunner.class)
public class SearchAllAtyTest {

    private final FakeServer server;

    public SearchAllAtyTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** What SearchActivity puts for a keyword typed on the home page. */
    private static Intent allStores(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAllAty.class);
        intent.putExtra("mdPoint", (String) null);
        intent.putExtra("mdFrom", "home");
        intent.putExtra("is_from", "HomeFragment");
        intent.putExtra("keyWords", key);
        intent.putExtra("hint", key);
        return intent;
    }

    @Test
    public void allStoresResultsListTheStoresThatSellIt() throws Exception {
        server.answer("homesearch/searchByStore", "{\"code\":\"0\",\"result\":{\"count\":1,\"storeCount\":1,\"storeSkuList\":[{"
                + "\"store\":{\"storeId\":\"11\",\"orgCode\":\"77\",\"storeName\":\"鲜果店\"},"
                + "\"skuList\":[" + String.join(",", java.util.Collections.nCopies(4,
                "{\"skuId\":\"901\",\"skuName\":\"草莓 500g\",\"realTimePrice\":\"19.9\",\"storeId\":\"11\",\"orgCode\":\"77\"}")) + "]}]}}");
        SearchAllAty activity = Robolectric.buildActivity(SearchAllAty.class, allStores("草莓")).setup().get();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "鲜果店"));
        // past three goods the store shows more from the bar that holds the words
        TextView more = MyInfoScreens.find(activity.getWindow().getDecorView(), "查看更多1件商品");
        ((View) more.getParent()).performClick();
        assertEquals("收起", more.getText().toString());
        JSONObject body = new JSONObject(server.last("homesearch/searchByStore").params.get("body"));
        assertEquals("草莓", body.getString("key"));
        assertEquals(1, body.getInt("currentPage"));
        // the back button shows its picture and closes the results
        View back = activity.findViewById(R.id.back);
        assertTrue(showsAPicture(back));
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWordCommandInTheResultsHandsOutARedPacket() throws Exception {
        server.answer("homesearch/searchByStore", "{\"code\":\"0\",\"result\":{\"count\":1,\"storeCount\":1,\"promptTips\":\"到家送红包\","
                + "\"storeSkuList\":[{\"store\":{\"storeId\":\"11\",\"storeName\":\"鲜果店\"}}]}}");
        server.answer("coupon/getRedPacketByWordCommand", "{\"code\":\"0\",\"result\":{\"couponList\":["
                + "{\"amount\":\"10\",\"couponPicText\":\"满50减10\",\"couponPicDesc\":\"全场通用\"}]}}");
        SearchAllAty activity = Robolectric.buildActivity(SearchAllAty.class, allStores("到家送红包")).setup().get();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("到家送红包", new JSONObject(server.last("coupon/getRedPacketByWordCommand").params.get("body")).getString("word"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedActivity.class.getName(), next.getComponent().getClassName());
        // the coupon crosses as a Parcelable, as between processes
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        RedActivity red = Robolectric.buildActivity(RedActivity.class, received).setup().get();
        assertEquals("满50减10", ((TextView) red.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("全场通用", ((TextView) red.findViewById(R.id.txt_content)).getText().toString());
        android.widget.ImageView close = (android.widget.ImageView) red.findViewById(R.id.image_btn);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue("the close button can be seen and tapped", close.isShown() && close.getHeight() > 0 && close.getDrawable() != null);
        close.performClick();
        assertTrue(red.isFinishing());
    }

    @Test
    public void noStoresNearbySaysSoAndReloads() {
        server.answer("homesearch/searchByStore", "{\"code\":\"1\",\"msg\":\"失败\"}");
        SearchAllAty activity = Robolectric.buildActivity(SearchAllAty.class, allStores("草莓")).setup().get();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "附近暂无商家"));
        int before = server.calls.size();
        activity.findViewById(R.id.ui_erro_bar_refresh).performClick();
        FakeServer.await(() -> server.calls.size() > before);
    }

    @Test
    public void storeResultsListTheGoodsOfThatStore() throws Exception {
        server.answer("storeIndexSearch/searchByKey", "{\"code\":\"0\",\"result\":{\"count\":1,\"storeId\":\"11\",\"orgCode\":\"77\","
                + "\"searchResultVOList\":[{\"skuId\":\"901\",\"skuName\":\"红富士苹果\",\"realTimePrice\":\"9.90\",\"stockCount\":\"10\",\"storeId\":\"11\",\"orgCode\":\"77\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchShopHomeActivity.class);
        intent.putExtra("is_from", "CommodityActivity");
        intent.putExtra("storeId", "11");
        intent.putExtra("mOrgCode", "77");
        intent.putExtra("key", "苹果");
        intent.putExtra("searchType", "1");
        SearchShopHomeActivity activity = Robolectric.buildActivity(SearchShopHomeActivity.class, intent).setup().get();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "红富士苹果"));
        View row = MyInfoScreens.find(activity.getWindow().getDecorView(), "红富士苹果");
        while (row.getId() != R.id.view_good_info) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals("901", shadowOf(activity).getNextStartedActivity().getStringExtra("skuId"));
        JSONObject body = new JSONObject(server.last("storeIndexSearch/searchByKey").params.get("body"));
        assertEquals("苹果", body.getString("key"));
        assertEquals("11", body.getString("storeId"));
        assertEquals(1, body.getInt("page"));
        // back and the search box's clear button show their pictures; the clear button empties the box
        View clear = activity.findViewById(R.id.iamge_delete);
        assertTrue(showsAPicture(activity.findViewById(R.id.back)) && showsAPicture(clear));
        clear.performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.txt_search)).getText().toString());
    }
}
