/*
 * Runs one HTTP GET or POST request on HttpTaskExecutor, with up to three attempts, and reports
 * the outcome to the main thread through a Handler as messages to an IEventListener. execute()
 * first tries a cached string through makeCacheFileName() and parse(), and otherwise submits this
 * Runnable. run() builds the URL from buildUrl() and the putUrlSubjoins() pairs, applies the
 * shared static request properties, writes a form-encoded body from putBodys() for POST, follows
 * 301/302 Location headers, and then either hands the stream to an IProcessResponseListener or
 * reads it into a string for parse(). Those hooks are empty in this class, so without overrides
 * the query, body and cache name are empty and parsing does nothing. When ProtocolRecorder.record
 * is set, the computer* methods rebuild a text form of the exchange in httpProtocolBuffer and
 * count its bytes.
 */
package com.jd.mobiledd.sdk.http;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jd.jss.sdk.service.utils.LogUtils;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.http.base.HttpTaskExecutor;
import com.jd.mobiledd.sdk.monitor.ProtocolRecorder;
import com.jd.mobiledd.sdk.util.cache.StringCacheHelper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

@SuppressLint("NewApi")
public class HttpTaskRunner implements Runnable {
    public static final String TAG = HttpTaskRunner.class.getSimpleName();

    public static final String CRLF = "\r\n";
    /**
     * Byte length of CRLF in the default charset, which is 2 for ASCII-compatible charsets; each
     * recorded protocol line adds it once.
     */
    public static final int CRLF_SIZE = CRLF.getBytes().length;
    /**
     * CODE_OK and CODE_USER_CANCEL are final states; CODE_NORMAL is the value before any attempt.
     * run() also stores negative local failure codes (-2 no connection, -3 null stream, -20, -40,
     * -60, -1000) or a raw HTTP status in mOpCode.
     */
    public static final int CODE_OK = 0;
    public static final int CODE_USER_CANCEL = 2;
    public static final int CODE_NORMAL = -1;
    /**
     * Message.what values: TID_MSG carries the final result, and TID_TIMEOUT is a failure notice
     * posted just before it.
     */
    public static final int TID_MSG = 1;
    public static final int TID_TIMEOUT = 2;

    /**
     * When set, run() passes the raw 2xx stream here instead of reading it into a string; parse()
     * and the TID_MSG message are then skipped, and onFinished follows unless the task was
     * cancelled.
     */
    public interface IProcessResponseListener {
        void onProceesResponse(HttpTaskRunner task, InputStream in);

        void onFinished(HttpTaskRunner task);
    }

    /**
     * Called on the main thread with msg.obj set to the task and msg.arg1 set to mOpCode.
     */
    public interface IEventListener {
        void onFinished(Message msg);
    }

    /**
     * Cancel flag shared between the main thread calling cancel() and the worker thread polling it
     * inside run().
     */
    public class InterruptObject {
        public InterruptObject() {
        }

        /**
         * Volatile so a write from the main thread is seen by the worker thread without locking.
         */
        public volatile boolean mInterrupted = false;

        public boolean isInterrupted() {
            // Thread.interrupted() also clears the thread's interrupt status, so a thread
            // interrupt is reported only once, whereas mInterrupted stays set until reset().
            return mInterrupted || Thread.interrupted();
        }

        public void peekInterruptStatus() throws InterruptedException {
            if (isInterrupted()) {
                throw new InterruptedException("User was cancelled the thread");
            }
        }

        public void interrupt() {
            mInterrupted = true;
        }

        public void reset() {
            mInterrupted = false;
        }
    }

    /**
     * 30000 ms, used for both the connect timeout and the read timeout.
     */
    public static final int TIME_OUT_DEALY = 30 * 1000;
    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";

    protected String ctype;

    protected StringBuffer httpProtocolBuffer;

    /**
     * encode is the charset for form-encoding query and body pairs; recv_encode decodes the
     * response and turns the POST body string into bytes.
     */
    protected String encode = "gbk";
    protected String recv_encode = "UTF-8";

    public String mUrl;
    /**
     * Both pair lists are cleared and refilled by the put hooks on every request, so pairs added
     * earlier do not carry over.
     */
    protected ArrayList<BasicNameValuePair> mUrlSubjoin;
    protected ArrayList<BasicNameValuePair> mPostBodyes;

    /**
     * When true, run() skips buildUrl() and uses mUrl as it stands.
     */
    protected boolean mFixUrl = false;
    /**
     * URL requested by the latest attempt, taken either from makeRequestUrl() or from a redirect
     * Location.
     */
    protected String mFactRequestUrl;
    /**
     * Set by execute(boolean) and cleared after a cache hit and by every feedbackMsg() call.
     */
    protected boolean mWhetherCache = false;
    protected boolean mFromCache = false;

    /**
     * These byte counts are filled only while ProtocolRecorder.record is true.
     */
    protected int requestHeaderSize = 0;
    protected int postDateSize = 0;
    protected int responseHeaderSize = 0;
    protected int responseContentSize = 0;

    /**
     * Static, so all instances share one header map, and run() applies every entry to each
     * connection.
     */
    protected static Map<String, String> mRequestPropertys;
    public String mMethod = HTTP_GET;

    /**
     * Set by execute() on the network path; cleared by feedbackMsg() or by run()'s direct exits.
     */
    protected boolean mTaskIsRunning = false;
    protected IEventListener mListener = null;
    protected IProcessResponseListener mProcessResponseListener = null;

    protected void buildUrl() {
    }

    public boolean isFromCache() {
        return mFromCache;
    }

    /**
     * Byte length in the platform default charset, with null counted as 0; for example, "HOST:
     * a.b" gives 9.
     */
    protected int sizeComputer(String content) {
        if (content != null) {
            return content.getBytes().length;
        }

        return 0;
    }

    /**
     * Starts a fresh buffer and counts each line as its bytes plus CRLF_SIZE, then ends with a
     * blank line; for example, "GET /x?a=1 HTTP/1.1" counts 19 + 2 = 21.
     */
    protected void computerRequestHeaderSize(HttpURLConnection httpConnecter) {
        if (ProtocolRecorder.record) {
            httpProtocolBuffer = new StringBuffer();

            requestHeaderSize = 0;
            String str_protocol_method = null;

            if (mMethod.equals(HTTP_POST)) {
                // URL.getFile() returns the path together with the query string.
                str_protocol_method = String.format("POST %s HTTP/1.1", httpConnecter.getURL().getFile());
            } else {
                str_protocol_method = String.format("GET %s HTTP/1.1", httpConnecter.getURL().getFile());
            }
            requestHeaderSize += (sizeComputer(str_protocol_method) + CRLF_SIZE);
            httpProtocolBuffer.append(str_protocol_method).append(CRLF);

            String str_protocol_host = String.format("HOST: %s", httpConnecter.getURL().getHost());
            requestHeaderSize += (sizeComputer(str_protocol_host) + CRLF_SIZE);
            httpProtocolBuffer.append(str_protocol_host).append(CRLF);

            // run() calls this before connect(), while the request properties can still be read
            // from the connection.
            Map<String, List<String>> mapRequestProperties = httpConnecter.getRequestProperties();
            if (mapRequestProperties != null) {
                for (String key : mapRequestProperties.keySet()) {
                    List<String> values = mapRequestProperties.get(key);
                    String request_header_data = null;

                    if (values != null) {
                        StringBuilder sb = new StringBuilder();
                        // Several values for one header are joined with no separator.
                        for (String value : values) {
                            sb.append(value);
                        }
                        request_header_data = String.format("%s: %s", key, sb.toString());
                    } else {
                        request_header_data = String.format("%s: ", key);
                    }

                    requestHeaderSize += (sizeComputer(request_header_data) + CRLF_SIZE);
                    httpProtocolBuffer.append(request_header_data).append(CRLF);
                }
            }

            requestHeaderSize += CRLF_SIZE;
            httpProtocolBuffer.append(CRLF);
        }
    }

    /**
     * Appends to the buffer that computerRequestHeaderSize() created earlier in the same attempt,
     * so the body follows the header block.
     */
    protected void computerPostDataSize(String data_body) {
        if (ProtocolRecorder.record) {
            postDateSize = 0;
            if (data_body != null) {
                postDateSize = sizeComputer(data_body) + CRLF_SIZE;
                httpProtocolBuffer.append(data_body).append(CRLF);
            }
        }
    }

    protected void computerResponoseHeaderSize(HttpURLConnection httpConnecter) {
        if (ProtocolRecorder.record) {
            responseHeaderSize = 0;
            // HttpURLConnection lists the status line under a null key, which is why an empty key
            // writes the value alone.
            Map<String, List<String>> mapRequestProperties = httpConnecter.getHeaderFields();

            if (mapRequestProperties != null) {
                String response_header_data = null;

                for (String key : mapRequestProperties.keySet()) {
                    List<String> values = mapRequestProperties.get(key);
                    if (values != null) {
                        StringBuilder sb = new StringBuilder();
                        for (String value : values) {
                            sb.append(value);
                        }

                        if (TextUtils.isEmpty(key)) {
                            response_header_data = sb.toString();
                        } else {
                            response_header_data = String.format("%s: %s", key, sb.toString());
                        }
                    } else {
                        if (!TextUtils.isEmpty(key)) {
                            response_header_data = String.format("%s: ", key);
                        }
                    }

                    responseHeaderSize += (sizeComputer(response_header_data) + CRLF_SIZE);
                    httpProtocolBuffer.append(response_header_data).append(CRLF);
                }
            }
            responseHeaderSize += CRLF_SIZE;
            httpProtocolBuffer.append(CRLF);
        }
    }

    /**
     * Adds the decoded response text and its byte count plus CRLF_SIZE.
     */
    protected void computerResponseContent(String response_content) {
        if (ProtocolRecorder.record) {
            responseContentSize = 0;
            if (response_content != null) {
                responseContentSize = sizeComputer(response_content) + CRLF_SIZE;
                httpProtocolBuffer.append(response_content).append(CRLF);
            }
        }
    }

    protected void computerFlow() {
    }

    public boolean isRunning() {
        return mTaskIsRunning;
    }

    public void putUrlSubjoins() {

    }

    public void clearUrlSubjion() {
        if (mUrlSubjoin != null) {
            mUrlSubjoin.clear();
        }
    }

    /**
     * Clears the list, refills it through putUrlSubjoins(), and form-encodes it in encode; pairs
     * ("a","1") and ("b","x y") give "a=1&b=x+y". Any exception is swallowed and the result is
     * then null.
     */
    public String urlSubjoin() {
        String ret = null;
        clearUrlSubjion();
        putUrlSubjoins();

        try {
            UrlEncodedFormEntity afxMsg = new UrlEncodedFormEntity(mUrlSubjoin, encode);
            ret = stream2String(afxMsg.getContent());
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * String.valueOf renders 2.0 as "2.0", and that text is what gets encoded.
     */
    public void putUrlSubjoin(String key, double value) {
        putUrlSubjoin(key, String.valueOf(value));
    }

    public void putUrlSubjoin(String key, long value) {
        putUrlSubjoin(key, String.valueOf(value));
    }

    public void putUrlSubjoin(String key, int value) {
        putUrlSubjoin(key, String.valueOf(value));
    }

    /**
     * An empty key or null value is dropped silently; duplicate keys are kept and all are sent.
     */
    public void putUrlSubjoin(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (value == null) {
            return;
        }

        if (mUrlSubjoin == null) {
            mUrlSubjoin = new ArrayList<BasicNameValuePair>();
        }

        mUrlSubjoin.add(new BasicNameValuePair(key, value));
    }

    public void putBodys() {
        // Nothing to handler;
    }

    public void clearBody() {
        if (mPostBodyes != null) {
            mPostBodyes.clear();
        }
    }

    public void putPostBody(String key, long value) {
        putPostBody(key, String.valueOf(value));
    }

    public void putPostBody(String key, int value) {
        putPostBody(key, String.valueOf(value));
    }

    /**
     * Same rules as putUrlSubjoin: empty keys and null values are ignored, and duplicates are
     * kept.
     */
    public void putPostBody(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (value == null) {
            return;
        }

        if (mPostBodyes == null) {
            mPostBodyes = new ArrayList<BasicNameValuePair>();
        }

        mPostBodyes.add(new BasicNameValuePair(key, value));
    }

    /**
     * 序列化提交的数据
     */
    private String encodedBody() {
        // Mirrors urlSubjoin() for the POST body: clear, refill through putBodys(), encode; it
        // returns null on any exception.
        String ret = null;
        clearBody();
        putBodys();

        try {
            UrlEncodedFormEntity afxMsg = new UrlEncodedFormEntity(mPostBodyes, encode);
            ret = stream2String(afxMsg.getContent());
        } catch (Exception e) {
        }
        return ret;
    }

    @SuppressWarnings("unused")
    private long getPostBodyLength() {
        long ret = 0;
        try {
            UrlEncodedFormEntity afxMsg = new UrlEncodedFormEntity(mPostBodyes, encode);
            ret = afxMsg.getContentLength();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Static: replaces an earlier value for the same field in every instance. HashMap keys are
     * case-sensitive, so "Accept" and "accept" would be two entries.
     */
    public static void setRequestProperty(String field, String newValue) {
        if (mRequestPropertys == null) {
            mRequestPropertys = new HashMap<String, String>();
        }
        mRequestPropertys.put(field, newValue);
    }

    /**
     * Leaves the map null; the next setRequestProperty() or constructor call creates a new one.
     */
    public static void clearRequestProperty() {
        if (mRequestPropertys != null) {
            mRequestPropertys.clear();
        }
        mRequestPropertys = null;
    }

    /**
     * The no-argument Handler binds to the creating thread's looper, and the constructor allows
     * only the main thread, so listener callbacks run there.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mListener != null) {
                mListener.onFinished(msg);
            }
        }
    };

    public HttpTaskRunner() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalThreadStateException("HttpTaskRunner should only be created by the main thread.");
        }

        // These defaults are put again by every constructor call, overwriting any value set
        // earlier under the same keys.
        setRequestProperty("connection", "Keep-Alive");
        setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
        setRequestProperty("accept", "*/*");
    }

    public void setProcessResponseCallback(IProcessResponseListener listener) {
        mProcessResponseListener = listener;
    }

    public void setOnEventListener(IEventListener listener) {
        mListener = listener;
    }

    /**
     * One flag per task, cleared by reset() before each network submission.
     */
    private InterruptObject mInterruptObject = new InterruptObject();

    /**
     * 执行重置操作
     */
    public void reset() {
        // execute() calls this before submitting, so a cancel() made earlier is dropped at that
        // point.
        mErrorInfo = null;
        mInterruptObject.reset();
    }

    /**
     * 标记当前请求为已取消
     */
    public void cancel() {
        // Only sets the flag; blocking I/O already in progress keeps going until run() reaches its
        // next check or the end of the loop.
        mInterruptObject.interrupt();
    }

    /**
     * @param whetherCache 是否缓存
     */
    public void execute(boolean whetherCache) {
        mWhetherCache = whetherCache;
        execute();
    }

    /**
     * 执行从网络上获取数据。
     */
    public void execute() {
        // Cache path: a non-empty cached string is parsed on the calling thread and TID_MSG is
        // posted with CODE_OK. A JSONException falls through to the network path with
        // mWhetherCache already cleared.
        if (mWhetherCache) {
            String cacheFileName = makeCacheFileName();
            if (!TextUtils.isEmpty(cacheFileName)) {
                String strCacheMsg = StringCacheHelper.getString(JdImSdkWrapper.appContext(), cacheFileName);
                if (!TextUtils.isEmpty(strCacheMsg)) {
                    mFromCache = true;

                    try {
                        mWhetherCache = false;
                        parse(strCacheMsg);
                        mOpCode = CODE_OK;
                        feedbackMsg(TID_MSG, mOpCode, 0);
                        return;
                    } catch (JSONException e) {
                    }
                }
            }
        }

        // Clears the error and cancel flag, marks the task running and resets mFromCache before
        // the worker thread picks it up.
        reset();
        mTaskIsRunning = true;
        mFromCache = false;
        HttpTaskExecutor.getInstance().execute(this);
    }

    /**
     * Makes sure the ForegroundAppSetting instance exists, then queues the message; the listener
     * sees it later on the main thread.
     */
    private void feedbackMsg(int what, int arg1, int arg2) {
        if (mHandler != null) {
            if (ForegroundAppSetting.getAppSetting() == null) {
                try {
                    ForegroundAppSetting.createAppSettingInstance(JdImSdkWrapper.appContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Message message = mHandler.obtainMessage();
            message.what = what;
            message.obj = this;
            message.arg1 = arg1;
            message.arg2 = arg2;
            mHandler.sendMessage(message);
        }

        mTaskIsRunning = false;
        mWhetherCache = false;
    }

    protected String makeCacheFileName() {
        return null;
    }

    private String makeRequestUrl() {
        StringBuffer sbUrl = new StringBuffer();

        sbUrl.append(mUrl);
        String tmp = urlSubjoin();

        if (!TextUtils.isEmpty(tmp)) {
            if (sbUrl.toString().endsWith("?")) {
                sbUrl.append(tmp);
            } else {
                sbUrl = sbUrl.append("?").append(tmp);
            }
        }

        return sbUrl.toString();
    }

    /**
     * 错误信息描述
     */
    public String mErrorInfo;
    /**
     * Starts at CODE_NORMAL so the retry loop treats the task as unfinished until an attempt
     * succeeds.
     */
    protected int mOpCode = CODE_NORMAL;

    @Override
    public void run() {
        // The loop pre-decrements this count, so it makes at most three attempts (3→2, 2→1, 1→0
        // stops), and redirects use up attempts too.
        int recyleCount = 3;
        int responseCode = 0;
        String retValue = null;

        // The cancel flag is cleared in execute(), so a cancel() issued before run() starts still
        // takes effect.
        mOpCode = CODE_NORMAL;
        String redirectUrl = null;

        do {
            String data_body = null;
            byte[] data_body_array = null;
            InputStream in = null;

            // A redirect target from the previous attempt takes priority over rebuilding the URL.
            if (redirectUrl != null) {
                mFactRequestUrl = redirectUrl;
                redirectUrl = null;
            } else {
                if (!mFixUrl) buildUrl();
                mFactRequestUrl = makeRequestUrl();
            }

            LogUtils.d(TAG, "HttpTaskRunner.Task->run->the url is =>" + mFactRequestUrl);

            // Without an application context, run() ends here and posts no message to the
            // listener.
            if (JdImSdkWrapper.appContext() == null) {
                return;
            }

            HttpURLConnection httpConnecter = NetUtils.getConncetion(JdImSdkWrapper.appContext().getApplicationContext(), mFactRequestUrl);

            if (httpConnecter != null) {
                // Copies the shared static headers onto this connection before the method-specific
                // settings.
                for (Map.Entry<String, String> entry : mRequestPropertys.entrySet()) {
                    httpConnecter.setRequestProperty(entry.getKey(), entry.getValue());
                }

                httpConnecter.setUseCaches(false);
                httpConnecter.setDoInput(true);
                httpConnecter.setConnectTimeout(TIME_OUT_DEALY);
                httpConnecter.setReadTimeout(TIME_OUT_DEALY);
                httpConnecter.setInstanceFollowRedirects(true);

                if (this.mMethod.equals(HTTP_POST)) {
                    httpConnecter.setDoOutput(true);
                    try {
                        httpConnecter.setRequestMethod(mMethod);
                        data_body = encodedBody();

                        if (!TextUtils.isEmpty(data_body)) {
                            try {
                                data_body_array = data_body.getBytes(recv_encode);
                            } catch (UnsupportedEncodingException e1) {
                                data_body_array = data_body.getBytes();
                            }

                            httpConnecter.setRequestProperty("Content-Length", Integer.toString(data_body_array.length));
                        }
                    } catch (ProtocolException e) {
                        LogUtils.e(TAG, "HttpTaskRunner.ProtocolException;Un support protocol->", e);
                        // -40 breaks out of the loop, so an unsupported method is not retried.
                        mOpCode = -40;
                        break;
                    }
                }

                // Recorded before connect(), while the request properties can still be read.
                computerRequestHeaderSize(httpConnecter);

                try {
                    httpConnecter.connect();
                    retValue = null;

                    if (this.mMethod.equals(HTTP_POST)) {
                        if (data_body_array != null) {
                            DataOutputStream dos = new DataOutputStream(httpConnecter.getOutputStream());
                            dos.write(data_body_array);
                            dos.flush();
                            dos.close();

                            computerPostDataSize(data_body);
                        }
                    }

                    // Cancel checks come before and after reading the status, so a cancelled task
                    // stops before it touches the body.
                    mInterruptObject.peekInterruptStatus();

                    responseCode = httpConnecter.getResponseCode();
                    LogUtils.d(TAG, "DefaultClient->httpRequest->responseCode is ->" + responseCode);

                    mInterruptObject.peekInterruptStatus();

                    // Any status from 200 to 206 counts as success; other 2xx and 3xx codes fall
                    // to the branches below.
                    if (responseCode >= 200 && responseCode <= 206) {
                        in = httpConnecter.getInputStream();
                        if (in != null) {
                            if (mProcessResponseListener != null) {
                                mProcessResponseListener.onProceesResponse(this, in);

                                try {
                                    mInterruptObject.peekInterruptStatus();
                                    mProcessResponseListener.onFinished(this);
                                    mOpCode = CODE_OK;
                                } catch (InterruptedException e) {
                                    mOpCode = CODE_USER_CANCEL;
                                }

                                mTaskIsRunning = false;
                                mWhetherCache = false;
                                return;
                            }
                            // Reads the whole body as text in recv_encode; a null stream becomes
                            // -3 and is retried.
                            retValue = stream2String(in);
                            mOpCode = CODE_OK;
                        } else {
                            mOpCode = -3;
                        }

                        // Protocol recording runs only on the success path.
                        computerResponoseHeaderSize(httpConnecter);
                        computerResponseContent(retValue);
                        computerFlow();
                    } else if (302 == responseCode || 301 == responseCode) {
                        String location = httpConnecter.getHeaderField("Location");
                        if (!TextUtils.isEmpty(location)) {
                            // The redirect target is used as-is for the next attempt, without
                            // running buildUrl() or appending the query pairs again.
                            redirectUrl = location;
                        }
                    } else {
                        // An unexpected status is stored as-is; a 404, for example, leaves mOpCode
                        // at 404 and is retried.
                        mOpCode = responseCode;
                    }
                } catch (NullPointerException ex) {
                    LogUtils.d(TAG, "HttpTaskRunner.NullPointerException->" + ex.getMessage());
                    if (TextUtils.isEmpty(retValue)) {
                        mOpCode = -20;
                    }
                    break;
                } catch (InterruptedException ex) {
                    LogUtils.d(TAG, "HttpTaskRunner.InterruptedException->" + ex.getMessage());
                    mOpCode = CODE_USER_CANCEL;
                    break;
                } catch (Exception e) {
                    LogUtils.d(TAG, "Exception->" + e.getMessage());
                    mOpCode = -60;
                } finally {
                    // Each attempt closes its own stream and disconnects, even when the loop then
                    // breaks.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // do nothing;
                        }
                    }

                    if (httpConnecter != null) {
                        httpConnecter.disconnect();
                    }
                }
            } else {
                // No connection object counts as -2 and is retried.
                mOpCode = -2;
            }
        } while (--recyleCount > 0 && (mOpCode != CODE_OK));

        // For example, three 500 responses leave mOpCode at 500, set the error text, post
        // TID_TIMEOUT and then TID_MSG, each with arg1 500.
        if (mOpCode == CODE_OK) {
            if (!TextUtils.isEmpty(retValue)) {
                LogUtils.d(TAG, retValue);
                try {
                    parse(retValue);
                } catch (JSONException e) {
                    // A parse failure turns success into -1000; only TID_MSG follows, with no
                    // TID_TIMEOUT.
                    mOpCode = -1000;
                    networkError(mOpCode);
                }
            } else {
                // An empty body leaves mOpCode at CODE_OK and only sets the error text.
                mErrorInfo = "服务端返回异常，请稍候重试";
            }
        } else if (mOpCode != CODE_USER_CANCEL) {
            // A failed run other than a cancel posts TID_TIMEOUT here and then, unless cancelled,
            // TID_MSG below as well, so listeners get two messages.
            networkError(mOpCode);
            feedbackMsg(TID_TIMEOUT, mOpCode, 0);
        }

        // A cancelled task posts nothing and clears the flags that feedbackMsg() would otherwise
        // reset.
        if (mInterruptObject.isInterrupted()) {
            mTaskIsRunning = false;
            mWhetherCache = false;
        } else {
            feedbackMsg(TID_MSG, mOpCode, 0);
        }
    }

    public void networkError(int code) {
        // The code argument is ignored, so every failure gets the same text.
        mErrorInfo = "网络请求发生异常，请确认网络正常";
    }

    /**
     * 将InPutStream转换成字符串
     */
    private String stream2String(InputStream in) throws IOException, NullPointerException {
        // A null stream throws NullPointerException, which run() maps to -20.
        if (in == null) {
            throw new NullPointerException();
        }

        // Lines are joined with "\n" and no trailing newline, so "a\r\nb\n" becomes "a\nb".
        BufferedReader br = new BufferedReader(new InputStreamReader(in, recv_encode));
        StringBuffer buf = new StringBuffer();
        String line = br.readLine();
        while (line != null) {
            buf.append(line);
            line = br.readLine();
            if (line != null)
                buf.append("\n");
        }

        return buf.toString();
    }

    /**
     * Called on the worker thread from run() and on the caller's thread for a cache hit; a
     * JSONException marks the result as failed.
     */
    public void parse(String msg) throws JSONException {

    }
}
