package core.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import base.utils.EventBusManager;
import core.complaints.ComplaintsActivity;
import core.myorder.data.OrderListBack;
import core.salesupport.activity.OrderProductListActivity;
import core.myorder.orderRoute.util.OrderDeliveryRouteHelper;
import core.salesupport.activity.SalesSupportServiceActivity;
import jd.LoginHelper;
import jd.net.ServiceProtocol;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoDetailActivityTest {

    /** Screens opened here; closed after each test so that none keeps listening or ticking. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }


    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    /** One order in delivery: status with the rider's position, two goods, and every bottom button on. */
    static String detail(String extra) {
        return "{\"code\":\"0\",\"result\":{\"orderId\":1001,\"storeId\":11,\"orgCode\":\"71\",\"storeName\":\"鲜果店\","
                + "\"orderStateMap\":{\"stateTitle\":\"配送中\",\"stateDesc\":\"骑手正在送货\",\"stateIcon\":\"3\"},"
                + "\"deliveryManlat\":39.9,\"deliveryManlng\":116.4,\"customerlat\":39.8,\"customerlng\":116.3,"
                + "\"orderProductList\":[{\"sku\":5,\"name\":\"苹果\",\"num\":2,\"price\":3.5,\"imgPath\":\"\"},"
                + "{\"sku\":6,\"name\":\"香蕉\",\"num\":1,\"price\":2.0,\"imgPath\":\"\"}],"
                + "\"realPay\":\"¥9.00\",\"shouldpay\":\"¥10.00\",\"discountPrice\":\"¥1.00\",\"deliveryTimeStr\":\"今天 12:00\","
                + "\"commentStatus\":1,\"rePurchaseSwitch\":0,\"deleteSwitch\":1,\"afsSwitch\":1,\"complaintSwitch\":1,"
                + "\"cancelSwitch\":1,\"orderState\":20030,\"receiveConfirm\":1,"
                + "\"urgeOrder\":{\"content\":\"催单\",\"color\":\"#999999\",\"tip\":\"已为您催单\",\"canClick\":1,\"show\":1},"
                + "\"noReceiveGoodList\":[{\"text\":\"没收到货？\"},{\"text\":\"联系商家\",\"phoneNum\":\"01088888888\",\"code\":\"10\"},"
                + "{\"text\":\"投诉配送员\",\"code\":\"30\"}]" + extra + "}}";
    }

    private FakeServer server;
    private OrderInfoDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    private void open(String answer) {
        server.answer("order/infon", answer);
        server.answer("order/getStateMap", "{\"code\":\"0\",\"result\":\"" + PNG + "\"}");
        Intent intent = new Intent().putExtra("orderDetailId", "1001");
        activity = start(OrderInfoDetailActivity.class, intent);
        FakeServer.await(() -> activity.findViewById(R.id.lin_detail_info).getVisibility() == View.VISIBLE);
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheOrderAndItsRiderMapWhichOpensTheRoute() throws Exception {
        open(detail(""));
        assertEquals("1001", new JSONObject(server.last("order/infon").params.get("body")).getString("orderId"));
        assertEquals("配送中", text(R.id.labelTitle).getText().toString());
        assertEquals("今天 12:00", text(R.id.delivertime).getText().toString());
        assertEquals("¥10.00", text(R.id.shouldpayprice).getText().toString());
        assertEquals("¥9.00", text(R.id.payprice).getText().toString());
        activity.findViewById(R.id.lin_goods_root).performClick();
        Intent goods = next();
        assertEquals(OrderProductListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(2, ((java.util.List<?>) goods.getSerializableExtra("productList")).size());

        View map = activity.findViewById(R.id.status_map);
        FakeServer.await(() -> map.getVisibility() == View.VISIBLE);
        assertEquals(39.9, new JSONObject(server.last("order/getStateMap").params.get("body")).getDouble("deliveryManLat"), 0);
        map.performClick();
        Intent route = next();
        assertEquals("core.myorder.orderRoute.OrderDeliveryRouteActivity", route.getComponent().getClassName());
        assertEquals("1001", route.getStringExtra(OrderDeliveryRouteHelper.BUNDLE_KEY_ROUTE_ORDER_ID));
        assertEquals(39.8, route.getDoubleExtra(OrderDeliveryRouteHelper.BUNDLE_KEY_ROUTE_ORDER_LAT, 0), 0);
        assertEquals(116.4, route.getDoubleExtra(OrderDeliveryRouteHelper.BUNDLE_KEY_ROUTE_DELIVERY_LNG, 0), 0);

        activity.findViewById(R.id.lin_status).performClick();
        Intent status = next();
        assertEquals(OrderInfoStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("1001", status.getStringExtra("orderDetailId"));
    }

    @Test
    public void infoRowsCopyTheOrderIdAndTheRedBagOpensItsPage() {
        server.answer("order/shareRedPacket", "{\"code\":\"0\",\"result\":{\"show\":1,\"shareUrl\":\"https://h5.example/redbag\"}}");
        open(detail(",\"orderInfoList\":[{\"title\":\"订单信息\"},{\"title\":\"订单号\",\"value\":\"1001\"},{\"title\":\"支付方式\",\"value\":\"在线支付\"}],"
                + "\"priceInfoList\":[{\"title\":\"商品金额\",\"value\":\"¥10.00\"}]"));
        View root = activity.getWindow().getDecorView();
        assertNotNull(MyInfoScreens.find(root, "在线支付"));
        assertNotNull(MyInfoScreens.find(root, "商品金额"));
        View orderIdRow = (View) MyInfoScreens.find(root, "订单号").getParent();
        orderIdRow.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", MyInfoScreens.toast());
        android.content.ClipboardManager clip = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("1001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        View redBag = activity.findViewById(R.id.redbagLogo);
        FakeServer.await(() -> redBag.getVisibility() == View.VISIBLE);
        redBag.performClick();
        assertEquals("https://h5.example/redbag", next().getStringExtra(jd.web.WebActivity.KEY_URL));
    }

    @Test
    public void cancelInStateUnpaidCancelsAtOnceAndReloads() throws Exception {
        open(detail(""));
        server.answer("order/cancel", "{\"code\":\"0\",\"msg\":\"取消成功\"}");
        activity.findViewById(R.id.btn_cancelOrder).performClick();
        FakeServer.await(() -> server.calls.stream().filter(c -> "order/infon".equals(c.functionId())).count() >= 2);
        JSONObject body = new JSONObject(server.last("order/cancel").params.get("body"));
        assertEquals("1001", body.getString("orderId"));
        assertEquals("", body.getString("cancelCode"));
        assertEquals("取消成功", MyInfoScreens.toast());
    }

    @Test
    public void cancelInOtherStatesAsksAReasonLeavingOutCode99() throws Exception {
        open(detail(",\"orderCancelReasons\":[{\"code\":99,\"text\":\"其他\"},{\"code\":3,\"text\":\"地址填错\"},"
                + "{\"code\":1,\"text\":\"不想要了\"}]").replace("20030", "20010"));
        server.answer("order/cancel", "{\"code\":\"0\",\"msg\":\"取消成功\"}");
        activity.findViewById(R.id.btn_cancelOrder).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel.isShowing());
        wheel.findViewById(com.weltetia.pdj.core.R.id.btn_cart_edit_num_ok).performClick();
        FakeServer.await(() -> server.last("order/cancel") != null);
        assertEquals("3", new JSONObject(server.last("order/cancel").params.get("body")).getString("cancelCode"));
    }

    @Test
    public void okOnAWheelLeftWithoutReasonsJustClosesIt() throws Exception {
        open(detail(",\"orderCancelReasons\":[{\"code\":99,\"text\":\"其他\"}]").replace("20030", "20010"));
        activity.findViewById(R.id.btn_cancelOrder).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        wheel.findViewById(com.weltetia.pdj.core.R.id.btn_cart_edit_num_ok).performClick();
        assertFalse(wheel.isShowing());
    }

    @Test
    public void urgeSendsTheRequestAndShowsTheTip() throws Exception {
        open(detail(""));
        server.answer("order/urge", "{\"code\":\"0\",\"result\":{\"content\":\"已催单\",\"color\":\"#FF5757\",\"tip\":\"商家已收到\",\"canClick\":0,\"show\":1}}");
        activity.findViewById(R.id.btn_UrgeOrder).performClick();
        FakeServer.await(() -> "已催单".equals(text(R.id.btn_UrgeOrder).getText().toString()));
        assertEquals("1001", new JSONObject(server.last("order/urge").params.get("body")).getString("orderId"));
        assertTrue(MyInfoScreens.dialogShows("已为您催单"));
        // The next tap only shows the new tip: canClick is 0 now.
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.btn_UrgeOrder).performClick();
        assertTrue(MyInfoScreens.dialogShows("商家已收到"));
        assertEquals(1, server.calls.stream().filter(c -> "order/urge".equals(c.functionId())).count());
    }

    @Test
    public void urgeWithoutAnEarlierTipStillShowsTheAnswer() {
        open(detail("").replace(",\"tip\":\"已为您催单\"", ""));
        server.answer("order/urge", "{\"code\":\"0\",\"result\":{\"content\":\"已催单\",\"color\":\"#FF5757\",\"tip\":\"商家已收到\",\"canClick\":0,\"show\":1}}");
        activity.findViewById(R.id.btn_UrgeOrder).performClick();
        FakeServer.await(() -> "已催单".equals(text(R.id.btn_UrgeOrder).getText().toString()));
        activity.findViewById(R.id.btn_UrgeOrder).performClick();
        assertTrue(MyInfoScreens.dialogShows("商家已收到"));
        assertEquals(1, server.calls.stream().filter(c -> "order/urge".equals(c.functionId())).count());
    }

    @Test
    public void aReloadLeavesOnlyItsOwnPayCountdownTicking() {
        open(detail(",\"showpay\":1,\"payEndTime\":1000003000,\"serverTime\":1000000000,\"payButtonName\":\"去支付\""));
        TextView pay = text(R.id.btn_gotopay);
        FakeServer.await(() -> "去支付(还剩2秒)".equals(pay.getText().toString()));
        OrderListBack reload = new OrderListBack();
        reload.setType(10);
        EventBusManager.getInstance().post(reload);
        FakeServer.await(() -> "去支付(还剩3秒)".equals(pay.getText().toString()));
        List<String> shown = new CopyOnWriteArrayList<>();
        pay.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        FakeServer.await(() -> shown.contains("去支付(还剩1秒)"));
        assertEquals("去支付(还剩2秒)", shown.get(0));
    }

    @Test
    public void leavingThePageStopsItsPayCountdown() throws Exception {
        open(detail(",\"showpay\":1,\"payEndTime\":1000001000,\"serverTime\":1000000000,\"payButtonName\":\"去支付\""));
        TextView pay = text(R.id.btn_gotopay);
        String shown = pay.getText().toString();
        opened.remove(0).pause().stop().destroy();
        // Left ticking, the countdown would run out a second on and mark the pay button expired.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, pay.getText().toString());
    }

    @Test
    public void notReceivedOffersCallOrComplainAboutTheRider() throws Exception {
        open(detail(""));
        server.answer("complain/complainDeliveryMan", "{\"code\":\"0\",\"msg\":\"投诉成功\",\"result\":\"1\"}");
        activity.findViewById(R.id.btn_unReceived).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(MyInfoScreens.dialogShows("没收到货？"));
        MyInfoScreens.find(dialog.getWindow().getDecorView(), "投诉配送员").performClick();
        FakeServer.await(() -> "投诉成功".equals(MyInfoScreens.toast()));
        assertEquals("1001", new JSONObject(server.last("complain/complainDeliveryMan").params.get("body")).getString("orderId"));
    }

    @Test
    public void afterSalesComplaintAndDeleteLeadOnward() throws Exception {
        open(detail(""));
        activity.findViewById(R.id.lin_aftersale).performClick();
        Intent afs = next();
        assertEquals(SalesSupportServiceActivity.class.getName(), afs.getComponent().getClassName());
        assertEquals("1001", afs.getStringExtra("orderId"));

        activity.findViewById(R.id.menu_second).performClick();
        Intent complaint = next();
        assertEquals(ComplaintsActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals("1001", complaint.getStringExtra("COMPLAINTS_ORDER_ID"));

        server.answer("order/delete", "{\"code\":\"0\",\"msg\":\"成功\",\"success\":true}");
        activity.findViewById(R.id.lin_delete).performClick();
        MyInfoScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = next();
        assertEquals("pdj.main.MainActivity", main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("selectpage", 0));
        assertEquals("删除订单成功", MyInfoScreens.toast());
    }

    @Test
    public void serverMessageAndEmptyGoodsShowABar() {
        server.answer("order/infon", "{\"code\":\"1\",\"msg\":\"订单不存在\"}");
        activity = start(OrderInfoDetailActivity.class, new Intent().putExtra("orderDetailId", "1001"));
        FakeServer.await(() -> MyInfoScreens.find(activity.getWindow().getDecorView(), "订单不存在") != null);

        server.answer("order/infon", detail("").replaceAll("\"orderProductList\":\\[.*?\\}\\],", "\"orderProductList\":[],"));
        activity = start(OrderInfoDetailActivity.class, new Intent().putExtra("orderDetailId", "1001"));
        FakeServer.await(() -> MyInfoScreens.find(activity.getWindow().getDecorView(), "暂无数据") != null);
        assertEquals(View.GONE, activity.findViewById(R.id.lin_detail_info).getVisibility());
    }
}
