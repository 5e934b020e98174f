package pdj.view.autviewpager.agent;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.ViewGroup;

import com.example.appmain.R;

import core.myinfo.fragment.MyInfoFragment2;
import jd.LoginHelper;
import jd.net.ServiceProtocol;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The banner on the "My" tab: shown again, the tab reloads its banners into the pager that already shows them. */
@RunWith(RobolectricTestRunner.class)
public class ImageUrlAdapterTest {

    private final FakeServer server;

    public ImageUrlAdapterTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static String banners(String... imgs) {
        StringBuilder list = new StringBuilder();
        for (String img : imgs) {
            list.append(list.length() > 0 ? "," : "").append("{\"imgUrl\":\"http://127.0.0.1/").append(img).append("\"}");
        }
        return "{\"code\":\"0\",\"result\":{\"channelFloorList\":[{\"bannerFloorItemList\":[" + list + "]}]}}";
    }

    @Test
    public void theMyTabShowsItsNewBannersWhenShownAgain() {
        LoginHelper.getInstance().setLogin(false);
        server.answer("mine/getMyModuleInfo", banners("a.png", "b.png"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.daojia_tab_host)).setCurrentTab(4);
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().executePendingTransactions();
        MyInfoFragment2 mine = (MyInfoFragment2) main.getSupportFragmentManager().findFragmentByTag("mime");
        ViewGroup banner = (ViewGroup) mine.getView().findViewById(R.id.autoViewPager);
        ViewGroup dots = (ViewGroup) banner.findViewById(R.id.indicator);
        FakeServer.await(() -> dots.getChildCount() == 2 && ((ViewGroup) banner.findViewById(R.id.viewPager)).getChildCount() > 0);

        server.answer("mine/getMyModuleInfo", banners("a.png", "b.png", "c.png"));
        mine.onHiddenChanged(false);
        FakeServer.await(() -> dots.getChildCount() == 3);
    }
}
