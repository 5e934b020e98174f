package core.shopcart.adapter;

import base.net.open.CookieListener;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import core.net.CoreServiceProtocol;
import core.shopcart.base.CartSuceessListener;

import java.util.List;

import jd.LoginHelper;
import jd.net.PDJRequestManager;

/**
 * Enum singleton that holds the shared cookie listener and the cart request helpers. Use it
 * through INSTANCE.
 */
public enum ShopCartTrasfer {
    INSTANCE;


    /**
     * These operation codes are the last argument of CartSuceessListener.onResponse, so one
     * listener can tell which request answered.
     */
    public static final int TYPE_CHANGE = 0;
    public static final int TYPE_DELETE = 1;
    public static final int TYPE_DELETE_ALL = 2;
    public static final int TYPE_QUERY = 3;


    /**
     * Any cookie sent with a response is stored in LoginHelper. A null cookie leaves the stored
     * cookies as they were.
     */
    public CookieListener<List<String>> cookieListener = new CookieListener<List<String>>() {
        @Override
        public void onResponse(String cookie, List<String> cookies) {
            if (cookie != null) {
                LoginHelper.getInstance().setCookies(cookie);
            }
        }
    };


    public final void requestCartData2(String topStoreId, String orgCode, final CartSuceessListener suceessListener, JDErrorListener errorListener, String tag) {


        RequestEntity request = CoreServiceProtocol.cartQuery2(orgCode, topStoreId);
        // If no request entity is built, nothing is sent and the error listener gets an empty
        // message with code 0.
        if (request == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
        } else {
            request.isHandleLogin = false;
            JDListener<String> responseListener = new JDListener<String>() {
                @Override
                public void onResponse(String response) {
                    if (suceessListener != null) {
                        // A query concerns no single item, so the skuid and promotion arguments
                        // are empty.
                        suceessListener.onResponse(response, "", "", TYPE_QUERY);
                    }
                }
            };

            JDStringRequest jsonRequest = new JDStringRequest(request, responseListener, errorListener, cookieListener);
            PDJRequestManager.addRequest(jsonRequest, tag);
        }
    }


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


}
