package core.salesupport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weltetia.pdj.core.R;

import jd.LoginHelper;
import jd.app.DataCore;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.open.OpenRouter;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaleSupportListActivityTest {

    private FakeServer server;
    private SaleSupportListActivity activity;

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
        DataCore.getInstance().isStarted = false;
        server.close();
    }

    /** Opened through the app's "afterSale" link, as the my-info page and pushes open it. */
    private View open(String answer) {
        server.answer("mine/getAfsInfo", answer);
        Activity from = Robolectric.setupActivity(Activity.class);
        DataCore.getInstance().isStarted = true; // the main screen is up
        OpenRouter.toActivity(from, "afterSale");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SaleSupportListActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(SaleSupportListActivity.class, intent).setup().get();
        return activity.getWindow().getDecorView();
    }

    @Test
    public void listsTheServiceOrdersPerOrderAndOpensOne() {
        View root = open("{\"code\":\"0\",\"result\":{\"afsVOList\":[{\"orderId\":\"1001\",\"stationNo\":\"11\",\"orgCode\":\"71\","
                + "\"stationName\":\"鲜果店\",\"orderFinishTime\":\"2017-05-01\",\"afsInfoVOList\":[{\"serviceOrder\":\"S99\",\"dealCode\":\"10\","
                + "\"dealName\":\"仅退款\",\"afsStatus\":\"处理中\",\"skuTotalNum\":1,\"afsMoney\":\"7.00\",\"skuList\":[]}]}]}}");
        FakeServer.await(() -> MyInfoScreens.find(root, "服务单号：S99") != null);
        assertNotNull(MyInfoScreens.find(root, "订单号:1001"));
        assertNotNull(MyInfoScreens.find(root, "仅退款,处理中"));
        root.findViewById(R.id.constraint_container).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleSupportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S99", detail.getStringExtra("serviceOrder"));
        assertEquals("11", detail.getStringExtra("storeId"));
    }

    @Test
    public void noServiceOrderAndAnErrorEachShowTheirBar() {
        View root = open("{\"code\":\"0\",\"result\":{\"afsVOList\":[]}}");
        FakeServer.await(() -> MyInfoScreens.find(root, "您还未申请过售后噢~") != null);
        View second = open("{\"code\":\"1\",\"msg\":\"系统繁忙\"}");
        FakeServer.await(() -> MyInfoScreens.find(second, "系统繁忙") != null);
    }

    @Test
    public void aListItCannotReadShowsTheReloadBar() {
        View root = open("{\"code\":\"0\",\"result\":\"\"}");
        FakeServer.await(() -> MyInfoScreens.find(root, ErroBarHelper.ERRO_TYPE_NET_NAME) != null);
        assertNotNull(MyInfoScreens.find(root, "重新加载"));
    }
}
