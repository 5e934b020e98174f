package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.appmain.R;

import jd.app.DataCore;
import jd.net.ServiceProtocol;
import jd.open.OpenRouter;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetCoupnActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        DataCore.getInstance().isStarted = true;
    }

    @After
    public void tearDown() {
        server.close();
    }

    Intent fromAPushLink() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OpenRouter.toActivity(home, "couponShow", new JSONObject("{\"id\":\"CP9\"}"));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GetCoupnActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void grabsTheCouponShowsItAndLeadsToTheList() throws Exception {
        String coupon = "{\"couponCode\":\"CP9\",\"couponTitle\":\"满30减5\",\"amount\":\"5\",\"amountUnit\":\"元\",\"limitType\":2,\"his\":false}";
        server.answer("coupon/grabCoupon", "{\"code\":\"0\",\"result\":[" + coupon + "," + coupon + "," + coupon + "]}");
        GetCoupnActivity page = Robolectric.buildActivity(GetCoupnActivity.class, fromAPushLink()).setup().get();
        RecyclerView list = page.findViewById(R.id.recycle);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // three or more coupons cap the list's height inside the card, which is laid out with its tapped parts
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(list.getHeight() > 0 && page.findViewById(R.id.linear_confirm).getHeight() > 0);
        assertEquals("CP9", new JSONObject(server.last("coupon/grabCoupon").params.get("body")).getString("couponCode"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_view).getVisibility());
        page.findViewById(R.id.linear_confirm).performClick();
        assertEquals(MyInfoCouponActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingGrabbedShowsTheMessageAndCloses() throws Exception {
        server.answer("coupon/grabCoupon", "{\"code\":\"1\",\"msg\":\"优惠券已领完\",\"result\":[]}");
        GetCoupnActivity page = Robolectric.buildActivity(GetCoupnActivity.class, fromAPushLink()).setup().get();
        FakeServer.await(page::isFinishing);
        assertEquals("优惠券已领完", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.linear_view).getVisibility() != View.VISIBLE);
    }
}
