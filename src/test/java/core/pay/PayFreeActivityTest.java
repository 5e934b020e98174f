package core.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jd.app.Router;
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

@RunWith(RobolectricTestRunner.class)
public class PayFreeActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        server.answer("account/queryContractDesc", "{\"code\":\"0\",\"result\":\"小额订单无需输入密码\"}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static Button button(Activity page) {
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return (Button) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void theWalletEntryShowsTheStateSignsInWeChatAndCloses() throws Exception {
        server.answer("account/queryContractStatus", "{\"code\":\"0\",\"result\":\"0\"}");
        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().open("core.pay.PayFreeActivity", wallet);
        Intent opened = shadowOf(wallet).getNextStartedActivity();
        ActivityController<PayFreeActivity> controller = Robolectric.buildActivity(PayFreeActivity.class, opened).setup();
        PayFreeActivity page = controller.get();
        View root = page.findViewById(android.R.id.content);
        FakeServer.await(() -> texts(root).contains("未开通") && texts(root).contains("小额订单无需输入密码"));
        assertEquals("开通免密支付", button(page).getText().toString());
        assertEquals("1", new JSONObject(server.last("account/queryContractStatus").params.get("body")).getString("paySource"));

        // Signing happens in WeChat, which is not installed here.
        server.answer("account/applyContract", "{\"code\":\"0\",\"result\":\"https://wx.example/contract\"}");
        button(page).performClick();
        FakeServer.await(() -> "请先安装微信".equals(MyInfoScreens.toast()));
        assertEquals("10", new JSONObject(server.last("account/applyContract").params.get("body")).getString("payWay"));

        // Back on the page after signing elsewhere, the new state shows; closing asks the server.
        server.answer("account/queryContractStatus", "{\"code\":\"0\",\"result\":\"1\"}");
        controller.pause().resume();
        FakeServer.await(() -> texts(root).contains("已开通"));
        server.answer("account/closeContract", "{\"code\":\"0\"}");
        server.answer("account/queryContractStatus", "{\"code\":\"0\",\"result\":\"0\"}");
        button(page).performClick();
        FakeServer.await(() -> server.last("account/closeContract") != null && texts(root).contains("未开通"));
    }

    @Test
    public void aRefusedQueryOrCloseShowsTheServerWords() {
        server.answer("account/queryContractStatus", "{\"code\":\"1\",\"msg\":\"请先登录\"}");
        PayFreeActivity page = Robolectric.buildActivity(PayFreeActivity.class).setup().get();
        FakeServer.await(() -> "请先登录".equals(MyInfoScreens.toast()));
        assertFalse(button(page).isEnabled());

        server.answer("account/queryContractStatus", "{\"code\":\"0\",\"result\":\"1\"}");
        server.answer("account/closeContract", "{\"code\":\"2\",\"msg\":\"解约失败\"}");
        PayFreeActivity open = Robolectric.buildActivity(PayFreeActivity.class).setup().get();
        FakeServer.await(() -> button(open).isEnabled());
        button(open).performClick();
        FakeServer.await(() -> "解约失败".equals(MyInfoScreens.toast()));
        assertTrue(texts(open.findViewById(android.R.id.content)).contains("已开通"));
    }
}
