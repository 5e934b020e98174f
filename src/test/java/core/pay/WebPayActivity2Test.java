package core.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.talrinor.payment.jdpaysdk.JDPay;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.counter.protocol.CounterProtocol;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;

import pdj.main.MainActivity;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WebPayActivity2Test {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        AccountInfoCache.serverUrl = server.url("/jdpay/");
        CounterProtocol.getInstance().reload();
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

    /** Opens the web cashier with the extras PayTools puts for a signed web pay link. */
    static WebPayActivity2 open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPayActivity2.class).putExtra("url", url)
                .putExtra("orderId", "9001").putExtra("orderPrice", "25.00").putExtra("orderDeliverTime", "18:30")
                .putExtra("isNewPay", true).putExtra("isKeep", false).putExtra("fromWhere", 0);
        return Robolectric.buildActivity(WebPayActivity2.class, intent).setup().get();
    }

    static WebView web(WebPayActivity2 page) {
        return find(page.getWindow().getDecorView());
    }

    static WebView find(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePagePaysThroughJsPayAndGetsTheSdkResultBack() throws Exception {
        WebPayActivity2 page = open("https://pay.example/cashier?o=9001&sid=s42");

        JSPay jsPay = (JSPay) shadowOf(web(page)).getJavascriptInterface("djJavaJSPay");
        jsPay.pay("{\"appId\":\"dj\",\"payParam\":\"pp9\"}", "payBack");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(JDPay.JDPAY_REQUEST_CODE, started.requestCode);

        server.answer("/jdpay/payOrder", "{\"resultCode\":0,\"resultData\":{\"payChannelList\":[{\"id\":\"JDP_BALANCE\","
                + "\"bizMethod\":\"/pay\"}],\"defaultPayChannel\":\"JDP_BALANCE\"}}");
        server.answer("/jdpay/pay", "{\"resultCode\":0,\"resultData\":{\"nextStep\":\"JDP_FINISH\",\"displayData\":{}}}");
        CounterActivity counter = Robolectric.buildActivity(CounterActivity.class, started.intent).setup().get();
        await(counter::isFinishing);
        assertEquals("pp9", new JSONObject(server.last("/jdpay/payOrder").body).getString("payParam"));

        shadowOf(page).receiveResult(started.intent, shadowOf(counter).getResultCode(), shadowOf(counter).getResultIntent());
        String back = shadowOf(web(page)).getLastLoadedUrl();
        assertTrue(back, back.startsWith("javascript:wxPayback(\"") && back.contains("JDP_PAY_SUCCESS"));
    }

    @Test
    public void aPageOfAnotherHostCannotStartThePayment() {
        WebPayActivity2 page = open("https://pay.example/cashier");
        shadowOf(web(page)).getWebViewClient().onPageStarted(web(page), "https://other.example/page", null);
        JSPay jsPay = (JSPay) shadowOf(web(page)).getJavascriptInterface("djJavaJSPay");
        jsPay.pay("{\"appId\":\"dj\",\"payParam\":\"pp9\"}", "payBack");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void thePageEndsInTheCompletionPageOrOnFailureInTheOrderList() {
        WebPayActivity2 page = open("https://pay.example/cashier");
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "openapp.jddj://communication/paySuccess?x=1");
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent complete = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals("9001", complete.getStringExtra("orderId"));
        assertEquals("18:30", complete.getStringExtra("orderDeliverTime"));

        WebPayActivity2 failing = open("https://pay.example/cashier");
        shadowOf(web(failing)).getWebViewClient().shouldOverrideUrlLoading(web(failing), "openapp.jddj://communication/payFailure");
        assertEquals("支付失败，请稍后重试", MyInfoScreens.toast());
        Intent list = shadowOf(failing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntExtra("selectpage", 0));
    }
}
