package main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.example.appmain.R;

import core.myinfo.activity.MyInfoCouponActivity;
import jd.LoginHelper;
import jd.net.ServiceProtocol;
import main.act.NewActActivity;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coupon dialog as an activity page's coupon floor opens it. */
@RunWith(RobolectricTestRunner.class)
public class FloorCouponDialogTest {
    private FakeServer server;
    private NewActActivity act;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "acc");
        LoginHelper.getInstance().setLogin(true);
        server.answer("act/getNewAct", "{\"code\":\"0\",\"msg\":\"\",\"result\":{\"data\":[{\"floorStyle\":\"coupon\",\"styleTpl\":\"tpl1\",\"data\":["
                + "{\"imgUrl\":\"x\",\"imgWidth\":\"750\",\"imgHeight\":\"200\",\"status\":\"2\",\"to\":\"couponShow\",\"params\":{\"id\":\"C9\"}}]}]}}");
    }

    @After
    public void tearDown() {
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    private void tapCoupon() {
        act = Robolectric.buildActivity(NewActActivity.class, new Intent().putExtra("activityId", "A1")).setup().get();
        ListView list = (ListView) act.findViewById(R.id.tpl2_listview);
        FakeServer.await(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.img1_layout).performClick();
        FakeServer.await(() -> server.last("coupon/grabCouponNew") != null);
    }

    @Test
    public void tappingTheCouponFloorGrabsItAndShowsWhatWasGot() throws Exception {
        server.answer("coupon/grabCouponNew", "{\"code\":\"0\",\"success\":true,\"result\":[{\"couponTitle\":\"满30减5\",\"amount\":\"5\"},{\"couponTitle\":\"满50减10\",\"amount\":\"10\"}]}");
        tapCoupon();
        assertEquals("C9", new JSONObject(server.last("coupon/grabCouponNew").params.get("body")).getString("couponId"));
        FakeServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.recycle)).getAdapter().getItemCount());
        dialog.findViewById(R.id.linear_confirm).performClick();
        assertEquals(MyInfoCouponActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.image_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nothingLeftToGrabOnlySaysWhy() {
        server.answer("coupon/grabCouponNew", "{\"code\":\"1\",\"success\":false,\"msg\":\"优惠券已抢光\",\"result\":[]}");
        tapCoupon();
        FakeServer.await(() -> "优惠券已抢光".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
