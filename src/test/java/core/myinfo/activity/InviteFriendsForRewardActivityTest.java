package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsForRewardActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        server.answer("invite/getGroundPushInfo", "{\"code\":\"0\",\"result\":{\"groundCode\":{\"groundCode\":\"G001\",\"mapCode\":\"AB12\"},"
                + "\"shareInfo\":{\"shareUrl\":\"http://127.0.0.1/share\",\"shareDetail\":\"送你优惠\"}}}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void showsMyCodeAndWhatFriendsEarnedMe() throws Exception {
        server.answer("invite/getSettleList", "{\"code\":\"0\",\"result\":{\"totalAmount\":\"10\",\"totalNumber\":\"2\",\"friendList\":["
                + "{\"friendInfo\":\"张*\",\"bonusAmount\":\"5\",\"settleTime\":\"2017-01-02\"},{\"friendInfo\":\"李*\",\"bonusAmount\":\"5\",\"settleTime\":\"2017-01-03\"}]}}");
        InviteFriendsForRewardActivity page = Robolectric.buildActivity(InviteFriendsForRewardActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_invite_friend);
        TextView code = list.findViewById(R.id.text_code);
        FakeServer.await(() -> "AB12".equals(code.getText().toString()));
        FakeServer.await(() -> list.getAdapter().getCount() == 3);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("好友张*", ((TextView) first.findViewById(R.id.settle_friend_name)).getText().toString());
        assertEquals("+5元", ((TextView) first.findViewById(R.id.settle_per_money)).getText().toString());
        assertEquals("10元", ((TextView) first.findViewById(R.id.settle_total_money)).getText().toString());
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.rl_settle_header).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rl_error).getVisibility());
        assertEquals(1, new JSONObject(server.last("invite/getSettleList").params.get("body")).getInt("pageNum"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAllFriendsAreIn() throws Exception {
        server.answer("invite/getSettleList", "{\"code\":\"0\",\"result\":{\"totalAmount\":\"15\",\"totalNumber\":\"3\",\"friendList\":["
                + "{\"friendInfo\":\"张*\",\"bonusAmount\":\"5\"},{\"friendInfo\":\"李*\",\"bonusAmount\":\"5\"}]}}");
        InviteFriendsForRewardActivity page = Robolectric.buildActivity(InviteFriendsForRewardActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_invite_friend);
        FakeServer.await(() -> list.getAdapter().getCount() == 3);
        server.answer("invite/getSettleList", "{\"code\":\"0\",\"result\":{\"totalAmount\":\"15\",\"totalNumber\":\"3\",\"friendList\":["
                + "{\"friendInfo\":\"王*\",\"bonusAmount\":\"5\"}]}}");
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 3, 3);
        FakeServer.await(() -> list.getAdapter().getCount() == 4);
        assertEquals(2, new JSONObject(server.last("invite/getSettleList").params.get("body")).getInt("pageNum"));
        assertEquals("好友王*", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.settle_friend_name)).getText().toString());
        int calls = server.calls.size();
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 4, 4);
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void aCodeMarkedChangeableOffersTheEditLink() {
        server.answer("invite/getGroundPushInfo", "{\"code\":\"0\",\"result\":{\"groundCode\":{\"groundCode\":\"G001\",\"mapCode\":\"AB12\",\"modifyMark\":\"1\"}}}");
        server.answer("invite/getSettleList", "{\"code\":\"0\",\"result\":{\"totalAmount\":\"0\",\"totalNumber\":\"0\",\"friendList\":[]}}");
        InviteFriendsForRewardActivity page = Robolectric.buildActivity(InviteFriendsForRewardActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_invite_friend);
        TextView code = list.findViewById(R.id.text_code);
        FakeServer.await(() -> "AB12".equals(code.getText().toString()));
        View edit = list.findViewById(R.id.text_update);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_input_code).getVisibility());
    }

    @Test
    public void noFriendOrderYetSaysSo() {
        server.answer("invite/getSettleList", "{\"code\":\"0\",\"result\":{\"totalAmount\":\"0\",\"totalNumber\":\"0\",\"friendList\":[]}}");
        InviteFriendsForRewardActivity page = Robolectric.buildActivity(InviteFriendsForRewardActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_invite_friend);
        FakeServer.await(() -> list.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE);
        assertEquals("您的好友还未下单\n（如已下单，请耐心等待）", ((TextView) list.findViewById(R.id.error_tip)).getText().toString());
    }
}
