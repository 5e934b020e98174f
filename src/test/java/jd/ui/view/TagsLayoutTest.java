package jd.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.appmain.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jd.net.ServiceProtocol;
import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import main.search.SearchAllAty;
import testutil.FakeServer;

/** A store's promotion tags in the store results of a search (SearchAllAty): two show, the rest open and close with a tap. */
@RunWith(RobolectricTestRunner.class)
public class TagsLayoutTest {

    private final FakeServer server;

    public TagsLayoutTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static String tag(String icon, String words) {
        return "{\"type\":1,\"iconText\":\"" + icon + "\",\"words\":\"" + words + "\",\"colorCode\":\"FF5757\"}";
    }

    private static String words(ViewGroup container) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            all.append(((TextView) container.getChildAt(i).findViewById(R.id.tv_tag_content)).getText()).append(';');
        }
        return all.toString();
    }

    @Test
    public void twoTagsShowAndATapOpensAndClosesTheRest() {
        server.answer("homesearch/searchByStore", "{\"code\":\"0\",\"result\":{\"count\":1,\"storeCount\":1,\"storeSkuList\":[{"
                + "\"store\":{\"storeId\":\"11\",\"storeName\":\"鲜果店\",\"tag\":[" + tag("减", "满30减5###满60减15") + "," + tag("折", "第二件半价") + ","
                + tag("赠", "满99赠水果刀") + "]}}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAllAty.class)
                .putExtra("mdFrom", "home").putExtra("is_from", "HomeFragment").putExtra("keyWords", "草莓").putExtra("hint", "草莓");
        SearchAllAty activity = Robolectric.buildActivity(SearchAllAty.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.product_recycler);
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
        FakeServer.await(() -> adapter.getInnerAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        View tags = holder.itemView.findViewById(R.id.tagsLayout);

        ViewGroup shown = (ViewGroup) tags.findViewById(R.id.linear_tags_item);
        ViewGroup more = (ViewGroup) tags.findViewById(R.id.linear_tags_item_display);
        assertEquals("满30减5,  满60减15;第二件半价;", words(shown));
        assertEquals("满99赠水果刀;", words(more));
        assertEquals(View.GONE, more.getVisibility());

        View open = tags.findViewById(R.id.linear_tags_click_area);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, more.getVisibility());
        open.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, more.getVisibility());
    }
}
