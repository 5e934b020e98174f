package core.shopcart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weltetia.pdj.core.R;

import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.app.DataCore;
import jd.net.ServiceProtocol;
import jd.ui.wheel.widget.WheelView;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {

    /** One store: a checked sku (2 pieces) and an unchecked one (1 piece), settlement allowed. */
    private static final String CART = "{\"code\":\"0\",\"result\":[{\"storeId\":\"11\",\"orgCode\":\"71\",\"storeName\":\"鲜果店\","
            + "\"buttonState\":0,\"buttonName\":\"去结算\",\"totalPriceValue\":\"12.00\",\"payMoneyPriceValue\":\"10.00\","
            + "\"discountName\":\"立减\",\"discountValue\":\"2.00\",\"itemList\":[{\"suitType\":\"single\",\"skuList\":["
            + "{\"skuId\":\"1\",\"skuName\":\"苹果\",\"price\":\"3.50\",\"cartNum\":2,\"checkType\":1,\"skuState\":1,\"picker\":{\"start\":1,\"end\":5}},"
            + "{\"skuId\":\"2\",\"skuName\":\"香蕉\",\"price\":\"5.00\",\"cartNum\":1,\"checkType\":0,\"skuState\":1}]}]}]}";

    private FakeServer server;
    private ShopCartActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setName("张三");
        address.setMobile("13800000000");
        address.setFullAddress("北京朝阳望京SOHO");
        address.setPoi("望京SOHO");
        address.setLatitude(39.99);
        address.setLongitude(116.48);
        MyInfoHelper.setMyInfoShippingAddress(address);
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        DataCore.getInstance().isStarted = false;
        LoginHelper.getInstance().setLogin(false);
        MyInfoHelper.setMyInfoShippingAddress(null);
        server.close();
    }

    /** Opens the cart as the store bar does (storeId, orgCode). */
    private ListView start(String answer) {
        if (answer != null) {
            server.answer("cart/query", answer);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCartActivity.class);
        intent.putExtra("storeId", "11");
        intent.putExtra("orgCode", "71");
        activity = Robolectric.buildActivity(ShopCartActivity.class, intent).setup().get();
        return ((PullToRefreshListView) activity.findViewById(R.id.plv_cart_body)).getRefreshableView();
    }

    /** Opens the cart and waits for the rows. */
    private ListView open(String answer) {
        ListView list = start(answer);
        FakeServer.await(() -> rows(list) > 1);
        return list;
    }

    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** The cart's rows, without the pull-to-refresh header row. */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cartShowsTheStoreRowsAndTheGuideOnce() throws Exception {
        ListView list = open(CART);
        assertEquals(3, rows(list));
        JSONObject body = new JSONObject(server.last("cart/query").params.get("body"));
        assertEquals("11", body.getString("firstStore"));
        assertEquals("71", body.getString("orgCode"));
        View first = row(list, 1);
        assertEquals("鲜果店", text(first, R.id.tv_shopcart_top_shopname));
        assertEquals("苹果", text(first, R.id.tv_shopcart_body_name));
        assertEquals("2", text(first, R.id.tv_shopcart_body_num));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.csdj_cart_bottom).getVisibility());
        View last = row(list, 2);
        assertEquals(View.VISIBLE, last.findViewById(R.id.csdj_cart_bottom).getVisibility());
        assertEquals("去结算", text(last, R.id.tv_shopcart_bottom_gotosettlement));
        assertEquals("￥2.00", text(last, R.id.tv_shopcart_bottom_deprice));
        assertEquals("张三", text(row(list, 0), R.id.tv_shopcart_name));

        // the first cart with goods opens the guide, which a tap closes; later loads don't open it
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopCartGuideActivity.class.getName(), guide.getComponent().getClassName());
        ShopCartGuideActivity guideScreen = Robolectric.buildActivity(ShopCartGuideActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.shopcart_guide_root).performClick();
        assertTrue(guideScreen.isFinishing());
        open(CART);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The cart answer after a change: the same store with these two quantities and check flags. */
    private static String cart(int apples, int appleChecked, int bananas, int bananaChecked) {
        return CART.replace("\"cartNum\":2,\"checkType\":1", "\"cartNum\":" + apples + ",\"checkType\":" + appleChecked)
                .replace("\"cartNum\":1,\"checkType\":0", "\"cartNum\":" + bananas + ",\"checkType\":" + bananaChecked);
    }

    private static JSONObject sku(FakeServer.Call call) throws Exception {
        return new JSONObject(call.params.get("body")).getJSONArray("skus").getJSONObject(0);
    }

    /** Taps the view and waits until the list shows the answer. */
    private void tapAndWait(View v, String functionId, java.util.function.BooleanSupplier shown) {
        int before = server.calls.size();
        v.performClick();
        FakeServer.await(() -> server.calls.size() > before && server.last(functionId) != null && shown.getAsBoolean());
    }

    @Test
    public void plusMinusAndSelectChangeTheRow() throws Exception {
        ListView list = open(CART);
        server.answer("cart/changeItemNum", cart(3, 1, 1, 0));
        tapAndWait(row(list, 1).findViewById(R.id.iv_shopcart_body_add), "cart/changeItemNum",
                () -> text(row(list, 1), R.id.tv_shopcart_body_num).equals("3"));
        assertEquals("3", sku(server.last("cart/changeItemNum")).getString("num"));
        assertEquals("1", sku(server.last("cart/changeItemNum")).getString("id"));

        server.answer("cart/changeItemNum", cart(2, 1, 1, 0));
        tapAndWait(row(list, 1).findViewById(R.id.iv_shopcart_body_decrease), "cart/changeItemNum",
                () -> text(row(list, 1), R.id.tv_shopcart_body_num).equals("2"));
        assertEquals("2", sku(server.last("cart/changeItemNum")).getString("num"));

        server.answer("cart/checkItem", cart(2, 1, 1, 1));
        tapAndWait(row(list, 2).findViewById(R.id.ll_shopcart_body_left), "cart/checkItem", () -> true);
        assertEquals("2", sku(server.last("cart/checkItem")).getString("id"));
    }

    /** The button of the latest dialog (JDDJDialog second button, or the given id). */
    private static void clickInLatestDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void selectAllAndUnselect() throws Exception {
        ListView list = open(CART);
        server.answer("cart/checkAllItems", cart(2, 1, 1, 1));
        tapAndWait(row(list, 1).findViewById(R.id.iv_shopcart_top_select), "cart/checkAllItems",
                () -> drawn(row(list, 2), R.id.iv_shopcart_body_select) == R.drawable.icon_coupon_selected);
        assertEquals("11", new JSONObject(server.last("cart/checkAllItems").params.get("body")).getString("storeId"));
        assertEquals(R.drawable.icon_coupon_selected, drawn(row(list, 1), R.id.iv_shopcart_top_select));

        server.answer("cart/uncheckAllItems", cart(2, 0, 1, 0));
        tapAndWait(row(list, 1).findViewById(R.id.iv_shopcart_top_select), "cart/uncheckAllItems",
                () -> drawn(row(list, 1), R.id.iv_shopcart_body_select) == R.drawable.icon_coupon_unselect);

        server.answer("cart/uncheckItem", cart(2, 0, 1, 0));
        server.answer("cart/checkItem", cart(2, 1, 1, 0));
        tapAndWait(row(list, 1).findViewById(R.id.ll_shopcart_body_left), "cart/checkItem",
                () -> drawn(row(list, 1), R.id.iv_shopcart_body_select) == R.drawable.icon_coupon_selected);
        assertNull(server.last("cart/uncheckItem"));
    }

    private static int drawn(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void quantityWheelSendsThePickedNumber() throws Exception {
        ListView list = open(CART);
        row(list, 1).findViewById(R.id.tv_shopcart_body_num).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertEquals("选择商品数量", ((TextView) wheel.findViewById(R.id.cart_wheel_title)).getText().toString());
        WheelView numbers = (WheelView) wheel.findViewById(R.id.cart_wheel);
        assertEquals(1, numbers.getCurrentItem());
        numbers.setCurrentItem(3);
        server.answer("cart/changeItemNum", cart(4, 1, 1, 0));
        tapAndWait(wheel.findViewById(R.id.btn_cart_edit_num_ok), "cart/changeItemNum",
                () -> text(row(list, 1), R.id.tv_shopcart_body_num).equals("4"));
        assertEquals("4", sku(server.last("cart/changeItemNum")).getString("num"));
    }

    @Test
    public void editModeDeletesOneSkuThenTheStore() throws Exception {
        ListView list = open(CART);
        row(list, 1).findViewById(R.id.tv_shopcart_top_edit_or_done).performClick();
        assertEquals("完成", text(row(list, 1), R.id.tv_shopcart_top_edit_or_done));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_shopcart_body_delete).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_shopcart_bottom_clear).getVisibility());

        String applesOnly = CART.replace(",{\"skuId\":\"2\",\"skuName\":\"香蕉\",\"price\":\"5.00\",\"cartNum\":1,\"checkType\":0,\"skuState\":1}", "");
        server.answer("cart/removeItem", applesOnly);
        tapAndWait(row(list, 2).findViewById(R.id.tv_shopcart_body_delete), "cart/removeItem",
                () -> rows(list) == 2);
        assertEquals("2", sku(server.last("cart/removeItem")).getString("id"));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.csdj_cart_bottom).getVisibility());

        server.answer("cart/removeItems", "{\"code\":\"0\",\"result\":[]}");
        row(list, 1).findViewById(R.id.tv_shopcart_bottom_clear).performClick();
        int before = server.calls.size();
        clickInLatestDialog(R.id.ui_dialog_second);
        FakeServer.await(() -> server.calls.size() > before && rows(list) == 1);
        assertEquals("1", sku(server.last("cart/removeItems")).getString("id"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_shopcart_no_goods).getVisibility());
    }

    @Test
    public void minusOnTheLastPieceAsksBeforeDeleting() throws Exception {
        ListView list = open(CART);
        row(list, 2).findViewById(R.id.iv_shopcart_body_decrease).performClick();
        assertNull(server.last("cart/changeItemNum"));
        assertEquals("是否删除该商品？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_msg)).getText().toString());
        server.answer("cart/removeItem", CART);
        int before = server.calls.size();
        clickInLatestDialog(R.id.ui_dialog_second);
        FakeServer.await(() -> server.calls.size() > before);
        assertEquals("1", sku(server.last("cart/removeItem")).getString("num"));
    }

    @Test
    public void giftDialogAddsTheChosenGiftAndReloads() throws Exception {
        String withGift = CART.replace("{\"suitType\":\"single\",", "{\"suitType\":\"gift\",\"suitName\":\"满赠\",\"suitDescrip\":[\"满10元送1件\"],"
                + "\"giftButton\":\"领取赠品\",\"giftNumsDesc\":\"可选1件\",\"giftList\":[{\"skuId\":\"9\",\"skuName\":\"酸奶\",\"infoId\":\"g1\","
                + "\"ladderId\":\"L1\",\"canUse\":true,\"checkType\":0,\"skuState\":1,\"basePrice\":\"6.00\"}],");
        ListView list = open(withGift);
        View first = row(list, 1);
        assertEquals("满赠", text(first, R.id.tv_shopcart_body_full_tip));
        assertEquals("领取赠品", text(first, R.id.tv_shopcart_body_suit_more));
        first.findViewById(R.id.view_shopcart_body_suit_more).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertEquals("领取赠品", ((TextView) gifts.findViewById(R.id.cart_gift_activity)).getText().toString());
        assertEquals("可选1件", ((TextView) gifts.findViewById(R.id.cart_gift_tipinfo)).getText().toString());
        GridView grid = (GridView) gifts.findViewById(R.id.giftgridview);
        View gift = grid.getAdapter().getView(0, null, grid);
        assertEquals("酸奶", ((TextView) gift.findViewById(R.id.name)).getText().toString());
        gift.findViewById(R.id.lin_giftinfo).performClick();
        server.answer("cartV3_3_0/addGift", "{\"code\":\"0\"}");
        int queries = count("cart/query");
        gifts.findViewById(R.id.cart_gift_ok).performClick();
        FakeServer.await(() -> count("cart/query") > queries);
        JSONObject body = new JSONObject(server.last("cartV3_3_0/addGift").params.get("body"));
        assertEquals("L1", body.getString("ladderId"));
        assertEquals("9", body.getJSONArray("skus").getJSONObject(0).getString("id"));
        assertEquals("11", body.getString("storeId"));
        assertFalse(gifts.isShowing());
    }

    private int count(String functionId) {
        int n = 0;
        for (FakeServer.Call call : server.calls) {
            if (functionId.equals(call.functionId())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void settlementOpensWhenTheCartIsVerified() throws Exception {
        ListView list = open(CART);
        shadowOf(activity).getNextStartedActivity();
        server.answer("cartV3_3_0/verifySettle", "{\"code\":\"0\",\"result\":{}}");
        row(list, 2).findViewById(R.id.tv_shopcart_bottom_gotosettlement).performClick();
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("core.settlement.activity.SettlementActivity", next.getComponent().getClassName());
        assertEquals("11", new JSONObject(next.getStringExtra("params")).getString("storeId"));
        assertEquals("11", new JSONObject(server.last("cartV3_3_0/verifySettle").params.get("body")).getString("storeId"));
    }

    /** Taps settlement and waits for the verify answer to be handled (a dialog, a toast or a new call). */
    private void settle(ListView list, String answer, java.util.function.BooleanSupplier handled) {
        server.answer("cartV3_3_0/verifySettle", answer);
        int before = count("cartV3_3_0/verifySettle");
        row(list, 2).findViewById(R.id.tv_shopcart_bottom_gotosettlement).performClick();
        FakeServer.await(() -> count("cartV3_3_0/verifySettle") > before && handled.getAsBoolean());
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void settlementRefusalsShowTheirDialogs() throws Exception {
        ListView list = open(CART);
        shadowOf(activity).getNextStartedActivity();
        settle(list, "{\"code\":\"1\",\"msg\":\"超重\",\"result\":{\"overWeightMsgTitle\":\"超重了\",\"overWeightMsg\":\"请减少商品\"}}",
                () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("超重了", dialogText(R.id.ui_dialog_title));
        assertEquals("请减少商品", dialogText(R.id.ui_dialog_msg));
        ShadowDialog.getLatestDialog().dismiss();

        settle(list, "{\"code\":\"2\",\"msg\":\"赠品已送完\",\"result\":{\"infoIds\":[\"g1\"]}}",
                () -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("赠品已送完", dialogText(R.id.ui_dialog_msg));
        server.answer("cartV3_3_0/removeGifts", "{\"code\":\"0\"}");
        clickInLatestDialog(R.id.ui_dialog_second);
        FakeServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("g1", new JSONObject(server.last("cartV3_3_0/removeGifts").params.get("body")).getJSONArray("infoIds").getString(0));
        assertEquals("core.settlement.activity.SettlementActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        int queries = count("cart/query");
        settle(list, "{\"code\":\"3\",\"msg\":\"商品价格有变化\"}", () -> count("cart/query") > queries);
        assertEquals("商品价格有变化", toastText());
        assertEquals("11", new JSONObject(server.last("cart/query").params.get("body")).getString("storeId"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void authorizeComesBeforeSettlement() throws Exception {
        ListView list = open(CART.replace("\"buttonState\":0,", "\"buttonState\":0,\"authorize\":true,\"headAuthorize\":\"授权提示\",\"tipAuthorize\":\"<b>需要授权</b>\","));
        row(list, 2).findViewById(R.id.tv_shopcart_bottom_gotosettlement).performClick();
        assertNull(server.last("cartV3_3_0/verifySettle"));
        assertEquals("授权提示", dialogText(R.id.ui_dialog_title));
        assertEquals("需要授权", dialogText(R.id.cart_authorize_content));
        server.answer("cartV3_3_0/verifySettle", "{\"code\":\"0\"}");
        clickInLatestDialog(R.id.ui_dialog_second);
        FakeServer.await(() -> server.last("cartV3_3_0/verifySettle") != null);
    }

    /** Opens the cart with this answer and waits until the head shows the given panel. */
    private View failedHead(String answer, int panel) {
        ListView list = start(answer);
        FakeServer.await(() -> server.last("cart/query") != null && row(list, 0).findViewById(panel).getVisibility() == View.VISIBLE);
        return row(list, 0);
    }

    private String errorBar() {
        TextView bar = (TextView) activity.findViewById(R.id.ui_erro_bar_title);
        return bar == null ? null : bar.getText().toString();
    }

    @Test
    public void failedLoadsShowTheirState() throws Exception {
        failedHead("{\"code\":\"6000\",\"msg\":\"系统繁忙\"}", R.id.ll_shopcart_fail);

        View head = failedHead("{\"code\":\"600\",\"msg\":\"无门店\"}", R.id.ll_shopcart_no_goods);
        assertEquals("附近没有发现门店，我们正在努力覆盖中", text(head, R.id.tv_shopcart_no_goods_text));

        failedHead("oops", R.id.ll_shopcart_fail);
        assertEquals("购物车在打盹儿，刷新一下叫醒TA吧", toastText());

        server.close();
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        ListView list = start(null);
        FakeServer.await(() -> errorBar() != null);
        assertEquals("请检查您的网络连接", errorBar());
        server.answer("cart/query", CART);
        activity.findViewById(R.id.ui_erro_bar_refresh).performClick();
        FakeServer.await(() -> rows(list) == 3);
        assertNull(errorBar());

        start("{\"code\":\"201\",\"type\":\"1\",\"msg\":\"请重新登录\"}");
        FakeServer.await(() -> errorBar() != null);
        assertEquals("请重新登录", errorBar());
    }

    @Test
    public void loggedOutCartAsksForLogin() {
        LoginHelper.getInstance().setLogin(false);
        start(CART);
        assertEquals("登录后才能查看购物车哦", errorBar());
        assertNull(server.last("cart/query"));
    }

    @Test
    public void rowTapsOpenTheirPages() throws Exception {
        String suit = CART.replace("{\"suitType\":\"single\",", "{\"suitType\":\"suit\",\"suitName\":\"满减\",\"suitDescrip\":[\"满20减5\",\"满30减8\"],"
                + "\"jump\":{\"to\":\"store\",\"params\":{\"storeId\":\"11\",\"orgCode\":\"71\"}},");
        DataCore.getInstance().isStarted = true;
        ListView list = open(suit);
        shadowOf(activity).getNextStartedActivity();
        View first = row(list, 1);
        assertEquals("满减", text(first, R.id.tv_shopcart_body_full_tip));
        assertEquals(2, ((android.view.ViewGroup) first.findViewById(R.id.xcf_shopcart_body_full_content_head)).getChildCount());

        first.findViewById(R.id.csdj_cart_body).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals("main.csdj.activity.CommodityActivity", product.getComponent().getClassName());
        assertEquals("1", product.getExtras().getCharSequence("skuId").toString());
        assertEquals("71", product.getExtras().getCharSequence("venderId").toString());

        first.findViewById(R.id.ll_shopcart_body_full).performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals("main.storehome.StoreHomeDispatchActivity", jump.getComponent().getClassName());
        assertEquals("11", jump.getStringExtra("storeId"));

        first.findViewById(R.id.csdj_cart_top).performClick();
        assertEquals("main.storehome.StoreHomeDispatchActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soldOutAndFlashSaleSkusCannotBeChosen() throws Exception {
        String cart = CART.replace("\"cartNum\":1,\"checkType\":0,\"skuState\":1}", "\"cartNum\":1,\"checkType\":0,\"skuState\":2,\"skuStateName\":\"已售罄\"},"
                + "{\"skuId\":\"3\",\"skuName\":\"秒杀梨\",\"price\":\"1.00\",\"cartNum\":1,\"checkType\":0,\"skuState\":1,\"miaoshaInfo\":{\"isMiaosha\":true,\"button\":\"去秒杀\"}}");
        ListView list = open(cart);
        // only the apples count: all of them are checked, so the store shows as all selected
        assertEquals(R.drawable.icon_coupon_selected, drawn(row(list, 1), R.id.iv_shopcart_top_select));
        View soldOut = row(list, 2);
        assertEquals("已售罄", text(soldOut, R.id.tv_shopcart_body_imagebg));
        assertEquals(R.drawable.icon_cart_disable, drawn(soldOut, R.id.iv_shopcart_body_select));
        soldOut.findViewById(R.id.ll_shopcart_body_left).performClick();
        assertNull(server.last("cart/checkItem"));
        View flash = row(list, 3);
        assertEquals(View.VISIBLE, flash.findViewById(R.id.tv_shopcart_body_gotomiaosha).getVisibility());
        assertEquals("去秒杀", text(flash, R.id.tv_shopcart_body_gotomiaosha));
        assertEquals(View.GONE, flash.findViewById(R.id.ll_shopcart_body_numgroup).getVisibility());
    }

    @Test
    public void tappingTheLockedBoxOfAFlashSaleSkuSendsNoSelect() throws Exception {
        ListView list = open(CART.replace("\"checkType\":0,\"skuState\":1}", "\"checkType\":0,\"skuState\":1,\"miaoshaInfo\":{\"isMiaosha\":true}}"));
        row(list, 2).findViewById(R.id.ll_shopcart_body_left).performClick();
        server.answer("cart/changeItemNum", cart(3, 1, 1, 0));
        tapAndWait(row(list, 1).findViewById(R.id.iv_shopcart_body_add), "cart/changeItemNum", () -> true);
        assertNull(server.last("cart/checkItem"));
    }

    @Test
    public void quantityWheelStartsAtTheCountInCart() throws Exception {
        ListView list = open(CART.replace("\"picker\":{\"start\":1,\"end\":5}", "\"picker\":{\"start\":2,\"end\":5}"));
        row(list, 1).findViewById(R.id.tv_shopcart_body_num).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        server.answer("cart/changeItemNum", CART);
        tapAndWait(wheel.findViewById(R.id.btn_cart_edit_num_ok), "cart/changeItemNum", () -> true);
        // confirming without turning the wheel keeps the 2 pieces in the cart
        assertEquals("2", sku(server.last("cart/changeItemNum")).getString("num"));
    }
}
