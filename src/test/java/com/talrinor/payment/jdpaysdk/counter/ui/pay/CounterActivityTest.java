package com.talrinor.payment.jdpaysdk.counter.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.JDPay;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.JDPOpenPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.PayData;
import com.talrinor.payment.jdpaysdk.counter.protocol.CounterProtocol;
import com.talrinor.payment.jdpaysdk.counter.ui.paycheck.PayCheckPasswordFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.payinfo.PayInfoFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.payoption.PayOptionFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.paysuccess.PaySuccessFragment;
import com.talrinor.payment.jdpaysdk.smallfree.payway.PayWayFragment;
import com.talrinor.payment.jdpaysdk.smallfree.payway.PayWayPresenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class CounterActivityTest {

    static final String BALANCE = "{\"id\":\"JDP_BALANCE\",\"desc\":\"余额\",\"bizMethod\":\"/pay\",\"token\":\"ct1\"}";

    FakeServer server;
    Activity merchant;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        AccountInfoCache.serverUrl = server.url("/jdpay/");
        CounterProtocol.getInstance().reload();
        merchant = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    static void await(BooleanSupplier condition) {
        FakeServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    static String data(String json) {
        return "{\"resultCode\":0,\"resultMsg\":\"\",\"resultData\":" + json + "}";
    }

    /** Starts the counter the way JDPay left it for the merchant and waits until it closes. */
    CounterActivity runCounter() {
        ShadowActivity.IntentForResult started = shadowOf(merchant).getNextStartedActivityForResult();
        assertEquals(JDPay.JDPAY_REQUEST_CODE, started.requestCode);
        assertEquals(CounterActivity.class.getName(), started.intent.getComponent().getClassName());
        CounterActivity counter = Robolectric.buildActivity(CounterActivity.class, started.intent).setup().get();
        await(counter::isFinishing);
        return counter;
    }

    static JSONObject result(CounterActivity counter) throws Exception {
        Intent data = shadowOf(counter).getResultIntent();
        assertNotNull(data);
        return new JSONObject(data.getStringExtra("jdpay_Result"));
    }

    @Test
    public void openPayQueriesTheEntryPreparesAndPaysWithTheDefaultChannel() throws Exception {
        server.answer("/jdpay/openPay", data("{\"nextStep\":\"TOPAYINDEX\",\"appId\":\"dj\",\"payParam\":\"pp1\"}"));
        server.answer("/jdpay/payOrder", data("{\"payChannelList\":[" + BALANCE + "],\"defaultPayChannel\":\"JDP_BALANCE\","
                + "\"orderDisInfo\":{\"orderNum\":\"o1\",\"pin\":\"u1\"}}"));
        server.answer("/jdpay/pay", data("{\"nextStep\":\"JDP_FINISH\",\"displayData\":{\"needSucPage\":false}}"));
        JDPOpenPayParam param = new JDPOpenPayParam();
        param.merchant = "m1";
        param.orderId = "o1";
        param.source = "daojia";
        JDPay.openPay(merchant, param);
        CounterActivity counter = runCounter();

        assertEquals("m1", new JSONObject(server.last("/jdpay/openPay").body).getString("merchant"));
        JSONObject prepay = new JSONObject(server.last("/jdpay/payOrder").body);
        assertEquals("dj", prepay.getString("appId"));
        assertEquals("pp1", prepay.getString("payParam"));
        JSONObject pay = new JSONObject(server.last("/jdpay/pay").body);
        assertEquals("JDP_BALANCE", pay.getString("payChannelId"));
        assertEquals("ct1", pay.getString("token"));
        assertEquals(1024, shadowOf(counter).getResultCode());
        assertEquals("JDP_PAY_SUCCESS", result(counter).getString("payStatus"));
    }

    @Test
    public void anOrderWhoseChannelNeedsConfirmingIsPaidFromThePayInfoPage() throws Exception {
        server.answer("/jdpay/payOrder", data("{\"payChannelList\":[{\"id\":\"JDP_BALANCE\",\"desc\":\"余额\",\"bizMethod\":\"/pay\","
                + "\"token\":\"ct1\",\"needConfirm\":true,\"realAmount\":\"25.00\"}],\"defaultPayChannel\":\"JDP_BALANCE\","
                + "\"orderDisInfo\":{\"orderNum\":\"o2\",\"amount\":\"30.00\"}}"));
        server.answer("/jdpay/pay", data("{\"nextStep\":\"JDP_FINISH\",\"displayData\":{\"needSucPage\":false}}"));
        CPOrderPayParam order = new CPOrderPayParam();
        order.appId = "dj";
        order.payParam = "pp2";
        JDPay.pay(merchant, order);
        ShadowActivity.IntentForResult started = shadowOf(merchant).getNextStartedActivityForResult();
        CounterActivity counter = Robolectric.buildActivity(CounterActivity.class, started.intent).setup().get();
        await(() -> counter.getCurrentFragment() instanceof PayInfoFragment && counter.getCurrentFragment().isResumed());

        View page = counter.getCurrentFragment().getView();
        assertEquals("25.00", ((TextView) page.findViewById(R.id.jdpay_payinfo_txt_amount)).getText().toString());
        assertEquals("余额", ((TextView) page.findViewById(R.id.jdpay_payinfo_txt_mode)).getText().toString());
        assertEquals("确认付款", ((TextView) page.findViewById(R.id.jdpay_payinfo_txt_pay)).getText().toString());
        assertNull(server.last("/jdpay/pay"));

        page.findViewById(R.id.jdpay_payinfo_btn_sure).performClick();
        await(counter::isFinishing);
        assertEquals("pp2", new JSONObject(server.last("/jdpay/pay").body).getString("payParam"));
        assertEquals("JDP_PAY_SUCCESS", result(counter).getString("payStatus"));
    }

    @Test
    public void aRefusedOrLostPaymentReturnsNoSuccess() throws Exception {
        server.answer("/jdpay/openPay", data("{\"nextStep\":\"TOPAYINDEX\",\"appId\":\"dj\",\"payParam\":\"pp1\"}"));
        server.answer("/jdpay/payOrder", data("{\"payChannelList\":[" + BALANCE + "],\"defaultPayChannel\":\"JDP_BALANCE\"}"));
        // No answer for the pay request at all: the network failure ends the counter unpaid.
        JDPay.openPay(merchant, new JDPOpenPayParam());
        CounterActivity lost = runCounter();
        assertFalse(result(lost).toString().contains("SUCCESS"));

        server.answer("/jdpay/pay", "{\"resultCode\":1,\"resultMsg\":\"余额不足\"}");
        JDPay.openPay(merchant, new JDPOpenPayParam());
        CounterActivity refused = runCounter();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(result(refused).toString().contains("SUCCESS"));

        // The entry query says nothing about the next step: the counter fails at once.
        server.answer("/jdpay/openPay", data("{}"));
        JDPay.openPay(merchant, new JDPOpenPayParam());
        assertEquals("JDP_PAY_FAIL", result(runCounter()).getString("payStatus"));
    }

    @Test
    public void anEntryAnswerWithARiskConfigStillPreparesAndPays() throws Exception {
        server.answer("/jdpay/openPay", data("{\"nextStep\":\"TOPAYINDEX\",\"appId\":\"dj\",\"payParam\":\"pp1\","
                + "\"payConfig\":\"TDSDK_TYPE_PAYVERIFY_QUERY\"}"));
        server.answer("/jdpay/payOrder", data("{\"payChannelList\":[" + BALANCE + "],\"defaultPayChannel\":\"JDP_BALANCE\"}"));
        server.answer("/jdpay/pay", data("{\"nextStep\":\"JDP_FINISH\",\"displayData\":{\"needSucPage\":false}}"));
        JDPay.openPay(merchant, new JDPOpenPayParam());
        assertEquals("JDP_PAY_SUCCESS", result(runCounter()).getString("payStatus"));
        assertEquals("pp1", new JSONObject(server.last("/jdpay/payOrder").body).getString("payParam"));
    }

    @Test
    public void aRefusalWhoseMessageEndsInTheSeparatorIsShownAndEndsTheCounter() throws Exception {
        server.answer("/jdpay/openPay", data("{\"nextStep\":\"TOPAYINDEX\",\"appId\":\"dj\",\"payParam\":\"pp1\"}"));
        server.answer("/jdpay/payOrder", data("{\"payChannelList\":[" + BALANCE + "],\"defaultPayChannel\":\"JDP_BALANCE\"}"));
        server.answer("/jdpay/pay", "{\"resultCode\":1,\"resultMsg\":\"余额不足;\"}");
        JDPay.openPay(merchant, new JDPOpenPayParam());
        CounterActivity refused = runCounter();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(result(refused).toString().contains("SUCCESS"));
    }

    @Test
    public void aPasswordAskedForByTheServerIsSentAndTheSuccessPageEndsTheCounter() throws Exception {
        server.answer("/jdpay/openPay", data("{\"nextStep\":\"TOPAYINDEX\",\"appId\":\"dj\",\"payParam\":\"pp1\"}"));
        server.answer("/jdpay/payOrder", data("{\"payChannelList\":[{\"id\":\"JDP_BALANCE\",\"bizMethod\":\"/pay\",\"needCheckPwd\":true}],"
                + "\"defaultPayChannel\":\"JDP_BALANCE\",\"accountInfo\":{\"hasMobilePwd\":true},\"url\":{}}"));
        server.answer("/jdpay/pay", data("{\"nextStep\":\"JDP_CHECKPWD\"}"));
        JDPay.openPay(merchant, new JDPOpenPayParam());
        ShadowActivity.IntentForResult started = shadowOf(merchant).getNextStartedActivityForResult();
        CounterActivity counter = Robolectric.buildActivity(CounterActivity.class, started.intent).setup().get();
        await(() -> counter.getCurrentFragment() instanceof PayCheckPasswordFragment && counter.getCurrentFragment().isResumed());
        assertFalse(new JSONObject(server.last("/jdpay/pay").body).has("mobilePayPwd"));

        server.answer("/jdpay/pay", data("{\"nextStep\":\"JDP_FINISH\",\"displayData\":{\"needSucPage\":true,"
                + "\"title\":\"支付成功\",\"amount\":\"¥25.00\"}}"));
        View page = counter.getCurrentFragment().getView();
        ((TextView) page.findViewById(R.id.input_mobile_paypwd)).setText("135790");
        page.findViewById(R.id.btn_sure).performClick();
        await(() -> counter.getCurrentFragment() instanceof PaySuccessFragment && counter.getCurrentFragment().isResumed());
        assertEquals("135790", new JSONObject(server.last("/jdpay/pay").body).getString("mobilePayPwd"));
        View success = counter.getCurrentFragment().getView();
        assertTrue(texts(success).contains("¥25.00"));
        assertFalse(counter.isFinishing());

        button(success, "完成").performClick();
        await(counter::isFinishing);
        assertEquals("JDP_PAY_SUCCESS", result(counter).getString("payStatus"));
    }

    @Test
    public void backOnThePayWayPageShowsThePayOptionsAgainAndKeepsTheCounterOpen() throws Exception {
        server.answer("/jdpay/payOrder", data("{\"payChannelList\":[{\"id\":\"JDP_BALANCE\",\"desc\":\"余额\",\"bizMethod\":\"/pay\","
                + "\"needConfirm\":true}],\"defaultPayChannel\":\"JDP_BALANCE\",\"orderDisInfo\":{\"orderNum\":\"o3\",\"amount\":\"30.00\"}}"));
        CPOrderPayParam order = new CPOrderPayParam();
        order.appId = "dj";
        order.payParam = "pp3";
        JDPay.pay(merchant, order);
        CounterActivity counter = Robolectric.buildActivity(CounterActivity.class,
                shadowOf(merchant).getNextStartedActivityForResult().intent).setup().get();
        await(() -> counter.getCurrentFragment() instanceof PayInfoFragment && counter.getCurrentFragment().isResumed());

        // The pay settings page, as PaySetController opens it over the pay page.
        PayWayFragment ways = PayWayFragment.newInstance();
        new PayWayPresenter(new PayData(), ways, (CounterProcessor2) counter.mUIData);
        counter.startFragment(ways);
        await(() -> counter.getCurrentFragment() == ways && ways.isResumed());
        long asked = server.calls.stream().filter(call -> call.path.endsWith("/payOrder")).count();

        counter.onBackPressed();
        await(() -> counter.getCurrentFragment() instanceof PayOptionFragment && counter.getCurrentFragment().isResumed());
        assertFalse(counter.isFinishing());
        assertEquals(asked + 1, server.calls.stream().filter(call -> call.path.endsWith("/payOrder")).count());
        assertEquals("pp3", new JSONObject(server.last("/jdpay/payOrder").body).getString("payParam"));
        assertTrue(texts(counter.getCurrentFragment().getView()).contains("余额"));
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static View button(View view, String text) {
        if (view instanceof android.widget.Button && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = button(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
