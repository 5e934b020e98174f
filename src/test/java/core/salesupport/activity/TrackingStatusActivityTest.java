package core.salesupport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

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
public class TrackingStatusActivityTest {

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

    /** Opened as the service progress screen's status row opens it. */
    private View open(String answer) {
        server.answer("afs/trackingStatus", answer);
        Intent intent = new Intent().putExtra("orderId", "1001").putExtra("storeId", "11").putExtra("orgCode", "71").putExtra("serviceOrder", "S99");
        return Robolectric.buildActivity(TrackingStatusActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void listsEveryStepOfTheService() throws Exception {
        View root = open("{\"code\":\"0\",\"result\":{\"afsTrackList\":[{\"title\":\"退款成功\",\"operateTime\":\"05-02 10:00\",\"operater\":\"系统\"},"
                + "{\"title\":\"提交申请\",\"operateTime\":\"05-01 10:00\",\"operater\":\"张三\"}]}}");
        FakeServer.await(() -> MyInfoScreens.find(root, "提交申请") != null);
        assertNotNull(MyInfoScreens.find(root, "退款成功"));
        assertNotNull(MyInfoScreens.find(root, "经办人：张三"));
        assertEquals("S99", new JSONObject(server.last("afs/trackingStatus").params.get("body")).getString("serviceOrder"));
    }

    @Test
    public void anErrorAnswerShowsItsMessage() {
        View root = open("{\"code\":\"1\",\"msg\":\"暂无跟踪信息\"}");
        FakeServer.await(() -> MyInfoScreens.find(root, "暂无跟踪信息") != null);
    }
}
