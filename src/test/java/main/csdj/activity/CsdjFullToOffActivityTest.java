package main.csdj.activity;

import static main.storehome.StoreHomeDispatchActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Tappable.showsAPicture;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import jd.app.DataCore;
import jd.net.ServiceProtocol;
import jd.open.OpenRouter;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-discount and full-gift pages, opened by the "storePromotion" and "storePromotionGift" routes. */
@RunWith(RobolectricTestRunner.class)
public class CsdjFullToOffActivityTest {

    private final FakeServer server;

    public CsdjFullToOffActivityTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        DataCore.getInstance().isStarted = false;
        server.close();
    }

    private static Intent route(String to) throws Exception {
        DataCore.getInstance().isStarted = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenRouter.toActivity(host, to, new JSONObject("{\"storeId\":\"11\",\"activityId\":\"5001\"}"));
        return shadowOf(host).getNextStartedActivity();
    }

    static final String DISCOUNT = "{\"code\":\"0\",\"result\":{\"storeId\":\"11\",\"venderId\":\"77\",\"totalCount\":1,\"storeShowCart\":false,"
            + "\"discriptions\":[\"满30元减5元，限水果\",\"满60元减12元，限水果\",\"满99元减20元，限水果\"],\"skuList\":[{\"skuId\":\"901\",\"skuName\":\"红富士苹果\",\"realTimePrice\":\"9.90\",\"stockCount\":10}]}}";

    @Test
    public void fullDiscountListsTheRulesAndTheGoods() throws Exception {
        server.answer("act/getDiscountActivity", DISCOUNT);
        CsdjFullToOffActivity activity = Robolectric.buildActivity(CsdjFullToOffActivity.class, route("storePromotion")).setup().get();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "红富士苹果"));
        assertEquals("以下商品参加：满30元减5元，限水果;满60元减12元，限水果;满99元减20元，限水果",
                ((TextView) activity.findViewById(R.id.promotiontext)).getText().toString());
        // rules too long for one line get the arrow that opens them
        assertTrue(showsAPicture(activity.findViewById(R.id.btn_promicon)));
        JSONObject body = new JSONObject(server.last("act/getDiscountActivity").params.get("body"));
        assertEquals("11", body.getJSONArray("storeIds").getString(0));
        assertEquals("5001", body.getString("activityId"));
        assertEquals(1, body.getInt("page"));
        assertTrue(showsAPicture(activity.findViewById(R.id.back)));
        // the goods cell is worded and opens its product
        View cell = MyInfoScreens.find(activity.getWindow().getDecorView(), "红富士苹果");
        while (cell.getId() != R.id.lin_commodity) {
            cell = (View) cell.getParent();
        }
        assertEquals("加入购物车", ((TextView) cell.findViewById(R.id.add)).getText().toString());
        cell.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("901", next.getStringExtra("skuId"));
    }

    @Test
    public void anEmptyDiscountListSaysThereIsNothing() throws Exception {
        server.answer("act/getDiscountActivity", "{\"code\":\"0\",\"result\":{\"skuList\":[]}}");
        CsdjFullToOffActivity activity = Robolectric.buildActivity(CsdjFullToOffActivity.class, route("storePromotion")).setup().get();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "暂无数据"));
    }

    @Test
    public void fullGiftShowsItsHeaderThenTheGoods() throws Exception {
        server.answer("act/getGiftActivity", "{\"code\":\"0\",\"result\":{\"config\":{\"pageTitle\":\"满赠活动\",\"actHeadDesc\":\"满99赠好礼\"},"
                + "\"ladder\":[{\"activityType\":1,\"lowLimitMoney\":99,\"acticityLadderDesc\":\"满99元赠1件\",\"skuList\":[{\"skuId\":\"801\",\"storeId\":\"11\",\"orgCode\":\"77\",\"realTimePrice\":\"0\"}]}]}}");
        server.answer("act/getDiscountActivity", DISCOUNT);
        CsdjFullToGiftActivity activity = Robolectric.buildActivity(CsdjFullToGiftActivity.class, route("storePromotionGift")).setup().get();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "满99元赠1件") && server.last("act/getDiscountActivity") != null);
        assertEquals("满赠活动", ((TextView) activity.findViewById(R.id.white_title)).getText().toString());
        // a ladder of neither change-buy nor gift type shows none of the price lines
        View gift = (View) MyInfoScreens.find(activity.getWindow().getDecorView(), "满99元赠1件").getParent();
        assertFalse(gift.findViewById(R.id.saleprice).isShown());
        // the gift page has no discount rules, so no bar for them
        assertFalse(activity.findViewById(R.id.linear_promotion).isShown());
        RecyclerView goods = (RecyclerView) activity.findViewById(R.id.gridView);
        FakeServer.await(() -> {
            goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
            return findText(goods, "红富士苹果");
        });
        assertEquals("5001", new JSONObject(server.last("act/getGiftActivity").params.get("body")).getString("activityId"));
    }

    @Test
    public void aFullGiftRetryAfterAFailureBringsTheHeaderBack() throws Exception {
        server.answer("act/getGiftActivity", "{\"code\":\"1\",\"msg\":\"活动太火爆，请稍后再试\"}");
        server.answer("act/getDiscountActivity", DISCOUNT);
        CsdjFullToGiftActivity activity = Robolectric.buildActivity(CsdjFullToGiftActivity.class, route("storePromotionGift")).setup().get();
        View screen = activity.getWindow().getDecorView();
        FakeServer.await(() -> findText(screen, "活动太火爆，请稍后再试"));
        server.answer("act/getGiftActivity", "{\"code\":\"0\",\"result\":{\"config\":{\"pageTitle\":\"满赠活动\"},"
                + "\"ladder\":[{\"activityType\":1,\"acticityLadderDesc\":\"满99元赠1件\",\"skuList\":[{\"skuId\":\"801\",\"storeId\":\"11\",\"orgCode\":\"77\",\"realTimePrice\":\"0\"}]}]}}");
        screen.findViewById(R.id.ui_erro_bar_refresh).performClick();
        FakeServer.await(() -> findText(screen, "满99元赠1件"));
    }
}
