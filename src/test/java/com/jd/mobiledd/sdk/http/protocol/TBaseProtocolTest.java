package com.jd.mobiledd.sdk.http.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.jd.mobiledd.sdk.ImTestState;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testutil.FakeServer;

/** The old requests (GET .../mobile/api?ptype=m_...) that the foreground screens send through TBaseProtocol. */
@RunWith(RobolectricTestRunner.class)
public class TBaseProtocolTest {

    FakeServer server;
    final List<Message> finished = new ArrayList<>();
    final HttpTaskRunner.IEventListener listener = msg -> finished.add(Message.obtain(msg));

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ImTestState.reset(server);
        JdImSdkWrapper.init(RuntimeEnvironment.getApplication());
        DongdongConstant.REQUEST_HTTP_DOMAIN = server.url("");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theHistoryPageIsAskedWithItsParamsAndItsMessagesFilled() {
        TBoGetHistory history = new TBoGetHistory();
        history.uid = "pin1";
        history.aid = "aid-1";
        history.waiter = "shop-9";
        history.page = 2;
        history.setOnEventListener((Object) listener);
        server.answer("/mobile/api", "{\"code\":1,\"msg\":\"ok\",\"body\":[{\"mid\":77,\"channel\":1,\"sender\":\"shop-9\","
                + "\"created\":\"2016-01-01 10:00:00\",\"servicesend\":true,\"content\":\"您好\"}]}");
        history.execute();
        FakeServer.await(() -> !finished.isEmpty());

        FakeServer.Call call = server.last("/mobile/api");
        assertEquals("GET", call.method);
        assertEquals("m_history", call.params.get("ptype"));
        assertEquals("pin1", call.params.get("uid"));
        assertEquals("aid-1", call.params.get("aid"));
        assertEquals("shop-9", call.params.get("waiter"));
        assertEquals("2", call.params.get("page"));
        assertEquals(1, finished.get(0).what);
        assertSame(history, finished.get(0).obj);
        assertTrue(history.responseSuccess());
        assertEquals(1, history.mIepGetHistory.body.size());
        assertEquals(77, history.mIepGetHistory.body.get(0).mid);
        assertEquals("您好", history.mIepGetHistory.body.get(0).content);
        assertTrue(history.mIepGetHistory.body.get(0).servicesend);
    }

    @Test
    public void aServerErrorCodeAnEmptyListAndNoAnswer() {
        TBoUserInfo user = new TBoUserInfo();
        user.uid = "pin1";
        user.setOnEventListener((Object) listener);
        server.answer("/mobile/api", "{\"code\":0,\"msg\":\"aid 过期\"}");
        user.execute();
        FakeServer.await(() -> !finished.isEmpty());
        assertEquals("m_user_info", server.last("/mobile/api").params.get("ptype"));
        assertFalse(user.responseSuccess());

        finished.clear();
        TBoOrderList orders = new TBoOrderList();
        orders.uid = "pin1";
        orders.setOnEventListener((Object) listener);
        server.answer("/mobile/api", "{\"code\":1,\"body\":[]}");
        orders.execute();
        FakeServer.await(() -> !finished.isEmpty());
        assertEquals("m_order_list", server.last("/mobile/api").params.get("ptype"));
        // An empty page is a success with no list (the screen then says there are no orders).
        assertTrue(orders.responseSuccess());
        assertNull(orders.mIepOrderList.body);

        // No answer at this address (404 on each of the three tries): a network error, no success.
        finished.clear();
        DongdongConstant.REQUEST_HTTP_DOMAIN = server.url("/gone");
        TBoGetHistory history = new TBoGetHistory();
        history.setOnEventListener((Object) listener);
        history.execute();
        FakeServer.await(() -> finished.size() == 2);
        assertEquals(3, server.calls.stream().filter(c -> c.path.equals("/gone/mobile/api")).count());
        assertEquals(404, finished.get(1).arg1);
        assertFalse(history.responseSuccess());
        assertEquals("网络请求发生异常，请确认网络正常", history.mErrorInfo);
    }

    @Test
    public void theNewFormSendsOnlyItsOwnParams() {
        TBoOrderList<IepOrderList> orders = new TBoOrderList<>(IepOrderList.class);
        orders.uid = "pin1";
        orders.aid = "aid-1";
        orders.pin = "pin1";
        orders.page = 1;
        server.answer("/order/list", "{\"code\":0}");
        orders.run();
        FakeServer.Call call = server.last("/order/list");
        assertEquals("POST", call.method);
        assertEquals("pin=pin1&page=1", call.body);
    }
}
