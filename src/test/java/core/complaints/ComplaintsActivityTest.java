package core.complaints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.weltetia.pdj.core.R;

import jd.LoginHelper;
import jd.net.ServiceProtocol;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsActivityTest {

    /** Screens opened here; closed after each test so that none keeps listening or ticking. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }


    static final String PAGE = "{\"code\":\"0\",\"result\":{\"phone\":\"13800000000\",\"showDeliveryMan\":1,\"tip\":\"我们会尽快处理\","
            + "\"storeList\":[{\"key\":11,\"value\":\"商品与描述不符\"}],\"deliveryManList\":[{\"key\":21,\"value\":\"配送超时\"}]}}";

    private FakeServer server;
    private ComplaintsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    private View open(boolean touSu) {
        Activity from = Robolectric.setupActivity(Activity.class);
        if (touSu) {
            ComplaintsHelper.gotoTouSu(from, "11", "1001");
        } else {
            ComplaintsHelper.gotoJuBao(from, "11");
        }
        activity = start(ComplaintsActivity.class, shadowOf(from).getNextStartedActivity());
        return activity.getWindow().getDecorView();
    }

    /** The reason row showing this text (the row carries its reason as tag). */
    private static View reason(View root, String text) {
        View row = MyInfoScreens.find(root, text);
        while (!(row.getTag() instanceof ComplaintsResult.Result.Data)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private void commit() {
        activity.findViewById(R.id.btn_goto_commit).performClick();
    }

    @Test
    public void anOrderComplaintAboutTheRiderIsCheckedThenSent() throws Exception {
        server.answer("complain/complaintPage", PAGE);
        View root = open(true);
        FakeServer.await(() -> MyInfoScreens.find(root, "商品与描述不符") != null);
        assertEquals("1001", new JSONObject(server.last("complain/complaintPage").params.get("body")).getString("orderId"));
        assertEquals("13800000000", ((EditText) activity.findViewById(R.id.et_feedback_tel)).getText().toString());

        activity.findViewById(R.id.rb_man).performClick();
        assertNotNull(MyInfoScreens.find(root, "配送超时"));
        commit();
        assertEquals("请选择投诉原因", MyInfoScreens.toast());
        assertNull(server.last("complain/submit"));

        server.answer("complain/submit", "{\"code\":\"0\"}");
        reason(root, "配送超时").performClick();
        ((EditText) activity.findViewById(R.id.et_feedback_info)).setText("等了两个小时");
        commit();
        FakeServer.await(() -> activity.isFinishing());
        assertEquals("投诉已提交", MyInfoScreens.toast());
        JSONObject body = new JSONObject(server.last("complain/submit").params.get("body"));
        assertEquals(2, body.getInt("complaintReceiver"));
        assertEquals(21, body.getInt("complaintType"));
        assertEquals("等了两个小时", body.getString("complaintContent"));
        assertEquals("13800000000", body.getString("phone"));
    }

    @Test
    public void aStoreReportIsSentForTheStore() throws Exception {
        server.answer("reveal/to", PAGE);
        server.answer("reveal/submit", "{\"code\":\"0\"}");
        View root = open(false);
        FakeServer.await(() -> MyInfoScreens.find(root, "商品与描述不符") != null);
        assertEquals(View.GONE, activity.findViewById(R.id.view_sort).getVisibility());
        reason(root, "商品与描述不符").performClick();
        commit();
        FakeServer.await(() -> activity.isFinishing());
        assertEquals("举报已提交", MyInfoScreens.toast());
        JSONObject body = new JSONObject(server.last("reveal/submit").params.get("body"));
        assertEquals("11", body.getString("storeId"));
        assertEquals(11, body.getInt("complaintType"));
    }

    @Test
    public void aFailedPageOffersReloadAndLeavingAChangedFormAsksFirst() {
        server.answer("complain/complaintPage", "{\"code\":\"1\",\"msg\":\"订单不可投诉\"}");
        View root = open(true);
        FakeServer.await(() -> MyInfoScreens.find(root, "订单不可投诉") != null);
        server.answer("complain/complaintPage", PAGE);
        MyInfoScreens.find(root, "重新加载").performClick();
        FakeServer.await(() -> MyInfoScreens.find(root, "商品与描述不符") != null);

        ((EditText) activity.findViewById(R.id.et_feedback_info)).setText("有问题");
        activity.onBackPressed();
        assertTrue(MyInfoScreens.dialogShows("确认取消投诉？"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void turningTheScreenKeepsASingleForm() {
        server.answer("reveal/to", PAGE);
        View root = open(false);
        FakeServer.await(() -> MyInfoScreens.find(root, "商品与描述不符") != null);
        ActivityController<?> controller = opened.get(opened.size() - 1);
        controller.recreate();
        activity = (ComplaintsActivity) controller.get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.view_complaints_fragments)).getChildCount());
    }
}
