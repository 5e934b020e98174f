package core.settlement.settlementnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import jd.ui.wheel.widget.WheelView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.weltetia.pdj.core.R;

import base.utils.EventBusManager;
import core.myinfo.util.AddressSavedEvent;
import core.receipt.activity.ReceiptActivity;
import core.receipt.util.ReceiptGlobalManager;
import core.settlement.activity.SettleAddressListActivity;
import core.settlement.model.BackoutOrderEvent;
import core.settlement.utils.SettlementDispatcher;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import core.settlement.Pages;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class SettlementNewActivityTest {

    static final String SETTLE = "{\"code\":\"0\",\"result\":{\"totalMoney\":\"25.00\",\"totalDiscount\":\"3.00\",\"unique\":\"u1\",\"serverSign\":\"s1\",\"newModules\":["
            + "{\"moduleKey\":\"receiptAddress\",\"data\":{\"type\":\"1\",\"addressVo\":{\"addressId\":5,\"name\":\"张三\",\"phone\":\"13800000000\",\"addressName\":\"北京市朝阳区\"}}},"
            + "{\"moduleKey\":\"productInfo\",\"title\":\"商品\",\"data\":[{\"skuId\":7,\"name\":\"苹果\",\"money\":25,\"quantity\":1}]},"
            + "{\"moduleKey\":\"moneyInfo\",\"data\":[{\"name\":\"商品金额\",\"value\":\"28.00\"}]},"
            + "{\"moduleKey\":\"submitInfo\",\"title\":\"去支付\",\"data\":\"去支付\"}]}}";

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setId(5);
        address.setCityId(1);
        MyInfoHelper.setMyInfoShippingAddress(address);
    }

    @After
    public void tearDown() {
        Pages.destroyAll();
        server.close();
    }

    SettlementNewActivity open() {
        return open(SETTLE);
    }

    SettlementNewActivity open(String answer) {
        Activity cart = Pages.start(Activity.class, null);
        SettlementDispatcher.gotoCsdjSettlement(cart, "11", "22", "小店", SettlementDispatcher.JUMP_NEW_SETTLEMENT);
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(SettlementNewActivity.class.getName(), intent.getComponent().getClassName());
        server.answer("marketsettle/getCurrentAccountNew", answer);
        return Pages.start(SettlementNewActivity.class, intent);
    }

    @Test
    public void cartOpensTheNewPageWhichShowsTheCards() throws Exception {
        SettlementNewActivity page = open();
        FakeServer.await(() -> page.findViewById(R.id.tv_total_money) != null);
        assertEquals("合计：25.00", ((TextView) page.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals("去支付", ((TextView) page.findViewById(R.id.btn_submit_order)).getText().toString());
        assertEquals("11", new JSONObject(server.last("marketsettle/getCurrentAccountNew").params.get("body")).getString("storeId"));
    }

    @Test
    public void submitSendsTheOrderThenAsksForThePaySign() throws Exception {
        SettlementNewActivity page = open();
        FakeServer.await(() -> page.findViewById(R.id.tv_total_money) != null);
        server.answer("order/submit34", "{\"code\":\"0\",\"result\":{\"orderId\":\"900\",\"orderPrice\":25}}");
        page.findViewById(R.id.btn_submit_order).performClick();
        FakeServer.await(() -> server.last("pay/newPaySign") != null);
        JSONObject order = new JSONObject(server.last("order/submit34").params.get("body"));
        assertEquals(5, order.getLong("addressId"));
        assertEquals("u1", order.getString("unique"));
        assertEquals("900", new JSONObject(server.last("pay/newPaySign").params.get("body")).getString("orderId"));
    }

    static final String CHOICES = "{\"code\":\"0\",\"result\":{\"totalMoney\":\"25.00\",\"unique\":\"u2\",\"newModules\":["
            + "{\"moduleKey\":\"deliverType\",\"title\":\"配送方式\",\"data\":{\"defaultType\":\"1\",\"deliverTypeList\":[{\"type\":\"1\",\"name\":\"送货上门\"},{\"type\":\"2\",\"name\":\"到店自提\"}]}},"
            + "{\"moduleKey\":\"deliverTime\",\"title\":\"送达时间\",\"data\":{\"pushTimeFlag\":false,\"nonPushTimeText\":\"请选择时间\",\"promiseDateRespItems\":[{\"promiseType\":\"1\",\"promiseDate\":\"2026-08-01\",\"promiseDateText\":\"明天\",\"promiseTimeRespItems\":["
            + "{\"promiseStartTime\":\"10:00\",\"promiseEndTime\":\"11:00\",\"promiseTimeText\":\"10:00-11:00\"},{\"promiseStartTime\":\"11:00\",\"promiseEndTime\":\"12:00\",\"promiseTimeText\":\"11:00-12:00\"}]}]}},"
            + "{\"moduleKey\":\"couponInfo\",\"data\":{\"promoteType\":true,\"codeListSuccessFlag\":true,\"voucherListVO\":[{\"couponCode\":\"c1\",\"amount\":\"5\",\"couponTitle\":\"满减券\"}]}},"
            + "{\"moduleKey\":\"platPoints\",\"data\":{\"onOffFlag\":true,\"platPointsDesc\":\"可用100积分\"}}]}}";

    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T ofClass(View root, Class<T> cls, int skip) {
        if (cls.isInstance(root) && skip-- == 0) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = ofClass(((ViewGroup) root).getChildAt(i), cls, skip);
                if (found != null) {
                    return found;
                }
                skip -= count(((ViewGroup) root).getChildAt(i), cls);
            }
        }
        return null;
    }

    static int count(View root, Class<?> cls) {
        int n = cls.isInstance(root) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += count(((ViewGroup) root).getChildAt(i), cls);
            }
        }
        return n;
    }

    JSONObject settleAfter(Runnable tap) throws Exception {
        int before = server.calls.size();
        tap.run();
        FakeServer.await(() -> {
            for (int i = before; i < server.calls.size(); i++) {
                if ("marketsettle/getCurrentAccountNew".equals(server.calls.get(i).functionId())) {
                    return true;
                }
            }
            return false;
        });
        ShadowLooper.idleMainLooper();
        return new JSONObject(server.last("marketsettle/getCurrentAccountNew").params.get("body"));
    }

    @Test
    public void anOutOfStockChoiceWithoutARemarkCardStillShowsThePageAndGoesWithTheOrder() throws Exception {
        SettlementNewActivity page = open(SETTLE.replace("\"newModules\":[", "\"newModules\":["
                + "{\"moduleKey\":\"outOfStockConfig\",\"title\":\"缺货时电话与我沟通\",\"data\":[\"缺货时电话与我沟通\",\"其他商品继续配送\"]},"));
        FakeServer.await(() -> page.findViewById(R.id.tv_total_money) != null);
        server.answer("order/submit34", "{\"code\":\"50001\",\"msg\":\"x\"}");
        page.findViewById(R.id.btn_submit_order).performClick();
        FakeServer.await(() -> server.last("order/submit34") != null);
        assertEquals("缺货时电话与我沟通", new JSONObject(server.last("order/submit34").params.get("body")).getString("stockOutOption"));
    }

    @Test
    public void theTimeTakenByDefaultIsSentWithTheNextSettle() throws Exception {
        SettlementNewActivity page = open(order(ADDRESS, true));
        FakeServer.await(() -> page.findViewById(R.id.rl_deliver_time) != null);
        MyInfoShippingAddress created = new MyInfoShippingAddress();
        created.setId(5);
        JSONObject settle = settleAfter(() -> EventBusManager.getInstance().post(new AddressSavedEvent(created, true)));
        assertEquals("10:00", settle.getString("promiseStartTime"));
        assertEquals("11:00", settle.getString("promiseEndTime"));
    }

    @Test
    public void choicesOnTheCardsSettleAgain() throws Exception {
        SettlementNewActivity page = open(CHOICES);
        View root = page.findViewById(R.id.recyclerview);
        FakeServer.await(() -> withText(root, "到店自提") != null);

        int calls = server.calls.size();
        withText(root, "送货上门").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(calls, server.calls.size());
        assertEquals("2", settleAfter(() -> withText(root, "到店自提").performClick()).getString("deliverType"));

        JSONObject timed = settleAfter(() -> {
            page.findViewById(R.id.rl_deliver_time).performClick();
            Dialog wheel = ShadowDialog.getLatestDialog();
            ofClass(wheel.getWindow().getDecorView(), WheelView.class, 1).setCurrentItem(1);
            withText(wheel.getWindow().getDecorView(), "确定").performClick();
        });
        assertEquals("11:00", timed.getString("promiseStartTime"));
        assertEquals("2026-08-01", timed.getString("promiseDate"));

        server.answer("marketsettle/getVoucherList", "{\"code\":\"0\",\"result\":{\"voucherList\":[{\"couponCode\":\"c1\",\"amount\":\"5\",\"couponTitle\":\"满减券\"},{\"couponCode\":\"c2\",\"amount\":\"8\",\"couponTitle\":\"新人券\"}]}}");
        page.findViewById(R.id.rl_coupon).performClick();
        FakeServer.await(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择优惠券") != null);
        ListView coupons = ofClass(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, 0);
        shadowOf(coupons).populateItems();
        assertEquals("c2", settleAfter(() -> shadowOf(coupons).performItemClick(2)).getString("voucherCode"));

        assertTrue(settleAfter(() -> ((CheckBox) page.findViewById(R.id.cb_plat_point)).setChecked(true)).getBoolean("usePlatPointsFlag"));
    }

    @Test
    public void anAddressTappedInTheListSettlesAgainForIt() throws Exception {
        SettlementNewActivity page = open();
        FakeServer.await(() -> page.findViewById(R.id.tv_total_money) != null);
        page.findViewById(R.id.has_address_layout).performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(SettleAddressListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("11", list.getStringExtra("storeId"));
        assertEquals(5, list.getIntExtra("currentAddressId", 0));

        server.answer("addresspdj/getAddressList", "{\"code\":\"0\",\"result\":[{\"id\":9,\"name\":\"李四\",\"canDelivery\":false},{\"id\":8,\"name\":\"王五\",\"cityId\":2,\"canDelivery\":true}]}");
        SettleAddressListActivity addresses = Pages.start(SettleAddressListActivity.class, list);
        ListView rows = (ListView) addresses.findViewById(R.id.listview);
        FakeServer.await(() -> rows.getChildCount() == 2);
        assertEquals("11", new JSONObject(server.last("addresspdj/getAddressList").params.get("body")).getString("storeId"));
        JSONObject settle = settleAfter(() -> rows.getChildAt(0).findViewById(R.id.itemview).performClick());
        assertTrue(addresses.isFinishing());
        assertEquals(8, settle.getLong("addressId"));
        assertEquals("2", settle.getString("cityCode"));
    }

    @Test
    public void eachRefusalCodeLeadsToItsDialogOrPage() throws Exception {
        SettlementNewActivity page = open();
        FakeServer.await(() -> page.findViewById(R.id.tv_total_money) != null);
        View button = page.findViewById(R.id.btn_submit_order);
        String[] answers = {"{\"code\":\"50001\",\"msg\":\"店铺已打烊\"}", "{\"code\":\"50002\",\"msg\":\"x\"}", "{\"code\":\"50003\",\"msg\":\"请获取语音验证码\"}"};
        String[] dialogs = {"店铺已打烊", "当前账号首次在此设备下单", "请获取语音验证码"};
        for (int i = 0; i < answers.length; i++) {
            server.answer("order/submit34", answers[i]);
            Dialog before = ShadowDialog.getLatestDialog();
            button.performClick();
            FakeServer.await(() -> ShadowDialog.getLatestDialog() != before && button.isEnabled());
            assertEquals(dialogs[i], ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_msg)).getText().toString());
        }
        server.answer("other/voicecode/trigger", "{\"code\":\"0\",\"result\":{\"mobile\":\"138****0000\",\"caller\":\"010-1234\"}}");
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.ui_dialog_first).performClick();
        FakeServer.await(() -> ShadowDialog.getLatestDialog() != ask);
        Dialog validate = ShadowDialog.getLatestDialog();
        ((TextView) validate.findViewById(R.id.validate_code_view)).setText("5678");
        server.answer("order/submit34", "{\"code\":\"50047\",\"msg\":\"价格有变化\"}");
        settleAfter(() -> validate.findViewById(R.id.tv_btn).performClick());
        assertEquals("5678", new JSONObject(server.last("order/submit34").params.get("body")).getString("validateCode"));

        server.answer("order/submit34", "{\"code\":\"50046\",\"msg\":\"x\"}");
        button.performClick();
        FakeServer.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(3, shadowOf(page).getNextStartedActivity().getIntExtra("selectpage", 0));
    }

    @Test
    public void leavingTheCashierBacksTheOrderOut() throws Exception {
        SettlementNewActivity page = open();
        FakeServer.await(() -> page.findViewById(R.id.tv_total_money) != null);
        server.answer("order/submit34", "{\"code\":\"0\",\"result\":{\"orderId\":\"900\",\"orderPrice\":25}}");
        page.findViewById(R.id.btn_submit_order).performClick();
        FakeServer.await(() -> server.last("pay/newPaySign") != null);
        server.answer("order/backout", "{\"code\":\"1\"}");
        EventBusManager.getInstance().post(new BackoutOrderEvent(false));
        FakeServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "订单刷新失败".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_msg)).getText().toString()));
        assertEquals("900", new JSONObject(server.last("order/backout").params.get("body")).getString("orderId"));
    }

    @Test
    public void aRefusedFirstSettleShowsItsReasonAndLeaves() {
        Activity cart = Pages.start(Activity.class, null);
        SettlementDispatcher.gotoCsdjSettlement(cart, "11", "22", "小店", SettlementDispatcher.JUMP_NEW_SETTLEMENT);
        server.answer("marketsettle/getCurrentAccountNew", "{\"code\":\"1\",\"msg\":\"门店休息中\"}");
        SettlementNewActivity page = Pages.start(SettlementNewActivity.class, shadowOf(cart).getNextStartedActivity());
        FakeServer.await(() -> ShadowDialog.getLatestDialog() != null
                && "门店休息中".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_msg)).getText().toString()));
        assertEquals(View.GONE, page.findViewById(R.id.pay_button_view).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_first).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anInvoiceChosenOnItsPageShowsOnTheInvoiceRow() {
        Activity cart = Pages.start(Activity.class, null);
        DataPointUtils.Init(cart); // as the main screen does; a tap in the invoice list reports a click
        SettlementDispatcher.gotoCsdjSettlement(cart, "11", "22", "小店", SettlementDispatcher.JUMP_NEW_SETTLEMENT);
        server.answer("marketsettle/getCurrentAccountNew", SETTLE.replace("\"newModules\":[", "\"newModules\":["
                + "{\"moduleKey\":\"orderMark\",\"defaultText\":\"口味、偏好\"},{\"moduleKey\":\"invoice\",\"data\":{\"invoiceMoneyTip\":\"按实付金额开票\"}},"));
        ActivityController<SettlementNewActivity> settle = Robolectric.buildActivity(SettlementNewActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup();
        try {
            FakeServer.await(() -> settle.get().findViewById(R.id.tv_invoice) != null);
            TextView row = (TextView) settle.get().findViewById(R.id.tv_invoice);
            assertEquals("不需要发票", row.getText().toString());
            settle.get().findViewById(R.id.rl_invoice).performClick();
            Intent receipts = shadowOf(settle.get()).getNextStartedActivity();
            settle.windowFocusChanged(false).pause().stop();

            server.answer("invoiceweb/getInvoiceInfo", "{\"code\":\"0\",\"result\":{\"invoices\":[{\"invoiceId\":31,\"titleType\":\"1\",\"titleContent\":\"北京鲜果有限公司\"}]}}");
            ReceiptActivity list = Pages.start(ReceiptActivity.class, receipts);
            FakeServer.await(() -> withText(list.getWindow().getDecorView(), "企业 北京鲜果有限公司") != null);
            View company = withText(list.getWindow().getDecorView(), "企业 北京鲜果有限公司");
            while (company.getId() != R.id.layout_receipt_holder_root) {
                company = (View) company.getParent();
            }
            company.performClick();
            assertTrue(list.isFinishing());
            settle.restart().start().resume().windowFocusChanged(true);
            ShadowLooper.idleMainLooper();
            assertEquals("北京鲜果有限公司", row.getText().toString());
        } finally {
            ReceiptGlobalManager.clearGlobalReceiptData();
            settle.pause().stop().destroy();
        }
    }

    static final String ADDRESS = "{\"type\":\"1\",\"addressVo\":{\"addressId\":5,\"name\":\"张三\"}}";

    static String order(String address, boolean timeChosen) {
        return "{\"code\":\"0\",\"result\":{\"totalMoney\":\"25.00\",\"unique\":\"u3\",\"newModules\":["
                + "{\"moduleKey\":\"receiptAddress\",\"data\":" + address + "},{\"moduleKey\":\"bookInfo\"},"
                + "{\"moduleKey\":\"deliverTime\",\"title\":\"送达时间\",\"data\":{\"pushTimeFlag\":" + timeChosen + ",\"nonPushTimeText\":\"请选择送达时间\",\"promiseDateRespItems\":[{\"promiseType\":\"1\",\"promiseDate\":\"2026-08-01\",\"promiseDateText\":\"明天\",\"promiseTimeRespItems\":["
                + "{\"promiseStartTime\":\"10:00\",\"promiseEndTime\":\"11:00\",\"promiseTimeText\":\"10:00-11:00\"}]}]}}]}}";
    }

    static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    @Test
    public void anOrderWaitsForAddressTimeAndOrdererMobile() throws Exception {
        SettlementNewActivity page = open(order("{\"type\":\"2\",\"title\":\"新建收货地址\"}", false));
        FakeServer.await(() -> page.findViewById(R.id.et_book_mobile) != null);
        View button = page.findViewById(R.id.btn_submit_order);
        String[] refusals = {"请选择地址", "请选择送达时间", "订购人电话不能为空", "订购人手机号码有误"};
        for (int i = 0; i < refusals.length; i++) {
            if (i == 1) {
                server.answer("marketsettle/getCurrentAccountNew", order(ADDRESS, false));
                MyInfoShippingAddress created = new MyInfoShippingAddress();
                created.setId(5);
                settleAfter(() -> EventBusManager.getInstance().post(new AddressSavedEvent(created, true)));
            } else if (i == 2) {
                // the server keeps the chosen time (pushTimeFlag)
                server.answer("marketsettle/getCurrentAccountNew", order(ADDRESS, true));
                settleAfter(() -> {
                    page.findViewById(R.id.rl_deliver_time).performClick();
                    withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
                });
            } else if (i == 3) {
                ((TextView) page.findViewById(R.id.et_book_mobile)).setText("1380000");
            }
            // the settle answer reaches the page a moment after the server has seen the request
            String refusal = refusals[i];
            FakeServer.await(() -> {
                button.performClick();
                return refusal.equals(toastText());
            });
            assertEquals(null, server.last("order/submit34"));
        }
        ((TextView) page.findViewById(R.id.et_book_mobile)).setText("13800000000");
        server.answer("order/submit34", "{\"code\":\"50001\",\"msg\":\"x\"}");
        button.performClick();
        FakeServer.await(() -> server.last("order/submit34") != null);
        JSONObject sent = new JSONObject(server.last("order/submit34").params.get("body"));
        assertEquals("13800000000", sent.getString("ordererMobile"));
        assertEquals("2026-08-01 10:00:00", sent.getString("sendTime"));
    }

    @Test
    @Config(qualifiers = "h150dp")
    public void anOrdererRowNotYetLaidOutStillAsksForTheMobile() throws Exception {
        SettlementNewActivity page = open("{\"code\":\"0\",\"result\":{\"newModules\":[{\"moduleKey\":\"receiptAddress\",\"data\":" + ADDRESS + "}]}}");
        FakeServer.await(() -> page.findViewById(R.id.pay_button_view).getVisibility() == View.VISIBLE);
        // the address header fills the short window, so the orderer row that comes next is not laid out
        RecyclerView.Adapter rows = ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter();
        int before = rows.getItemCount();
        server.answer("marketsettle/getCurrentAccountNew", order(ADDRESS, true));
        EventBusManager.getInstance().post(new AddressSavedEvent(MyInfoHelper.getMyInfoShippingAddress(), true));
        FakeServer.await(() -> rows.getItemCount() > before);
        assertEquals(null, page.findViewById(R.id.et_book_mobile));
        page.findViewById(R.id.btn_submit_order).performClick();
        assertEquals("订购人电话不能为空", toastText());
    }

    @Test
    public void anAddressDeletedWhileTheOrderHasNoneSettlesAgain() throws Exception {
        SettlementNewActivity page = open(order("{\"type\":\"2\",\"title\":\"新建收货地址\"}", true));
        FakeServer.await(() -> page.findViewById(R.id.rl_deliver_time) != null);
        AddressSavedEvent deleted = new AddressSavedEvent(null, false);
        deleted.setAddressId(9);
        assertEquals("11", settleAfter(() -> EventBusManager.getInstance().post(deleted)).getString("storeId"));
    }
}
