package core;

import static org.junit.Assert.assertEquals;

import core.pay.nativepay.data.InitCashierRespData;
import core.pay.nativepay.data.JDPayData;
import core.settlement.model.data.common.BackoutOrderData;
import core.settlement.settlementnew.SettlementTaskCallback;
import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SettlementTaskTest {

    FakeServer server;
    final AtomicReference<String> heard = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    <T> SettlementTaskCallback<T> recorder() {
        return new SettlementTaskCallback<T>() {
            @Override
            public void onResponse(T response) {
                heard.set("response " + new com.google.gson.Gson().toJson(response));
            }

            @Override
            public void onErrorResponse(String error) {
                heard.set("error " + error);
            }

            @Override
            public void onCatchException() {
                heard.set("unreadable");
            }
        };
    }

    String await() {
        FakeServer.await(() -> heard.get() != null);
        return heard.getAndSet(null);
    }

    @Test
    public void theCashierGetsItsPageAndPaymentAnswersParsed() throws Exception {
        server.answer("cashier/initCashierPageInfo", "{\"code\":\"0\",\"result\":{\"stationName\":\"小店\",\"amount\":\"25.00\"}}");
        SettlementTask.initNativeCashier("t1", this.<InitCashierRespData>recorder(), "tag");
        assertEquals("response {\"code\":\"0\",\"result\":{\"stationName\":\"小店\",\"amount\":\"25.00\",\"prescriptionTag\":false}}", await());
        assertEquals("t1", new JSONObject(server.last("cashier/initCashierPageInfo").params.get("body")).getString("token"));

        server.answer("cashier/jdPay", "{\"code\":\"0\",\"result\":{\"orderId\":\"900\"}}");
        SettlementTask.jdPay("t1", "900", this.<JDPayData>recorder(), "tag");
        assertEquals("response {\"code\":\"0\",\"result\":{\"orderId\":\"900\"}}", await());
        assertEquals("900", new JSONObject(server.last("cashier/jdPay").params.get("body")).getString("orderId"));
    }

    @Test
    public void unreadableAndFailedAnswersTakeTheErrorPaths() {
        server.answer("cashier/initCashierPageInfo", "<html>");
        SettlementTask.initNativeCashier("t1", this.<InitCashierRespData>recorder(), "tag");
        assertEquals("unreadable", await());

        SettlementTask.jdPay("t1", "900", this.<JDPayData>recorder(), "tag");
        assertEquals("error", await().split(" ")[0]);

        server.answer("order/backout", "<html>");
        SettlementTask.backoutOrder(900L, new TaskCallback<BackoutOrderData>() {
            @Override
            public void onResponse(BackoutOrderData response) {
                heard.set("response");
            }

            @Override
            public void onErrorResponse(String error) {
                heard.set("error [" + error + "]");
            }
        }, "tag");
        assertEquals("error []", await());
    }
}
