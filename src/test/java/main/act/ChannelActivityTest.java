package main.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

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
public class ChannelActivityTest {
    static final String CELL = "{\"floorCellType\":\"common\",\"floorCellData\":{\"imgUrl\":\"x\",\"title\":\"鲜果\",\"to\":\"activityDetail\",\"params\":{\"activityId\":\"A1\"}}}";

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

    private ChannelActivity open(String answer) {
        server.answer("zone/getChannelDetail", answer);
        return Robolectric.buildActivity(ChannelActivity.class, new Intent().putExtra("channelId", "C1")).setup().get();
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void theChannelShowsItsFloorsAndThenItsStores() throws Exception {
        server.answer("zone/recommendStoreList", "{\"code\":\"0\",\"result\":{\"data\":{\"data\":[{\"floorCellData\":{\"name\":\"鲜丰水果\",\"storeStar\":\"4\",\"params\":{\"storeId\":\"7\"}}}]},"
                + "\"config\":{\"storeConfig\":{\"pageSize\":\"10\",\"totalCount\":\"1\"}}}}");
        ChannelActivity act = open("{\"code\":\"0\",\"msg\":\"\",\"result\":{\"config\":{\"gloabTitle\":\"水果频道\",\"storeConfig\":{\"recommendStore\":\"true\",\"pageSize\":\"10\"}},"
                + "\"data\":[{\"floorStyle\":\"act1\",\"styleTpl\":\"tpl1\",\"data\":[" + CELL + "]}]}}");
        FakeServer.await(() -> server.last("zone/recommendStoreList") != null);
        assertEquals("C1", new JSONObject(server.last("zone/getChannelDetail").params.get("body")).getString("channelId"));
        // Page 1 goes out with the channel as the store filter (pages 2 and 3 are fetched ahead beside it).
        assertTrue(server.calls.stream().anyMatch(c -> "zone/recommendStoreList".equals(c.functionId())
                && c.params.get("body").contains("\"currentPage\":\"1\"") && c.params.get("body").contains("\"storeId\":\"C1\"")));
        assertEquals("水果频道", text(act.getWindow().getDecorView(), R.id.txtTitle));
        ListView list = (ListView) act.findViewById(R.id.channel_listview);
        FakeServer.await(() -> {
            ListAdapter a = list.getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                if ("鲜丰水果".equals(text(a.getView(i, null, list), R.id.txt_store_name))) return true;
            }
            return false;
        });
    }

    @Test
    public void aChannelWithNothingNearbyOffersToGoBack() {
        ChannelActivity act = open("{\"code\":\"0\",\"msg\":\"\",\"result\":{\"config\":{\"storeConfig\":{\"recommendStore\":\"false\"}},\"data\":[]}}");
        View root = act.getWindow().getDecorView();
        FakeServer.await(() -> "附近没有活动商品，回首页逛逛吧".equals(text(root, R.id.ui_erro_bar_title)));
        root.findViewById(R.id.ui_erro_bar_refresh).performClick();
        assertTrue(act.isFinishing());
    }
}
