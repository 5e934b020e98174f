package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import jd.LoginHelper;
import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoWalletActivityTest {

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
    public void listsTheShownWalletItemsInOrderAndOpensCoupons() {
        server.answer("mine/getMyWallet", "{\"code\":\"0\",\"result\":{"
                + "\"data1\":[{\"acctype\":\"2\",\"accName\":\"我的京豆\",\"value\":\"80\"},{\"acctype\":\"1\",\"value\":\"3\"}],"
                + "\"data2\":[{\"acctype\":\"5\",\"accName\":\"银行卡\",\"openUrl\":\"http://127.0.0.1/bank\"}]}}");
        MyInfoWalletActivity page = Robolectric.buildActivity(MyInfoWalletActivity.class).setup().get();
        ListView lv = page.findViewById(R.id.lv_myinfo_body);
        FakeServer.await(() -> lv.getCount() == 3);
        assertEquals("优惠券", text(lv, 0, R.id.tv_myinfo_item_title));
        assertEquals("3", text(lv, 0, R.id.tv_myinfo_item_hint));
        assertEquals("我的京豆", text(lv, 1, R.id.tv_myinfo_item_title));
        assertEquals("银行卡", text(lv, 2, R.id.tv_myinfo_item_title));
        // no free-pay row above the bank row: the bank row opens a new group
        assertEquals(View.VISIBLE, lv.getAdapter().getView(2, null, lv).findViewById(R.id.myinfo_item_diliver).getVisibility());

        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertEquals(MyInfoCouponActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 0);
        assertEquals("http://127.0.0.1/bank?source=7", shadowOf(page).getNextStartedActivity().getStringExtra(jd.web.WebActivity.KEY_URL));
    }
}
