/*
 * Fires HTTP GET requests in the background on a lazily created fixed thread pool held by one
 * shared instance. sendGet wraps a URL and parameter map in a GetRequestTask and passes it to
 * execute. execute creates the pool on first use and, if the pool refuses the task, builds a fresh
 * pool and tries once more. Each task builds the query string, opens the connection with fixed
 * timeouts and headers, and only logs the status code. Failures inside a task are printed and
 * dropped there.
 */
package com.fennovel.sdk.utils;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class AsyncUrlSender {

    private static  final String TAG = AsyncUrlSender.class.getSimpleName();

    /**
     * Read only when a pool is built, so changing it affects the next pool created, not one
     * already running.
     */
    public static int threadCount = 3;

    private ExecutorService executor;

    private static AsyncUrlSender instance;

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized AsyncUrlSender getInstance() {
        if (instance == null) {
            instance = new AsyncUrlSender();
        }
        return instance;
    }

    /**
     * Synchronized so that creating or replacing the pool and submitting to it happen as one step
     * for all callers. A second rejection is rethrown and reaches whoever called sendGet.
     */
    private synchronized void execute(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException();
        }
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadCount);

        }

        try {
            executor.execute(runnable);
        } catch (RejectedExecutionException ret) {
            executor = null;
            executor = Executors.newFixedThreadPool(threadCount);
            try {
                executor.execute(runnable);
            } catch (RejectedExecutionException ret1) {
                throw ret1;
            }
        }
    }

    public class GetRequestTask implements Runnable {

        String url;
        Map<String, String> params;


        public GetRequestTask(String url, Map<String, String> params) {
            this.url = url;
            this.params = params;
        }

        @Override
        public void run() {
            LogUtils.i(TAG, "------ ExectorUtils.run() ------>");
            HttpURLConnection conn = null;
            // A null or empty URL makes the task do nothing.
            if (!TextUtils.isEmpty(url)) {
                try {
                    StringBuilder sb = new StringBuilder();
                    if (params == null || params.size() == 0) {
                        sb.append(url);
                    } else {
                        sb.append(url).append("?");
                        for (Map.Entry<String, String> entry : params.entrySet()) {

                            sb.append(entry.getKey());
                            sb.append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));
                            sb.append("&");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    LogUtils.i(TAG, "------ ExectorUtils:url=" +sb.toString());

                     conn = (HttpURLConnection)   new URL(sb.toString()).openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("encoding", "UTF-8");
                    // Connecting and reading are each bounded, at 5 seconds.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn
                            .setRequestProperty(
                                    "User-Agent",
                                    "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
                    conn.setUseCaches(false);
                    // Reading the status code is what sends the request; the response body is
                    // never read.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        LogUtils.i(TAG, "------ ExectorUtils call crash upload responseCode:" + HttpURLConnection.HTTP_OK);
                    } else {
                        LogUtils.i(TAG, "------ ExectorUtils call crash upload responseCode:" + conn.getResponseCode());
                    }
                    LogUtils.i(TAG, "<------ ExectorUtils.run() ------");
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // Runs on success and on failure, so the connection is released either way.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }
    }

    public void sendGet(String url, Map<String, String> params) {
        GetRequestTask task = new GetRequestTask(url, params);
        execute(task);

    }

}
