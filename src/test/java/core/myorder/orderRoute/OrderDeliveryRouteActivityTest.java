package core.myorder.orderRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myorder.orderRoute.util.OrderDeliveryRouteHelper;
import jd.LoginHelper;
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

@RunWith(RobolectricTestRunner.class)
public class OrderDeliveryRouteActivityTest {

    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    /** Opens the route screen the way the order status map does. */
    private OrderDeliveryRouteActivity openRoute(String orderId) {
        Activity from = Robolectric.setupActivity(Activity.class);
        OrderDeliveryRouteHelper.gotoDeliveryRouteView(from, orderId, "11", 39.8, 116.3, 39.9, 116.4);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(OrderDeliveryRouteActivity.class, intent).setup().get();
    }

    @Test
    public void asksTheRouteWithBothPositionsAndShowsItsTip() throws Exception {
        server.answer("order/coordinate", "{\"code\":\"0\",\"result\":{\"storelat\":39.7,\"storelng\":116.2,"
                + "\"deliveryManlat\":39.9,\"deliveryManlng\":116.4,\"buyerLat\":39.8,\"buyerLng\":116.3,\"tipCopy\":\"骑手距您1.2公里\"}}");
        OrderDeliveryRouteActivity route = openRoute("1001");
        TextView help = (TextView) route.findViewById(R.id.route_help_info);
        FakeServer.await(() -> help.getVisibility() == View.VISIBLE);
        assertEquals("骑手距您1.2公里", help.getText().toString());
        JSONObject body = new JSONObject(server.last("order/coordinate").params.get("body"));
        assertEquals("1001", body.getString("orderId"));
        assertEquals(39.8, body.getDouble("buyerLat"), 0);
        assertEquals(116.4, body.getDouble("deliveryManlng"), 0);
        assertEquals("pin", body.getString("pin"));
    }

    @Test
    public void errorAnswerOffersAReloadAndAnEmptyOrderIdOpensNothing() {
        server.answer("order/coordinate", "{\"code\":\"1\",\"msg\":\"暂无配送信息\"}");
        OrderDeliveryRouteActivity route = openRoute("1001");
        FakeServer.await(() -> MyInfoScreens.find(route.getWindow().getDecorView(), "暂无配送信息") != null);
        MyInfoScreens.find(route.getWindow().getDecorView(), "重新加载").performClick();
        FakeServer.await(() -> server.calls.stream().filter(c -> "order/coordinate".equals(c.functionId())).count() >= 2);

        assertNull(openRoute(""));
    }
}
