package main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Tappable.showsAPicture;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.appmain.R;

import jd.net.ServiceProtocol;
import main.storehome.StoreHomeDispatchActivity;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final FakeServer server;

    public SearchActivityTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The extras the home page's search box puts (HomeFragment.navigate2Search), with no hint word. */
    private static Intent fromHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("is_from", "HomeFragment");
        intent.putExtra("mdFrom", "home");
        return intent;
    }

    @Test
    public void aHotWordSearchesForIt() {
        server.answer("search/getHotWords", "{\"code\":\"0\",\"result\":{\"hotWordVOList\":[{\"hotWords\":\"草莓\"},{\"hotWords\":\"牛奶\"}]}}");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, fromHome()).setup().get();
        GridView hot = (GridView) activity.findViewById(R.id.gridView);
        FakeServer.await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 2);
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchAllAty.class.getName(), next.getComponent().getClassName());
        assertEquals("牛奶", next.getStringExtra("keyWords"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typingAsksForSuggestionsAndAStoreSuggestionOpensTheStore() throws Exception {
        server.answer("search/getSuggestList", "{\"code\":\"0\",\"result\":{\"result\":[{\"name\":\"草莓干\",\"type\":0},"
                + "{\"name\":\"草莓园\",\"type\":1,\"store\":{\"storeId\":\"31\",\"orgCode\":\"99\",\"storeName\":\"草莓园\"}}]}}");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, fromHome()).setup().get();
        ((EditText) activity.findViewById(R.id.mEditText)).setText("草莓");
        ListView suggestions = (ListView) activity.findViewById(R.id.dynac_listview);
        FakeServer.await(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
        assertEquals("草莓", new JSONObject(server.last("search/getSuggestList").params.get("body")).getString("key"));
        assertTrue(showsAPicture(activity.findViewById(R.id.back)) && showsAPicture(activity.findViewById(R.id.search_del_btn)));
        // suggestions hide the hot words, and a word suggestion shows none of a store's parts
        assertFalse(activity.findViewById(R.id.gridView).isShown());
        assertFalse(suggestions.getChildAt(0).findViewById(R.id.txt_title).isShown());
        suggestions.performItemClick(suggestions.getAdapter().getView(1, null, suggestions), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreHomeDispatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("storeId"));
    }

    @Test
    public void aSearchInsideAStoreOpensTheStoreResults() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("search_mode", 1);
        intent.putExtra("storeId", "11");
        intent.putExtra("mOrgCode", "77");
        intent.putExtra("is_from", "CommodityActivity");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.mEditText);
        assertEquals("搜索店内商品", edit.getHint().toString());
        edit.setText("苹果");
        activity.findViewById(R.id.searcherDoSearcherButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchShopHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("苹果", next.getStringExtra("key"));
        assertEquals("11", next.getStringExtra("storeId"));
    }

    @Test
    public void aSearchInsideAStoreWithoutAStoreIdOnlyCloses() {
        // ProductFragment.navigate2SearchResult leaves out the store id when it has none, and names no origin
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("search_mode", 1);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.mEditText)).setText("苹果");
        activity.findViewById(R.id.searcherDoSearcherButton).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
