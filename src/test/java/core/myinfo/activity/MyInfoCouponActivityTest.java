package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.appmain.R;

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
public class MyInfoCouponActivityTest {

    static final String TWO = "{\"code\":\"0\",\"result\":["
            + "{\"couponCode\":\"c1\",\"couponTitle\":\"满30减5\",\"amount\":\"5\",\"amountUnit\":\"元\",\"avilableDate\":\"2017.01.01-2017.02.01\",\"couponTypeDesc\":\"满减\",\"limitRule\":\"满30可用\"},"
            + "{\"couponCode\":\"c2\",\"couponTitle\":\"满50减10\",\"amount\":\"10\",\"amountUnit\":\"元\",\"avilableDate\":\"2017.01.01-2017.02.01\",\"couponTypeDesc\":\"满减\",\"limitRule\":\"满50可用\"}]}";

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The screen's own "unusable coupons" link (the list footer has the same id). */
    static View noUse(MyInfoCouponActivity page) {
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.linear_no_use) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listsTheCouponsAndRedeemsACode() throws Exception {
        server.answer("coupon/getCouponList", "{\"code\":\"0\",\"result\":[]}");
        MyInfoCouponActivity page = Robolectric.buildActivity(MyInfoCouponActivity.class).setup().get();
        FakeServer.await(() -> noUse(page).getVisibility() == View.VISIBLE);
        assertNotNull(MyInfoScreens.find(page.getWindow().getDecorView(), " 暂无可用优惠券"));
        assertEquals(1, new JSONObject(server.last("coupon/getCouponList").params.get("body")).getInt("state"));

        page.findViewById(R.id.txt_add_coupon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MyInfoScreens.find(dialog.getWindow().getDecorView(), "确认").performClick();
        assertEquals("请输入兑换码", MyInfoScreens.toast());
        assertNull(server.last("share/exchangeCouponByCode"));

        server.answer("share/exchangeCouponByCode", "{\"code\":\"0\",\"msg\":\"兑换成功\"}");
        server.answer("coupon/getCouponList", TWO);
        page.findViewById(R.id.txt_add_coupon).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_mobile)).setText(" ABC123 ");
        MyInfoScreens.find(dialog.getWindow().getDecorView(), "确认").performClick();
        FakeServer.await(() -> noUse(page).getVisibility() == View.GONE);
        assertEquals("ABC123", new JSONObject(server.last("share/exchangeCouponByCode").params.get("body")).getString("exchangeCode"));
        assertEquals("兑换成功", MyInfoScreens.toast());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue("each card shows its value", MyInfoScreens.find(page.getWindow().getDecorView(), "5元").isShown());
    }

    @Test
    public void aRefusedCodeShowsTheServerMessage() {
        server.answer("coupon/getCouponList", TWO);
        server.answer("share/exchangeCouponByCode", "{\"code\":\"1\",\"msg\":\"兑换码无效\"}");
        MyInfoCouponActivity page = Robolectric.buildActivity(MyInfoCouponActivity.class).setup().get();
        FakeServer.await(() -> server.last("coupon/getCouponList") != null);
        page.findViewById(R.id.txt_add_coupon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_mobile)).setText("X1");
        MyInfoScreens.find(dialog.getWindow().getDecorView(), "确认").performClick();
        FakeServer.await(() -> "兑换码无效".equals(MyInfoScreens.toast()));
    }

    @Test
    public void theFooterOpensTheUnusableCoupons() throws Exception {
        server.answer("coupon/getCouponList", TWO);
        MyInfoCouponActivity page = Robolectric.buildActivity(MyInfoCouponActivity.class).setup().get();
        FakeServer.await(() -> server.last("coupon/getCouponList") != null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View footer = MyInfoScreens.find(page.getWindow().getDecorView(), "查看不可用优惠券  >");
        assertNotNull(footer);
        ((View) footer.getParent()).performClick();
        android.content.Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MyInfoUseCouponActivity.class.getName(), next.getComponent().getClassName());

        server.answer("coupon/getCouponList", "{\"code\":\"0\",\"result\":[]}");
        MyInfoUseCouponActivity used = Robolectric.buildActivity(MyInfoUseCouponActivity.class, next).setup().get();
        FakeServer.await(() -> MyInfoScreens.find(used.getWindow().getDecorView(), "暂无不可用优惠券") != null);
        assertEquals(2, new JSONObject(server.last("coupon/getCouponList").params.get("body")).getInt("state"));
    }
}
