package main.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.appmain.R;

import jd.LocationHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import main.search.SearchAllAty;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {
    private FakeServer server;
    private MainActivity activity;
    private View page;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setPoi("望京SOHO");
        LocationHelper.getInstance().myInfoShippingAddress = address;
        MyInfoHelper.setMyInfoShippingAddress(null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void openTab(String answer) {
        server.answer("homesearch/tabCateList", answer);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((TabHost) activity.findViewById(R.id.daojia_tab_host)).setCurrentTab(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        page = activity.getSupportFragmentManager().findFragmentByTag("cate").getView();
        FakeServer.await(() -> server.last("homesearch/tabCateList") != null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View gridItem(String name) {
        GridView grid = (GridView) page.findViewById(R.id.grid_sub);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, grid);
            if (v.findViewById(R.id.linear_item) != null && name.equals(text(v, R.id.txt_name))) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void categoriesShowAndASubCategoryOpensItsSearch() {
        openTab("{\"code\":\"0\",\"result\":{\"cacheTime\":\"10\",\"firstTabCate\":["
                + "{\"id\":\"1\",\"name\":\"水果\",\"groupList\":[{\"id\":1,\"name\":\"热门\",\"tabCateList\":[{\"id\":\"11\",\"name\":\"苹果\",\"catIds\":[\"101\",\"102\"]}]}]},"
                + "{\"id\":\"2\",\"name\":\"蔬菜\",\"groupList\":[{\"id\":2,\"name\":\"叶菜\",\"tabCateList\":[{\"id\":\"21\",\"name\":\"白菜\"}]}]}]}}");
        ListView list = (ListView) page.findViewById(R.id.listview_category);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && gridItem("苹果") != null);
        assertEquals("蔬菜", text(list.getAdapter().getView(1, null, list), R.id.catagoryName));

        gridItem("苹果").findViewById(R.id.linear_item).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchAllAty.class.getName(), search.getComponent().getClassName());
        assertEquals("苹果", search.getStringExtra("keyWords"));
        assertEquals("[\"101\",\"102\"]", search.getStringExtra("catIds"));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertNotNull(gridItem("白菜"));
    }

    @Test
    public void noStoreNearbySendsTheUserHomeToLocate() {
        openTab("{\"code\":\"500\",\"msg\":\"无门店\"}");
        FakeServer.await(() -> page.findViewById(R.id.ui_erro_bar_title) != null);
        assertEquals("附近没有发现门店，我们正在努力覆盖中", text(page, R.id.ui_erro_bar_title));
        page.findViewById(R.id.ui_erro_bar_refresh).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("selectpage", -1));
    }
}
