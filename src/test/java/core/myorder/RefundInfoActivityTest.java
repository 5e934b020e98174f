package core.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weltetia.pdj.core.R;

import core.myorder.utils.OrderRouter;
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
public class RefundInfoActivityTest {

    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Opened the way the order list's and detail's refund buttons open it. */
    private RefundInfoActivity open() {
        Activity from = Robolectric.setupActivity(Activity.class);
        OrderRouter.toRefundInfo(from, "1001");
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(RefundInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsEachRefundWithItsProgress() throws Exception {
        server.answer("order/refundInfo", "{\"code\":\"0\",\"result\":[{\"title\":\"退款成功\",\"refundMoney\":\"¥7.00\",\"refundWay\":\"原路退回\","
                + "\"nodeList\":[{\"title\":\"申请退款\",\"time\":\"10:00\",\"state\":1},{\"title\":\"退款到账\",\"state\":0}]}]}");
        RefundInfoActivity page = open();
        View root = page.getWindow().getDecorView();
        FakeServer.await(() -> MyInfoScreens.find(root, "退款到账") != null);
        assertEquals("1001", new JSONObject(server.last("order/refundInfo").params.get("body")).getString("orderId"));
        assertNotNull(MyInfoScreens.find(root, "¥7.00"));
        assertNotNull(MyInfoScreens.find(root, "申请退款"));
        assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.lin_refund_root)).getChildCount());
    }

    @Test
    public void errorAnswerShowsItsMessageWithAReload() {
        server.answer("order/refundInfo", "{\"code\":\"1\",\"msg\":\"暂无退款信息\"}");
        RefundInfoActivity page = open();
        View root = page.getWindow().getDecorView();
        FakeServer.await(() -> MyInfoScreens.find(root, "暂无退款信息") != null);
        MyInfoScreens.find(root, "重新加载").performClick();
        FakeServer.await(() -> server.calls.stream().filter(c -> "order/refundInfo".equals(c.functionId())).count() >= 2);
    }
}
