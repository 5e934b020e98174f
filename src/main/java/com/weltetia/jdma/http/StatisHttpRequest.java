/*
 * Holds the settings and the state of one HTTP exchange for concrete senders: the URL, timeouts,
 * charsets, request headers and body, and after a reply its headers and bytes. A subclass
 * overrides send, calls getConnect to open a connection from mStrUrl, writes its body and hands
 * the read bytes to setResult. setResult stores the response headers under lowercase names and
 * gunzips the body when content-encoding says gzip. getParamString turns the mData map into a
 * URL-encoded form string that a caller can place in strData.
 */
package com.weltetia.jdma.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Http参数
 * 
 */

public abstract class StatisHttpRequest {
    /**
     * Prefixes the messages of the exceptions thrown by getConnect.
     */
    protected final static String LOG_TAG = StatisHttpRequest.class.getName();

    //http方法
    protected String mStrHttpMethod;

    protected String mStrUrl;
    /**
     * Rebuilt from mStrUrl on every getConnect call, so a value given through setUrl is replaced
     * before use.
     */
    protected URL mUrl;
    
    //上报数据超时 ||(针对GET方法)获取数据超时
    protected int mPostDataTimeout;
    /**
     * This is the value StatisHttpPost applies as the read timeout; initParam and the constructors
     * do not set it.
     */
    protected int mGetDataTimeout;

    // 连接超时
    protected int mConnecTimeout;

    //是否限定数据发送个数
    protected boolean mIsLimited;
    // 重试次数
    protected int mTryLimit = 2;

    // 是否取消当前操作
    protected boolean mCancel = false;

    // 请求参数
    protected HashMap<String, Object> mData;

    // 请求参数
    protected String strData;

    // 请求字符集
    protected String requestCharset = "utf-8";
    // 响应字符集
    protected String responseCharset = "utf-8";

    // 是否需要response
    protected boolean mIsNeedResponse = true;

    // 请求起始时间
    protected long requestStart = 0;
    // 请求结束时间
    protected long requestEnd = 0;

    // 请求头
    protected HashMap<String, String> mRequestHeader = new HashMap<String, String>();
    // 响应头
    protected HashMap<String, String> mResponseHeader = new HashMap<String, String>();

    // 返回的Http状态
    protected int mHttpStatus;

    // Http识别ID
    private int id;

    // 响应
    protected byte[] responseData;

    // 最后一次进展报告时间
    protected long lastProgressNotifyTime;
    // 进展报告最小时间间隔
    protected static final int PROGRESS_NOTIFY_OFFSET = 1000;

    /**
     * Chunk size for reading and gunzipping response bodies, and the starting capacity of their
     * output buffers.
     */
    protected static final int BUFFERSIZE = 1024;

    public StatisHttpRequest() {
    }

    public StatisHttpRequest(int iPostDataTimeout, int iConnecTimeout, int iTryLimit, String strRequestCharset,
            String strResponseCharset, boolean iIsNeedResponse) {
        initParam(iPostDataTimeout, iConnecTimeout, iTryLimit, strRequestCharset, strResponseCharset, iIsNeedResponse);
    }

    /**
     * Results of send: 0 when a 200 body was read and stored, -1 for failures and replies other
     * than 200, and 1 for timeouts or failures after a 200 status in StatisHttpPost.
     */
    public final static int SEND_OK = 0;
    public final static int SEND_ERR = -1;
    public final static int SEND_ERR_DEL = 1;

    /**
     * Milliseconds between connect and the end of the reply, as stamped by a subclass's send; both
     * stamps start at 0 and keep their values from earlier requests until overwritten.
     */
    public long getRequestTime() {
    	return requestEnd-requestStart;
    }
    public String getStrData() {
        return strData;
    }

    public void setStrData(String strTempData) {
        this.strData = strTempData;
    }

    /**
     * Overwrites all six settings at once, including the retry limit that otherwise starts at 2.
     */
    public void initParam(int iPostDataTimeout, int iConnecTimeout, int iTryLimit, String strRequestCharset,
            String strResponseCharset, boolean iIsNeedResponse) {
        mPostDataTimeout = iPostDataTimeout;
        mConnecTimeout = iConnecTimeout;
        mTryLimit = iTryLimit;
        requestCharset = strRequestCharset;
        responseCharset = strResponseCharset;
        mIsNeedResponse = iIsNeedResponse;
    }

    public String getHttpMethod() {
        return mStrHttpMethod;
    }

    public void setHttpMethod(String strHttpMethod) {
        this.mStrHttpMethod = strHttpMethod;
    }

    /**
     * 取请求字符集
     * 
     * @return String
     */
    public String getRequestCharset() {
        return requestCharset;
    }

    /**
     * 设置请求字符集
     * 
     * @param strCharset
     *            String
     */
    public void setRequestCharset(String strCharset) {
        this.requestCharset = strCharset;
    }

    /**
     * 取响应字符集
     * 
     * @return String
     */
    public String getResponseCharset() {
        return responseCharset;
    }

    /**
     * 设置响应字符集
     * 
     * @param strCharset
     *            String
     */
    public void setResponseCharset(String strCharset) {
        this.responseCharset = strCharset;
    }

    /**
     * 获取请求的 GetData Timeout
     * @return 超时时间
     */
    public int getGetDataTimeout() {
        return this.mGetDataTimeout;
    }
    /**
     * 设置请求的 GetData Timeout
     * @param iGetDataTimeout 超时时间
     */
    public void setGetDataTimeout(int iGetDataTimeout) {
        this.mGetDataTimeout = iGetDataTimeout;
    }

    /**
     * 获取请求的 PostData Timeout
     * @return 超时时间
     */
    public int getPostDataTimeout() {
        return this.mPostDataTimeout;
    }
    /**
     * 设置请求的 PostData Timeout
     * @param iPostDataTimeout 超时时间
     */
    public void setPostDataTimeout(int iPostDataTimeout) {
        this.mPostDataTimeout = iPostDataTimeout;
    }

    /**
     * 设置请求的 Connect Timeout
     * @param iConnectTimeout 超时时间
     */
    public void setConnectTimeout(int iConnectTimeout) {
        this.mConnecTimeout = iConnectTimeout;
    }
    /**
     * 获取请求的Connect Timeout
     */
    public int getConnectTimeout() {
        return this.mConnecTimeout;
    }

    /**
     * 获取当前连接重试的次数
     * @return int 连接次数
     */
    public int getTryLimit() {
        return mTryLimit;
    }

    /**
     * 设置连接重试的次数
     * @param iTryLimit 重试次数
     */
    public void setTryLimit(int iTryLimit) {
        this.mTryLimit = iTryLimit;
    }

    // 响应头

    /**
     * 取响应头的Map
     * 
     * @return HashMap <String, String>
     */
    public HashMap<String, String> getResponseHeader() {
        // Returns the live map that setResponseHeader fills without clearing, so names from an
        // earlier reply stay unless a later reply overwrites them.
        return mResponseHeader;
    }

    /**
     * 设置请求头
     * @param pStrKey
     *            键
     * @param pStrValue
     *            值
     */
    public void setRequestHeader(String pStrKey, String pStrValue) {
        // A second put with the same key replaces the first value; StatisHttpPost copies every
        // entry onto the connection before connecting.
        mRequestHeader.put(pStrKey, pStrValue);
    }

    /**
     * 取请求头的Map
     * 
     * @return HashMap <String, String>
     */
    public HashMap<String, String> getRequestHeader() {
        return mRequestHeader;
    }

    // 请求URL
    /**
     * 设置请求url地址
     * 
     * @param strUrl
     *            请求url地址
     */
    public void setStrUrl(String strUrl) {
        mStrUrl = strUrl;
    }

    /**
     * 取请求url地址字符串
     * 
     * @return String 请求url地址字符串
     */
    public String getStrUrl() {
        return mStrUrl;
    }

    /**
     * Creates the map on first use; after setData(HashMap), puts go into the map the caller
     * passed, because it is stored as given.
     */
    public void setData(String pStrKey, Object pObjValue) {
        if (mData == null) {
            mData = new HashMap<String, Object>();
        }
        mData.put(pStrKey, pObjValue);
    }

    /**
     * 设置数据
     * 
     * @param pData
     */
    public void setData(HashMap<String, Object> pData) {
        mData = pData;
    }

    /**
     * 取数据
     * 
     * @return 数据
     */
    public HashMap<String, Object> getData() {
        return mData;
    }

    /**
     * 取响应
     */
    public byte[] getResponseData() {
        return this.responseData;
    }

    /**
     * 设置ID
     * 
     * @param pId
     *            ID
     */
    public void setId(int pId) {
        id = pId;
    }

    /**
     * 取ID
     * 
     * @return ID
     */
    public int getId() {
        return this.id;
    }

    /**
     * 取Http Statue
     * 
     * @return Http Statue
     */
    public int getHttpStatus() {
        return mHttpStatus;
    }

    /**
     * 设置是否需要response
     * 
     * @param pIsNeed
     *            true:需要 连接时仍需要读取数据
     *            false:不需要 连接时即断开，不去读取数据
     */
    public void setIsNeedResponse(boolean pIsNeed) {
        mIsNeedResponse = pIsNeed;
    }

    /**
     * 取是否需要response
     * 
     * @return true 需要，连接时读取数据; false  不需要，连接时只是简单读取，就断开连接
     */
    public boolean getIsNeedResponse() {
        return mIsNeedResponse;
    }

    /**
     * 设置url对象
     * 
     * @param pUrl
     *            url地址对象
     */
    public void setUrl(URL pUrl) {
        mUrl = pUrl;
    }

    /**
     * The base class only reports failure; a subclass such as StatisHttpPost overrides this to do
     * the actual request.
     */
    public int send() {
        return SEND_ERR;
    }

    /**
     * 连接
     * 
     * @return HttpURLConnection
     * @throws Exception
     */
    public HttpURLConnection getConnect() throws Exception {
        // Only the empty string is rejected here; a null mStrUrl is left to the URL constructor to
        // reject.
        if ("".equals(mStrUrl)) {
            throw new IOException(LOG_TAG + "|getConnect|" + "mStrUrl is empty");
        }

        mUrl = new URL(mStrUrl);
        if (mUrl == null) {
            throw new IOException(LOG_TAG + "|getConnect|" + "mUrl is empty");
        }

        HttpURLConnection mConn;
        // openConnection does not connect yet; the cast needs an http or https URL, and any other
        // scheme fails with ClassCastException.
        mConn = (HttpURLConnection) mUrl.openConnection();
        if (mConn == null) {
            throw new IOException(LOG_TAG + "|getConnect|" + "mConn is empty");
        }

        return mConn;
    }

    /**
     * 取所有参数拼接后的字符串
     * 
     * @return 所有参数拼接后的字符串
     */
    public String getParamString() throws Exception {
        // Joins the entries as key=value pairs separated by &, with both sides URL-encoded in
        // requestCharset and a null value written as empty; for example {a=1, b=null} gives a=1&b=
        // in HashMap iteration order, which is not fixed.
        StringBuffer buf = new StringBuffer();
        HashMap<String, Object> myData = this.getData();

        if (myData != null) {
            String word = "";
            for (Map.Entry<String, Object> entry : myData.entrySet()) {
                String k = entry.getKey();
                Object val = entry.getValue();
                String s = "";
                if (val == null) {
                    s = "";
                } else {
                    s = String.valueOf(val);
                }
                buf.append(word);
                buf.append(URLEncoder.encode(k, this.requestCharset));
                buf.append("=");
                buf.append(URLEncoder.encode(s, this.requestCharset));
                // The separator is empty before the first pair, so the result never starts with &.
                word = "&";
            }
            return buf.toString();
        }
        // A missing map gives the same empty string as an empty map.
        return "";
    }

    /**
     * 设置结果
     * 
     * @param conn
     *            getResponseCode
     * @param content
     *            服务器返回的内容
     * @throws IOException
     */
    protected void setResult(HttpURLConnection conn, ByteArrayOutputStream content) throws IOException {
        // Headers are stored first because the gzip check below reads content-encoding from them.
        this.setResponseHeader(conn);
        byte[] byResBuffer = content.toByteArray();
        // An empty body stores null, not an empty array.
        if ((byResBuffer == null) || (byResBuffer.length == 0))
            responseData = null;
        else {
            // 响应为gzip压缩时解压
            HashMap<String, String> header = getResponseHeader();
            if (header != null) {
                // The lowercase key works because setResponseHeader lowercases every header name.
                String strContentEncoding = header.get("content-encoding");
                // contains also matches gzip inside a joined multi-value header; the decompressed
                // bytes then replace the raw ones as responseData.
                if ((strContentEncoding != null) && (strContentEncoding.contains("gzip"))) {
                    ByteArrayInputStream is = new ByteArrayInputStream(byResBuffer);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFFERSIZE);
                    GZIPInputStream dzin = new GZIPInputStream(is);
                    int len = 0;
                    byte[] buffer = new byte[BUFFERSIZE];
                    while ((len = dzin.read(buffer, 0, BUFFERSIZE)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    dzin.close();
                    byResBuffer = baos.toByteArray();
                }
            }

            responseData = byResBuffer;
        }
    }

    /**
     * 读取response header
     */
    protected void setResponseHeader(HttpURLConnection conn) {
        conn.getLastModified();

        // Each header name maps to a list of values, joined here with <---> into one string; for
        // example, two Set-Cookie values a and b are stored as a<--->b under set-cookie.
        Map<String, List<String>> fields = conn.getHeaderFields();
        if (fields != null) {
            Iterator<Map.Entry<String, List<String>>> it = fields.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<String>> type = it.next();
                List<String> clen = type.getValue();
                int i = 0;
                String value = "";
                for (String string : clen) {
                    if (i > 0) {
                        value += "<--->";
                    }
                    value += string;
                    i++;
                }
                // String.valueOf turns the null key that HttpURLConnection uses for the status
                // line into the text null, and names are lowercased with the default locale.
                mResponseHeader.put(String.valueOf(type.getKey()).toLowerCase(Locale.getDefault()), value);
            }
        }

    }
}
