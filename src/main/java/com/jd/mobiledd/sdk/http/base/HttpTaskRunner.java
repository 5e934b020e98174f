package com.jd.mobiledd.sdk.http.base;

import android.text.TextUtils;

import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.db.dao.DomainNameDao;
import com.jd.mobiledd.sdk.http.protocol.Web;
import com.jd.mobiledd.sdk.utils.GsonFactory;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次http请求，在 HttpTaskExecutor 的线程中执行，结果以 Gson 解析成响应类后回调（回调也在该线程）。
 * <p>
 * 请求参数是子类声明的公有字段：字段名即参数名（mAppId 这类以 m 加大写开头的写作 appId），值为空的不发。
 * isGet 为 true 时参数拼在地址后，否则以表单 POST。
 */
public abstract class HttpTaskRunner<T> implements Runnable {

    private static final String TAG = HttpTaskRunner.class.getSimpleName();
    public static final int TIME_OUT = 30 * 1000;

    public interface OnEventListener<T> {
        void onSuccess(T responseContent);

        void onSuccess(T responseContent, int responseCode, String originalResponseContent, String url);

        void onException(Exception exception);

        /** 非 200 的响应 */
        void onResult(int responseCode, String responseContent, String description);
    }

    public interface OnTimeOutOrRedirectListener {
        void onTimeout(int responseCode, String responseContent, String description);

        void onRedirect(int responseCode, String responseContent, String description);
    }

    protected final Class<T> mResponseClass;
    protected final boolean mIsGet;
    private volatile OnEventListener<T> mOnEventListener;
    private volatile OnTimeOutOrRedirectListener mOnTimeOutOrRedirectListener;
    private volatile boolean mCanceled;

    public HttpTaskRunner(Class<T> responseClass) {
        this(responseClass, false);
    }

    public HttpTaskRunner(Class<T> responseClass, boolean isGet) {
        mResponseClass = responseClass;
        mIsGet = isGet;
    }

    public void setOnEventListener(OnEventListener<T> listener) {
        mOnEventListener = listener;
    }

    public void setOnTimeOutOrRedirectListener(OnTimeOutOrRedirectListener listener) {
        mOnTimeOutOrRedirectListener = listener;
    }

    public void cancel() {
        mCanceled = true;
    }

    /** 接口路径，例如 /chat/history */
    protected abstract String getPath();

    /** 接口地址的前缀：tracker 下发的第一个域名，没有时用设置的服务器地址 */
    protected String getBaseUrl() {
        try {
            ArrayList<Web> webs = DomainNameDao.getInst().findDomainNameAll();
            if (webs != null) {
                for (Web web : webs) {
                    if (web != null && !TextUtils.isEmpty(web.mDomain)) {
                        return web.toUrl();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getBaseUrl() ", e);
        }
        return "http://" + Constant.VERSION_UPDATE_SERVER_HOST;
    }

    public String getUrl() {
        return getBaseUrl() + getPath();
    }

    /** 子类声明的公有字段（transient 的不算参数） */
    protected Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Class<?> c = getClass(); c != null && c != HttpTaskRunner.class; c = c.getSuperclass()) {
            classes.add(0, c);
        }
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
                    continue;
                }
                try {
                    Object value = field.get(this);
                    if (value != null) {
                        params.put(paramName(field.getName()), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "getParams() ", e);
                }
            }
        }
        return params;
    }

    private static String paramName(String field) {
        if (field.length() > 1 && field.charAt(0) == 'm' && Character.isUpperCase(field.charAt(1))) {
            return Character.toLowerCase(field.charAt(1)) + field.substring(2);
        }
        return field;
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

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

    @Override
    public void run() {
        if (mCanceled) {
            return;
        }
        String url = getUrl();
        HttpURLConnection conn = null;
        try {
            String query = encode(getParams());
            if (mIsGet && query.length() > 0) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            Log.d(TAG, "run() >>> " + (mIsGet ? "GET " : "POST ") + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setInstanceFollowRedirects(false);
            if (!mIsGet) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            String content = read(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
            if (mCanceled) {
                return;
            }
            OnEventListener<T> listener = mOnEventListener;
            if (code == HttpURLConnection.HTTP_OK) {
                T result = TextUtils.isEmpty(content) ? null : GsonFactory.getInstance().fromJson(content, mResponseClass);
                if (listener != null) {
                    listener.onSuccess(result);
                    listener.onSuccess(result, code, content, url);
                }
            } else if (code >= 300 && code < 400) {
                OnTimeOutOrRedirectListener redirect = mOnTimeOutOrRedirectListener;
                if (redirect != null) {
                    redirect.onRedirect(code, content, url);
                } else if (listener != null) {
                    listener.onResult(code, content, url);
                }
            } else if (listener != null) {
                listener.onResult(code, content, url);
            }
        } catch (SocketTimeoutException e) {
            OnTimeOutOrRedirectListener timeout = mOnTimeOutOrRedirectListener;
            if (timeout != null && !mCanceled) {
                timeout.onTimeout(-1, e.toString(), url);
            } else if (mOnEventListener != null && !mCanceled) {
                mOnEventListener.onException(e);
            }
        } catch (Exception e) {
            Log.e(TAG, "run() >>> " + url, e);
            OnEventListener<T> listener = mOnEventListener;
            if (listener != null && !mCanceled) {
                listener.onException(e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
