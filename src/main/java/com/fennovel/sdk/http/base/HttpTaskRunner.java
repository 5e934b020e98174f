package com.fennovel.sdk.http.base;

import android.text.TextUtils;

import com.fennovel.sdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次 http 请求：mUrl 加上 putUrlSubjoins 放入的参数（查询串，UTF-8），带上 mCookie，GET 方式。
 * 在 HttpTaskExecutor 的线程里执行，回调也在该线程；要改界面的调用方自己转到主线程。
 * <p>
 * 200：返回内容交 parse 解析后回调 onSuccess，解析出错回调 onException（code 为 200）；
 * 301/302：有 OnTimeOutOrRedirectListener 时回调 onRedirect，否则同其他非 200 的响应回调 onServerException；
 * 连不上、超时等没有响应时回调 onException（code 为 -1）。
 */
public abstract class HttpTaskRunner implements Runnable {

    public static final int TIME_OUT = 30 * 1000;
    public static final int NO_RESPONSE = -1;

    public interface OnEventListener<T> {
        void onSuccess(T responseContent);

        void onException(int responseCode, String responseContent, String description, Exception e);

        void onServerException(int responseCode, String responseContent, String description);
    }

    public interface OnTimeOutOrRedirectListener {
        void onRedirect(int responseCode, String redirectUrl, String description);
    }

    public String mUrl;
    public String mCookie;

    private final List<String[]> mUrlSubjoins = new ArrayList<>();
    private volatile OnEventListener mOnEventListener;
    private volatile OnTimeOutOrRedirectListener mRedirectListener;

    public void setOnEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }

    public void setRedirectListener(OnTimeOutOrRedirectListener listener) {
        mRedirectListener = listener;
    }

    /**
     * 子类在这里用 putUrlSubjoin 放入请求参数。
     */
    public void putUrlSubjoins() {
    }

    /**
     * 空的 key 或 null 的值不放入。
     */
    public void putUrlSubjoin(String key, String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        mUrlSubjoins.add(new String[]{key, value});
    }

    public void putUrlSubjoin(String key, int value) {
        putUrlSubjoin(key, String.valueOf(value));
    }

    public void putUrlSubjoin(String key, long value) {
        putUrlSubjoin(key, String.valueOf(value));
    }

    public void putUrlSubjoin(String key, double value) {
        putUrlSubjoin(key, String.valueOf(value));
    }

    /**
     * 每次请求都重新收集参数，重试不会重复。
     */
    public String makeRequestUrl() throws Exception {
        mUrlSubjoins.clear();
        putUrlSubjoins();
        StringBuilder sb = new StringBuilder(mUrl == null ? "" : mUrl);
        boolean first = !sb.toString().contains("?");
        for (String[] pair : mUrlSubjoins) {
            sb.append(first ? '?' : '&');
            first = false;
            sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=').append(URLEncoder.encode(pair[1], "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * 把 200 的返回内容变成回调给 onSuccess 的对象。
     */
    protected abstract Object parse(String responseContent) throws Exception;

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        String tag = getClass().getSimpleName();
        OnEventListener listener = mOnEventListener;
        String url = mUrl;
        int code = NO_RESPONSE;
        String content = null;
        HttpURLConnection conn = null;
        try {
            url = makeRequestUrl();
            LogUtils.d(tag, "------ run() ------ GET " + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(false);
            if (!TextUtils.isEmpty(mCookie)) {
                conn.setRequestProperty("Cookie", mCookie);
            }
            code = conn.getResponseCode();
            content = read(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
            if (code == HttpURLConnection.HTTP_OK) {
                Object result = parse(content);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            } else if ((code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP) && mRedirectListener != null) {
                mRedirectListener.onRedirect(code, conn.getHeaderField("Location"), url);
            } else if (listener != null) {
                listener.onServerException(code, content, url);
            }
        } catch (Exception e) {
            LogUtils.e(tag, "------ run() ------ " + url, e);
            if (listener != null) {
                listener.onException(code, content, url, e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
