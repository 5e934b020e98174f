/*
 * A Volley string request that routes results, errors and headers through an optional
 * OnInterceptor before the caller sees them. The constructor passes the RequestEntity to
 * BaseStringRequest, then uses reflection to replace Volley's stored listeners with the inner
 * _listener and _errorListener. Those forward to the caller's listeners only when the interceptor
 * does not consume the event. When an error message names a java.security.cert class,
 * RequestManager.changeSLLMode may switch SSL mode, and a fresh copy from reNewtStance is queued
 * under the same tag instead of reporting the error. setOnNetListener must be called before
 * dispatch for the header hooks to take effect.
 */
package base.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import base.app.BaseApplication;
import base.net.open.CookieListener;
import base.net.open.OnInterceptor;
import base.net.open.RequestEntity;
import base.utils.log.DLog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyStringRequest extends BaseStringRequest {
    private RequestEntity myRequestEntity;
    private Response.Listener<String> myListener;
    private Response.ErrorListener myErrorListener;
    CookieListener<List<String>> coookieListener;
    private OnInterceptor onNetListener;
    /**
     * Static counter shared by all instances. It gives each request a sequence number that is used
     * only to pair URL and response log lines.
     */
    private static int sId = 0;
    int id = 0;

    public MyStringRequest(final RequestEntity requestEntity,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(requestEntity.method, requestEntity.url,
                requestEntity.getParams(), listener, errorListener,
                !requestEntity.isHandleLogin);
        // Runs after super so Volley's listener fields already hold the caller's listeners.
        // _listener and _errorListener are field initializers, so they are set before this body
        // runs.
        setHookListener(requestEntity.method, requestEntity.url,
                requestEntity.getParams(), listener, errorListener);
        myRequestEntity = requestEntity;
        myListener = listener;
        myErrorListener = errorListener;
        id = sId++;
        // In test mode, logs the URL with query string built by initUrl for any method, adding the
        // functionId parameter when present.
        if (BaseApplication.getInstance().istest()){
            String finalurl= initUrl(requestEntity.url, requestEntity.getParams(), getParamsEncoding());
            try {
                String functionId = super.getParams().get("functionId");
                if (functionId != null) {
                    DLog.i("URL", "id==" + id + functionId + "...finalUrl===" + finalurl);
                } else {
                    DLog.i("URL", "id==" + id + ".......finalUrl===" + finalurl);
                }
            } catch (AuthFailureError e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Volley's initial timeout is 6000 ms with up to 3 retries. With a multiplier of 1.0 every
     * attempt keeps a 6 s timeout.
     */
    private RetryPolicy retryPolicy=new DefaultRetryPolicy(1000*6, 3,1.0f);
    @Override
    public void reinit() {
        // With a multiplier of 3.0, Volley grows the timeout by timeout*3 per retry: 6000, then
        // 24000, then 96000 ms over 2 retries.
        retryPolicy=new DefaultRetryPolicy(1000*6, 2,3.0f);
        setRetryPolicy(retryPolicy);
    }

    public MyStringRequest(RequestEntity requestnetAccsessbility,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener,
                           CookieListener<List<String>> cookieListener) {
        // id is drawn again after the delegated constructor already drew one, so this form
        // advances sId by two.
        this(requestnetAccsessbility, listener, errorListener);
        coookieListener = cookieListener;
        id = sId++;
    }

    @Override
    public String getCharsetName() {
        return "UTF-8";
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new empty map is built on each call. Without an interceptor no extra headers are
        // added.
        HashMap<String, String> headers = new HashMap<String, String>();
        if (onNetListener != null) {
            onNetListener.oninterceptRequestHeader(myRequestEntity, headers);
        }
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Volley calls this on its network thread. If UTF-8 is not supported, the text is
            // decoded with the platform default charset.
            parsed = new String(response.data, getCharsetName());
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        DLog.i("URL", "id==" + id + "....response===" + parsed);
        Map<String, String> responseHeaders = response.headers;
        // The interceptor sees response headers here, before the parsed text reaches _listener on
        // the delivery thread.
        if (onNetListener != null) {
            onNetListener.oninterceptResponseHeader(myRequestEntity, responseHeaders);
        }
        return Response.success(parsed,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        return super.getParams();
    }

    /**
     * Joins entries as key=value& like initUrl, but without URL-encoding and without a URL prefix.
     * For example {a: "x y"} gives "a=x y&". Entries with null key or value are skipped.
     */
    public String initBody(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry == null || entry.getKey() == null
                    || entry.getValue() == null) {
                continue;
            }
            try {
                encodedParams.append((entry.getKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            encodedParams.append('=');
            try {
                if (entry.getValue() != null) {
                    encodedParams.append((entry.getValue()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            encodedParams.append('&');
        }
        return encodedParams.toString();
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public BaseStringRequest reNewtStance() {
        // The copy is built from the stored entity and caller listeners only. Its interceptor,
        // modeIndex, cookie listener and reinit retry policy start at their defaults.
        MyStringRequest myRequest = new MyStringRequest(myRequestEntity, myListener,
                myErrorListener);
        return myRequest;

    }

    /**
     * 获取使用sslsocketfactory对象模式的序列
     */
    private int modeIndex = 0;

    public int getModeIndex() {
        return modeIndex;
    }

    /**
     * This value is passed to RequestManager.changeSLLMode when a certificate error arrives.
     */
    public void setModeIndex(int modeIndex) {
        this.modeIndex = modeIndex;
    }

    Response.ErrorListener _errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            boolean isintercept = false;
            if (onNetListener != null) {
                // The interceptor gets the error with code 0; returning true stops all further
                // handling here.
                isintercept = onNetListener.oninterceptErro(myRequestEntity, error, 0);
            }
            if (!isintercept) {
                String msg =error.getMessage();
                int index = -1;
                if (!TextUtils.isEmpty(msg)) {
                    index = msg.lastIndexOf(":");
                }
                boolean isRequest = false;
                // Tests the text before the last ':'. For "javax.net.ssl.SSLHandshakeException:
                // java.security.cert.CertPathValidatorException: ..." the prefix contains
                // java.security.cert., so an SSL mode change is tried. A null or empty message
                // gives index -1 and skips this.
                if (index > 0 && msg.substring(0, msg.lastIndexOf(":")).contains("java.security.cert.")) {
                    boolean isChanged = RequestManager.changeSLLMode(modeIndex);
                    if (isChanged) {
                        RequestManager.addRequest(reNewtStance(), getTag());
                        isRequest = true;
                    }
                }
                // When the request was re-queued, the caller's error listener is not called, so
                // the caller hears only from the new request.
                if (myErrorListener != null && !isRequest) {
                    myErrorListener.onErrorResponse(error);
                }
            }

        }
    };

    Response.Listener<String> _listener = new Response.Listener<String>() {

        @SuppressLint("NewApi")
        @Override
        public void onResponse(String string) {
            boolean isintercept = false;
            if (onNetListener != null) {
                // A true return from the interceptor consumes the result and the caller's listener
                // is not called.
                isintercept = onNetListener.oninterceptResult(myRequestEntity, string);
            }
            if (!isintercept) {
                if (myListener != null) {
                    myListener.onResponse(string);
                }
            }
        }

    };

    public void setHookListener(int method, String url,
                                Map<String, String> params, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        myListener = listener;
        myErrorListener = errorListener;
        try {

            // Walks up to StringRequest because mListener is declared there, not on this class.
            // Only getDeclaredFields of that exact class can see it.
            Class thisClass = this.getClass();
            while (thisClass != StringRequest.class) {
                thisClass = thisClass.getSuperclass();
            }
            Field[] fields = thisClass.getDeclaredFields();
            for (Field f : fields) {
                // If Volley's field name differs, nothing matches and the caller's listener stays
                // in place, bypassing the interceptor.
                if (f.getName().equals("mListener")) {
                    f.setAccessible(true);
                    Object a = f.get(this);
                    f.set(this, _listener);
                }
            }
        } catch (SecurityException e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {

            Class thisClass = this.getClass();
            // mErrorListener is declared on Request, so this second walk goes one level higher
            // than the first.
            while (thisClass != Request.class) {
                thisClass = thisClass.getSuperclass();
            }
            Field[] fields = thisClass.getDeclaredFields();
            for (Field f : fields) {
                if (f.getName().equals("mErrorListener")) {
                    f.setAccessible(true);
                    Object a = f.get(this);
                    f.set(this, _errorListener);

                    a = f.get(this);
                }
            }
        } catch (SecurityException e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public OnInterceptor getOnNetListener() {
        return onNetListener;
    }

    public void setOnNetListener(OnInterceptor onNetListener) {
        this.onNetListener = onNetListener;
    }

    /**
     * Returns false when no interceptor is set; otherwise returns whatever oninterceptResult
     * decides.
     */
    private boolean interceptLoginError(String result) {
        if (onNetListener != null) {
            return onNetListener.oninterceptResult(myRequestEntity, result);
        }
        return false;
    }

}
