package core.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import base.utils.EventBusManager;
import core.myorder.data.OrderListBack;
import jd.LoginHelper;
import jd.net.ServiceProtocol;
import jd.utils.SharePersistentUtils;
import pdj.main.MainActivity;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    /** Screens opened here; closed after each test so that none keeps listening or ticking. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }


    static final String ORDER = "{\"orderId\":1001,\"storeId\":11,\"venderId\":\"71\",\"storeName\":\"鲜果店\","
            + "\"mainOrderStateMap\":{\"orderStateName\":\"待支付\",\"orderColor\":\"#FF5757\"},"
            + "\"productList\":[{\"sku\":5,\"name\":\"苹果\",\"num\":2,\"price\":3.5,\"imgPath\":\"\"}],"
            + "\"realPay\":\"¥7.00\",\"productTotalNum\":\"共2件\",\"dateSubmitStr\":\"2017-05-01 10:00\","
            + "\"showpay\":1,\"commentStatus\":2,\"rePurchaseSwitch\":1,\"deleteSwitch\":1,\"isShowRefundInfo\":1,"
            + "\"payEndTime\":1000090000,\"serverTime\":1000000000,\"payButtonName\":\"去支付\"}";

    private FakeServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_first", true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    /** Opens the order tab of the main screen, as a tap on it does, and returns the fragment's view. */
    private View openOrderTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        activity = main;
        ((TabHost) main.findViewById(R.id.daojia_tab_host)).setCurrentTab(3);
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentByTag("order").getView();
    }

    private View openWithOneOrder() {
        server.answer("order/listn", "{\"code\":\"0\",\"result\":[" + ORDER + "]}");
        View root = openOrderTab();
        FakeServer.await(() -> root.findViewById(R.id.myorder_shopname) != null);
        return root;
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void orderTabListsTheOrdersAndTheRefundButtonOpensRefundInfo() {
        server.answer("order/getEvaluationData", "{\"code\":\"0\",\"result\":true}");
        View root = openWithOneOrder();
        assertEquals("{\"startIndex\":0,\"dataSize\":10}", server.last("order/listn").params.get("body"));
        assertEquals(" 鲜果店", ((TextView) root.findViewById(R.id.myorder_shopname)).getText().toString());
        assertEquals("待支付", ((TextView) root.findViewById(R.id.myorder_list_status)).getText().toString());
        FakeServer.await(() -> root.findViewById(R.id.linear_myorder_list_no_evaluation).getVisibility() == View.VISIBLE);

        root.findViewById(R.id.btn_to_refund_info).performClick();
        Intent refund = next();
        assertEquals(RefundInfoActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("1001", refund.getStringExtra("orderId"));
    }

    @Test
    public void aReloadedRowWithoutProductsShowsNoPictureOfTheOrderBefore() {
        View root = openWithOneOrder();
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.linear_goods_info)).getChildCount());
        server.answer("order/listn", "{\"code\":\"0\",\"result\":[" + ORDER.replace("1001", "1002").replace("鲜果店", "花店")
                .replace("[{\"sku\":5,\"name\":\"苹果\",\"num\":2,\"price\":3.5,\"imgPath\":\"\"}]", "[]") + "]}");
        OrderListBack reload = new OrderListBack();
        reload.setType(5);
        EventBusManager.getInstance().post(reload);
        FakeServer.await(() -> MyInfoScreens.find(root, " 花店") != null);
        assertEquals(0, ((ViewGroup) root.findViewById(R.id.linear_goods_info)).getChildCount());
    }

    @Test
    public void theUnevaluatedBarOpensThoseOrdersAndItsCloseTellsTheServer() {
        server.answer("order/getEvaluationData", "{\"code\":\"0\",\"result\":true}");
        server.answer("order/closeNoCommentList", "{\"code\":\"0\",\"result\":true}");
        View root = openWithOneOrder();
        View bar = root.findViewById(R.id.linear_myorder_list_no_evaluation);
        FakeServer.await(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();
        assertEquals(OrderNoEvaluationActivity.class.getName(), next().getComponent().getClassName());
        MyInfoScreens.find(bar, "×").performClick();
        assertEquals(View.GONE, bar.getVisibility());
        FakeServer.await(() -> server.last("order/closeNoCommentList") != null);
    }

    @Test
    public void tappingARowOpensTheOrderDetail() {
        View root = openWithOneOrder();
        RecyclerView list = findRecycler(root);
        View row = list.getChildAt(0);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent detail = next();
        assertEquals(OrderInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("orderDetailId"));
    }

    @Test
    public void longPressOffersDeleteWhichRemovesTheRow() throws Exception {
        server.answer("order/delete", "{\"code\":\"0\",\"msg\":\"成功\",\"success\":true}");
        View root = openWithOneOrder();
        RecyclerView list = findRecycler(root);
        View row = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.deletebutton).performClick();
        FakeServer.await(() -> MyInfoScreens.find(root, "还没有你的订单噢，赶紧去购物吧") != null);
        assertEquals("1001", new JSONObject(server.last("order/delete").params.get("body")).getString("orderId"));
        assertEquals("删除订单成功", MyInfoScreens.toast());
    }

    @Test
    public void aDeleteConfirmedWithoutAMessageStillRemovesTheRow() {
        server.answer("order/delete", "{\"code\":\"0\",\"success\":true}");
        View root = openWithOneOrder();
        RecyclerView list = findRecycler(root);
        View row = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.deletebutton).performClick();
        FakeServer.await(() -> MyInfoScreens.find(root, "还没有你的订单噢，赶紧去购物吧") != null);
    }

    @Test
    public void payButtonAsksThePaySignForThisOrder() throws Exception {
        View root = openWithOneOrder();
        root.findViewById(R.id.btn_gotopay).performClick();
        FakeServer.await(() -> server.last("pay/newPaySign") != null);
        JSONObject body = new JSONObject(server.last("pay/newPaySign").params.get("body"));
        assertEquals("1001", body.getString("orderId"));
        assertEquals("苹果", body.getString("productName"));
    }

    @Test
    public void payHandsOnTheAmountInWholeCents() {
        server.answer("order/listn", "{\"code\":\"0\",\"result\":[" + ORDER.replace("¥7.00", "¥19.99") + "]}");
        server.answer("pay/newPaySign", "{\"code\":\"0\",\"result\":\"openApp.jddj://communication/pay?body=t1\"}");
        View root = openOrderTab();
        FakeServer.await(() -> root.findViewById(R.id.btn_gotopay) != null);
        root.findViewById(R.id.btn_gotopay).performClick();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("1999.0", next().getStringExtra("orderPrice"));
    }

    @Test
    public void commentButtonChecksTheStatusThenOpensTheCommentPageOrListsTheReasons() {
        server.answer("order/checkOrderCommentStatus", "{\"code\":\"0\"}");
        View root = openWithOneOrder();
        root.findViewById(R.id.btn_gotoevaluate).performClick();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent comment = next();
        assertEquals(OrderCommentAcitivityNew.class.getName(), comment.getComponent().getClassName());
        assertEquals("1001", comment.getStringExtra("orderDetailId"));
        assertEquals(1, comment.getIntExtra("badtogoodtype", 0));

        server.answer("order/checkOrderCommentStatus", "{\"code\":\"-1\",\"result\":[\"订单已超过评价期限\"]}");
        root.findViewById(R.id.btn_gotoevaluate).performClick();
        FakeServer.await(() -> MyInfoScreens.dialogShows("订单已超过评价期限"));
        assertNull(next());
    }

    @Test
    public void rebuyOpensTheSingleSettlementOrSaysTheProductIsGone() throws Exception {
        server.answer("order/checkSingleProduct", "{\"code\":\"0\",\"result\":1}");
        View root = openWithOneOrder();
        root.findViewById(R.id.btn_Rebuy).performClick();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("1001", new JSONObject(server.last("order/checkSingleProduct").params.get("body")).getString("orderId"));
        assertTrue(next().getComponent().getClassName().startsWith("core.settlement"));

        server.answer("order/checkSingleProduct", "{\"code\":\"0\",\"result\":2}");
        root.findViewById(R.id.btn_Rebuy).performClick();
        FakeServer.await(() -> MyInfoScreens.dialogShows("该商品已下架"));
    }

    @Test
    public void emptyListErrorAnswerAndNoLoginEachShowTheirBar() {
        server.answer("order/listn", "{\"code\":\"0\",\"result\":[]}");
        View root = openOrderTab();
        FakeServer.await(() -> MyInfoScreens.find(root, "还没有你的订单噢，赶紧去购物吧") != null);

        server.answer("order/listn", "{\"code\":\"1\",\"msg\":\"系统繁忙\"}");
        View second = openOrderTab();
        FakeServer.await(() -> MyInfoScreens.find(second, "系统繁忙") != null);

        server.close();
        View third = openOrderTab();
        FakeServer.await(() -> MyInfoScreens.find(third, "请检查您的网络连接") != null);

        LoginHelper.getInstance().setLogin(false);
        View fourth = openOrderTab();
        FakeServer.await(() -> MyInfoScreens.find(fourth, "登录后才能查看订单哦") != null);
    }

    @Test
    public void unevaluatedOrdersPageAsksTheNoEvaluationList() {
        server.answer("order/noEvaluationList", "{\"code\":\"0\",\"result\":[" + ORDER.replace("\"isShowRefundInfo\":1", "\"isShowRefundInfo\":0") + "]}");
        OrderNoEvaluationActivity page = start(OrderNoEvaluationActivity.class, new Intent());
        activity = page;
        FakeServer.await(() -> page.findViewById(R.id.myorder_shopname) != null);
        assertEquals("{\"startIndex\":0,\"dataSize\":10}", server.last("order/noEvaluationList").params.get("body"));
        assertNull(server.last("order/listn"));
        // an unrated order offers its rating, not a second purchase
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_gotoevaluate).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_Rebuy).getVisibility());
    }

    @Test
    public void payCountdownTicksDownThenExpiresAndRefreshesTheRowOnce() {
        server.answer("order/listn", "{\"code\":\"0\",\"result\":[" + ORDER.replace("1000090000", "1000002000") + "]}");
        View root = openOrderTab();
        FakeServer.await(() -> root.findViewById(R.id.btn_gotopay) != null);
        TextView pay = (TextView) root.findViewById(R.id.btn_gotopay);
        assertEquals("去支付(还剩2秒)", pay.getText().toString());
        FakeServer.await(() -> "去支付(还剩1秒)".equals(pay.getText().toString()));
        FakeServer.await(() -> "支付失效".equals(pay.getText().toString()));
        FakeServer.await(() -> server.last("order/infon") != null);
        pay.performClick();
        FakeServer.await(() -> true);
        assertNull(server.last("pay/newPaySign"));
        assertEquals(1, server.calls.stream().filter(c -> "order/infon".equals(c.functionId())).count());
    }

    /** Ten orders, then a scroll to the end, which asks for the next (empty) page. */
    private RecyclerView scrollToTheEndOfTenOrders() {
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append(ORDER.replace("1001", String.valueOf(2000 + i)));
        }
        server.answer("order/listn", "{\"code\":\"0\",\"result\":[" + page + "]}");
        View root = openOrderTab();
        FakeServer.await(() -> root.findViewById(R.id.myorder_shopname) != null);
        server.answer("order/listn", "{\"code\":\"0\",\"result\":[]}");
        RecyclerView list = findRecycler(root);
        list.smoothScrollToPosition(10);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        FakeServer.await(() -> server.calls.stream().filter(c -> "order/listn".equals(c.functionId())).count() >= 2);
        return list;
    }

    @Test
    public void scrollingToTheEndAsksTheNextPageFromTheRowsHeld() throws Exception {
        RecyclerView list = scrollToTheEndOfTenOrders();
        assertEquals(10, new JSONObject(server.last("order/listn").params.get("body")).getInt("startIndex"));
    }

    @Test
    public void aTapOnTheFooterBelowTheLastOrderOpensNothing() {
        RecyclerView list = scrollToTheEndOfTenOrders();
        list.scrollToPosition(10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View footer = list.getLayoutManager().findViewByPosition(10);
        float x = footer.getLeft() + 5, y = footer.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertNull(next());
    }

    @Test
    public void eventsFromOtherScreensKeepTheRowsInStep() throws Exception {
        View root = openWithOneOrder();
        server.answer("order/infon", "{\"code\":\"0\",\"result\":{\"orderId\":1001,\"storeId\":11,\"storeName\":\"鲜果店\","
                + "\"mainOrderStateMap\":{\"orderStateName\":\"已完成\",\"orderColor\":\"#333333\"},\"commentStatus\":4,\"rePurchaseSwitch\":1,"
                + "\"orderProductList\":[{\"sku\":5,\"name\":\"苹果\",\"num\":2,\"price\":3.5}]}}");
        // The comment page reports a successful comment on this order: the row is asked again.
        OrderListBack commented = new OrderListBack();
        commented.setOrderId("1001");
        commented.setType(3);
        commented.setIsSuccess(true);
        EventBusManager.getInstance().post(commented);
        FakeServer.await(() -> "已完成".equals(((TextView) root.findViewById(R.id.myorder_list_status)).getText().toString()));
        assertEquals("1001", new JSONObject(server.last("order/infon").params.get("body")).getString("orderId"));
        View change = root.findViewById(R.id.btn_changeevaluate);
        assertEquals(View.VISIBLE, change.getVisibility());
        change.performClick();
        Intent modify = next();
        assertEquals(OrderCommentAcitivityNew.class.getName(), modify.getComponent().getClassName());
        assertEquals(2, modify.getIntExtra("badtogoodtype", 0));

        // The detail page reports the order deleted: the row goes.
        OrderListBack deleted = new OrderListBack();
        deleted.setOrderId("1001");
        deleted.setType(4);
        deleted.setIsSuccess(true);
        EventBusManager.getInstance().post(deleted);
        FakeServer.await(() -> MyInfoScreens.find(root, "还没有你的订单噢，赶紧去购物吧") != null);
    }

    private static RecyclerView findRecycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
