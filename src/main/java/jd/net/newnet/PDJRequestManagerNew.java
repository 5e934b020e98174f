package jd.net.newnet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import base.net.open.JDRequestManager;
import base.net.open.OnInterceptor;
import base.net.open.RequestEntity;
import base.utils.log.DLog;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Request manager over OkHttp, for the pages that preload (home, store). Requests pass through
 * the same interceptor as the Volley manager (JDRequestManager.onlyOnInterceptor): host rewrite,
 * login cookie header, Set-Cookie (as a JSON array) and the common result check. Listeners are
 * called on the main thread.
 */
public class PDJRequestManagerNew {

    private static final String TAG = "PDJRequestManagerNew";
    private static OkHttpClient client;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<Object, List<Call>> calls = new HashMap<Object, List<Call>>();

    public static synchronized void init(Context context, int[] certRes) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(6, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static void addRequest(final JDStringRequestNew rq, final Object tag) {
        if (client == null) {
            init(null, null);
        }
        final OnInterceptor interceptor = JDRequestManager.onlyOnInterceptor;
        final RequestEntity entity = rq.requestEntity;
        if (interceptor != null) {
            interceptor.oninterceptInitRequest(entity);
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        if (interceptor != null) {
            interceptor.oninterceptRequestHeader(entity, headers);
        }
        Request.Builder builder = new Request.Builder();
        if (entity.method == 1) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : entity.getParams().entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            builder.url(entity.url).post(form.build());
        } else {
            builder.url(queryUrl(entity.url, entity.getParams()));
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        Call call = client.newCall(builder.build());
        remember(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                forget(tag, call);
                if (call.isCanceled()) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (interceptor != null && interceptor.oninterceptErro(entity, e, 0)) {
                            return;
                        }
                        if (rq.errorListener != null) {
                            rq.errorListener.onErrorResponse("网络连接失败，请检查网络", -1);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                forget(tag, call);
                final int code = response.code();
                final String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                List<String> cookies = response.headers("Set-Cookie");
                final Map<String, String> responseHeaders = new HashMap<String, String>();
                for (String name : response.headers().names()) {
                    responseHeaders.put(name, response.header(name));
                }
                if (!cookies.isEmpty()) {
                    responseHeaders.put("Set-Cookie", new JSONArray(cookies).toString());
                }
                response.close();
                if (call.isCanceled()) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code < 200 || code >= 300) {
                            if (rq.errorListener != null) {
                                rq.errorListener.onErrorResponse("服务器错误(" + code + ")", code);
                            }
                            return;
                        }
                        if (interceptor != null) {
                            interceptor.oninterceptResponseHeader(entity, responseHeaders);
                            if (interceptor.oninterceptResult(entity, body)) {
                                return;
                            }
                        }
                        if (rq.listener != null) {
                            rq.listener.onResponse(body);
                        }
                    }
                });
            }
        });
    }

    public static void cancelAll(Object tag) {
        List<Call> list;
        synchronized (calls) {
            list = calls.remove(tag);
        }
        if (list != null) {
            for (Call c : list) {
                c.cancel();
            }
        }
    }

    private static void remember(Object tag, Call call) {
        if (tag == null) return;
        synchronized (calls) {
            List<Call> list = calls.get(tag);
            if (list == null) {
                list = new ArrayList<Call>();
                calls.put(tag, list);
            }
            list.add(call);
        }
    }

    private static void forget(Object tag, Call call) {
        if (tag == null) return;
        synchronized (calls) {
            List<Call> list = calls.get(tag);
            if (list != null) {
                list.remove(call);
                if (list.isEmpty()) calls.remove(tag);
            }
        }
    }

    static String queryUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            if (e.getKey() == null || e.getValue() == null) continue;
            try {
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (Exception ex) {
                DLog.e(TAG, ex.toString());
            }
            sep = '&';
        }
        return sb.toString();
    }
}
