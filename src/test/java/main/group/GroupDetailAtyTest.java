package main.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import jd.net.ServiceProtocol;
import main.act.TuanListActivity;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailAtyTest {
    static final String DETAIL = "{\"code\":\"0\",\"result\":{\"groupBuyInfo\":{\"groupId\":88,\"groupState\":3,\"groupDisplay\":\"还差1人成团\",\"remainTime\":3725,"
            + "\"bottomButtonState\":4,\"bottomButtonStateDiscription\":\"看看其他团\",\"groupPrice\":\"1990\",\"djPrice\":\"2990\"},"
            + "\"groupBuySku\":{\"skuId\":1001,\"skuName\":\"车厘子\",\"storeId\":11},\"groupBuyRule\":{\"title\":\"拼团规则\",\"rule\":\"两人成团\"},"
            + "\"groupBuyMembers\":[{\"nickname\":\"小王\",\"isHead\":false,\"payState\":2,\"payText\":\"已支付\"}]}}";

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

    private GroupDetailAty open(int from) {
        server.answer("group/getGroupBuyDetails", DETAIL);
        Intent intent = new Intent().putExtra("groupId", "88").putExtra("from", from);
        GroupDetailAty act = Robolectric.buildActivity(GroupDetailAty.class, intent).setup().get();
        FakeServer.await(() -> ((TextView) act.findViewById(R.id.txt_group_status_title)).getText().length() > 0);
        return act;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theGroupShowsItsMembersAndCountsDownToItsEnd() throws Exception {
        GroupDetailAty act = open(5);
        assertEquals("88", new JSONObject(server.last("group/getGroupBuyDetails").params.get("body")).getString("groupId"));
        assertEquals("还差1人成团", text(act.getWindow().getDecorView(), R.id.txt_group_status_title));
        ListView list = (ListView) act.findViewById(R.id.listView);
        assertEquals("小王", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.txt_title));
        // 3725 s = 1 h 2 min 5 s, one second less after a second.
        assertEquals("01", text(act.getWindow().getDecorView(), R.id.btn_time1));
        assertEquals("02", text(act.getWindow().getDecorView(), R.id.btn_time2));
        assertEquals("05", text(act.getWindow().getDecorView(), R.id.btn_time3));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("04", text(act.getWindow().getDecorView(), R.id.btn_time3));

        act.findViewById(R.id.btn_group).performClick();
        assertEquals(TuanListActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesToTheOrdersTabOnlyWhenOpenedFromAnOrder() {
        GroupDetailAty fromList = open(5);
        fromList.onBackPressed();
        assertTrue(fromList.isFinishing());
        assertEquals(null, shadowOf(fromList).getNextStartedActivity());

        GroupDetailAty fromOrder = open(3);
        fromOrder.onBackPressed();
        Intent main = shadowOf(fromOrder).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("selectpage", -1));
    }
}
