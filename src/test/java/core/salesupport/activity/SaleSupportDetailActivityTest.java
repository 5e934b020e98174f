package core.salesupport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.salesupport.data.model.SatifySupportService;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SaleSupportDetailActivityTest {

    static String progress(boolean canCancel, boolean canUpdate) {
        return "{\"code\":\"0\",\"result\":{\"canCancel\":" + canCancel + ",\"canUpdate\":" + canUpdate + ",\"serviceOrder\":\"S99\","
                + "\"afsStatus\":{\"title\":\"商家审核中\",\"operateTime\":\"05-01 10:00\",\"operater\":\"客服小李\"},"
                + "\"afsProductInfo\":[{\"title\":\"退货商品\"},{\"productList\":[{\"sku\":5,\"name\":\"苹果\",\"applyNum\":1}]}],"
                + "\"afsPriceInfo\":[{\"title\":\"退款金额\",\"value\":\"¥7.00\"}]}}";
    }

    private FakeServer server;
    private SaleSupportDetailActivity activity;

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

    /** Opened as the service list and the submit screens open it. */
    private void open(String answer) {
        server.answer("afs/afsProgress", answer);
        Intent intent = new Intent().putExtra("orderId", "1001").putExtra("storeId", "11").putExtra("orgCode", "71").putExtra("serviceOrder", "S99");
        activity = Robolectric.buildActivity(SaleSupportDetailActivity.class, intent).setup().get();
        FakeServer.await(() -> server.last("afs/afsProgress") != null && MyInfoScreens.find(activity.getWindow().getDecorView(), "¥7.00") != null);
    }

    private long count(String functionId) {
        return server.calls.stream().filter(c -> functionId.equals(c.functionId())).count();
    }

    @Test
    public void showsTheProgressAndCancelsAfterConfirming() throws Exception {
        open(progress(true, false));
        assertEquals("S99", new JSONObject(server.last("afs/afsProgress").params.get("body")).getString("serviceOrder"));
        assertEquals("商家审核中", ((TextView) activity.findViewById(R.id.tv_status_title)).getText().toString());
        assertEquals("经办人：客服小李", ((TextView) activity.findViewById(R.id.tv_operater)).getText().toString());
        assertEquals("退货商品", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        server.answer("afs/cancelAfsOrder", "{\"code\":\"0\"}");
        activity.findViewById(R.id.tv_cancel_support).performClick();
        MyInfoScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        FakeServer.await(() -> count("afs/afsProgress") >= 2);
        assertEquals("S99", new JSONObject(server.last("afs/cancelAfsOrder").params.get("body")).getString("serviceOrder"));

        activity.findViewById(R.id.tv_update_support).performClick();
        assertEquals("售后单处理中，暂时无法进行修改", MyInfoScreens.toast());
        assertNull(server.last("afs/updateAfsOrder"));

        activity.findViewById(R.id.status_view).performClick();
        Intent tracking = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackingStatusActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("S99", tracking.getStringExtra("serviceOrder"));
    }

    @Test
    public void changingTheApplicationReopensTheServiceTypes() throws Exception {
        open(progress(false, true));
        server.answer("afs/updateAfsOrder", "{\"code\":\"0\",\"result\":{\"serviceOrder\":\"S99\",\"dealCode\":\"40\",\"skuAfsDealList\":[]}}");
        activity.findViewById(R.id.tv_update_support).performClick();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(0, new JSONObject(server.last("afs/updateAfsOrder").params.get("body")).getInt("updateType"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SalesSupportServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("source", 0));
        assertEquals("40", ((SatifySupportService) next.getSerializableExtra("satifySupportService")).getDealCode());

        activity.findViewById(R.id.tv_cancel_support).performClick();
        assertEquals("售后单处理中，暂时无法进行撤销", MyInfoScreens.toast());
    }

    @Test
    public void aDeliveryRowShowsItsTag() {
        open(progress(false, false).replace("\"afsPriceInfo\"", "\"pickUpInfo\":[{\"title\":\"取件信息\"},"
                + "{\"title\":\"取件方式\",\"value\":\"上门取件\",\"valueFlag\":1}],\"afsPriceInfo\""));
        assertEquals(View.VISIBLE, MyInfoScreens.find(activity.getWindow().getDecorView(), "达达专送").getVisibility());
    }

    @Test
    public void anErrorAnswerShowsItsMessage() {
        server.answer("afs/afsProgress", "{\"code\":\"1\",\"msg\":\"售后单不存在\"}");
        activity = Robolectric.buildActivity(SaleSupportDetailActivity.class, new Intent().putExtra("serviceOrder", "S99")).setup().get();
        FakeServer.await(() -> MyInfoScreens.find(activity.getWindow().getDecorView(), "售后单不存在") != null);
    }
}
