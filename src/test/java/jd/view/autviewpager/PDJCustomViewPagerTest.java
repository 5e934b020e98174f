package jd.view.autviewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.example.appmain.R;
import com.handmark.pulltorefresh.library.PullToRefreshListViewNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jd.LocationHelper;
import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import main.home.HomeFragment;
import main.act.NewActActivity;
import pdj.main.MainActivity;
import testutil.FakeServer;

/** The banner at the top of the home page (a "banner" floor): it turns by itself and a tap opens the shown banner's page. */
@RunWith(RobolectricTestRunner.class)
public class PDJCustomViewPagerTest {

    private final FakeServer server;

    public PDJCustomViewPagerTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static String cell(String img, String activityId) {
        return "{\"floorCellType\":\"common\",\"floorCellData\":{\"imgUrl\":\"http://127.0.0.1/" + img + "\",\"to\":\"activityDetail\","
                + "\"params\":{\"activityId\":\"" + activityId + "\"}}}";
    }

    /** Taps the page the banner shows and returns the activity it opens. */
    private static String tapTheShownPage(MainActivity main, ViewPager pager) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 300);
        for (int i = 0; i < pager.getChildCount(); i++) {

            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewActActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("activityId");
    }

    @Test
    public void theBannerTurnsEveryThreeSecondsAndOpensThePageShown() {
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setPoi("望京SOHO");
        address.setCityId(1);
        LocationHelper.getInstance().myInfoShippingAddress = address;
        MyInfoHelper.setMyInfoShippingAddress(null);
        LoginHelper.getInstance().setLogin(false);
        server.answer("zone/getCmsTypeAll", "{\"code\":\"0\",\"result\":{\"data\":[{\"floorStyle\":\"banner\",\"styleTpl\":\"tpl1\",\"data\":["
                + cell("a.png", "A1") + "," + cell("b.png", "B2") + "]}],\"config\":{}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        ListView list = ((PullToRefreshListViewNew) home.getView().findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        while (shadowOf(main).getNextStartedActivity() != null) {
        }

        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewPager);
        int first = pager.getCurrentItem();
        assertEquals(0, first % 2);
        assertEquals("A1", tapTheShownPage(main, pager));

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(first + 1, pager.getCurrentItem());
        assertEquals("B2", tapTheShownPage(main, pager));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(first + 2, pager.getCurrentItem());
        assertEquals("A1", tapTheShownPage(main, pager));
    }
}
