package main.miaosha.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import jd.net.ServiceProtocol;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LimitBuyActivity2Test {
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

    private LimitBuyActivity2 open() {
        LimitBuyActivity2 act = Robolectric.buildActivity(LimitBuyActivity2.class, new Intent()).setup().get();
        FakeServer.await(() -> server.last("seckilling/grabList") != null);
        return act;
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void grabGoodsListAndOpenTheirStore() throws Exception {
        server.answer("seckilling/grabList", "{\"code\":\"0\",\"result\":{\"miaoShaList\":[{\"name\":\"车厘子\",\"storeName\":\"鲜丰水果\",\"price\":\"29.9\","
                + "\"miaoShaPrice\":\"9.9\",\"storeId\":\"11\",\"skuId\":\"1001\",\"orgCode\":\"71\"}]}}");
        LimitBuyActivity2 act = open();
        assertEquals(-100, new JSONObject(server.last("seckilling/grabList").params.get("body")).getLong("timeId"));
        RecyclerView list = ((PullToRefreshRecyclerView) act.findViewById(R.id.lv_goods)).getRefreshableView();
        FakeServer.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if ("车厘子".equals(text(list.getChildAt(i), R.id.tv_sku_name))) return true;
            }
            return false;
        });
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_sku_name) != null) row = list.getChildAt(i);
        }
        assertEquals("来自 鲜丰水果", text(row, R.id.tv_sku_store_name));
        row.performClick();
        Intent store = shadowOf(act).getNextStartedActivity();
        assertEquals("main.storehome.StoreHomeDispatchActivity", store.getComponent().getClassName());
    }

    @Test
    public void noGoodsSaysSoAndLeadsHome() {
        server.answer("seckilling/grabList", "{\"code\":\"0\",\"result\":{\"miaoShaList\":[]}}");
        LimitBuyActivity2 act = open();
        View root = act.getWindow().getDecorView();
        FakeServer.await(() -> LimitBuyActivity2.NOGOODTIP.equals(text(root, R.id.ui_erro_bar_title)));
        root.findViewById(R.id.ui_erro_bar_refresh).performClick();
        Intent home = shadowOf(act).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aNetworkFailureOffersARetry() {
        LimitBuyActivity2 act = open();
        View root = act.getWindow().getDecorView();
        FakeServer.await(() -> root.findViewById(R.id.ui_erro_bar_refresh) != null);
        int calls = server.calls.size();
        root.findViewById(R.id.ui_erro_bar_refresh).performClick();
        FakeServer.await(() -> server.calls.size() > calls);
        assertEquals("seckilling/grabList", server.calls.get(calls).functionId());
    }
}
