package core.pay.nativepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.JDPay;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.counter.CounterProcessor;
import com.talrinor.payment.jdpaysdk.counter.protocol.CounterProtocol;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.weltetia.pdj.core.R;

import core.pay.OrderCompleteActivity;
import jd.LoginHelper;
import jd.app.JDApplication;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NativePayActivityTest {

    static final String JD = "{\"payWay\":\"20\",\"payName\":\"京东支付\",\"freeTag\":0,"
            + "\"extParam\":\"{\\\"freeTagFalse\\\":\\\"开通小额免密\\\",\\\"freeTagTrue\\\":\\\"已开通免密\\\"}\"}";
    static final String WX = "{\"payWay\":\"10\",\"payName\":\"微信支付\",\"freeTag\":-1}";

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        AccountInfoCache.serverUrl = server.url("/jdpay/");
        CounterProtocol.getInstance().reload();
        server.answer("account/queryContractStatus", "{\"code\":\"0\",\"result\":\"0\"}");
        server.answer("cashier/getPayDescribe", "{\"code\":\"0\",\"result\":\"京东支付立减\"}");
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

    /** Opens the cashier as PayTools does after a signed in-app pay link. */
    NativePayActivity open(String countDown, String... payWays) {
        return cashier(countDown, payWays).get();
    }

    ActivityController<NativePayActivity> cashier(String countDown, String... payWays) {
        server.answer("cashier/initCashierPageInfo", "{\"code\":\"0\",\"result\":{\"stationName\":\"鲜果店\",\"amount\":\"25.00\","
                + "\"countDownTime\":\"" + countDown + "\",\"paySource\":\"8\",\"payWays\":[" + String.join(",", payWays) + "]}}");
        Intent intent = new Intent().putExtra("token", "tk77").putExtra("orderId", "9001").putExtra("orgCode", "72")
                .putExtra("orderPrice", "25.00").putExtra("fromPage", "settlementPage").putExtra("isNewPay", true);
        ActivityController<NativePayActivity> cashier = Robolectric.buildActivity(NativePayActivity.class, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), NativePayActivity.class)).setup();
        await(() -> server.last("cashier/initCashierPageInfo") != null && text(cashier.get(), R.id.tv_store_name).length() > 0);
        return cashier;
    }

    static String text(NativePayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    static ViewGroup rows(NativePayActivity pay) {
        return (ViewGroup) pay.findViewById(R.id.pay_mode_container);
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void theCashierShowsTheOrderAndPaysWithJdPayThroughTheSdk() throws Exception {
        NativePayActivity pay = open("-1", JD, WX);
        assertEquals("鲜果店", text(pay, R.id.tv_store_name));
        assertTrue(text(pay, R.id.tv_pay_money).contains("25.00"));
        assertTrue(text(pay, R.id.tv_pay).startsWith("立即支付"));
        assertEquals(2, rows(pay).getChildCount());
        assertEquals("京东支付", ((TextView) rows(pay).getChildAt(0).findViewById(R.id.tv_pay_mode_name)).getText().toString());
        View freeSecret = rows(pay).getChildAt(0).findViewById(R.id.free_secret_payment_desc_view);
        assertEquals(View.VISIBLE, freeSecret.getVisibility());
        assertEquals("开通小额免密", ((TextView) rows(pay).getChildAt(0).findViewById(R.id.tv_free_secret_payment_desc)).getText().toString());
        assertEquals("tk77", new JSONObject(server.last("cashier/initCashierPageInfo").params.get("body")).getString("token"));

        server.answer("cashier/getPayRecordStatus", "{\"code\":\"0\",\"result\":\"10\"}");
        server.answer("cashier/jdPay", "{\"code\":\"0\",\"result\":{\"merchant\":\"m1\",\"orderId\":\"jo1\",\"source\":\"daojia\"}}");
        pay.findViewById(R.id.tv_pay).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        assertEquals("9001", new JSONObject(server.last("cashier/jdPay").params.get("body")).getString("orderId"));
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(JDPay.JDPAY_REQUEST_CODE, started.requestCode);

        // The payment SDK runs against its server and hands its own result back to the cashier.
        server.answer("/jdpay/openPay", "{\"resultCode\":0,\"resultData\":{\"nextStep\":\"TOPAYINDEX\",\"appId\":\"dj\",\"payParam\":\"p\"}}");
        server.answer("/jdpay/payOrder", "{\"resultCode\":0,\"resultData\":{\"payChannelList\":[{\"id\":\"JDP_BALANCE\","
                + "\"bizMethod\":\"/pay\"}],\"defaultPayChannel\":\"JDP_BALANCE\"}}");
        server.answer("/jdpay/pay", "{\"resultCode\":0,\"resultData\":{\"nextStep\":\"JDP_FINISH\",\"displayData\":{}}}");
        CounterActivity counter = Robolectric.buildActivity(CounterActivity.class, started.intent).setup().get();
        await(counter::isFinishing);
        assertEquals("jo1", new JSONObject(server.last("/jdpay/openPay").body).getString("orderId"));
        shadowOf(pay).receiveResult(started.intent, shadowOf(counter).getResultCode(), shadowOf(counter).getResultIntent());

        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent complete = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals("9001", complete.getStringExtra("orderId"));
        assertEquals("支付成功", MyInfoScreens.toast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void weChatPayWithoutTheWeChatAppAsksForItAndStays() throws Exception {
        NativePayActivity pay = open("-1", JD, WX);
        rows(pay).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shadowOf(pay.getResources().getDrawable(R.drawable.icon_check)).getCreatedFromResId(),
                shadowOf(((android.widget.ImageView) rows(pay).getChildAt(1).findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId());

        server.answer("cashier/getPayRecordStatus", "{\"code\":\"0\",\"result\":\"10\"}");
        server.answer("cashier/weChatPrePay", "{\"code\":\"0\",\"result\":{\"appid\":\"wxapp\",\"partnerid\":\"p1\","
                + "\"prepayid\":\"pre1\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}");
        pay.findViewById(R.id.tv_pay).performClick();
        await(() -> server.last("cashier/weChatPrePay") != null && "请先安装微信".equals(MyInfoScreens.toast()));
        assertEquals("tk77", new JSONObject(server.last("cashier/weChatPrePay").params.get("body")).getString("token"));
        assertNull(server.last("cashier/jdPay"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void anOrderPaidMeanwhileIsCompletedWithoutPayingAgain() throws Exception {
        NativePayActivity pay = open("-1", WX, JD);
        server.answer("cashier/getPayRecordStatus", "{\"code\":\"0\",\"result\":\"20\"}");
        pay.findViewById(R.id.tv_pay).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(OrderCompleteActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.last("cashier/weChatPrePay"));

        // WeChat reports the order as paid already: its record is checked and completes the order.
        NativePayActivity again = open("-1", WX);
        server.answer("cashier/getPayRecordStatus", "{\"code\":\"0\",\"result\":\"10\"}");
        server.answer("cashier/weChatPrePay", "{\"code\":\"0\",\"result\":\"true\"}");
        server.answer("cashier/getFreePayRecordStatus", "{\"code\":\"0\",\"result\":\"PAY_FAIL\"}");
        again.findViewById(R.id.tv_pay).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("8", new JSONObject(server.last("cashier/getFreePayRecordStatus").params.get("body")).getString("paySource"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足，请选择其他支付方式"));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aFailedStartShowsTheServerWordsAndATimedOutOrderIsClosed() {
        server.answer("cashier/initCashierPageInfo", "{\"code\":\"1\",\"msg\":\"订单已失效\"}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NativePayActivity.class).putExtra("token", "t");
        NativePayActivity failed = Robolectric.buildActivity(NativePayActivity.class, intent).setup().get();
        await(() -> texts(failed.getWindow().getDecorView()).contains("订单已失效"));
        assertEquals(0, rows(failed).getChildCount());

        NativePayActivity pay = open("1500", JD);
        server.answer("cashier/getPayRecordStatus", "{\"code\":\"0\",\"result\":\"10\"}");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您的订单因超时未支付已取消，请重新下单"));
        assertFalse(pay.findViewById(R.id.tv_pay).isEnabled());
    }

    @Test
    public void theJdFreeSecretEntryRunsTheSdkSetupAndAsksTheStateAgain() throws Exception {
        LoginHelper.getInstance().initLoginData("13800000000", "jdpin1", "pin1", "acc1");
        NativePayActivity pay = open("-1", JD, WX);
        rows(pay).getChildAt(0).findViewById(R.id.free_secret_payment_desc_view).performClick();
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(JDPay.JDPAY_REQUEST_CODE, started.requestCode);
        CounterProcessor processor = (CounterProcessor) started.intent.getSerializableExtra("jdpay_Processer");
        assertEquals("jdpin1", processor.getCPSmallFreeParam().getPin());

        // Without the risk SDK no device data is signed, and the setup stops with the SDK's notice.
        CounterActivity counter = Robolectric.buildActivity(CounterActivity.class, started.intent).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(notice).contains("安全校验失败，请稍后重试"));
        button(notice, "关闭").performClick();
        await(counter::isFinishing);
        assertEquals(3000, shadowOf(counter).getResultCode());

        server.answer("account/queryContractStatus", "{\"code\":\"0\",\"result\":\"1\"}");
        shadowOf(pay).receiveResult(started.intent, shadowOf(counter).getResultCode(), shadowOf(counter).getResultIntent());
        // the rows may be drawn again with the new state: look the tag up each time
        await(() -> rows(pay).getChildAt(0).findViewById(R.id.tv_free_secret_tag).getVisibility() == View.VISIBLE);
        TextView opened = (TextView) rows(pay).getChildAt(0).findViewById(R.id.tv_free_secret_tag);
        assertEquals("已开通免密", opened.getText().toString());
        assertEquals("20", new JSONObject(server.last("account/queryContractStatus").params.get("body")).getString("payWay"));
    }

    @Test
    public void aLinkPayRowSharesItsOwnLinkNotTheLastRowsLink() throws Exception {
        // WeChat stands in as installed; the share request it would send is kept.
        List<BaseReq> sent = new ArrayList<>();
        IWXAPI wx = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if ("sendReq".equals(method.getName())) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE
                            : method.getReturnType() == int.class ? Integer.MAX_VALUE : null;
                });
        Field api = JDApplication.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(JDApplication.getInstance(), wx);
        try {
            NativePayActivity pay = open("-1", JD,
                    "{\"payWay\":\"70\",\"payName\":\"找人代付\",\"extParam\":\"https://pay.example/friend\"}",
                    "{\"payWay\":\"70\",\"payName\":\"企业代付\",\"extParam\":\"https://pay.example/company\"}");
            rows(pay).getChildAt(1).performClick();
            assertEquals(1, sent.size());
            WXWebpageObject page = (WXWebpageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject;
            assertEquals("https://pay.example/friend", page.webpageUrl);
        } finally {
            api.set(JDApplication.getInstance(), null);
        }
    }

    @Test
    public void aSharedPayLinkOpensTheOrderListOnceAndNotFromAClosedCashier() throws Exception {
        String friend = "{\"payWay\":\"70\",\"payName\":\"找人代付\",\"extParam\":\"https://pay.example/friend\"}";
        String company = "{\"payWay\":\"70\",\"payName\":\"企业代付\",\"extParam\":\"https://pay.example/company\"}";
        // Cashiers of earlier cases stay open; one share first lets go of their listeners.
        WXShareHelper.getInstance().onShareSuccess();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        cashier("-1", JD, friend).pause().stop().destroy();

        NativePayActivity pay = open("-1", JD, friend, company);
        // Started screens are kept for the whole app, whichever screen started them.
        shadowOf(pay).clearNextStartedActivities();
        WXShareHelper.getInstance().onShareSuccess();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("pdj.main.MainActivity", shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    static View button(View view, String text) {
        if (view instanceof android.widget.Button && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
