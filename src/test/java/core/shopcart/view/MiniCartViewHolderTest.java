package core.shopcart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.shopcart.data.CartRequest;

import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MiniCartViewHolderTest {

    /** Store 11: apples (2, checked) and bananas (1, checked), settlement allowed. */
    private static final String CART = "{\"code\":\"0\",\"result\":{\"storeId\":\"11\",\"totalNum\":3,\"payMoneyPriceValue\":\"10.50\","
            + "\"buttonState\":0,\"buttonName\":\"去结算\",\"discountName\":\"已减2元\",\"itemList\":[{\"suitType\":\"single\",\"skuList\":["
            + "{\"skuId\":\"1\",\"skuName\":\"苹果\",\"price\":\"3.50\",\"cartNum\":2,\"checkType\":1,\"skuState\":1},"
            + "{\"skuId\":\"2\",\"skuName\":\"香蕉\",\"price\":\"3.50\",\"cartNum\":1,\"checkType\":1,\"skuState\":1}]}]}}";

    private FakeServer server;
    private Activity store;
    private MiniCartViewHolder cart;
    private final List<String> synced = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setLatitude(39.99);
        address.setLongitude(116.48);
        MyInfoHelper.setMyInfoShippingAddress(address);
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        // a store page with the mini cart in its cart container, as the store screens build it
        store = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(store);
        store.setContentView(container);
        cart = new MiniCartViewHolder(store, container);
        cart.setParams("71", "11", "鲜果店", new MiniCartViewHolder.ShopCarDataListener() {
            @Override
            public void success(List<String> deteleSkuIds, List<CartRequest.Sku> skus, int type) {
                StringBuilder b = new StringBuilder();
                for (CartRequest.Sku sku : skus) {
                    b.append(sku.getId()).append('x').append(sku.getNum()).append(' ');
                }
                synced.add(b.toString().trim());
            }

            @Override
            public void failed(String errorCode) {
                synced.add("failed " + errorCode);
            }
        });
    }

    @After
    public void tearDown() {
        cart.onDestroy();
        LoginHelper.getInstance().setLogin(false);
        MyInfoHelper.setMyInfoShippingAddress(null);
        server.close();
    }

    private View bar(int id) {
        return cart.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) bar(id)).getText().toString();
    }

    private RecyclerView list() {
        RecyclerView list = (RecyclerView) bar(R.id.rv_cart_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private String text(int row, int id) {
        return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Answers the cart query with this and loads the cart as the store page does. */
    private void load(String answer) {
        server.answer("cartV3_3_0/querySingleCart", answer);
        int before = synced.size();
        cart.requestData();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        FakeServer.await(() -> synced.size() > before);
    }

    /** Taps the view and waits until the cart has synced the answer. */
    private void tap(View v) {
        int before = synced.size();
        v.performClick();
        FakeServer.await(() -> synced.size() > before);
    }

    private JSONObject body(String functionId) throws Exception {
        return new JSONObject(server.last(functionId).params.get("body"));
    }

    @Test
    public void cartLoadsAndOpens() throws Exception {
        load(CART);
        assertEquals("1x2 2x1", synced.get(0));
        assertEquals("￥10.50", text(R.id.tv_cart_bottom_pay));
        assertEquals("3", text(R.id.tv_cart_bottom_num));
        assertEquals("已减2元", text(R.id.tv_cart_bottom_lower));
        assertTrue(bar(R.id.tv_cart_bottom_goto_settlement).isEnabled());
        assertEquals("11", body("cartV3_3_0/querySingleCart").getString("storeId"));
        assertEquals(2, list().getChildCount());
        assertEquals("苹果", text(0, R.id.tv_shopcart_body_name));

        // the bar opens the list over a dimmed page and the empty area closes it again
        bar(R.id.view_cart_bottom).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(cart.isShow());
        assertEquals(0x88000000, ((android.graphics.drawable.ColorDrawable) bar(R.id.view_cart_top_empty).getBackground()).getColor());
        bar(R.id.view_cart_top_empty).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(cart.isShow());
        assertEquals(0, ((android.graphics.drawable.ColorDrawable) bar(R.id.view_cart_top_empty).getBackground()).getColor());
    }

    /** The cart answer with these quantities of apples and bananas (0 leaves the sku out). */
    private static String cart(int apples, int bananas) {
        String answer = CART.replace("\"cartNum\":2", "\"cartNum\":" + apples).replace("\"cartNum\":1", "\"cartNum\":" + bananas);
        return bananas > 0 ? answer : answer.replace(",{\"skuId\":\"2\",\"skuName\":\"香蕉\",\"price\":\"3.50\",\"cartNum\":0,\"checkType\":1,\"skuState\":1}", "");
    }

    private static JSONObject sku(JSONObject body) throws Exception {
        return body.getJSONArray("skus").getJSONObject(0);
    }

    @Test
    public void plusMinusAndSelectChangeTheCart() throws Exception {
        load(CART);
        server.answer("cartV3_3_0/changeItemNum", cart(3, 1));
        tap(list().getChildAt(0).findViewById(R.id.iv_shopcart_body_add));
        assertEquals("1x3 2x1", synced.get(synced.size() - 1));
        assertEquals("3", text(0, R.id.tv_shopcart_body_num));
        assertEquals("3", sku(body("cartV3_3_0/changeItemNum")).getString("num"));
        assertTrue(body("cartV3_3_0/changeItemNum").getBoolean("isAdd"));

        server.answer("cartV3_3_0/changeItemNum", cart(2, 1));
        tap(list().getChildAt(0).findViewById(R.id.iv_shopcart_body_decrease));
        assertEquals("2", sku(body("cartV3_3_0/changeItemNum")).getString("num"));
        assertFalse(body("cartV3_3_0/changeItemNum").getBoolean("isAdd"));

        // minus on the last piece removes the sku
        server.answer("cartV3_3_0/removeItem", cart(2, 0));
        tap(list().getChildAt(1).findViewById(R.id.iv_shopcart_body_decrease));
        assertEquals("2", sku(body("cartV3_3_0/removeItem")).getString("id"));
        assertEquals("1x2", synced.get(synced.size() - 1));
        assertEquals(1, list().getChildCount());

        server.answer("cartV3_3_0/uncheckItem", cart(2, 0).replace("\"checkType\":1", "\"checkType\":0"));
        tap(list().getChildAt(0).findViewById(R.id.ll_shopcart_body_left));
        assertEquals("1", sku(body("cartV3_3_0/uncheckItem")).getString("id"));
        server.answer("cartV3_3_0/checkAllItems", cart(2, 0));
        tap(bar(R.id.iv_shopcart_top_select));
        assertEquals("11", body("cartV3_3_0/checkAllItems").getString("storeId"));
    }

    @Test
    public void clearAndClearInvalid() throws Exception {
        load(CART.replace("]}]}}", "]},{\"suitType\":\"invalidate\",\"skuList\":[{\"skuId\":\"7\",\"skuName\":\"过期牛奶\",\"cartNum\":1,\"skuState\":2,\"skuStateName\":\"已下架\"}]}]}}"));
        assertEquals(3, list().getChildCount());
        View invalid = list().getChildAt(2);
        assertEquals(View.VISIBLE, invalid.findViewById(R.id.view_shopcart_top_clear).getVisibility());
        server.answer("cartV3_3_0/removeItems", CART);
        invalid.findViewById(R.id.tv_shopcart_top_clear).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_second));
        assertEquals("7", sku(body("cartV3_3_0/removeItems")).getString("id"));
        assertEquals(2, list().getChildCount());

        server.answer("cartV3_3_0/removeAllItems", "{\"code\":\"0\",\"result\":{\"totalNum\":0}}");
        bar(R.id.tv_shopcart_clear).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_second));
        assertEquals(0, list().getChildCount());
        assertEquals("购物车是空的", text(R.id.tv_cart_bottom_shipment));
        assertEquals("11", body("cartV3_3_0/removeAllItems").getString("storeId"));
    }

    @Test
    public void refusedChangeTellsTheStore() {
        load(CART);
        server.answer("cartV3_3_0/changeItemNum", "{\"code\":\"3\",\"msg\":\"库存不足\"}");
        tap(list().getChildAt(0).findViewById(R.id.iv_shopcart_body_add));
        assertEquals("failed 3", synced.get(synced.size() - 1));
        assertEquals("库存不足", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("2", text(0, R.id.tv_shopcart_body_num));

        // a query answered with code 88888 still shows its goods and opens the cart
        assertFalse(cart.isShow());
        load(cart(4, 1).replace("\"code\":\"0\"", "\"code\":\"88888\",\"msg\":\"部分商品已调整\""));
        assertEquals("4", text(0, R.id.tv_shopcart_body_num));
        assertTrue(cart.isShow());
        assertEquals("部分商品已调整", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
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
    public void suitDialogPicksAGiftAndReloads() throws Exception {
        load(CART.replace("{\"suitType\":\"single\",", "{\"suitType\":\"gift\",\"suitName\":\"满赠\",\"giftButton\":\"领取赠品\","
                + "\"giftCanChooseNum\":1,\"giftNumsDesc\":\"可选1件\",\"giftList\":[{\"skuId\":\"9\",\"skuName\":\"酸奶\",\"infoId\":\"g1\","
                + "\"ladderId\":\"L1\",\"canUse\":true,\"checkType\":0,\"skuState\":1,\"price\":\"0.01\"}],"));
        list().getChildAt(0).findViewById(R.id.view_shopcart_top_suit_more).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("领取赠品", ((TextView) dialog.findViewById(R.id.tv_cart_suit_dialog_title)).getText().toString());
        assertEquals("可选1件", ((TextView) dialog.findViewById(R.id.tv_cart_suit_dialog_tip)).getText().toString());
        RecyclerView gifts = (RecyclerView) dialog.findViewById(R.id.rv_cart_suit_dialog);
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        gifts.layout(0, 0, 1080, 2000);
        View gift = gifts.getChildAt(0);
        assertEquals("酸奶", ((TextView) gift.findViewById(R.id.tv_cart_dialog_item_name)).getText().toString());
        server.answer("cartV3_3_0/addGift", "{\"code\":\"0\"}");
        gift.findViewById(R.id.view_cart_dialog_item).performClick();
        FakeServer.await(() -> server.last("cartV3_3_0/addGift") != null);
        JSONObject body = body("cartV3_3_0/addGift");
        assertEquals("9", sku(body).getString("id"));
        assertEquals("g1", body.getString("infoId"));
        assertEquals("L1", body.getString("ladderId"));

        int queries = count("cartV3_3_0/querySingleCart");
        FakeServer.await(() -> true);
        dialog.findViewById(R.id.tv_cart_suit_dialog_ok).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        FakeServer.await(() -> count("cartV3_3_0/querySingleCart") > queries);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void makeUpOrderPopListsGoodsToAdd() throws Exception {
        load(CART.replace("{\"suitType\":\"single\",", "{\"suitType\":\"fullpiecesales\",\"suitName\":\"满2件8折\",\"button\":\"去凑单\","
                + "\"addOnOff\":1,\"activityId\":\"A1\","));
        server.answer("cartV3_3_0/mergeOrderGetGoods", "{\"code\":\"0\",\"result\":{\"mergeOrderSkuInfos\":["
                + "{\"skuId\":\"5\",\"skuName\":\"橙子\",\"realTimePrice\":\"4.00\",\"inCartCount\":0}]}}");
        list().getChildAt(0).findViewById(R.id.view_shopcart_top_suit_more).performClick();
        FakeServer.await(() -> cart.isShowPop());
        JSONObject body = body("cartV3_3_0/mergeOrderGetGoods");
        assertEquals("A1", body.getString("activityId"));
        assertEquals("1", body.getJSONArray("inputMergeOrderSuits").getJSONObject(0).getJSONArray("inputMergeOrderSkus").getJSONObject(0).getString("skuid"));
        RecyclerView pop = (RecyclerView) bar(R.id.minicart_pop_body);
        pop.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pop.layout(0, 0, 1080, 2000);
        View orange = pop.getChildAt(0);
        assertEquals("橙子", ((TextView) orange.findViewById(R.id.tv_goods_title)).getText().toString());

        // adding from the pop goes through the cart and counts up in the pop
        server.answer("cartV3_3_0/changeItemNum", CART);
        tap(orange.findViewById(R.id.iv_goods_add));
        assertEquals("5", sku(body("cartV3_3_0/changeItemNum")).getString("id"));
        assertEquals("1", sku(body("cartV3_3_0/changeItemNum")).getString("num"));
        pop.layout(0, 0, 1080, 2000);
        assertEquals("1", ((TextView) pop.getChildAt(0).findViewById(R.id.tv_goods_num)).getText().toString());
    }

    /** Taps settlement with this verify answer and waits until it is handled. */
    private void settle(String answer, java.util.function.BooleanSupplier handled) {
        server.answer("cartV3_3_0/verifySettle", answer);
        int before = count("cartV3_3_0/verifySettle");
        bar(R.id.tv_cart_bottom_goto_settlement).performClick();
        FakeServer.await(() -> count("cartV3_3_0/verifySettle") > before && handled.getAsBoolean());
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void settlementAndItsRefusals() throws Exception {
        load(CART);
        settle("{\"code\":\"0\",\"result\":{\"jumpAccountType\":0}}", () -> shadowOf(store).peekNextStartedActivity() != null);
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals("core.settlement.activity.SettlementActivity", next.getComponent().getClassName());
        assertEquals("鲜果店", new JSONObject(next.getStringExtra("params")).getString("storeName"));

        settle("{\"code\":\"1\",\"result\":{\"overWeightMsgTitle\":\"超重了\",\"overWeightMsg\":\"请减少商品\"}}", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("超重了", dialogText(R.id.ui_dialog_title));
        assertEquals("请减少商品", dialogText(R.id.ui_dialog_msg));
        ShadowDialog.getLatestDialog().dismiss();

        settle("{\"code\":\"2\",\"msg\":\"赠品已失效\",\"result\":{\"infoIds\":[\"g1\"]}}", () -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("赠品已失效", dialogText(R.id.ui_dialog_title));
        server.answer("cartV3_3_0/removeGifts", "{\"code\":\"0\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_second).performClick();
        FakeServer.await(() -> shadowOf(store).peekNextStartedActivity() != null);
        assertEquals("g1", body("cartV3_3_0/removeGifts").getJSONArray("infoIds").getString(0));
        assertEquals("core.settlement.activity.SettlementActivity", shadowOf(store).getNextStartedActivity().getComponent().getClassName());

        int queries = count("cartV3_3_0/querySingleCart");
        settle("{\"code\":\"3\",\"msg\":\"价格有变化\"}", () -> count("cartV3_3_0/querySingleCart") > queries);
        assertEquals("价格有变化", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(store).getNextStartedActivity());
    }

    @Test
    public void settlementNeedsLoginAndAuthorization() throws Exception {
        load(CART.replace("\"buttonState\":0,", "\"buttonState\":0,\"authorize\":true,\"headAuthorize\":\"授权提示\",\"tipAuthorize\":\"需要授权\","));
        bar(R.id.tv_cart_bottom_goto_settlement).performClick();
        assertEquals("授权提示", dialogText(R.id.ui_dialog_title));
        assertEquals("需要授权", dialogText(R.id.cart_authorize_content));
        assertNull(server.last("cartV3_3_0/verifySettle"));
        server.answer("cartV3_3_0/verifySettle", "{\"code\":\"0\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_second).performClick();
        FakeServer.await(() -> shadowOf(store).peekNextStartedActivity() != null);
        shadowOf(store).getNextStartedActivity();

        LoginHelper.getInstance().setLogin(false);
        int before = server.calls.size();
        bar(R.id.tv_cart_bottom_goto_settlement).performClick();
        assertEquals("main.login.LoginActivity", shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, server.calls.size());
    }
}
