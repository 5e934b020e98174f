package base.net.open;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import base.net.MyStringRequest;
import base.net.RequestManager;

/**
 * Sends JDStringRequests through the app's Volley queue. The interceptor of a request sees it
 * before it is built (host, params), its headers both ways, its result and its error.
 */
public class JDRequestManager {

    /** The interceptor that the app's request manager attaches to every request. */
    public static OnInterceptor onlyOnInterceptor;

    public static void init(Context context, int[] certRes) {
        RequestManager.init(context, certRes);
    }

    public static void addRequest(final JDStringRequest rq, Object tag) {
        OnInterceptor interceptor = rq.getOnNetListener();
        RequestEntity entity = rq.requestEntity;
        if (interceptor != null) {
            interceptor.oninterceptInitRequest(entity);
        }
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (rq.listener != null) {
                    rq.listener.onResponse(response);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (rq.errorListener != null) {
                    NetworkResponse response = error.networkResponse;
                    rq.errorListener.onErrorResponse(errorMessage(error), response != null ? response.statusCode : -1);
                }
            }
        };
        MyStringRequest request = new MyStringRequest(entity, listener, errorListener, rq.cookieListener);
        request.setOnNetListener(interceptor);
        request.setShouldCache(rq.shouldCache());
        RequestManager.addRequest(request, tag);
    }

    public static void cancelAll(Object tag) {
        RequestManager.cancelAll(tag);
    }

    static String errorMessage(VolleyError error) {
        if (error instanceof TimeoutError) {
            return "网络请求超时";
        }
        if (error instanceof NoConnectionError) {
            return "网络连接失败，请检查网络";
        }
        if (error.networkResponse != null) {
            return "服务器错误(" + error.networkResponse.statusCode + ")";
        }
        return error.getMessage() != null ? error.getMessage() : "网络请求失败";
    }
}
