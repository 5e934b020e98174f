/*
 * Sends shopping-cart network requests and hands the raw string replies back to callers. Each
 * public method gets a RequestEntity from CoreServiceProtocol or CartServiceProtocol. It wraps
 * that entity in a JDStringRequest with a response listener, an error listener and the shared
 * cookieListener, then queues it on PDJRequestManager under the caller's tag. Most cart-page calls
 * go through send, which tags each reply with a store id, a sku id and one of the TYPE_* codes, so
 * one CartSuceessListener can tell replies apart. As an enum with one constant, INSTANCE is the
 * single shared sender.
 */
package core.shopcart.adapter;

import android.content.Context;

import base.net.open.CookieListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import core.net.CoreServiceProtocol;
import core.shopcart.base.CartNumListener;
import core.shopcart.base.CartSuceessListener;
import core.shopcart.data.CartQueryDataNewSkuIds;
import core.shopcart.data.CartServiceProtocol;
import core.shopcart.data.result.MiniCartResult;
import core.shopcart.data.uibean.CartItem;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.net.PDJRequestManager;

public enum ShopCartTrasfer {
    INSTANCE;


    /**
     * Operation codes passed back as the last argument of CartSuceessListener.onResponse;
     * requestRemoveGood is the one method that lets the caller pass any value instead.
     */
    public static final int TYPE_CHANGE = 0;
    public static final int TYPE_DELETE = 1;
    public static final int TYPE_DELETE_ALL = 2;
    public static final int TYPE_QUERY = 3;


    /**
     * Shared by every request made here. When a reply carries a non-null cookie string it is
     * stored in LoginHelper; the separate cookie list is not used.
     */
    public CookieListener<List<String>> cookieListener = new CookieListener<List<String>>() {
        @Override
        public void onResponse(String cookie, List<String> cookies) {
            if (cookie != null) {
                LoginHelper.getInstance().setCookies(cookie);
            }
        }
    };


    /**
     * Queries the whole cart through CoreServiceProtocol.cartQuery2, whose arguments go in
     * orgCode, topStoreId order. It repeats send's steps inline and reports success with empty
     * store and sku ids and TYPE_QUERY.
     */
    public final void requestCartData2(String topStoreId, String orgCode, final CartSuceessListener suceessListener, JDErrorListener errorListener, String tag) {


        RequestEntity request = CoreServiceProtocol.cartQuery2(orgCode, topStoreId);
        // A null request never reaches the network: the error listener gets an empty message and
        // code 0, the same signal send uses.
        if (request == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
        } else {
            // Set the same way as in send, so login-expired replies come back to this page's own
            // listeners.
            request.isHandleLogin = false;
            JDListener<String> responseListener = new JDListener<String>() {
                @Override
                public void onResponse(String response) {
                    if (suceessListener != null) {
                        suceessListener.onResponse(response, "", "", TYPE_QUERY);
                    }
                }
            };

            JDStringRequest jsonRequest = new JDStringRequest(request, responseListener, errorListener, cookieListener);
            PDJRequestManager.addRequest(jsonRequest, tag);
        }
    }


    /**
     * Deletes a store's cart through CoreServiceProtocol.deleteShopCar and reports the reply with
     * empty store and sku ids and TYPE_DELETE.
     */
    public final void requestDeleteShop(String storeId, String orgCode, final CartSuceessListener suceessListener, JDErrorListener errorListener, String tag) {
        RequestEntity request = null;
        request = CoreServiceProtocol.deleteShopCar(storeId, orgCode);
        request.isHandleLogin = false;
        JDListener<String> responseListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                if (suceessListener != null) {
                    suceessListener.onResponse(response, "", "", TYPE_DELETE);
                }
            }
        };

        JDStringRequest jsonRequest = new JDStringRequest(request, responseListener, errorListener, cookieListener);
        PDJRequestManager.addRequest(jsonRequest, tag);
    }

    /**
     * 查询全部购物车，topStoreId 的门店排在最前。回调 TYPE_QUERY。
     */
    public final void requestCartData(String topStoreId, String orgCode, final CartSuceessListener suceessListener, JDErrorListener errorListener, String tag) {
        // Empty store and sku ids mark a reply that covers the full cart rather than one store or
        // item.
        send(CartServiceProtocol.cartQuery(topStoreId, orgCode), "", "", TYPE_QUERY, suceessListener, errorListener, tag);
    }

    /**
     * 重新查询全部购物车中的一个门店，按修改回调（TYPE_CHANGE），只替换该门店的行。
     */
    public final void requestCartDataBySingle(String orgCode, String storeId, final CartSuceessListener suceessListener, JDErrorListener errorListener, String tag) {
        send(CartServiceProtocol.cartQuerySingle(orgCode, storeId), storeId, "", TYPE_CHANGE, suceessListener, errorListener, tag);
    }

    /**
     * 单个商品的操作，actionType：0删除 1加购 2改数量 3勾选 4取消勾选；num 为加购数量或新数量。回调 TYPE_CHANGE。
     */
    public final void requestChangeShop(String topStoreId, String orgCode, String storeId, String skuId, int num, int actionType,
                                        final CartSuceessListener suceessListener, JDErrorListener errorListener, String tag) {
        // Both ids are echoed back, but actionType goes only into the request, so the listener
        // sees TYPE_CHANGE for every action from 0 to 4.
        send(CartServiceProtocol.cartChangeItem(topStoreId, orgCode, storeId, skuId, num, actionType), storeId, skuId, TYPE_CHANGE,
                suceessListener, errorListener, tag);
    }

    /**
     * 门店内全选（6）或全不选（7）。回调 TYPE_CHANGE。
     */
    public final void requestChangeShops(String topStoreId, String orgCode, String storeId, int actionType,
                                         final CartSuceessListener suceessListener, JDErrorListener errorListener, String tag) {
        send(CartServiceProtocol.cartCheckAll(topStoreId, orgCode, storeId, actionType), storeId, "", TYPE_CHANGE,
                suceessListener, errorListener, tag);
    }

    /**
     * 从购物车删除一个商品，type 为回调的操作类型（删除为 TYPE_DELETE）。
     */
    public final void requestRemoveGood(String topStoreId, String orgCode, String storeId, String skuId, int num, int type,
                                        final CartSuceessListener suceessListener, JDErrorListener errorListener, String tag) {
        // The request action is fixed to ACTION_REMOVE whatever type holds; type only labels the
        // reply.
        send(CartServiceProtocol.cartChangeItem(topStoreId, orgCode, storeId, skuId, num, CartServiceProtocol.ACTION_REMOVE), storeId, skuId, type,
                suceessListener, errorListener, tag);
    }

    /**
     * 按 infoId 删除一个赠品/换购商品，回调 TYPE_DELETE。
     */
    public final void requestRemoveGoodForSuit(String topStoreId, String orgCode, String storeId, String skuId, String infoId,
                                               final CartSuceessListener suceessListener, JDErrorListener errorListener, String tag) {
        // The single infoId is wrapped in a one-element array for cartRemoveGifts. The skuId is
        // not sent, only echoed to the listener.
        send(CartServiceProtocol.cartRemoveGifts(topStoreId, orgCode, storeId, new String[]{infoId}), storeId, skuId, TYPE_DELETE,
                suceessListener, errorListener, tag);
    }

    /**
     * 删除失效的赠品后去结算，listener 收到原始返回。
     */
    public final void requestRemoveGoodsForSuit(String topStoreId, String orgCode, String storeId, String[] infoIds,
                                                final JDListener<String> listener, JDErrorListener errorListener, String tag) {
        // Bypasses send, so isHandleLogin is left untouched and the listener receives the raw
        // reply with no store, sku or type attached.
        RequestEntity request = CoreServiceProtocol.miniCartDeleteGifts(orgCode, storeId, infoIds);
        if (request == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        PDJRequestManager.addRequest(new JDStringRequest(request, listener, errorListener, cookieListener), tag);
    }

    /**
     * 删除门店内的全部商品（items 中属于该门店的非赠品），回调 TYPE_DELETE_ALL。
     */
    public final void removeAll(String orgCode, String storeId, List<CartItem> items,
                                final CartSuceessListener suceessListener, JDErrorListener errorListener, String tag) {
        // Keeps an item only if it has both a top and a body part, belongs to storeId, is not a
        // gift and has a sku id. With storeId "s1" and items {s1 sku A, s1 gift B, s2 sku C}, the
        // list is [A]. A null storeId or null items yields an empty list, which is still passed to
        // cartRemoveItems.
        List<String> skuIds = new ArrayList<>();
        if (items != null) {
            for (CartItem item : items) {
                if (item.getCartTop() != null && item.getCartBody() != null && storeId != null
                        && storeId.equals(item.getCartTop().getStoreId()) && !item.getCartBody().isGift()
                        && item.getCartBody().getSkuId() != null) {
                    skuIds.add(item.getCartBody().getSkuId());
                }
            }
        }
        send(CartServiceProtocol.cartRemoveItems(orgCode, storeId, skuIds), storeId, "", TYPE_DELETE_ALL,
                suceessListener, errorListener, tag);
    }

    /**
     * 去结算前校验，listener 收到原始返回。
     */
    public final void requestGotoSettlement(String orgCode, String storeId, final JDListener<String> listener, JDErrorListener errorListener, String tag) {
        RequestEntity request = CoreServiceProtocol.miniCartVerify(orgCode, storeId);
        if (request == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        PDJRequestManager.addRequest(new JDStringRequest(request, listener, errorListener, cookieListener), tag);
    }

    /**
     * 查询门店购物车（门店页底栏用），listener 收到原始返回。
     */
    public final void requestGetStoreData(String orgCode, String storeId, final JDListener<String> listener, String tag) {
        // Unlike the other calls, a null request is dropped without notice, since this method has
        // no error listener to tell.
        RequestEntity request = CoreServiceProtocol.miniCartQuery(false, orgCode, storeId);
        if (request == null) {
            return;
        }
        PDJRequestManager.addRequest(new JDStringRequest(request, listener, ignoreError, cookieListener), tag);
    }

    /**
     * 查询门店购物车里的商品与数量；返回成功（code 为 "0"）时交给 listener。
     */
    public final void refreshCartShop(Context context, String orgCode, String storeId, final CartNumListener listener) {
        RequestEntity request = CoreServiceProtocol.miniCartQuery(false, orgCode, storeId);
        // Nothing is sent without a listener, because the reply would have nowhere to go.
        if (request == null || listener == null) {
            return;
        }
        JDListener<String> responseListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                MiniCartResult result = null;
                // A parse exception leaves result null. A null result or a code other than "0"
                // then ends here without calling the listener. Network failures go to ignoreError,
                // so the listener only ever hears about successes.
                try {
                    result = new Gson().fromJson(response, MiniCartResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result != null && "0".equals(result.getCode())) {
                    // CartQueryDataNewSkuIds.from turns the result body into the sku-id list that
                    // the listener receives.
                    listener.onSuccess(CartQueryDataNewSkuIds.from(result.getResult()).getSkuIds());
                }
            }
        };
        // The tag is the context's toString text, or empty when context is null.
        PDJRequestManager.addRequest(new JDStringRequest(request, responseListener, ignoreError, cookieListener), context == null ? "" : context.toString());
    }

    /**
     * 门店页底栏的查询失败时不做处理，底栏保持原样。
     */
    private final JDErrorListener ignoreError = new JDErrorListener() {
        @Override
        public void onErrorResponse(String msg, int code) {
        }
    };

    /**
     * Common path for cart-page calls. storeId, skuId and type are captured by the anonymous
     * listener and returned with the raw reply. For example, requestChangeShop with store "s1" and
     * sku "A" comes back as (response, "s1", "A", TYPE_CHANGE).
     */
    private void send(RequestEntity request, final String storeId, final String skuId, final int type,
                      final CartSuceessListener suceessListener, JDErrorListener errorListener, String tag) {
        if (request == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        // 购物车页自己处理需重新登录的返回（ShopCartFragment.interceptLoginError）
        request.isHandleLogin = false;
        JDListener<String> responseListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                if (suceessListener != null) {
                    suceessListener.onResponse(response, storeId, skuId, type);
                }
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(request, responseListener, errorListener, cookieListener), tag);
    }


}
