/*
 * Builds and queues every mini-cart network call (store query, quantity change, delete, clear,
 * gift removal, selection toggles, gift choice, settlement check) through one enum instance.
 * Nearly every method follows the same path. If CartErrorUtil.showNetToast() returns true, or
 * CoreServiceProtocol returns no RequestEntity, the error listener receives ("", 0) and nothing is
 * sent; otherwise a JDStringRequest is queued on PDJRequestManager under the caller's tag. Success
 * callbacks are wrapped so one MiniCartSuceessListener gets the raw response plus storeId,
 * affected skuIds and a TYPE_ code for every operation. Most requests also carry the shared
 * cookieListener.
 */
package core.shopcart.adapter;

import base.net.open.CookieListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import core.net.CoreServiceProtocol;
import core.shopcart.base.MiniCartSuceessListener;
import core.shopcart.utils.CartErrorUtil;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.net.PDJRequestManager;

/**
 * The single enum constant acts as a process-wide instance. Its only state is the final
 * cookieListener, so calls from different screens do not interfere.
 */
public enum MiniCartTrasfer {
    INSTANCE;

    public static final int CHANGE_CART_TYPE_CUR_SKU = 1;
    public static final int CHANGE_CART_TYPE_SHOP_CART = 0;
    public static final int CHANGE_CART_TYPE_SHOP_SKU = 2;
    /**
     * These codes come back as the last argument of MiniCartSuceessListener.onResponse. Quantity
     * changes and selection toggles report TYPE_CHANGE, a single delete reports TYPE_DELETE, clear
     * reports TYPE_DELETE_ALL, a store query reports TYPE_QUERY and bulk removal reports
     * TYPE_REMOVE_OUT.
     */
    public static final int TYPE_CHANGE = 0;
    public static final int TYPE_DELETE = 1;
    public static final int TYPE_DELETE_ALL = 2;
    public static final int TYPE_QUERY = 3;
    public static final int TYPE_REMOVE_OUT = 4;

    /**
     * Removes all listed skus in one request. On success it echoes the same skuIds list object
     * back with TYPE_REMOVE_OUT.
     */
    public final void requestRemoveGoods(String orgCode, final String storeId, final List<String> skuIds,
                                         final MiniCartSuceessListener suceessListener, final JDErrorListener errorListener, final String tag) {
        // When this returns true the call ends before any request is built. A null errorListener
        // means the caller hears nothing at all.
        if (CartErrorUtil.showNetToast()) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        // A null entity is handled the same way as the network check: the error listener gets an
        // empty message and 0.
        RequestEntity requestEntity = CoreServiceProtocol.miniCartRemoveGoods(orgCode, storeId, skuIds);
        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        // The wrapper adds the captured storeId, skuIds and type code. The error path goes
        // straight to the caller's errorListener.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (suceessListener != null) {
                    suceessListener.onResponse(string, storeId, skuIds, TYPE_REMOVE_OUT);
                }
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener, cookieListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    /**
     * Clears the whole store cart. Success reports null skuIds with TYPE_DELETE_ALL, and this
     * request is built without the cookie listener.
     */
    public final void requestClearGoods(String orgCode, final String storeId,
                                        final MiniCartSuceessListener suceessListener, final JDErrorListener errorListener, String tag) {
        if (CartErrorUtil.showNetToast()) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        RequestEntity requestEntity = CoreServiceProtocol.miniCartClear(orgCode, storeId);
        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (suceessListener != null) {
                    suceessListener.onResponse(string, storeId, null, TYPE_DELETE_ALL);
                }
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    /**
     * Queries one store's cart, forwarding isFromLogin to the request factory. No network check
     * runs first, so only a null entity triggers the early error. Success reports null skuIds with
     * TYPE_QUERY.
     */
    public final void requestSingleStore(boolean isFromLogin, String orgCode, final String storeId,
                                         final MiniCartSuceessListener suceessListener, final JDErrorListener errorListener, String tag) {
        RequestEntity requestEntity = CoreServiceProtocol.miniCartQuery(isFromLogin, orgCode, storeId);
        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (suceessListener != null) {
                    suceessListener.onResponse(string, storeId, null, TYPE_QUERY);
                }
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener, cookieListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    /**
     * Shared core of requestAddGood and requestRemoveGood. isAdd picks the direction, while num
     * and chgNumReturnType are forwarded as given. Success wraps the single skuId into a new
     * one-element list and reports actionType, which both public callers set to TYPE_CHANGE.
     */
    private final void requestChangeNum(String orgCode, final String storeId, final String skuId, int num, int chgNumReturnType, final int actionType,
                                        boolean isAdd, final MiniCartSuceessListener suceessListener, final JDErrorListener errorListener, final String tag) {
        if (CartErrorUtil.showNetToast()) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        RequestEntity requestEntity = CoreServiceProtocol.miniCartChangeNum(orgCode, storeId, skuId, num, chgNumReturnType, isAdd);
        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (suceessListener != null) {
                    List<String> skuIds = new ArrayList<>();
                    skuIds.add(skuId);
                    suceessListener.onResponse(string, storeId, skuIds, actionType);
                }
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener, cookieListener);
        PDJRequestManager.addRequest(stringRequest, tag);

    }


    /**
     * Uses 0 as the change-number return type.
     */
    public final void requestRemoveGood(String orgCode, final String storeId, final String skuId, int num,
                                        final MiniCartSuceessListener suceessListener, final JDErrorListener errorListener, String tag) {
        requestRemoveGood(orgCode, storeId, skuId, num, 0, suceessListener, errorListener, tag);


    }

    /**
     * Decrements with isAdd false, so the server response is still reported as TYPE_CHANGE rather
     * than TYPE_DELETE.
     */
    public final void requestRemoveGood(String orgCode, final String storeId, final String skuId, int num, int type,
                                        final MiniCartSuceessListener suceessListener, final JDErrorListener errorListener, String tag) {
        requestChangeNum(orgCode, storeId, skuId, num, type, TYPE_CHANGE, false, suceessListener, errorListener, tag);
    }

    /**
     * Deletes one sku outright via miniCartRemoveGood with a fixed 0 argument. Success reports a
     * one-element skuIds list with TYPE_DELETE.
     */
    public final void requestDeleteGood(String orgCode, final String storeId, final String skuId,
                                        final MiniCartSuceessListener suceessListener, final JDErrorListener errorListener, String tag) {
        if (CartErrorUtil.showNetToast()) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        RequestEntity requestEntity = CoreServiceProtocol.miniCartRemoveGood(orgCode, storeId, skuId, 0);
        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (suceessListener != null) {
                    List<String> skuIds = new ArrayList<String>();
                    skuIds.add(skuId);
                    suceessListener.onResponse(string, storeId, skuIds, TYPE_DELETE);
                }
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener, cookieListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    /**
     * Removes gift or suit entries by infoId. The caller's JDListener is handed straight to the
     * request, so it receives only the raw response with no storeId or type code attached.
     */
    public final void requestRemoveGoodsForSuit(String orgCode, final String storeId, final String[] infoIds, final JDListener<String> suceessListener, final JDErrorListener errorListener, String tag) {
        if (CartErrorUtil.showNetToast()) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        RequestEntity requestEntity = CoreServiceProtocol.miniCartDeleteGifts(orgCode, storeId, infoIds);
        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, suceessListener, errorListener, cookieListener);
        PDJRequestManager.addRequest(stringRequest, tag);

    }

    /**
     * The network check runs here and again inside requestRemoveGoodsForSuit. The null-entity
     * check happens only in that delegate.
     */
    public final void requestRemoveGoodForSuit(String orgCode, final String storeId, final String skuId, final String infoId,
                                               final MiniCartSuceessListener suceessListener, final JDErrorListener errorListener, String tag) {
        if (CartErrorUtil.showNetToast()) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        // Re-attaches storeId and the single skuId with TYPE_DELETE, because the delegate passes
        // back only the raw response.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String result) {
                if (suceessListener != null) {
                    List<String> skuIds = new ArrayList<String>();
                    skuIds.add(skuId);
                    suceessListener.onResponse(result, storeId, skuIds, TYPE_DELETE);
                }
            }
        };
        // The single infoId is wrapped in a one-element array for the bulk removal call.
        requestRemoveGoodsForSuit(orgCode, storeId, new String[]{infoId}, listener, errorListener, tag);
    }


    /**
     * Uses 0 as the change-number return type.
     */
    public final void requestAddGood(String orgCode, final String storeId, final String skuId, int num,
                                     final MiniCartSuceessListener suceessListener, final JDErrorListener errorListener, String tag) {
        requestAddGood(orgCode, storeId, skuId, num, 0, suceessListener, errorListener, tag);
    }

    /**
     * Increments through the shared core with isAdd true.
     */
    public final void requestAddGood(String orgCode, final String storeId, final String skuId, int num, int type,
                                     final MiniCartSuceessListener suceessListener, final JDErrorListener errorListener, String tag) {
        requestChangeNum(orgCode, storeId, skuId, num, type, TYPE_CHANGE, true, suceessListener, errorListener, tag);
    }

    /**
     * Checks the store cart before settlement. The caller's listener receives the raw response
     * unwrapped.
     */
    public final void requestGotoSettlement(String orgCode, String storeId, final JDListener<String> listener, final JDErrorListener errorListener, String tag) {
        if (CartErrorUtil.showNetToast()) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        RequestEntity requestEntity = CoreServiceProtocol.miniCartVerify(orgCode, storeId);
        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener, cookieListener);
        PDJRequestManager.addRequest(stringRequest, tag);

    }


    /**
     * skuId may be null here, since MiniCartDialogAdapter passes null on deselect. It is forwarded
     * unchanged with infoId and ladderId.
     */
    public final void requestSelectSuit(String orgCode, String storeId, String skuId, String infoId, String ladderId,
                                        final JDListener<String> listener, final JDErrorListener errorListener, String tag) {
        if (CartErrorUtil.showNetToast()) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        RequestEntity requestEntity = CoreServiceProtocol.miniCartSuitSelect(orgCode, storeId, skuId, infoId, ladderId);
        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener, cookieListener);
        PDJRequestManager.addRequest(stringRequest, tag);

    }


    /**
     * The four selection methods differ only in the factory used and the numeric code passed: 5
     * here, 6 for unselect-all, 3 and 4 for single select and unselect. Select-all passes an empty
     * string in the sku slot. All four report TYPE_CHANGE with null skuIds.
     */
    public final void requestSelectAll(String orgCode, final String storeId, final MiniCartSuceessListener suceessListener,
                                       final JDErrorListener errorListener, final String tag) {
        if (CartErrorUtil.showNetToast()) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        RequestEntity requestEntity = CoreServiceProtocol.miniCartCheckOrUncheckAll(orgCode, "", storeId, 5);
        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (suceessListener != null) {
                    suceessListener.onResponse(string, storeId, null, TYPE_CHANGE);
                }
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener, cookieListener);
        PDJRequestManager.addRequest(stringRequest, tag);

    }

    /**
     * Same as requestSelectAll, with code 6.
     */
    public final void requestUnSelectAll(String orgCode, final String storeId, final MiniCartSuceessListener suceessListener,
                                         final JDErrorListener errorListener, String tag) {
        if (CartErrorUtil.showNetToast()) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        RequestEntity requestEntity = CoreServiceProtocol.miniCartCheckOrUncheckAll(orgCode, "", storeId, 6);
        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (suceessListener != null) {
                    suceessListener.onResponse(string, storeId, null, TYPE_CHANGE);
                }
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener, cookieListener);
        PDJRequestManager.addRequest(stringRequest, tag);

    }

    /**
     * The skuId goes into the request but is not echoed to the listener, which receives null
     * skuIds.
     */
    public final void requestSelect(String orgCode, final String storeId, final String skuId, final MiniCartSuceessListener suceessListener, final JDErrorListener errorListener, String tag) {
        if (CartErrorUtil.showNetToast()) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        RequestEntity requestEntity = CoreServiceProtocol.miniCartCheckOrUncheck(orgCode, skuId, storeId, 3);
        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (suceessListener != null) {
                    suceessListener.onResponse(string, storeId, null, TYPE_CHANGE);
                }
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener, cookieListener);
        PDJRequestManager.addRequest(stringRequest, tag);

    }

    /**
     * Same as requestSelect, with code 4.
     */
    public final void requestUnSelect(String orgCode, final String storeId, final String skuId, final MiniCartSuceessListener suceessListener, final JDErrorListener errorListener, String tag) {
        if (CartErrorUtil.showNetToast()) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        RequestEntity requestEntity = CoreServiceProtocol.miniCartCheckOrUncheck(orgCode, skuId, storeId, 4);
        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (suceessListener != null) {
                    suceessListener.onResponse(string, storeId, null, TYPE_CHANGE);
                }
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener, cookieListener);
        PDJRequestManager.addRequest(stringRequest, tag);

    }

    /**
     * Shared by the requests that pass it. Only a non-null url is forwarded to
     * LoginHelper.setCookies, and the response list is ignored.
     */
    private CookieListener<List<String>> cookieListener = new CookieListener<List<String>>() {
        @Override
        public void onResponse(String url, List<String> response) {
            if (url != null) {
                LoginHelper.getInstance().setCookies(url);
            }
        }
    };

}
