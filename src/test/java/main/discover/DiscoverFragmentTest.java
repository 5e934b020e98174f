package main.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.appmain.R;

import jd.LocationHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import jd.utils.PersistentUtils;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    static final String FEED = "{\"storeInfo\":{\"storeId\":\"11\",\"storeName\":\"鲜丰水果\",\"followed\":false},\"feedInfo\":{\"feedId\":\"f\",\"feedType\":1,\"feedText\":\"新到车厘子\",\"time\":\"10分钟前\"}}";

    private FakeServer server;
    private View page;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setPoi("望京SOHO");
        LocationHelper.getInstance().myInfoShippingAddress = address;
        MyInfoHelper.setMyInfoShippingAddress(null);
        // The server turned the discover tab on at an earlier start.
        PersistentUtils.saveTabDiscover(RuntimeEnvironment.getApplication(), "discover_tip", "false");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private RecyclerView openTab(String answer) {
        server.answer("discover/getFeeds", answer);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((TabHost) activity.findViewById(R.id.daojia_tab_host)).setCurrentTab(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        page = activity.getSupportFragmentManager().findFragmentByTag("discover").getView();
        FakeServer.await(() -> server.last("discover/getFeeds") != null);
        return (RecyclerView) page.findViewById(R.id.discover_list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void feedsShowAndFollowingAStoreMarksAllItsFeeds() throws Exception {
        server.answer("other/store/watch/toggle", "{\"code\":\"0\",\"msg\":\"ok\"}");
        RecyclerView list = openTab("{\"code\":\"0\",\"result\":{\"config\":{\"hasNextPage\":false},\"data\":[" + FEED + "," + FEED + "]}}");
        FakeServer.await(() -> list.getChildCount() == 2);
        assertEquals("鲜丰水果", text(list.getChildAt(0), R.id.tv_store_name));

        list.getChildAt(0).findViewById(R.id.iv_store_follow).performClick();
        FakeServer.await(() -> server.last("other/store/watch/toggle") != null);
        assertEquals("11", new JSONObject(server.last("other/store/watch/toggle").params.get("body")).getString("storeId"));
        FakeServer.await(() -> !list.getChildAt(1).findViewById(R.id.iv_store_follow).hasOnClickListeners());
        assertFalse(list.getChildAt(0).findViewById(R.id.iv_store_follow).hasOnClickListeners());
        // The server said there is no next page.
        assertFalse(server.calls.stream().anyMatch(c -> c.params.get("body") != null && c.params.get("body").contains("\"currentPage\":2")));
    }

    @Test
    public void aFeedWithoutItsFeedInfoLeavesTheOtherFeedsShown() {
        RecyclerView list = openTab("{\"code\":\"0\",\"result\":{\"config\":{\"hasNextPage\":false},\"data\":["
                + "{\"storeInfo\":{\"storeId\":\"12\",\"storeName\":\"物美超市\",\"followed\":false}}," + FEED + "]}}");
        FakeServer.await(() -> list.getChildCount() == 2);
        assertEquals("鲜丰水果", text(list.getChildAt(1), R.id.tv_store_name));
    }

    @Test
    public void reachingTheEndAppendsTheNextPageWhileThereIsOne() {
        RecyclerView list = openTab("{\"code\":\"0\",\"result\":{\"config\":{\"hasNextPage\":true},\"data\":[" + FEED + "]}}");
        FakeServer.await(() -> server.last("discover/getFeeds").params.get("body").contains("\"currentPage\":2"));
        FakeServer.await(() -> list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void aServerErrorShowsItsMessageWithARetry() {
        openTab("{\"code\":\"1\",\"msg\":\"发现页维护中\"}");
        FakeServer.await(() -> page.findViewById(R.id.ui_erro_bar_title) != null);
        assertEquals("发现页维护中", text(page, R.id.ui_erro_bar_title));
        int calls = server.calls.size();
        page.findViewById(R.id.ui_erro_bar_refresh).performClick();
        FakeServer.await(() -> server.calls.size() > calls);
        assertTrue(server.calls.stream().skip(calls).anyMatch(c -> "discover/getFeeds".equals(c.functionId())));
    }
}
