package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.appmain.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import jd.net.ServiceProtocol;
import jd.web.WebActivity;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoPromotionsActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void tap(ListView list, String title) {
        View row = MyInfoScreens.find(list, title);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void listsPromotionsAndOpensARunningOne() {
        server.answer("coupon/getPromotions", "{\"code\":\"0\",\"result\":["
                + "{\"msgTitle\":\"满100减20\",\"msgContent\":\"全场\",\"url\":\"http://127.0.0.1/p1\",\"isEnd\":0},"
                + "{\"msgTitle\":\"已结束的活动\",\"url\":\"http://127.0.0.1/p2\",\"isEnd\":1}]}");
        MyInfoPromotionsActivity page = Robolectric.buildActivity(MyInfoPromotionsActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_myinfo_body)).getRefreshableView();
        FakeServer.await(() -> MyInfoScreens.find(list, "已结束的活动") != null);
        // tapped rows as the list numbers them (its pull-down header is row 0)
        tap(list, "已结束的活动");
        assertNull(shadowOf(page).getNextStartedActivity());
        tap(list, "满100减20");
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/p1", web.getStringExtra(WebActivity.KEY_URL));
    }

    @Test
    public void noPromotionSaysSo() {
        server.answer("coupon/getPromotions", "{\"code\":\"0\",\"result\":[]}");
        MyInfoPromotionsActivity page = Robolectric.buildActivity(MyInfoPromotionsActivity.class).setup().get();
        FakeServer.await(() -> MyInfoScreens.find(page.getWindow().getDecorView(), "暂无优惠促销") != null);
        assertNotNull(server.last("coupon/getPromotions"));
    }
}
