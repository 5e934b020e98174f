package jd.ui.recyclerview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.appmain.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jd.net.ServiceProtocol;
import main.search.SearchAllAty;
import testutil.FakeServer;

/**
 * The paged store results of a search (SearchAllAty): scrolling to the end asks for the next page
 * with the loading footer; a failed page turns the footer into a retry for the same page; a short
 * page ends the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewStateUtilsTest {

    private final FakeServer server;
    private RecyclerView list;

    public RecyclerViewStateUtilsTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** A page of stores, numbered from first; storeCount says how many there are in all. */
    private static String page(int first, int count, int storeCount) {
        StringBuilder stores = new StringBuilder();
        for (int i = first; i < first + count; i++) {
            stores.append(i > first ? "," : "").append("{\"store\":{\"storeId\":\"").append(i).append("\",\"storeName\":\"店").append(i).append("\"}}");
        }
        return "{\"code\":\"0\",\"result\":{\"count\":" + storeCount + ",\"storeCount\":" + storeCount + ",\"storeSkuList\":[" + stores + "]}}";
    }

    private int currentPage() throws Exception {
        return new JSONObject(server.last("homesearch/searchByStore").params.get("body")).getInt("currentPage");
    }

    private long pagesAsked() {
        return server.calls.stream().filter(c -> "homesearch/searchByStore".equals(c.functionId())).count();
    }

    private LoadingFooter footer() {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
        return adapter.getFooterViewsCount() == 0 ? null : (LoadingFooter) adapter.getFooterView();
    }

    private int stores() {
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Drags the list to its end and lets go. */
    private void scrollToTheEnd() {
        list.scrollBy(0, 1000000);
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    @Test
    public void pagesLoadAtTheEndAFailedPageIsRetriedAndAShortPageEndsTheList() throws Exception {
        server.answer("homesearch/searchByStore", page(1, 18, 20));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAllAty.class)
                .putExtra("mdFrom", "home").putExtra("is_from", "HomeFragment").putExtra("keyWords", "草莓").putExtra("hint", "草莓");
        SearchAllAty activity = Robolectric.buildActivity(SearchAllAty.class, intent).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.product_recycler);
        FakeServer.await(() -> stores() == 18);
        assertEquals(1, currentPage());

        server.answer("homesearch/searchByStore", "not json");
        scrollToTheEnd();
        assertEquals(LoadingFooter.State.Loading, footer().getState());
        FakeServer.await(() -> footer().getState() == LoadingFooter.State.NetWorkError);
        assertEquals(2, currentPage());
        assertEquals(18, stores());

        server.answer("homesearch/searchByStore", page(19, 2, 20));
        long asked = pagesAsked();
        footer().performClick();
        FakeServer.await(() -> stores() == 20);
        assertEquals(asked + 1, pagesAsked());
        assertEquals(2, currentPage());
        assertEquals(LoadingFooter.State.TheEnd, footer().getState());
        assertEquals(View.VISIBLE, footer().getVisibility());

        // all stores are in: the end asks for nothing more
        scrollToTheEnd();
        assertEquals(asked + 1, pagesAsked());
    }
}
