package main.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupMyAtyTest {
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

    private GroupMyAty open(String answer) {
        server.answer("group/getMyGroupList", answer);
        GroupMyAty act = Robolectric.buildActivity(GroupMyAty.class, new Intent()).setup().get();
        FakeServer.await(() -> server.last("group/getMyGroupList") != null);
        return act;
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void myGroupsShowTheirStateAndOpenTheGroupDetail() {
        GroupMyAty act = open("{\"code\":\"0\",\"result\":[{\"groupId\":88,\"orderId\":99,\"storeId\":11,\"storeName\":\"鲜丰水果\",\"groupStatus\":0,"
                + "\"groupStatusName\":\"待付款\",\"groupPriceDes\":\"1990\",\"originalPriceDes\":\"2990\",\"orderProductList\":[{\"skuId\":1001,\"name\":\"车厘子\"}]}]}");
        ListView list = (ListView) act.findViewById(R.id.listview);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("鲜丰水果", text(row, R.id.txt_group_name));
        assertEquals("待付款", text(row, R.id.txt_group_statue));
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_pay).getVisibility());

        row.findViewById(R.id.txt_group_detail).performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(GroupDetailAty.class.getName(), detail.getComponent().getClassName());
        assertEquals("88", detail.getStringExtra("groupId"));
        assertEquals(5, detail.getIntExtra("from", -1));
    }

    @Test
    public void noGroupsYetSaysSo() {
        GroupMyAty act = open("{\"code\":\"0\",\"result\":[]}");
        View root = act.getWindow().getDecorView();
        FakeServer.await(() -> "您还未参加任何拼团活动,快去开个团吧!".equals(text(root, R.id.ui_erro_bar_title)));
    }
}
