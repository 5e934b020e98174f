package core.salesupport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltetia.pdj.core.R;

import core.myorder.data.Pruduct;
import core.myorder.utils.OrderListenerUtils;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderProductListActivityTest {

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

    @Test
    public void listsTheGoodsAndATapChecksTheProductBeforeOpeningIt() throws Exception {
        List<Pruduct> goods = new Gson().fromJson("[{\"sku\":5,\"name\":\"苹果\",\"num\":2,\"price\":3.5},{\"sku\":6,\"name\":\"香蕉\",\"num\":1,\"price\":2}]",
                new TypeToken<List<Pruduct>>() { }.getType());
        Activity from = Robolectric.setupActivity(Activity.class);
        OrderListenerUtils.GotoGoodsManifest(from, "1001", goods, "11", "鲜果店", "71");
        OrderProductListActivity page = Robolectric.buildActivity(OrderProductListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        FakeServer.await(() -> MyInfoScreens.find(root, "香蕉") != null);
        assertNotNull(MyInfoScreens.find(root, "x2"));

        server.answer("order/checkBeforeToProductDetail", "{\"code\":\"0\",\"result\":3}");
        ListView list = (ListView) page.findViewById(R.id.product_list_view);
        list.performItemClick(list.getChildAt(0), 0, 0);
        FakeServer.await(() -> MyInfoScreens.dialogShows("门店中此商品已不存在"));
        JSONObject body = new JSONObject(server.last("order/checkBeforeToProductDetail").params.get("body"));
        assertEquals("5", body.getString("skuId"));
        assertEquals("11", body.getString("storeId"));

        server.answer("order/checkBeforeToProductDetail", "{\"code\":\"0\",\"result\":1}");
        list.performItemClick(list.getChildAt(1), 1, 1);
        FakeServer.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals("6", product.getStringExtra("skuId"));
        assertEquals("11", product.getStringExtra("storeId"));
    }
}
