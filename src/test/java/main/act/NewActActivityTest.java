package main.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.Arrays;

import jd.FloorActProductBean;
import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewActActivityTest {
    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private NewActActivity open() {
        Intent intent = new Intent().putExtra("activityId", "A1").putExtra("storeId", "S1");
        return Robolectric.buildActivity(NewActActivity.class, intent).setup().get();
    }

    static String find(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void theActivityPageListsItsStoresAndLoadsTheirGoods() throws Exception {
        server.answer("act/getNewAct", "{\"code\":\"0\",\"msg\":\"\",\"result\":{\"config\":{\"gloabTitle\":\"鲜果节\"},\"data\":["
                + "{\"floorStyle\":\"banner\",\"styleTpl\":\"tpl1\",\"data\":[{\"floorCellData\":{\"imgUrl\":\"x\",\"to\":\"web\",\"params\":{}}}]},"
                + "{\"floorStyle\":\"product5\",\"styleTpl\":\"tpl1\",\"data\":[{\"storeName\":\"鲜丰水果\",\"storeId\":\"11\",\"venderId\":\"1\",\"skuSize\":\"1\"},{\"storeName\":\"物美超市\",\"storeId\":\"12\",\"venderId\":\"2\",\"skuSize\":\"1\"}]}]}}");
        server.answer("act/getNewActListByStoreId", "{\"code\":\"0\",\"result\":{\"data\":["
                + "{\"storeId\":\"11\",\"storeName\":\"鲜丰水果\",\"skuList\":[{\"skuName\":\"苹果\",\"realTimePrice\":\"5.00\",\"basicPrice\":\"6.00\",\"skuId\":\"1001\",\"storeId\":\"11\"}]},"
                + "{\"storeId\":\"12\",\"storeName\":\"物美超市\",\"skuList\":[{\"skuName\":\"牛奶\",\"realTimePrice\":\"3.00\",\"basicPrice\":\"4.00\",\"skuId\":\"1002\",\"storeId\":\"12\"}]}]}}");
        NewActActivity act = open();
        FakeServer.await(() -> server.last("act/getNewActListByStoreId") != null);
        JSONObject body = new JSONObject(server.last("act/getNewAct").params.get("body"));
        assertEquals("A1", body.getString("activityId"));
        assertEquals("S1", body.getString("storeId"));
        assertEquals("鲜果节", find(act.getWindow().getDecorView(), R.id.txtTitle));
        ListView list = (ListView) act.findViewById(R.id.newact_listview);
        FakeServer.await(() -> {
            ListAdapter a = list.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                View row = a.getView(i, null, list);
                if (row != null && "牛奶".equals(find(row, R.id.name))) return true;
            }
            return false;
        });
    }

    @Test
    public void aStoreWithoutAGoodsCountStillHasItsOwnHeaderAndTheNextStoreKeepsItsName() {
        server.answer("act/getNewAct", "{\"code\":\"0\",\"msg\":\"\",\"result\":{\"data\":["
                + "{\"floorStyle\":\"product5\",\"styleTpl\":\"tpl1\",\"data\":[{\"storeName\":\"鲜丰水果\",\"storeId\":\"11\",\"venderId\":\"1\"},{\"storeName\":\"物美超市\",\"storeId\":\"12\",\"venderId\":\"2\",\"skuSize\":\"1\"}]}]}}");
        NewActActivity act = open();
        FakeServer.await(() -> server.last("act/getNewActListByStoreId") != null);
        ListView list = (ListView) act.findViewById(R.id.newact_listview);
        ListAdapter a = list.getAdapter();
        ArrayList<String> headers = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            String name = row == null ? null : find(row, R.id.sectionleft);
            if (name != null) headers.add(name);
        }
        assertEquals(Arrays.asList("鲜丰水果", "物美超市"), headers);
    }

    @Test
    public void aNullStoreInTheListGetsAnEmptyHeaderAndTheNextStoreItsName() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FloorActProductBean.StoreItem store = new FloorActProductBean().new StoreItem();
        store.setStoreName("物美超市");
        SectionedAdapter adapter = new SectionedAdapter();
        adapter.AddList(new ArrayList<>(Arrays.asList(null, store)));
        LinearLayout parent = new LinearLayout(host);
        assertEquals("", find(adapter.getSectionHeaderView(0, null, parent), R.id.sectionleft));
        assertEquals("物美超市", find(adapter.getSectionHeaderView(1, null, parent), R.id.sectionleft));
    }

    static FloorActProductBean.StoreItem store(String skuSize, String... names) {
        FloorActProductBean bean = new FloorActProductBean();
        FloorActProductBean.StoreItem store = bean.new StoreItem();
        store.setSkuSize(skuSize);
        store.setSkuList(new ArrayList<>());
        for (String name : names) {
            FloorActProductBean.SkuItem sku = bean.new SkuItem();
            sku.setSkuName(name);
            store.getSkuList().add(sku);
        }
        return store;
    }

    @Test
    public void aRowOfMissingGoodsNoLongerShowsTheGoodsOfTheRowItReuses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SectionedAdapter adapter = new SectionedAdapter(null, null, host);
        adapter.AddList(new ArrayList<>(Arrays.asList(store("3", "苹果", "牛奶"))));
        View row = adapter.getItemView(0, 0, null, new LinearLayout(host));
        adapter.getItemView(0, 1, row, new LinearLayout(host));
        assertTrue(row.findViewById(R.id.act_item_sub1).getVisibility() != View.VISIBLE);
    }

    @Test
    public void anAdapterFilledWithoutAContextShowsItsGoods() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SectionedAdapter adapter = new SectionedAdapter();
        adapter.AddList(new ArrayList<>(Arrays.asList(store("1", "苹果"))));
        assertEquals("苹果", find(adapter.getItemView(0, 0, null, new LinearLayout(host)), R.id.name));
    }

    @Test
    public void aCouponFloorWithFourCouponsLeavesTheStoresListed() {
        server.answer("act/getNewAct", "{\"code\":\"0\",\"msg\":\"\",\"result\":{\"data\":["
                + "{\"floorStyle\":\"coupon\",\"styleTpl\":\"tpl1\",\"data\":[{\"imgUrl\":\"a\"},{\"imgUrl\":\"b\"},{\"imgUrl\":\"c\"},{\"imgUrl\":\"d\"}]},"
                + "{\"floorStyle\":\"product5\",\"styleTpl\":\"tpl2\",\"busyAttrMaps\":{\"storeShow\":\"1\"},\"data\":["
                + "{\"storeName\":\"鲜丰水果\",\"storeId\":\"11\",\"venderId\":\"1\",\"skuInfo\":{\"skuName\":\"苹果\",\"realTimePrice\":\"5.00\",\"skuId\":\"1001\"}}]}]}}");
        NewActActivity act = open();
        ListView list = (ListView) act.findViewById(R.id.tpl2_listview);
        FakeServer.await(() -> {
            ListAdapter a = list.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                View row = a.getView(i, null, list);
                if (row != null && "苹果".equals(find(row, R.id.name))) return true;
            }
            return false;
        });
    }

    @Test
    public void aTwoPictureFloorWithOnePictureSizesIt() {
        server.answer("act/getNewAct", "{\"code\":\"0\",\"msg\":\"\",\"result\":{\"data\":["
                + "{\"floorStyle\":\"act2\",\"styleTpl\":\"tpl3\",\"data\":[{\"imgUrl\":\"x\",\"imgWidth\":\"375\",\"imgHeight\":\"300\",\"to\":\"web\",\"params\":{}}]}]}}");
        NewActActivity act = open();
        ListView list = (ListView) act.findViewById(R.id.tpl2_listview);
        FakeServer.await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(row.findViewById(R.id.img1_act2).getLayoutParams().height > 0);
    }

    @Test
    public void aServerErrorShowsItsMessageAndRetryAsksAgain() {
        server.answer("act/getNewAct", "{\"code\":\"1\",\"msg\":\"活动已结束\",\"result\":null}");
        NewActActivity act = open();
        View root = act.getWindow().getDecorView();
        FakeServer.await(() -> "活动已结束".equals(find(root, R.id.ui_erro_bar_title)));
        int before = server.calls.size();
        root.findViewById(R.id.ui_erro_bar_refresh).performClick();
        FakeServer.await(() -> server.calls.size() > before);
        assertEquals("act/getNewAct", server.calls.get(before).functionId());
    }

    @Test
    public void anActivityWithoutFloorsOffersToGoBack() {
        server.answer("act/getNewAct", "{\"code\":\"0\",\"msg\":\"\",\"result\":{\"data\":[]}}");
        NewActActivity act = open();
        View root = act.getWindow().getDecorView();
        FakeServer.await(() -> "返回上一页".equals(find(root, R.id.ui_erro_bar_refresh)));
        root.findViewById(R.id.ui_erro_bar_refresh).performClick();
        assertTrue(act.isFinishing());
    }
}
