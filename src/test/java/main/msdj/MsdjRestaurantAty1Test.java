package main.msdj;

import static main.msdj.Restaurants.hasText;
import static main.msdj.Restaurants.row;
import static main.msdj.Restaurants.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The brand restaurants opened from the takeaway home with the home's answer: no request of its own. */
@RunWith(RobolectricTestRunner.class)
public class MsdjRestaurantAty1Test {

    private final FakeServer server;

    public MsdjRestaurantAty1Test() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        Restaurants.byFinger();
        Restaurants.onWifi();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** What the home's "brand restaurants" header opens. */
    private Intent fromHome() {
        server.answer("daojiameishi/restaurant/getRestaurantListByLL", MsdjHomeAtyTest.MSDJ).answer("eleme/restaurant/getRestaurantList", MsdjHomeAtyTest.ELEME);
        MsdjHomeAty home = Robolectric.buildActivity(MsdjHomeAty.class, new Intent()).setup().get();
        ListView msdj = (ListView) home.findViewById(R.id.msdj_listView);
        FakeServer.await(() -> msdj.getAdapter().getCount() == 2);
        home.findViewById(R.id.frame_restaurant).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void theHomesRestaurantsFilterByTasteAndOpenTheMenuInTheirArea() {
        MsdjRestaurantAty1 activity = Robolectric.buildActivity(MsdjRestaurantAty1.class, fromHome()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("品牌餐馆", text(activity.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals("粤菜 | 30元起送", text(row(list, 1), R.id.price));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());
        MsdjRestaurantAtyTest.pickTaste(activity, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("蜀香园", text(row(list, 0), R.id.restaurant));

        // the menu gets the city and district of the home's answer, and its delivery time as given
        Restaurants.tap(list, 0);
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsdjDcAty.class.getName(), menu.getComponent().getClassName());
        assertEquals(11, menu.getIntExtra("restaurantId", 0));
        assertEquals(1, menu.getIntExtra("cityID", 0));
        assertEquals(2, menu.getIntExtra("areaID", 0));
        assertEquals(45.0, menu.getDoubleExtra("delayTime", 0), 0);
        assertEquals(5.5, menu.getDoubleExtra("freightPrice", 0), 0);
        assertEquals(1.5, menu.getDoubleExtra("packagingParameter", 0), 0);
    }

    @Test
    public void noRestaurantsShowsTheEmptyNoteAndNoFilter() {
        Intent intent = new Intent().putExtra("restaurantItem", new ArrayList<>()).putExtra("restaurantCatagoryItems", new ArrayList<>());
        MsdjRestaurantAty1 activity = Robolectric.buildActivity(MsdjRestaurantAty1.class, intent).setup().get();
        FakeServer.await(() -> hasText(activity.getWindow().getDecorView(), "抱歉，没有找到相关商品"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.menu).getVisibility());
    }
}
