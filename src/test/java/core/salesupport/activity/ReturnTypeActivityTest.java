package core.salesupport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.salesupport.data.model.SkuReturnTypeResult;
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
public class ReturnTypeActivityTest {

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

    @Test
    public void pickupFormIsCheckedThenSubmittedAndLeadsToTheServiceProgress() throws Exception {
        SkuReturnTypeResult result = new Gson().fromJson("{\"serviceOrder\":\"S99\",\"pickupType\":\"上门取件\",\"pickupAddress\":\"望京SOHO\","
                + "\"customerName\":\"张三\",\"mobile\":\"\",\"pickupTimeList\":[{\"date\":\"2017-05-02\",\"dateDes\":\"明天\",\"times\":[\"09:00-11:00\"]}]}",
                SkuReturnTypeResult.class);
        Intent intent = new Intent().putExtra("orderId", "1001").putExtra("source", 0).putExtra("returnTypeResult", result);
        ReturnTypeActivity activity = Robolectric.buildActivity(ReturnTypeActivity.class, intent).setup().get();
        assertEquals("上门取件", ((TextView) activity.findViewById(R.id.tv_pickup_type)).getText().toString());
        assertEquals("望京SOHO", ((TextView) activity.findViewById(R.id.tv_pickup_address)).getText().toString());

        activity.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择取件时间", MyInfoScreens.toast());
        activity.findViewById(R.id.pickup_time_view).performClick();
        MyInfoScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("明天 09:00-11:00", ((TextView) activity.findViewById(R.id.tv_pickup_time)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("1380000");
        activity.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入正确手机号", MyInfoScreens.toast());
        assertNull(server.last("afs/submitAfs"));

        server.answer("afs/submitAfs", "{\"code\":\"0\",\"result\":{\"serviceOrder\":\"S99\",\"orderId\":\"1001\",\"storeId\":\"11\",\"orgCode\":\"71\"}}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_next).performClick();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        JSONObject body = new JSONObject(server.last("afs/submitAfs").params.get("body"));
        assertEquals("2017-05-02 09:00-11:00", body.getString("pickupTime"));
        assertEquals("张三", body.getString("customerName"));
        assertEquals("13800000000", body.getString("mobile"));
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleSupportDetailActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("S99", progress.getStringExtra("serviceOrder"));
    }
}
