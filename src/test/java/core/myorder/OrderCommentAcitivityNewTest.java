package core.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import jd.LoginHelper;
import jd.net.ServiceProtocol;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderCommentAcitivityNewTest {

    /** The server gives tags for each star count, 1 to 5. */
    static String comment(int tipPolicy) {
        StringBuilder tags = new StringBuilder();
        StringBuilder goodsTags = new StringBuilder();
        for (int star = 1; star <= 5; star++) {
            tags.append(star == 1 ? "" : ",").append("\"").append(star).append("\":[\"准时送达\",\"态度好\"]");
            goodsTags.append(star == 1 ? "" : ",").append("\"").append(star).append("\":{\"11\":\"新鲜\"}");
        }
        return "{\"code\":\"0\",\"result\":{\"orderId\":1001,\"tagContentMap\":{" + tags + "},"
                + "\"productServiceTagContentMap\":{" + goodsTags + "},\"preDeliveryTimeStr\":\"12:00\",\"dates\":[{\"date\":\"05-01\"}],"
                + "\"defaultSelectedDate\":\"05-01\",\"defaultSelectedHour\":12,\"defaultSelectedMinute\":30,\"storeId\":11,\"storeName\":\"鲜果店\",\"commentTitle\":\"评价订单\","
                + "\"tipPolicy\":" + tipPolicy + ",\"orderProductList\":[{\"sku\":5,\"name\":\"苹果\"},{\"sku\":6,\"name\":\"香蕉\"}]}}";
    }

    private FakeServer server;
    private OrderCommentAcitivityNew activity;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    /** Opened as the order list's comment button opens it (type 1), or its modify button (type 2). */
    private void open(String answer, int type) {
        server.answer("order/getOrderCommentNew", answer);
        Intent intent = new Intent().putExtra("orderDetailId", "1001").putExtra("badtogoodtype", type);
        activity = Robolectric.buildActivity(OrderCommentAcitivityNew.class, intent).setup().get();
        FakeServer.await(() -> activity.findViewById(R.id.deliver) != null);
    }

    private void rate(int section, int stars) {
        ((RatingBar) activity.findViewById(section).findViewById(R.id.ratingbar)).setRating(stars);
    }

    private void submit() {
        activity.findViewById(R.id.submitbtn).performClick();
    }

    private void voteAll() {
        for (String name : new String[]{"苹果", "香蕉"}) {
            ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.commentlist)).scrollToPosition(2);
            FakeServer.await(() -> MyInfoScreens.find(activity.getWindow().getDecorView(), name) != null);
            View row = (View) MyInfoScreens.find(activity.getWindow().getDecorView(), name).getParent();
            row.findViewById(R.id.comment_item_up).performClick();
            FakeServer.await(() -> true);
        }
    }

    @Test
    public void aFullCommentIsSentAndClosesThePage() throws Exception {
        open(comment(0), 1);
        assertEquals("1", new JSONObject(server.last("order/getOrderCommentNew").params.get("body")).getString("operationType"));
        assertEquals("评价订单", ((TextView) activity.findViewById(R.id.txtLeftTitle)).getText().toString());
        assertEquals("提交评价", ((TextView) activity.findViewById(R.id.submitbtn)).getText().toString());
        server.answer("order/submitSkuBatchComment", "{\"code\":\"0\",\"result\":3}");
        rate(R.id.deliver, 5);
        rate(R.id.goods, 5);
        MyInfoScreens.find(activity.findViewById(R.id.deliver), "准时送达").performClick();
        MyInfoScreens.find(activity.findViewById(R.id.goods), "新鲜").performClick();
        ((TextView) activity.findViewById(R.id.deliver).findViewById(R.id.comment_text)).setText("很快");
        // The rider came late: the real arrival time is picked on the wheel.
        activity.findViewById(R.id.deliver).findViewById(R.id.errortime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_wheel_ok).performClick();
        assertEquals("05-01 12:30", ((TextView) activity.findViewById(R.id.deliver).findViewById(R.id.detailtime)).getText().toString());
        voteAll();
        submit();
        FakeServer.await(() -> activity.isFinishing());
        assertEquals("评价成功", MyInfoScreens.toast());
        JSONObject body = new JSONObject(server.last("order/submitSkuBatchComment").params.get("body"));
        assertEquals(5, body.getInt("deliveryScore"));
        assertEquals(5, body.getInt("serviceScore"));
        assertEquals("1", body.getString("operationType"));
        assertEquals(2, body.getJSONArray("skus").length());
        assertEquals("准时送达", body.getJSONArray("tagContents").getString(0));
        assertEquals(1, body.getJSONArray("tagContents").length());
        assertEquals("新鲜", body.getJSONObject("productServiceTags").getString("11"));
        assertEquals("很快", body.getString("deliveryCommentContent"));
        assertEquals("05-01 12:30", body.getString("modifyTime"));
    }

    @Test
    public void missingScoresLowScoresAndUnratedGoodsAskFirst() {
        open(comment(1), 1);
        rate(R.id.goods, 5);
        submit();
        assertTrue(MyInfoScreens.dialogShows("还没有评价配送服务"));

        ShadowDialog.getLatestDialog().dismiss();
        rate(R.id.deliver, 2);
        submit();
        assertTrue(MyInfoScreens.dialogShows("针对您的差评，会对配送员产生相应处罚，确认提交？"));

        ShadowDialog.getLatestDialog().dismiss();
        rate(R.id.deliver, 4);
        submit();
        assertTrue(MyInfoScreens.dialogShows("还有商品未评价"));
        FakeServer.await(() -> true);
        assertNull(server.last("order/submitSkuBatchComment"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void modifyModeLoadsTheOldCommentAndAnErrorShowsItsMessage() throws Exception {
        open(comment(0), 2);
        assertEquals("2", new JSONObject(server.last("order/getOrderCommentNew").params.get("body")).getString("operationType"));
        assertEquals("确认修改", ((TextView) activity.findViewById(R.id.submitbtn)).getText().toString());

        server.answer("order/getOrderCommentNew", "{\"code\":\"1\",\"msg\":\"评价已关闭\"}");
        activity = Robolectric.buildActivity(OrderCommentAcitivityNew.class, new Intent().putExtra("orderDetailId", "1001")).setup().get();
        FakeServer.await(() -> MyInfoScreens.find(activity.getWindow().getDecorView(), "评价已关闭") != null);
    }

    @Test
    public void anEmptyAnswerOffersARetry() {
        server.answer("order/getOrderCommentNew", "");
        activity = Robolectric.buildActivity(OrderCommentAcitivityNew.class, new Intent().putExtra("orderDetailId", "1001")).setup().get();
        FakeServer.await(() -> MyInfoScreens.find(activity.getWindow().getDecorView(), "刷新") != null);
        MyInfoScreens.find(activity.getWindow().getDecorView(), "刷新").performClick();
        FakeServer.await(() -> server.calls.stream().filter(c -> "order/getOrderCommentNew".equals(c.functionId())).count() == 2);
    }
}
