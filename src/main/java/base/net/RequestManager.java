package base.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import org.apache.http.HttpResponse;
import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import base.utils.log.DLog;

/**
 * The one Volley queue of the app. SSL runs in one of two modes: 0 trusts the certificates given
 * to init (raw resources) besides the system ones, 1 the system ones only. A certificate error in
 * one mode moves the queue to the next (changeSLLMode), and the request is sent again.
 * Set-Cookie headers reach the requests as one JSON array of all cookies of the response.
 */
public class RequestManager {

    private static final String TAG = "RequestManager";
    private static final int SSL_MODE_COUNT = 2;

    private static RequestQueue requestQueue;
    private static Context appContext;
    private static SSLSocketFactory pinnedFactory;
    private static int sslMode = 0;

    public static synchronized void init(Context context, int[] certRes) {
        if (requestQueue != null) {
            return;
        }
        appContext = context.getApplicationContext();
        pinnedFactory = buildFactory(appContext, certRes);
        requestQueue = newQueue();
    }

    private static RequestQueue newQueue() {
        SSLSocketFactory factory = sslMode == 0 ? pinnedFactory : null;
        RequestQueue queue = Volley.newRequestQueue(appContext, new CookieStack(factory));
        queue.start();
        return queue;
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            throw new IllegalStateException("RequestManager not initialized");
        }
        return requestQueue;
    }

    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        getRequestQueue().add(request);
    }

    public static synchronized void cancelAll(Object tag) {
        if (requestQueue != null && tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Moves from SSL mode fromIndex to the next one. False when the queue is already past that
     * mode or no mode is left.
     */
    public static synchronized boolean changeSLLMode(int fromIndex) {
        if (fromIndex != sslMode || sslMode + 1 >= SSL_MODE_COUNT || appContext == null) {
            return false;
        }
        sslMode++;
        DLog.i(TAG, "ssl mode -> " + sslMode);
        RequestQueue old = requestQueue;
        requestQueue = newQueue();
        if (old != null) {
            stopWhenDone(old);
        }
        return true;
    }

    /** Stops a queue that takes no more requests once those still in it have ended. */
    private static void stopWhenDone(final RequestQueue queue) {
        RequestQueue.RequestFinishedListener<Object> whenDone = new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // A filter that cancels nothing counts the requests the queue still holds.
                final int[] left = {0};
                queue.cancelAll(new RequestQueue.RequestFilter() {
                    @Override
                    public boolean apply(Request<?> waiting) {
                        left[0]++;
                        return false;
                    }
                });
                if (left[0] == 0) {
                    queue.stop();
                }
            }
        };
        queue.addRequestFinishedListener(whenDone);
        whenDone.onRequestFinished(null);
    }

    private static SSLSocketFactory buildFactory(Context context, int[] certRes) {
        if (certRes == null || certRes.length == 0) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            int n = 0;
            for (int res : certRes) {
                InputStream in = null;
                try {
                    in = context.getResources().openRawResource(res);
                    for (Certificate c : cf.generateCertificates(in)) {
                        keyStore.setCertificateEntry("cert" + (n++), c);
                    }
                } catch (Exception e) {
                    DLog.i(TAG, "certificate " + res + " not read: " + e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
            if (n == 0) {
                return null;
            }
            TrustManagerFactory pinned = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            pinned.init(keyStore);
            TrustManagerFactory system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            system.init((KeyStore) null);
            final X509TrustManager pinnedTm = firstX509(pinned.getTrustManagers());
            final X509TrustManager systemTm = firstX509(system.getTrustManagers());
            TrustManager either = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    systemTm.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    try {
                        pinnedTm.checkServerTrusted(chain, authType);
                    } catch (CertificateException e) {
                        systemTm.checkServerTrusted(chain, authType);
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return systemTm.getAcceptedIssuers();
                }
            };
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new TrustManager[]{either}, null);
            return ssl.getSocketFactory();
        } catch (Exception e) {
            DLog.i(TAG, "no pinned ssl: " + e);
            return null;
        }
    }

    private static X509TrustManager firstX509(TrustManager[] tms) {
        for (TrustManager tm : tms) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    /**
     * HurlStack that hands on every Set-Cookie of a response, as one JSON array.
     */
    private static class CookieStack extends HurlStack {
        private final ThreadLocal<HttpURLConnection> current = new ThreadLocal<HttpURLConnection>();

        CookieStack(SSLSocketFactory factory) {
            super(null, factory);
        }

        @Override
        protected HttpURLConnection createConnection(URL url) throws IOException {
            HttpURLConnection connection = super.createConnection(url);
            current.set(connection);
            return connection;
        }

        @Override
        public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
                throws IOException, AuthFailureError {
            HttpResponse response = super.performRequest(request, additionalHeaders);
            HttpURLConnection connection = current.get();
            current.remove();
            if (connection != null) {
                List<String> cookies = null;
                for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                    if (e.getKey() != null && "Set-Cookie".equalsIgnoreCase(e.getKey())) {
                        cookies = e.getValue();
                    }
                }
                if (cookies != null && !cookies.isEmpty()) {
                    response.removeHeaders("Set-Cookie");
                    response.removeHeaders("set-cookie");
                    response.addHeader("Set-Cookie", new JSONArray(cookies).toString());
                }
            }
            return response;
        }
    }
}
