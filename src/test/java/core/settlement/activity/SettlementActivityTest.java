package core.settlement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.model.BackoutOrderEvent;
import core.settlement.utils.SettlementDispatcher;
import base.utils.EventBusManager;
import jd.BindMobileSuccessEvent;
import jd.MyInfoHelper;
import jd.ProductVO;
import jd.data.request.MsdjDcSettleSend;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import core.settlement.Pages;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettlementActivityTest {

    static final String SETTLE = "{\"code\":\"0\",\"result\":{\"totalMoney\":\"25.00\",\"pay\":\"25.00\",\"totalDiscount\":\"3.00\",\"unique\":\"u1\",\"serverSign\":\"s1\",\"modules\":["
            + "{\"moduleKey\":\"productInfo\",\"group\":\"1\",\"show\":true,\"title\":\"商品\",\"data\":[{\"skuId\":7,\"name\":\"苹果\",\"price\":25,\"quantity\":1}]},"
            + "{\"moduleKey\":\"moneyInfo\",\"group\":\"2\",\"show\":true,\"data\":[{\"name\":\"商品金额\",\"value\":\"28.00\"}]},"
            + "{\"moduleKey\":\"submitInfo\",\"group\":\"3\",\"show\":true,\"title\":\"提交订单\"}]}}";

    FakeServer server;
    Activity cart;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setId(5);
        address.setCityId(1);
        MyInfoHelper.setMyInfoShippingAddress(address);
        cart = Pages.start(Activity.class, null);
    }

    @After
    public void tearDown() {
        Pages.destroyAll();
        server.close();
    }

    SettlementActivity open(Intent intent) {
        SettlementActivity page = Pages.start(SettlementActivity.class, intent);
        TextView pay = (TextView) page.findViewById(R.id.tv_settlement_pay_money);
        FakeServer.await(() -> pay.getText().length() > 0 || ShadowToast.getLatestToast() != null);
        return page;
    }

    SettlementActivity openCsdj() {
        SettlementDispatcher.gotoCsdjSettlement(cart, "11", "22", "小店");
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), intent.getComponent().getClassName());
        server.answer("marketsettle/getCurrentAccount", SETTLE);
        return open(intent);
    }

    int submitCount() {
        int n = 0;
        for (FakeServer.Call call : server.calls) {
            if ("order/submit34".equals(call.functionId())) {
                n++;
            }
        }
        return n;
    }

    void submit(SettlementActivity page, String answer) {
        server.answer("order/submit34", answer);
        int before = submitCount();
        View button = page.findViewById(R.id.tv_settlement_submit);
        button.performClick();
        FakeServer.await(() -> submitCount() > before && button.isEnabled());
    }

    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(id)).getText().toString() : null;
    }

    static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    @Test
    public void cartOpensTheOldPageWhichShowsTheSettleAnswer() throws Exception {
        SettlementActivity page = openCsdj();
        assertEquals("还需付 25.00", ((TextView) page.findViewById(R.id.tv_settlement_pay_money)).getText().toString());
        assertEquals("已优惠 3.00", ((TextView) page.findViewById(R.id.tv_settlement_coupon_money)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_settlement_total).getVisibility());
        assertEquals("11", new JSONObject(server.last("marketsettle/getCurrentAccount").params.get("body")).getString("storeId"));
    }

    @Test
    public void aCouponShowsItsAmountInYuan() {
        SettlementDispatcher.gotoCsdjSettlement(cart, "11", "22", "小店");
        server.answer("marketsettle/getCurrentAccount", SETTLE.replace("\"modules\":[", "\"modules\":[{\"moduleKey\":\"conponInfo\",\"group\":\"1\",\"show\":true,"
                + "\"title\":\"优惠券\",\"data\":{\"coupons\":{\"show\":true,\"data\":{\"code\":\"0\",\"discountMoney\":800}}}},"));
        SettlementActivity page = open(shadowOf(cart).getNextStartedActivity());
        FakeServer.await(() -> page.findViewById(R.id.tv_coupon_text) != null);
        assertEquals("-￥8", ((TextView) page.findViewById(R.id.tv_coupon_text)).getText().toString());
    }

    @Test
    public void serviceTimesAfterAnEmptyNoPushTextMustBeChosenBeforeOrdering() {
        SettlementDispatcher.gotoCsdjSettlement(cart, "11", "22", "小店");
        server.answer("marketsettle/getCurrentAccount", SETTLE.replace("\"modules\":[", "\"modules\":[{\"moduleKey\":\"deliverTime\",\"group\":\"1\",\"show\":true,"
                + "\"title\":\"送达时间\",\"data\":{\"noPushTime\":{\"pushTimeFlag\":false,\"nonPushTimeText\":\"\"},\"promiseServerResp\":{\"serverFlag\":1,"
                + "\"data\":{\"serviceTimeList\":[{\"date\":\"2026-08-01\",\"dateText\":\"明天\",\"times\":[{\"time\":\"10:00-11:00\"}]}]}}}},"));
        SettlementActivity page = open(shadowOf(cart).getNextStartedActivity());
        FakeServer.await(() -> page.findViewById(R.id.rl_deliver_time) != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_arrow).getVisibility());
        page.findViewById(R.id.tv_settlement_submit).performClick();
        assertEquals("请选择服务时间", toastText());
        assertEquals(0, submitCount());
    }

    @Test
    public void submitSendsTheOrderThenAsksForThePaySign() throws Exception {
        SettlementActivity page = openCsdj();
        server.answer("order/submit34", "{\"code\":\"0\",\"result\":{\"orderId\":\"900\",\"orderPrice\":25}}");
        page.findViewById(R.id.tv_settlement_submit).performClick();
        FakeServer.await(() -> server.last("pay/newPaySign") != null);
        JSONObject order = new JSONObject(server.last("order/submit34").params.get("body"));
        assertEquals("u1", order.getString("unique"));
        assertEquals("s1", order.getString("signatureKey"));
        assertEquals("11", order.getString("produceStationNo"));
        assertEquals("900", new JSONObject(server.last("pay/newPaySign").params.get("body")).getString("orderId"));
    }

    @Test
    public void eachRefusalCodeLeadsToItsDialogOrPage() throws Exception {
        SettlementActivity page = openCsdj();
        submit(page, "{\"code\":\"50001\",\"msg\":\"店铺已打烊\"}");
        assertEquals("店铺已打烊", dialogText(R.id.ui_dialog_msg));

        submit(page, "{\"code\":\"50002\",\"msg\":\"x\"}");
        assertEquals("当前账号首次在此设备下单", dialogText(R.id.ui_dialog_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_first).performClick();
        Intent bind = shadowOf(page).getNextStartedActivity();
        assertEquals("main.binding.view.BindingVerifyPasswordActivity", bind.getComponent().getClassName());
        assertEquals("settlement", bind.getStringExtra("fromPage"));

        // the binding page posts BindMobileSuccessEvent, which sends the order again
        server.answer("order/submit34", "{\"code\":\"50004\",\"msg\":\"验证码错误\"}");
        int sent = submitCount();
        EventBusManager.getInstance().post(new BindMobileSuccessEvent());
        FakeServer.await(() -> submitCount() > sent && page.findViewById(R.id.tv_settlement_submit).isEnabled());
        assertEquals("验证码错误", toastText());

        submit(page, "{\"code\":\"50046\",\"msg\":\"x\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("pdj.main.MainActivity", next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("selectpage", 0));

        submit(page, "{\"code\":\"1\",\"msg\":\"库存不足\"}");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_settlement_total).getVisibility());
    }

    @Test
    public void voiceCodeIsAskedForAndSentWithTheNextOrder() throws Exception {
        SettlementActivity page = openCsdj();
        submit(page, "{\"code\":\"50003\",\"msg\":\"请获取语音验证码\"}");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请获取语音验证码", dialogText(R.id.ui_dialog_msg));
        server.answer("other/voicecode/trigger", "{\"code\":\"0\",\"result\":{\"mobile\":\"138****0000\",\"caller\":\"010-1234\"}}");
        ask.findViewById(R.id.ui_dialog_first).performClick();
        FakeServer.await(() -> ShadowDialog.getLatestDialog() != ask);
        Dialog validate = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) validate.findViewById(R.id.tv_msg)).getText().toString().contains("138****0000"));
        View ok = validate.findViewById(R.id.tv_btn);
        assertFalse(ok.isEnabled());
        ((TextView) validate.findViewById(R.id.validate_code_view)).setText("1234");
        assertTrue(ok.isEnabled());
        server.answer("order/submit34", "{\"code\":\"0\",\"result\":{\"orderId\":\"901\",\"orderPrice\":0}}");
        ok.performClick();
        FakeServer.await(() -> server.last("pay/newPaySign") != null);
        assertEquals("1234", new JSONObject(server.last("order/submit34").params.get("body")).getString("validateCode"));
        assertFalse(validate.isShowing());
    }

    @Test
    public void leavingTheCashierBacksTheOrderOut() throws Exception {
        SettlementActivity page = openCsdj();
        server.answer("order/submit34", "{\"code\":\"0\",\"result\":{\"orderId\":\"900\",\"orderPrice\":25}}");
        page.findViewById(R.id.tv_settlement_submit).performClick();
        FakeServer.await(() -> server.last("pay/newPaySign") != null);

        server.answer("order/backout", "{\"code\":\"1\",\"msg\":\"x\"}");
        EventBusManager.getInstance().post(new BackoutOrderEvent(false));
        FakeServer.await(() -> "订单刷新失败".equals(dialogText(R.id.ui_dialog_msg)));
        assertEquals("900", new JSONObject(server.last("order/backout").params.get("body")).getString("orderId"));

        server.answer("order/backout", "{\"code\":\"50046\",\"msg\":\"x\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_second).performClick();
        FakeServer.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(3, shadowOf(page).getNextStartedActivity().getIntExtra("selectpage", 0));
    }

    @Test
    public void aRefusedOrFailedFirstSettleShowsItsReasonAndLeaves() {
        SettlementDispatcher.gotoCsdjSettlement(cart, "11", "22", "小店");
        server.answer("marketsettle/getCurrentAccount", "{\"code\":\"1\",\"msg\":\"门店已关闭\"}");
        SettlementActivity page = Pages.start(SettlementActivity.class, shadowOf(cart).getNextStartedActivity());
        FakeServer.await(() -> "门店已关闭".equals(dialogText(R.id.ui_dialog_msg)));
        assertEquals(View.GONE, page.findViewById(R.id.rl_settlement_total).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_first).performClick();
        assertTrue(page.isFinishing());

        SettlementDispatcher.gotoCsdjSettlement(cart, "12", "22", "小店");
        server.answer("marketsettle/getCurrentAccount", "not json");
        Pages.start(SettlementActivity.class, shadowOf(cart).getNextStartedActivity());
        FakeServer.await(() -> "订单信息错误，请返回重试".equals(dialogText(R.id.ui_dialog_msg)));
    }

    @Test
    public void eachKindOfOrderSettlesThroughItsOwnRequest() throws Exception {
        java.util.List<ProductVO> skus = new java.util.ArrayList<>();
        ProductVO sku = new ProductVO();
        sku.setSkuId(7);
        sku.setSkuNum(2);
        skus.add(sku);
        MsdjDcSettleSend send = new MsdjDcSettleSend();
        send.setRestaurantId(33);
        Runnable[] opens = {
                () -> SettlementDispatcher.gotoSingleSettlement(cart, "11", "22", "小店", skus),
                () -> SettlementDispatcher.gotoKillSettlement(cart, "11", null, "小店", "22", "1", skus),
                () -> SettlementDispatcher.gotoGroupBuySettlement(cart, "11", "22", skus, "小店"),
                () -> SettlementDispatcher.gotoMsdjSettlement(cart, 33, "美食店", send),
                () -> SettlementDispatcher.gotoElemeSettlement(cart, 44L, "饿了么店", 1, send)};
        String[] settles = {"settlement/getAccountServer", "settlement/getAccountSkuKill", "settlement/getGroupBuyAccount",
                "daojiameishi/order/settleAccounts320", "eleme/order/settleAccounts320"};
        int[] types = {4, 5, 6, 2, 3};
        for (int i = 0; i < settles.length; i++) {
            opens[i].run();
            Intent intent = shadowOf(cart).getNextStartedActivity();
            assertEquals(types[i], intent.getIntExtra("type", 0));
            server.answer(settles[i], SETTLE);
            SettlementActivity page = open(intent);
            assertEquals(settles[i], "还需付 25.00", ((TextView) page.findViewById(R.id.tv_settlement_pay_money)).getText().toString());
            String body = server.last(settles[i]).params.get("body");
            assertTrue(body, body.contains(i == 3 ? "\"restaurantId\":33" : i == 4 ? "\"restaurantId\":\"44\"" : "\"skuId\":7"));
        }
    }

    static String withAddress(int id, String name) {
        return SETTLE.replace("\"modules\":[", "\"modules\":[{\"moduleKey\":\"receiptAddress\",\"group\":\"0\",\"show\":true,\"data\":{\"type\":\"1\",\"addressVo\":{\"addressId\":"
                + id + ",\"name\":\"" + name + "\",\"phone\":\"13800000000\",\"addressName\":\"朝阳区\"}}},");
    }

    @Test
    public void anAddressTappedInTheListIsSettledAndOrdered() throws Exception {
        SettlementDispatcher.gotoCsdjSettlement(cart, "11", "22", "小店");
        server.answer("marketsettle/getCurrentAccount", withAddress(5, "张三"));
        SettlementActivity page = open(shadowOf(cart).getNextStartedActivity());
        FakeServer.await(() -> page.findViewById(R.id.rl_settlement_address) != null);
        page.findViewById(R.id.rl_settlement_address).performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(SettleAddressListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(5, list.getIntExtra("currentAddressId", 0));

        server.answer("addresspdj/getAddressList", "{\"code\":\"0\",\"result\":[{\"id\":8,\"name\":\"王五\",\"canDelivery\":true}]}");
        SettleAddressListActivity addresses = Pages.start(SettleAddressListActivity.class, list);
        android.widget.ListView rows = (android.widget.ListView) addresses.findViewById(R.id.listview);
        FakeServer.await(() -> rows.getChildCount() == 1);
        server.answer("marketsettle/getCurrentAccount", withAddress(8, "王五"));
        rows.getChildAt(0).findViewById(R.id.itemview).performClick();
        TextView name = (TextView) page.findViewById(R.id.tv_name);
        FakeServer.await(() -> "王五".equals(name.getText().toString()));

        submit(page, "{\"code\":\"50001\",\"msg\":\"x\"}");
        assertEquals(8, new JSONObject(server.last("order/submit34").params.get("body")).getLong("addressId"));
    }
}
