package main.csdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Tappable.showsAPicture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.appmain.R;

import core.settlement.activity.SettlementActivity;
import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import jd.utils.StoreHomeHelper;
import main.csdj.fragment.TuWenDetailFragment;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommodityActivityTest {

    static String product(int productType, String extra) {
        return "{\"code\":\"0\",\"result\":{\"name\":\"红富士苹果\",\"skuId\":\"901\",\"productType\":" + productType
                + ",\"buttonEnable\":true,\"showStateName\":\"立即购买\",\"skuPriceVO\":{\"realTimePrice\":\"9.90\",\"basicPrice\":\"12.00\"},"
                + "\"storeInfo\":{\"storeId\":\"11\",\"venderId\":\"77\",\"storeName\":\"鲜果店\"}" + extra + "}}";
    }

    private final FakeServer server;
    private final long began = System.currentTimeMillis();

    public CommodityActivityTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        MyInfoHelper.setMyInfoShippingAddress(null);
        server.close();
    }

    private static void setAddress() {
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setLatitude(39.9);
        address.setLongitude(116.4);
        MyInfoHelper.setMyInfoShippingAddress(address);
    }

    /** Taps on add/settle count once a second (base.utils.SubmitTools): let a second pass since the test began. */
    private void awaitSubmitInterval() {
        FakeServer.await(() -> System.currentTimeMillis() - began > 1000);
    }

    /** Opened as a store's goods list opens it: StoreHomeHelper.gotoProductDetail without a picture. */
    private CommodityActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StoreHomeHelper.gotoProductDetail(host, "11", "77", "901", null, "苹果", "12.00", "9.90", "storehome");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CommodityActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheProductAndAddsItToTheCart() throws Exception {
        server.answer("product/info", product(1, ""));
        server.answer("cartV3_3_0/changeItemNum", "{\"code\":\"0\",\"result\":{}}");
        setAddress();
        CommodityActivity activity = open();
        TextView name = (TextView) activity.findViewById(R.id.commodity_detail_name);
        FakeServer.await(() -> "红富士苹果".equals(name.getText().toString()));
        JSONObject body = new JSONObject(server.last("product/info").params.get("body"));
        assertEquals("901", body.getString("skuId"));
        assertEquals("11", body.getString("storeId"));
        assertEquals("77", body.getString("venderId"));
        assertEquals("鲜果店", ((TextView) activity.findViewById(R.id.txt_commodity_store_name)).getText().toString());
        assertEquals("12.00", ((TextView) activity.findViewById(R.id.commodity_detail_price)).getText().toString());
        assertTrue(showsAPicture(activity.findViewById(R.id.btn_top_bar_left)));
        // none in the cart hides the count controls; a product without symptoms or comments hides those lines
        assertFalse(activity.findViewById(R.id.btn_commodity_cart_icon_add).isShown());
        assertFalse(activity.findViewById(R.id.commodity_detail_sub_info).isShown());
        assertFalse(activity.findViewById(R.id.txt_evln_smry_total_score).isShown());

        awaitSubmitInterval();
        activity.findViewById(R.id.btn_commodity_cart_button_add).performClick();
        FakeServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return server.last("cartV3_3_0/changeItemNum") != null;
        });
        JSONObject add = new JSONObject(server.last("cartV3_3_0/changeItemNum").params.get("body"));
        assertEquals("11", add.getString("storeId"));
        assertEquals("901", add.getJSONArray("skus").getJSONObject(0).getString("id"));
        assertEquals("1", add.getJSONArray("skus").getJSONObject(0).getString("num"));
    }

    @Test
    public void aPromotionShowsTheRealTimePriceAndStrikesTheBasicOne() {
        server.answer("product/info", product(1, "").replace("\"basicPrice\":\"12.00\"}", "\"basicPrice\":\"12.00\",\"promotion\":true}"));
        CommodityActivity activity = open();
        TextView price = (TextView) activity.findViewById(R.id.commodity_detail_price);
        FakeServer.await(() -> "9.90".equals(price.getText().toString()));
        TextView market = (TextView) activity.findViewById(R.id.commodity_market_price);
        assertEquals(View.VISIBLE, market.getVisibility());
        assertEquals("￥12.00", market.getText().toString());
    }

    @Test
    public void withoutAnAddressAddingAsksForOneAndSendsNothing() {
        server.answer("product/info", product(1, ""));
        CommodityActivity activity = open();
        TextView name = (TextView) activity.findViewById(R.id.commodity_detail_name);
        FakeServer.await(() -> "红富士苹果".equals(name.getText().toString()));
        activity.findViewById(R.id.btn_commodity_cart_button_add).performClick();
        FakeServer.await(() -> ShadowDialog.getLatestDialog() != null
                && findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还没有选择收货地址") != null);
        assertNull(server.last("cartV3_3_0/changeItemNum"));
    }

    @Test
    public void allCommentsOpenTheProductCommentsPage() throws Exception {
        server.answer("product/info", product(1, ",\"productComment\":{\"commentNum\":\"120\",\"goodRating\":\"98%\",\"hasMore\":true,"
                + "\"commentList\":[{\"commentName\":\"小王\",\"commentDesc\":\"很甜\",\"commentScore\":\"5\"}]}"));
        server.answer("product/getSkuComment", "{\"code\":\"0\",\"result\":{\"allNum\":\"120\",\"commentList\":["
                + "{\"commentName\":\"小李\",\"commentDesc\":\"个头大，水分足\",\"commentScore\":\"5\"}]}}");
        CommodityActivity activity = open();
        FakeServer.await(() -> findView(activity.getWindow().getDecorView(), "很甜") != null);
        assertEquals("查看全部评价", ((TextView) activity.findViewById(R.id.btn_evln_smry_view_all)).getText().toString());
        activity.findViewById(R.id.btn_evln_smry_view_all).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkuCommentsActivity.class.getName(), next.getComponent().getClassName());
        SkuCommentsActivity comments = Robolectric.buildActivity(SkuCommentsActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the list asks 200 ms later
        FakeServer.await(() -> findView(comments.getWindow().getDecorView(), "个头大，水分足") != null);
        assertTrue(showsAPicture(comments.findViewById(R.id.btn_top_bar_left)));
        JSONObject body = new JSONObject(server.last("product/getSkuComment").params.get("body"));
        assertEquals("901", body.getString("skuId"));
        assertEquals("11", body.getString("storeId"));
    }

    @Test
    public void similarGoodsAreRecommendedUnderTheProduct() throws Exception {
        server.answer("product/info", product(1, ",\"isRemind\":true"));
        server.answer("searchpdj/getRecommendSkus", "{\"code\":\"0\",\"result\":{\"dimensionsResultVOList\":[{\"dimensionName\":\"看了又看\","
                + "\"recommendSkuVOList\":[{\"skuId\":\"905\",\"skuName\":\"黄元帅苹果\",\"realTimePrice\":\"8.80\"}]}]}}");
        CommodityActivity activity = open();
        FakeServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the list is drawn 200 ms after the answer
            return findView(activity.getWindow().getDecorView(), "黄元帅苹果") != null;
        });
        JSONObject body = new JSONObject(server.last("searchpdj/getRecommendSkus").params.get("body"));
        assertEquals("901", body.getString("skuId"));
        assertEquals("77", body.getString("venderId"));
    }

    @Test
    public void aServiceProductIsBoughtAtOnceAfterLoggingIn() throws Exception {
        setAddress();
        server.answer("product/info", product(2, ""));
        CommodityActivity activity = open();
        TextView name = (TextView) activity.findViewById(R.id.commodity_detail_name);
        FakeServer.await(() -> "红富士苹果".equals(name.getText().toString()));
        View buy = findView(activity.getWindow().getDecorView(), "立即购买");
        buy.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("main.login.LoginActivity", login.getComponent().getClassName());

        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        try {
            buy.performClick();
            Intent settle = shadowOf(activity).getNextStartedActivity();
            assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
            JSONObject params = new JSONObject(settle.getStringExtra("params"));
            assertTrue(params.toString(), params.toString().contains("\"11\"") && params.toString().contains("901"));
        } finally {
            LoginHelper.getInstance().clearInternalMemory();
        }
    }

    @Test
    public void aSeckillBuyIsCheckedByTheServerFirst() throws Exception {
        setAddress();
        server.answer("product/info", product(3, ",\"miaoshaInfo\":{\"miaosha\":true,\"miaoShaSate\":\"1\",\"miaoshaRemainTime\":\"3600\",\"button\":\"立即抢购\"}")
                .replace("立即购买", "立即抢购"));
        server.answer("seckilling/order/checkSubmit", "{\"code\":\"0\",\"result\":{\"status\":false,\"msg\":\"已抢光\"}}");
        CommodityActivity activity = open();
        FakeServer.await(() -> activity.findViewById(R.id.btn_commodity_settlement) != null);
        int loads = countCalls("product/info");
        activity.findViewById(R.id.btn_commodity_settlement).performClick();
        // refused: no settlement, the product is loaded again
        FakeServer.await(() -> countCalls("product/info") > loads);
        assertNull(shadowOf(activity).getNextStartedActivity());
        JSONObject body = new JSONObject(server.last("seckilling/order/checkSubmit").params.get("body"));
        assertEquals("901", body.getString("skuId"));

        server.answer("seckilling/order/checkSubmit", "{\"code\":\"0\",\"result\":{\"status\":true}}");
        FakeServer.await(() -> activity.findViewById(R.id.btn_commodity_settlement) != null);
        activity.findViewById(R.id.btn_commodity_settlement).performClick();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SettlementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private int countCalls(String functionId) {
        int n = 0;
        for (FakeServer.Call call : server.calls) {
            if (functionId.equals(call.functionId())) {
                n++;
            }
        }
        return n;
    }

    static final String SPU = "{\"code\":\"0\",\"result\":{\"skuId\":\"%s\",\"price\":\"9.90\",\"buttonEnable\":true,"
            + "\"saleAttrList\":[{\"attrName\":\"规格\",\"saleAttrValueList\":["
            + "{\"saleId\":\"a\",\"name\":\"500g\",\"skuId\":\"901\",\"valid\":true,\"selectAttr\":%s},"
            + "{\"saleId\":\"b\",\"name\":\"1kg\",\"skuId\":\"902\",\"valid\":true,\"selectAttr\":%s}]}]}}";

    @Test
    public void pickingAnotherSpecLoadsThatSkuAndAddsIt() throws Exception {
        setAddress();
        server.answer("product/info", product(1, ",\"hasSaleAttr\":true,\"mainAttrValueName\":\"500g\""));
        server.answer("product/getSpuInfo", String.format(SPU, "901", "true", "false"));
        server.answer("cartV3_3_0/changeItemNum", "{\"code\":\"0\",\"result\":{}}");
        CommodityActivity activity = open();
        TextView spu = (TextView) activity.findViewById(R.id.txt_commodity_spu_select);
        FakeServer.await(() -> spu.getText().toString().startsWith("500g"));
        activity.findViewById(R.id.layout_commodity_spu_select).performClick();
        FakeServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("901", new JSONObject(server.last("product/getSpuInfo").params.get("body")).getString("skuId"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(showsAPicture(dialog.findViewById(R.id.btn_spu_close)));

        server.answer("product/getSpuInfo", String.format(SPU, "902", "false", "true"));
        findView(dialog.getWindow().getDecorView(), "1kg").performClick();
        FakeServer.await(() -> "902".equals(skuOf(server.last("product/getSpuInfo"))));

        server.answer("product/info", product(1, "").replace("\"901\"", "\"902\""));
        awaitSubmitInterval();
        dialog.findViewById(R.id.btn_spu_settlement).performClick();
        FakeServer.await(() -> "902".equals(skuOf(server.last("product/info"))));
        FakeServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return server.last("cartV3_3_0/changeItemNum") != null;
        });
        JSONObject add = new JSONObject(server.last("cartV3_3_0/changeItemNum").params.get("body"));
        assertEquals("902", add.getJSONArray("skus").getJSONObject(0).getString("id"));
    }

    @Test
    public void aPickedSpecWhoseProductCannotBeReadAddsNotThePreviousOne() throws Exception {
        setAddress();
        server.answer("product/info", product(1, ",\"hasSaleAttr\":true,\"mainAttrValueName\":\"500g\""));
        server.answer("product/getSpuInfo", String.format(SPU, "901", "true", "false"));
        server.answer("cartV3_3_0/changeItemNum", "{\"code\":\"0\",\"result\":{}}");
        CommodityActivity activity = open();
        TextView spu = (TextView) activity.findViewById(R.id.txt_commodity_spu_select);
        FakeServer.await(() -> spu.getText().toString().startsWith("500g"));
        activity.findViewById(R.id.layout_commodity_spu_select).performClick();
        FakeServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        server.answer("product/getSpuInfo", String.format(SPU, "902", "false", "true"));
        findView(dialog.getWindow().getDecorView(), "1kg").performClick();
        FakeServer.await(() -> "902".equals(skuOf(server.last("product/getSpuInfo"))));

        // the new sku's product comes back as a busy page instead of JSON
        server.answer("product/info", "<html><body>系统繁忙</body></html>");
        awaitSubmitInterval();
        dialog.findViewById(R.id.btn_spu_settlement).performClick();
        FakeServer.await(() -> server.last("cartV3_3_0/changeItemNum") != null
                || findView(activity.getWindow().getDecorView(), "请检查您的网络连接") != null);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(server.last("cartV3_3_0/changeItemNum"));
    }

    @Test
    public void pullingUpPastTheEndShowsTheDetailPage() {
        server.answer("product/info", product(1, ",\"detailInfo\":{\"htmlText\":\"<p>产地：烟台</p>\"}"));
        CommodityActivity activity = open();
        TextView name = (TextView) activity.findViewById(R.id.commodity_detail_name);
        FakeServer.await(() -> "红富士苹果".equals(name.getText().toString()));
        View pages = activity.findViewById(R.id.layout_scrollview);
        activity.findViewById(R.id.container_commodity_detail).scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 150, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 150, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.layout_scroll_tuwen_detail);
        assertTrue(detail instanceof TuWenDetailFragment);
        assertEquals("<p>产地：烟台</p>", shadowOf((WebView) detail.getView()).getLastLoadData().data);

        // the "详情" title opens the same details as a page of its own
        activity.findViewById(R.id.txt_commodity_tuwen_title).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TuWenDetailActivity.class.getName(), next.getComponent().getClassName());
        TuWenDetailActivity page = Robolectric.buildActivity(TuWenDetailActivity.class, next).setup().get();
        assertTrue(findView(page.getWindow().getDecorView(), "商品详情") != null);
        assertTrue(showsAPicture(page.findViewById(R.id.back)));
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.layout_tuwen_fragment);
        assertEquals("<p>产地：烟台</p>", shadowOf((WebView) shown.getView()).getLastLoadData().data);
    }

    static String skuOf(FakeServer.Call call) {
        try {
            return call == null ? null : new JSONObject(call.params.get("body")).getString("skuId");
        } catch (Exception e) {
            return null;
        }
    }

    static View findView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
