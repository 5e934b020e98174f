package core.salesupport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.myorder.uploadphoto.view.MultiImageSelectorActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportDetailActivityTest {

    /** Screens opened here; closed after each test so that none keeps listening or ticking. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }


    /** The service-type choice's answer, which the type screen hands on. */
    static String choice(int buttonType, boolean needImgs) {
        return "{\"dealCode\":\"40\",\"buttonType\":" + buttonType + ",\"cashMoney\":700,\"cashMoneyStr\":\"¥7.00\",\"reminder\":\"退款将原路返回\","
                + "\"afsSkuList\":[{\"sku\":5,\"name\":\"苹果\",\"applyNum\":1,\"maxApplyNum\":2,\"checkState\":1}],"
                + "\"afsResponseList\":[{\"questionTypeCid\":\"7\",\"questionTypeDesc\":\"商品破损\",\"needImgs\":" + needImgs + "}]}";
    }

    private FakeServer server;
    private SupportDetailActivity activity;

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

    private void open(String choice) {
        Intent intent = new Intent().putExtra("orderId", "1001").putExtra("source", 0)
                .putExtra("applyAfsChoiceResult", new Gson().fromJson(choice, ApplyAfsChoiceResult.class));
        activity = start(SupportDetailActivity.class, intent);
    }

    private void next() {
        activity.findViewById(R.id.tv_next).performClick();
    }

    private void chooseReason() {
        activity.findViewById(R.id.return_reason_view).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        MyInfoScreens.find(wheel.getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void theFormIsCheckedThenSubmittedAndLeadsToTheServiceProgress() throws Exception {
        open(choice(0, false));
        View root = activity.getWindow().getDecorView();
        assertNotNull(MyInfoScreens.find(root, "苹果"));
        assertEquals("¥7.00", ((TextView) activity.findViewById(R.id.tv_cash_money)).getText().toString());
        assertEquals("提交", ((TextView) activity.findViewById(R.id.tv_next)).getText().toString());

        next();
        assertEquals("请选择售后原因", MyInfoScreens.toast());
        chooseReason();
        assertEquals("商品破损", ((TextView) activity.findViewById(R.id.tv_return_reason)).getText().toString());
        next();
        assertEquals("请填写问题描述", MyInfoScreens.toast());
        assertNull(server.last("afs/submitOnlyRefund"));

        server.answer("afs/submitOnlyRefund", "{\"code\":\"0\",\"result\":{\"serviceOrder\":\"S99\",\"orderId\":\"1001\",\"storeId\":\"11\",\"orgCode\":\"71\"}}");
        ((EditText) activity.findViewById(R.id.et_return_remark)).setText("苹果烂了");
        next();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        JSONObject body = new JSONObject(server.last("afs/submitOnlyRefund").params.get("body"));
        assertEquals("1001", body.getString("orderId"));
        assertEquals("7", body.getString("afsResponseId"));
        assertEquals("苹果烂了", body.getString("afsRemark"));
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleSupportDetailActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("S99", progress.getStringExtra("serviceOrder"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNextStepButtonAsksTheReturnWays() throws Exception {
        open(choice(1, false));
        assertEquals("下一步", ((TextView) activity.findViewById(R.id.tv_next)).getText().toString());
        server.answer("afs/skuReturnType350", "{\"code\":\"0\",\"result\":{}}");
        chooseReason();
        ((EditText) activity.findViewById(R.id.et_return_remark)).setText("苹果烂了");
        next();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReturnTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("orderId"));
    }

    @Test
    public void aReasonNeedingPhotosAsksForThemAndTheGalleryOpensThePicker() {
        open(choice(0, true));
        chooseReason();
        ((EditText) activity.findViewById(R.id.et_return_remark)).setText("苹果烂了");
        next();
        assertEquals("请上传商品图片", MyInfoScreens.toast());

        android.view.ViewGroup gallery = (android.view.ViewGroup) activity.findViewById(R.id.galleryview);
        gallery.getChildAt(gallery.getChildCount() - 1).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(5, picker.getIntExtra("max_select_count", 0));
    }

    @Test
    public void changingTheCountAsksTheRefundAgain() throws Exception {
        open(choice(0, false));
        server.answer("afs/refundMoney", "{\"code\":\"0\",\"result\":{\"cashMoney\":1400,\"cashMoneyStr\":\"¥14.00\","
                + "\"afsSkuList\":[{\"sku\":5,\"name\":\"苹果\",\"applyNum\":2,\"maxApplyNum\":2,\"checkState\":1}]}}");
        activity.findViewById(R.id.product_info_view).findViewById(R.id.icon_add).performClick();
        FakeServer.await(() -> "¥14.00".equals(((TextView) activity.findViewById(R.id.tv_cash_money)).getText().toString()));
        String skus = new JSONObject(server.last("afs/refundMoney").params.get("body")).getString("applySkuList");
        assertTrue(skus, skus.contains("\"applyNum\":2"));
    }

    @Test
    public void aListWithEveryItemSelectedShowsTheCheckAllBoxSelected() {
        open(choice(0, false));
        ImageView checkAll = activity.findViewById(R.id.iv_check_all);
        assertEquals(R.drawable.icon_coupon_selected, shadowOf(checkAll.getDrawable()).getCreatedFromResId());
    }
}
