package core.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import core.pay.nativepay.NativePayActivity;
import jd.LoginHelper;
import jd.net.ServiceProtocol;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PayToolsTest {

    FakeServer server;
    Activity settlement;
    final AtomicInteger done = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        settlement = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    PayParams params(String price) {
        return new PayParams("苹果", "9001", "11", "72", price, "18:30", () -> done.incrementAndGet(), 0, false);
    }

    Intent sign(String answer, PayParams params) {
        server.answer("pay/newPaySign", answer);
        done.set(0);
        PayTools.INSTANCE.requestPaySign(settlement, params, "settlementPage");
        // The completion page opens 100 ms after the answer, so the clock moves while waiting.
        FakeServer.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return done.get() > 0 || shadowOf(settlement).peekNextStartedActivity() != null;
        });
        return shadowOf(settlement).getNextStartedActivity();
    }

    @Test
    public void theInAppPayLinkOpensTheNativeCashierWithItsToken() throws Exception {
        Intent next = sign("{\"code\":\"0\",\"result\":\"openApp.jddj://communication/pay?body=tk77&from=app\"}", params("25.00"));
        assertEquals(NativePayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tk77", next.getStringExtra("token"));
        assertEquals("9001", next.getStringExtra("orderId"));
        assertEquals("settlementPage", next.getStringExtra("fromPage"));
        assertEquals(1, done.get());
        JSONObject body = new JSONObject(server.last("pay/newPaySign").params.get("body"));
        assertEquals("9001", body.getString("orderId"));
        assertEquals("8", body.getString("payType"));
        assertEquals("settlementPage", body.getString("fromPage"));
    }

    @Test
    public void otherLinksOpenTheWebCashierTheDaojiaOneAsItIs() {
        LoginHelper.getInstance().setCookies("[\"o2o_app_mobile_sid=s42; Path=/\"]");
        Intent web = sign("{\"code\":\"0\",\"result\":\"https://pay.example/cashier?o=1\"}", params("25.00"));
        assertEquals(WebPayActivity2.class.getName(), web.getComponent().getClassName());
        assertEquals("https://pay.example/cashier?o=1&sid=s42", web.getStringExtra("url"));
        assertFalse(web.getBooleanExtra("fromDaoJia", true));

        Intent daojia = sign("{\"code\":\"0\",\"result\":\"https://pay.example/c?from=daojia\"}", params("25.00"));
        assertEquals("https://pay.example/c?from=daojia", daojia.getStringExtra("url"));
        assertTrue(daojia.getBooleanExtra("fromDaoJia", false));
    }

    @Test
    public void anEmptyLinkCompletesAFreeOrderAndFailsAPricedOne() {
        Intent complete = sign("{\"code\":\"0\",\"result\":\"\"}", params("0.00"));
        assertEquals(OrderCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals("9001", complete.getStringExtra("orderId"));
        assertEquals("在线支付", complete.getStringExtra("orderType"));

        Intent failed = sign("{\"code\":\"0\",\"result\":\"\"}", params("3.50"));
        assertEquals(MainActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(3, failed.getIntExtra("selectpage", 0));
        assertEquals(1, done.get());
    }

    @Test
    public void aRefusedSignShowsTheServerWordsAndAKeptOrderStays() {
        PayParams kept = params("3.50");
        kept.setKeep(true);
        assertNull(sign("{\"code\":\"1\",\"msg\":\"订单已取消\"}", kept));
        assertEquals("订单已取消", MyInfoScreens.toast());
        assertEquals(1, done.get());

        Intent list = sign("<html>", params("3.50"));
        assertEquals(MainActivity.class.getName(), list.getComponent().getClassName());
    }
}
