package pdj.core.myinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import jd.LoginHelper;
import jd.net.ServiceProtocol;
import jd.web.WebActivity;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().clearInternalMemory();
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    static String text(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void showsBaitiaoAndFreePayAndOpensTheBaitiaoPage() {
        server.answer("mine/getMyWallet", "{\"code\":\"0\",\"result\":{"
                + "\"data1\":[{\"acctype\":\"3\",\"value\":\"500\",\"openUrl\":\"http://127.0.0.1/bt\"}],"
                + "\"data2\":[{\"acctype\":\"4\",\"accName\":\"白条免密\"}]}}");
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView lv = page.findViewById(R.id.lv_myinfo_body);
        FakeServer.await(() -> lv.getCount() == 2);
        assertEquals("白条", text(lv, 0, R.id.tv_myinfo_item_title));
        assertEquals("￥500", text(lv, 0, R.id.tv_myinfo_item_hint));
        assertEquals("白条免密", text(lv, 1, R.id.tv_myinfo_item_title));

        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/bt", web.getStringExtra(WebActivity.KEY_URL));
    }
}
