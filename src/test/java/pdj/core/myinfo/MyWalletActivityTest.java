package pdj.core.myinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import core.myinfo.activity.MyInfoCouponActivity;
import core.myinfo.activity.MyInfoScoreActivity;
import jd.LoginHelper;
import jd.app.DataCore;
import jd.net.ServiceProtocol;
import jd.open.OpenRouter;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    static final String WALLET = "{\"code\":\"0\",\"result\":{\"notice\":\"钱包服务由京东支付提供\","
            + "\"data1\":[{\"acctype\":\"1\",\"accName\":\"优惠券\",\"value\":\"3\"},{\"acctype\":\"6\",\"value\":\"120\"}],"
            + "\"data2\":[{\"acctype\":\"5\",\"accName\":\"银行卡\",\"value\":\"2张\",\"openUrl\":\"http://127.0.0.1/bank\"}]}}";

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        DataCore.getInstance().isStarted = true; // the main screen runs under the my tab
        LoginHelper.getInstance().clearInternalMemory();
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    MyWalletActivity open() {
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        OpenRouter.toActivity(my, "myinfo", "{}");
        Intent intent = shadowOf(my).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheWalletAndOpensCouponsAndScore() {
        server.answer("mine/getMyWallet", WALLET);
        MyWalletActivity page = open();
        RecyclerView rv = page.findViewById(R.id.lv_myinfo_body);
        FakeServer.await(() -> rv.getAdapter().getItemCount() == 4);
        View coupon = row(rv, 0);
        assertEquals("优惠券", ((TextView) coupon.findViewById(R.id.tv_myinfo_item_title)).getText().toString());
        assertEquals("3张", ((TextView) coupon.findViewById(R.id.tv_myinfo_item_hint)).getText().toString());
        assertEquals("120积分", ((TextView) row(rv, 1).findViewById(R.id.tv_myinfo_item_hint)).getText().toString());
        assertEquals("银行卡", ((TextView) row(rv, 2).findViewById(R.id.tv_myinfo_item_title)).getText().toString());
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.myinfo_item_diliver).getVisibility());
        assertEquals("钱包服务由京东支付提供", ((TextView) row(rv, 3).findViewById(R.id.tv_wallet_notice_content)).getText().toString());

        coupon.findViewById(R.id.rl_myinfo_item).performClick();
        assertEquals(MyInfoCouponActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        row(rv, 1).findViewById(R.id.rl_myinfo_item).performClick();
        assertEquals(MyInfoScoreActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedAnswerLeavesTheEmptyWallet() {
        server.answer("mine/getMyWallet", "{\"code\":\"1\",\"msg\":\"系统繁忙\"}");
        MyWalletActivity page = open();
        FakeServer.await(() -> server.last("mine/getMyWallet") != null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.lv_myinfo_body)).getAdapter().getItemCount());
    }
}
