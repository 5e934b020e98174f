package core.salesupport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weltetia.pdj.core.R;

import core.myorder.utils.OrderListenerUtils;
import core.salesupport.data.model.ApplyAfsChoiceResult;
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
public class SalesSupportServiceActivityTest {

    static final String DEALS = "{\"code\":\"0\",\"result\":{\"storeId\":\"11\",\"orgCode\":\"71\",\"additionalRemark\":\"请在签收后7天内申请\","
            + "\"skuAfsDealList\":[{\"dealCode\":\"10\",\"dealName\":\"仅退款\",\"dealRemark\":\"未收到货\",\"dealUsable\":true},"
            + "{\"dealCode\":\"40\",\"dealName\":\"退货退款\",\"dealRemark\":\"已收到货\",\"dealUsable\":true}],"
            + "\"afsOrderList\":[{\"serviceOrder\":\"S88\",\"skuTotalNum\":1,\"dealCode\":\"10\",\"dealAndStatusDesc\":\"仅退款 处理中\",\"skuImgPathList\":[]}],"
            + "\"contactList\":[{\"text\":\"联系商家\",\"phoneNum\":\"01088888888\"}]}}";

    private FakeServer server;
    private SalesSupportServiceActivity activity;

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

    /** Opened the way the order detail's after-sales button opens it. */
    private void open(String answer) {
        server.answer("afs/getSkuAfsDeals", answer);
        Activity from = Robolectric.setupActivity(Activity.class);
        OrderListenerUtils.GotoAfterSale(from, "1001", "11", "71", "鲜果店");
        activity = Robolectric.buildActivity(SalesSupportServiceActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void listsTheServiceTypesAndAChoiceOpensTheApplication() throws Exception {
        open(DEALS);
        FakeServer.await(() -> MyInfoScreens.find(root(), "退货退款") != null);
        assertEquals("1001", new JSONObject(server.last("afs/getSkuAfsDeals").params.get("body")).getString("orderId"));
        assertNotNull(MyInfoScreens.find(root(), "请在签收后7天内申请"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());

        server.answer("afs/applyAfsChoice", "{\"code\":\"0\",\"result\":{\"dealCode\":\"40\",\"buttonType\":0,\"cashMoneyStr\":\"¥7.00\","
                + "\"afsSkuList\":[{\"sku\":5,\"name\":\"苹果\",\"applyNum\":1,\"maxApplyNum\":2,\"checkState\":1}]}}");
        View row = MyInfoScreens.find(root(), "退货退款");
        while (!"40".equals(row.getTag())) {
            row = (View) row.getParent();
        }
        row.performClick();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        JSONObject body = new JSONObject(server.last("afs/applyAfsChoice").params.get("body"));
        assertEquals("40", body.getString("dealCode"));
        assertEquals("1001", body.getString("orderId"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupportDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("orderId"));
        assertEquals("40", ((ApplyAfsChoiceResult) next.getSerializableExtra("applyAfsChoiceResult")).getDealCode());
    }

    @Test
    public void anExistingServiceOrderOpensItsProgress() {
        open(DEALS);
        FakeServer.await(() -> MyInfoScreens.find(root(), "仅退款 处理中") != null);
        MyInfoScreens.find(root(), "服务单号：S88").performClick();
        activity.findViewById(R.id.tv_go_support_detail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleSupportDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S88", next.getStringExtra("serviceOrder"));
        assertEquals("11", next.getStringExtra("storeId"));
    }

    @Test
    public void noServiceTypeShowsTheTipAndAnErrorItsMessage() {
        open("{\"code\":\"0\",\"result\":{\"afsTip\":\"该订单暂不支持售后\",\"hrefInfo\":{\"hrefContent\":\"01088888888\",\"to\":\"call\"}}}");
        FakeServer.await(() -> MyInfoScreens.find(root(), "该订单暂不支持售后") != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_support).getVisibility());
        assertEquals("联系电话：01088888888", ((android.widget.TextView) activity.findViewById(R.id.customer_service)).getText().toString());

        open("{\"code\":\"1\",\"msg\":\"订单不存在\"}");
        FakeServer.await(() -> MyInfoScreens.find(root(), "订单不存在") != null);
    }
}
