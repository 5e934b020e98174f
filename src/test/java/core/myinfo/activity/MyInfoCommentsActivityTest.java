package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import core.myinfo.util.MyInfoCommentHelper;
import jd.app.DataCore;
import jd.net.ServiceProtocol;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoCommentsActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        DataCore.getInstance().isStarted = false;
        server.close();
    }

    MyInfoCommentsActivity open() {
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        MyInfoCommentHelper.gotoMyCommentsView(my);
        Intent intent = shadowOf(my).getNextStartedActivity();
        assertEquals(MyInfoCommentsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyInfoCommentsActivity.class, intent).setup().get();
    }

    @Test
    public void listsMyCommentsByStore() throws Exception {
        server.answer("mine/getMyComments", "{\"code\":\"0\",\"result\":{\"evaluateList\":["
                + "{\"orderId\":1001,\"storeName\":\"望京生鲜店\",\"createTime\":\"2017-01-03 15:32\","
                + "\"delivery\":{\"titleName\":\"配送评价\",\"score\":\"5\",\"content\":\"送得很快\"}}]}}");
        MyInfoCommentsActivity page = open();
        View root = page.getWindow().getDecorView();
        FakeServer.await(() -> {
            ListView list = (ListView) root.findViewById(android.R.id.list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 1;
        });
        ListView list = root.findViewById(android.R.id.list);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("望京生鲜店", MyInfoScreens.find(row, "望京生鲜店").getText().toString());
        assertEquals(10, new JSONObject(server.last("mine/getMyComments").params.get("body")).getInt("pageSize"));
    }

    @Test
    public void tappingAProductTagOfMyCommentOpensTheProduct() {
        server.answer("mine/getMyComments", "{\"code\":\"0\",\"result\":{\"evaluateList\":["
                + "{\"orderId\":1001,\"storeName\":\"望京生鲜店\",\"createTime\":\"2017-01-03 15:32\","
                + "\"vendor\":{\"titleName\":\"商品评价\",\"score\":\"5\",\"prds\":[{\"skuName\":\"红富士苹果\",\"to\":\"productDetail\","
                + "\"params\":{\"skuId\":\"2001\",\"storeId\":\"11\",\"orgCode\":\"71\"}}]}}]}}");
        MyInfoCommentsActivity page = open();
        DataCore.getInstance().isStarted = true; // the main screen is up
        View root = page.getWindow().getDecorView();
        FakeServer.await(() -> MyInfoScreens.find(root, "红富士苹果") != null);
        MyInfoScreens.find(root, "红富士苹果").performClick();
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals("main.csdj.activity.CommodityActivity", product.getComponent().getClassName());
        assertEquals("2001", product.getStringExtra("skuId"));
        assertEquals("11", product.getStringExtra("storeId"));
    }

    @Test
    public void withoutCommentsItSaysSo() {
        server.answer("mine/getMyComments", "{\"code\":\"0\",\"result\":{\"evaluateList\":[]}}");
        MyInfoCommentsActivity page = open();
        FakeServer.await(() -> MyInfoScreens.find(page.getWindow().getDecorView(), "您还未对订单进行过评价哦～") != null);
    }
}
