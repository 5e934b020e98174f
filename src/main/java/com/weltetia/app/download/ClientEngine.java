/*
 * Runs HTTP GET downloads through one lazily built, process-wide DefaultHttpClient and records the
 * outcome in fields of the RequestEntry passed in. execute builds the request, adding a Range
 * header when resuming. It then takes the shared client under the class lock and lets hanldAgent
 * choose between the system proxy and a direct route. On 200 or 206 it hands the body stream to
 * IOUtil.readAsFile. The static mustDirectConnect and isNeedInitAgent flags carry the route that
 * last succeeded across calls, a 304 swaps in a fresh client, and setInstanceNull shuts the shared
 * one down so the next execute rebuilds it.
 */
package com.weltetia.app.download;

import android.net.Proxy;
import android.text.TextUtils;

import com.weltetia.app.download.utils.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class ClientEngine {

    /**
     * Shared by every execute call; it is created, replaced and cleared only while holding the
     * ClientEngine class lock.
     */
    private static DefaultHttpClient mHttpClient;

    /**
     * When false, hanldAgent tries the system proxy. execute sets it after a 200 or 206 so later
     * requests reuse the route that just worked: a proxied success sets false, a direct success
     * sets true.
     */
    public static boolean mustDirectConnect = false;

    /**
     * Stays true until the first 200 or 206 response; execute consults it only to flip routes on a
     * repeated attempt.
     */
    private static boolean isNeedInitAgent = true;

    public static final boolean isTestNetwork = false;

    /**
     * <tt>true</tt> if request and response headers should be logged
     */
    private static boolean isDebugMode = true;

    public static boolean isNeedInitAgent() {
        return isNeedInitAgent;
    }

    public static void setNeedinitAgent(boolean isNeed) {
        ClientEngine.isNeedInitAgent = isNeed;
    }

    /**
     * Entries are ordered by the comparator supplied by a ClientRequestEntry built with null,
     * starting with room for 20.
     */
    private PriorityBlockingQueue<ClientRequestEntry> _pendingRequests =
            new PriorityBlockingQueue<ClientRequestEntry>(20,
                    new ClientRequestEntry(null));

    private static ClientEngine imageInstance;

    private boolean isStop = false;

    /**
     * Builds a new instance when none exists or the cached one was flagged by stopThread;
     * synchronized so concurrent callers receive the same object.
     */
    public static synchronized ClientEngine getImageInstance() {
        if (imageInstance == null || imageInstance.isStop) {
            imageInstance = new ClientEngine();
        }
        return imageInstance;
    }

    /**
     * Shuts down the shared client's connection manager, closing its pooled connections, and
     * clears the field so the next execute builds a new client through createHttpClient.
     */
    public static synchronized void setInstanceNull() {
        if (mHttpClient != null) {
            mHttpClient.getConnectionManager().shutdown();
            mHttpClient = null;
        }
    }

    /**
     * Only flags this instance; getImageInstance replaces it on its next call.
     */
    public void stopThread() {
        isStop = true;
    }


    /**
     * The ThreadSafeClientConnManager lets the single static client serve concurrent execute
     * calls, with plain sockets on port 80 for http and SSL sockets on 443 for https; the finished
     * client is passed to ClientNetworkHelper.setupNetwork with the application context.
     */
    private static DefaultHttpClient createHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        // Turn off stale checking. Our connections break all the time anyway, and it's not worth it to pay the
        // penalty of checking every time.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        // Connection timeout of 15 seconds and socket timeout of 30 seconds.
        HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
        HttpConnectionParams.setSoTimeout(params, 30 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // Follow redirects automatically.
        HttpClientParams.setRedirecting(params, true);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

        DefaultHttpClient client = new DefaultHttpClient(manager, params);

        // Set up the default HTTP Client network parameters.
        ClientNetworkHelper.setupNetwork(DownHelper.getInstance().getApplicationContext(), client);
        return client;
    }

    /**
     * Performs one GET and returns the same entry with its outcome in _statusCode: 0 after a
     * type-0 entry was written to _path, 1 for any exception, 2 for a status other than 200, 206
     * or 304, and 5 for 304. With reConnection at 1 the loop body runs once, because
     * currentConnection is incremented before the request is sent.
     */
    public static RequestEntry execute(RequestEntry requestEntry) {
        int reConnection = 1;  //是否需要重试 ,0表示不需要重试，1表示需要重试
        int currentConnection = 0;
        int isAgent = -1;
        boolean isSucceed = false;
        requestEntry._logId = RequestEntry.creatId();
        HttpResponse httpResponse = null;
        HttpUriRequest request = new HttpGet(requestEntry._url);
        // A start of 1000 sends "Range: bytes=1000-", asking for everything from byte 1000 on; a
        // start of 0 requests the whole file.
        if (requestEntry.start > 0) {
            request.addHeader("Range", "bytes=" + requestEntry.start + "-");
        }
        InputStream instream = null;
        HttpEntity entity = null;
        while (currentConnection < reConnection) {
            try {
                DefaultHttpClient client;
                // Holding the class lock keeps lazy creation from racing the 304 branch and
                // setInstanceNull, which replace or clear the same field.
                synchronized (ClientEngine.class) {
                    if (mHttpClient == null) {
                        mHttpClient = createHttpClient();
                    }
                    client = mHttpClient;
                }
                Log.i("ServiceClient", "finalid:" + requestEntry._logId + "- finalUrl -->> " + requestEntry._url);
                // Flips to the opposite of the previous attempt's route, but only on a repeat
                // attempt and only while no request has yet succeeded.
                if (currentConnection >= 1 && isNeedInitAgent()) { //第一次先走采用上次的走的方式

                    //上次为wap模式，采用直连

                    if (isAgent == 1) {
                        mustDirectConnect = true;
                    } else if (isAgent == 0) { //上次为直连，采用wap
                        mustDirectConnect = false;
                    }
                }
                // 处理代理

                boolean isReallyAgent = hanldAgent(client);
                // Records the route this attempt really uses (1 proxy, 0 direct) so a success can
                // pin it in mustDirectConnect.
                if (!isReallyAgent) {
                    isAgent = 0;
                } else {
                    isAgent = 1;
                }
                Log.i("ServiceClient", "finalid:" + requestEntry._logId + "isAgent===" + isReallyAgent);
                // Counted before sending, so the catch below always sees at least 1 and rethrows a
                // failed execute to the outer handlers, which set _statusCode to 1.
                currentConnection++;
                try {
                    httpResponse = client.execute(request);
                    final HttpResponse finalResponse = httpResponse;
                    final HttpUriRequest finalRequest = request;
                    // Lets the caller cancel an in-flight download: stop aborts the request and
                    // its connection, drains the entity, then marks the controller as stopped.
                    requestEntry._netController = new AdsCotroll() {
                        @Override
                        public void stop() {
                            if (finalResponse != null && finalResponse != null) {
                                try {
                                    finalRequest.abort();
                                    finalResponse.getEntity().consumeContent();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            //设置为停止状态
                            if (requestEntry._netController != null) {
                                requestEntry._netController.setStop(true);
                            }
                        }
                    };
                } catch (Exception client_excute_http) {
                    if (currentConnection >= 1) {
                        throw client_excute_http;
                    }
                }
                //请求结束 超过服务请求时间 (例如用户 可能采取返回 或者不需要下载的情况下)
                if (requestEntry.isStop()) {
                    // A stop noticed here returns before any status is read, leaving _statusCode
                    // and isSuccess as they were.
                    return requestEntry;
                }
                // Header dumps happen only when isDebugMode is set, which it is by default.
                if (isDebugMode) {
                    for (Header header : httpResponse.getAllHeaders()) {
                        Log.i("ServiceClient", "finalid:" + requestEntry._logId + "____请求时的Header信息:" + header.getName() + "_____" + header.getValue());
                    }
                    Log.i("ServiceClient", "finalid:" + requestEntry._logId + "__requestEntry.request————requestEntry.start_______" + requestEntry.start);
                    for (Header header : httpResponse.getAllHeaders()) {
                        Log.i("ServiceClient", "finalid:" + requestEntry._logId + "___返回数据中额Header信息:" + header.getName() + "_____" + header.getValue());
                    }

                }

                Log.i("ServiceClient", "finalid:" + requestEntry._logId + "___code==" + httpResponse.getStatusLine().getStatusCode());

                //成功响应（200 或 206），读取数据
                if (httpResponse.getStatusLine().getStatusCode() == 200
                        || httpResponse.getStatusLine().getStatusCode() == 206) {
                    // Pins the route that just worked, and clearing isNeedInitAgent keeps later
                    // repeat attempts from flipping it.
                    if (isAgent == 1) {
                        mustDirectConnect = false;
                    } else if (isAgent == 0) {
                        mustDirectConnect = true;
                    }
                    setNeedinitAgent(false);
                    entity = httpResponse.getEntity();
                    instream = entity.getContent();
                    // Stays 0 if reading the length throws; the entity reports a negative value
                    // when the server sends no length.
                    long length = 0;
                    try {
                        length = httpResponse.getEntity().getContentLength();
                    } catch (Exception length_e) {
                        length_e.printStackTrace();
                    }
                    Log.i("DownloadThread", "DownloadThread.....length==" + length);

                    // A 200 to a ranged request means the server ignored Range and is sending the
                    // whole file, so writing must begin at byte 0 rather than the old offset.
                    if (httpResponse.getStatusLine().getStatusCode() == 200 && requestEntry.start != 0) {
                        requestEntry.start = 0;
                    }
                    if (httpResponse.getStatusLine().getStatusCode() == 206) {
                        Header header = httpResponse.getFirstHeader("Content-Range");
                        if (header != null) {
                            String values = header.getValue();
                            if (!TextUtils.isEmpty(values) && values.length() > 2) {
                                // For a header such as "bytes 1000-4999/5000", splitting on the
                                // space gives "1000-4999/5000", splitting that on '-' gives
                                // "1000", and start becomes 1000, the offset the server actually
                                // used.
                                String[] strs1 = values.split(" ");
                                if (isDebugMode) {
                                    Log.i("ServiceClient", "finalid:" + requestEntry._logId + "___返回206之后 ，strs1[1]=" + strs1[1]);
                                }
                                String[] strs2 = strs1[1].split("-");
                                if (isDebugMode) {
                                    Log.i("ServiceClient", "finalid:" + requestEntry._logId + "___返回206之后 ，strs2[0]=" + strs2[0]);
                                }
                                requestEntry.start = Long.valueOf(strs2[0]).longValue();
                                if (isDebugMode) {
                                    Log.i("ServiceClient", "finalid:" + requestEntry._logId + "___返回206之后 ，本地保存文件的起始点 start=" + requestEntry.start);
                                }
                            }
                        }
                    }
                    // Only type 0 entries are written to disk; for any other type the body is left
                    // for the finally block to drain, isSucceed stays false and _statusCode is not
                    // set here.
                    if (requestEntry._type == 0) {
                        String value = null;
                        if (httpResponse.getEntity().getContentType() != null) {
                            value = httpResponse.getEntity().getContentType().getValue();
                        }
                        Log.i("ServiceClient", "Value==========" + value);
                        Log.i("ServiceClient", "finalid:" + requestEntry._logId + "requestEntry.fileGuider.getFile()" + requestEntry._path);
                        // Blocks while the body is copied to _path; any exception it throws is
                        // caught below and turns into _statusCode 1.
                        IOUtil.readAsFile(instream, requestEntry._path, requestEntry._requestListener, requestEntry, length);
                        requestEntry._statusCode = 0;
                        isSucceed = true;
                    }
                    // A download stopped midway keeps its previous isSuccess value even when the
                    // copy returned normally.
                    if (!requestEntry.isStop()) {
                        requestEntry.isSuccess = isSucceed;
                    }
                    return requestEntry;

                } else if (httpResponse.getStatusLine().getStatusCode() == 304) {
                    //取消本次加载,本例中已经完成下载
                    requestEntry._statusCode = 5;
                    // Connections still leased from the old manager are left alone;
                    // closeIdleConnections with 0 ms closes only those sitting idle in its pool.
                    synchronized (ClientEngine.class) {
                        if (mHttpClient != null) {
                            // The replacement client is assigned before the idle connections of the
                            // old connection manager are closed.
                            DefaultHttpClient oldClient = mHttpClient;
                            mHttpClient = createHttpClient();
                            oldClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
                        }
                    }
                    return requestEntry;
                } else {
                    //服务器出错,不再重联
                    requestEntry._statusCode = 2;
                    return requestEntry;
                }
            } catch (NullPointerException e) {
                // Each exception type is handled the same way: the trace is printed, _statusCode
                // becomes 1, and the call ends without another attempt.
                e.printStackTrace();
                requestEntry._statusCode = 1;
                return requestEntry;
            } catch (SocketException e) {
                e.printStackTrace();
                requestEntry._statusCode = 1;
                return requestEntry;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                requestEntry._statusCode = 1;
                return requestEntry;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                requestEntry._statusCode = 1;
                return requestEntry;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                requestEntry._statusCode = 1;
                return requestEntry;
            } catch (IOException e) {
                e.printStackTrace();
                requestEntry._statusCode = 1;
                return requestEntry;
            } catch (Exception e) {
                e.printStackTrace();
                requestEntry._statusCode = 1;
                return requestEntry;
            } finally {
                // Runs on every return path, the successful one included: consumeContent drains
                // the entity so its connection can go back to the pool, then the stream is closed;
                // both are skipped when no response arrived.
                if (httpResponse != null) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        try {
                            httpEntity.consumeContent();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (instream != null) {
                        try {
                            instream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return requestEntry;
    }

    /**
     * 代理的处理(wap 模式下)
     */
    public static boolean hanldAgent(DefaultHttpClient client) {
        // Uses the system proxy only when mustDirectConnect is false and Proxy reports a non-empty
        // host and a port other than -1. In every other case the proxy parameter is removed, so
        // the request goes direct.
        boolean isReallyAgent = false;

        if (!mustDirectConnect) {
            String host = Proxy.getHost(DownHelper.getInstance().getApplication());
            int port = Proxy.getPort(DownHelper.getInstance().getApplicationContext());
            Log.i("ServiceClient", "ServiceClient _____host===" + host);
            Log.i("ServiceClient", "ServiceClient _____port===" + port);
            if (!TextUtils.isEmpty(host) && port != -1) {
                HttpHost proxy = new HttpHost(host, port);
                // The proxy is set on the shared client's parameters, so it also applies to any
                // other request running on that client.
                client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                isReallyAgent = true;
            }
        }
        if (!isReallyAgent) {
            client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            isReallyAgent = false;
        }
        return isReallyAgent;
    }


}
