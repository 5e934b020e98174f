package jd.ui.listView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jd.net.ServiceProtocol;
import main.group.GroupMyAty;
import testutil.FakeServer;

/** The paged list as "my groups" (GroupMyAty) runs it: item offsets, the end of the list, a refused page. */
@RunWith(RobolectricTestRunner.class)
public class ListViewManagerTest {

    private static final String GROUP = "{\"groupId\":%d,\"storeName\":\"店%d\",\"groupStatus\":3,\"groupStatusName\":\"待成团\","
            + "\"groupPriceDes\":\"990\",\"originalPriceDes\":\"1990\",\"orderProductList\":[{\"skuId\":1,\"name\":\"车厘子\"}]}";

    private FakeServer server;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private int rows() {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Opens the screen with a first full page of twenty groups, more than the screen shows. */
    private GroupMyAty open() {
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append(String.format(GROUP, i, i));
        }
        server.answer("group/getMyGroupList", "{\"code\":\"0\",\"result\":[" + page + "]}");
        // not yet drawn: the list reaches its end only when the test scrolls it there
        GroupMyAty act = Robolectric.buildActivity(GroupMyAty.class, new Intent()).create().start().postCreate(null).resume().get();
        list = act.findViewById(R.id.listview);
        FakeServer.await(() -> rows() == 20);
        return act;
    }

    private long pagesAsked() {
        return server.calls.stream().filter(c -> "group/getMyGroupList".equals(c.functionId())).count();
    }

    /** Scrolls the list to its last row and waits for the request it sends. */
    private void scrollToTheEnd(String answer) {
        server.answer("group/getMyGroupList", answer);
        long asked = pagesAsked();
        shadowOf(list).getOnScrollListener().onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        FakeServer.await(() -> pagesAsked() > asked);
    }

    @Test
    public void theNextPageStartsAfterTheLoadedGroupsAndAnEmptyPageEndsTheList() throws Exception {
        open();
        assertEquals(0, new JSONObject(server.last("group/getMyGroupList").params.get("body")).getInt("startIndex"));
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.GONE, footer.getVisibility());

        scrollToTheEnd("{\"code\":\"0\",\"result\":[" + String.format(GROUP, 21, 21) + "]}");
        assertEquals(20, new JSONObject(server.last("group/getMyGroupList").params.get("body")).getInt("startIndex"));
        FakeServer.await(() -> rows() == 21);
        assertEquals("店21", ((TextView) list.getAdapter().getView(20, null, list).findViewById(R.id.txt_group_name)).getText().toString());

        scrollToTheEnd("{\"code\":\"0\",\"result\":[]}");
        assertEquals(21, new JSONObject(server.last("group/getMyGroupList").params.get("body")).getInt("startIndex"));
        FakeServer.await(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals("暂无更多拼团商品啦", ((TextView) footer.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(21, rows());

        // past the end nothing more is asked
        long asked = pagesAsked();
        shadowOf(list).getOnScrollListener().onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        assertEquals(asked, pagesAsked());
    }

    @Test
    public void aRefusedLaterPageSaysWhyAndKeepsTheGroups() {
        open();
        scrollToTheEnd("{\"code\":\"1\",\"msg\":\"服务繁忙\"}");
        FakeServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("服务繁忙", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(20, rows());
    }
}
