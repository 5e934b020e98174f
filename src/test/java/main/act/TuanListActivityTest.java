package main.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import jd.LoginHelper;
import jd.net.ServiceProtocol;
import main.group.GroupMyAty;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TuanListActivityTest {
    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    private TuanListActivity open(String answer) {
        server.answer("group/getTuanList", answer);
        TuanListActivity act = Robolectric.buildActivity(TuanListActivity.class, new Intent()).setup().get();
        FakeServer.await(() -> server.last("group/getTuanList") != null);
        return act;
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void groupBuysListAndOpenTheirGoodsOrMyGroups() {
        TuanListActivity act = open("{\"code\":\"0\",\"msg\":\"\",\"result\":{\"skuList\":[{\"storeId\":\"11\",\"skuId\":\"1001\",\"orgCode\":\"71\",\"skuName\":\"车厘子\","
                + "\"advertisement\":\"两人团\",\"groupPrice\":\"19.9\",\"djPrice\":\"29.9\",\"groupPriceDisplay\":\"拼团价\",\"groupPriceBuyButton\":\"去开团\"}]}}");
        ListView list = (ListView) act.findViewById(R.id.tuan_listview);
        FakeServer.await(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("两人团 车厘子", text(row, R.id.name));
        row.findViewById(R.id.tuan_item_layout).performClick();
        Intent goods = shadowOf(act).getNextStartedActivity();
        assertEquals("main.csdj.activity.CommodityActivity", goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("skuId"));
        assertEquals("71", goods.getStringExtra("venderId"));

        act.findViewById(R.id.btn_group).performClick();
        Intent mine = shadowOf(act).getNextStartedActivity();
        assertEquals(GroupMyAty.class.getName(), mine.getComponent().getClassName());
        assertTrue(mine.getBooleanExtra("is_from", false));
    }

    @Test
    public void withoutGroupBuysTheUserIsSentHome() {
        TuanListActivity act = open("{\"code\":\"0\",\"msg\":\"\",\"result\":{\"skuList\":[]}}");
        View root = act.getWindow().getDecorView();
        FakeServer.await(() -> "暂无拼团活动进行".equals(text(root, R.id.ui_erro_bar_title)));
        assertEquals(View.GONE, act.findViewById(R.id.btn_group).getVisibility());
        root.findViewById(R.id.ui_erro_bar_refresh).performClick();
        Intent home = shadowOf(act).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
