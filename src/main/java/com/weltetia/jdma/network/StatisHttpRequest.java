/*
 * Holds the settings for one outgoing HTTP request (URL, method, charsets, timeouts, retry limit,
 * headers and form fields) and the shared steps around it, while the base send() only returns
 * SEND_ERR. getConnect turns mStrUrl into an HttpURLConnection, getParamString builds an encoded
 * query from mData, and setResult stores the response. setResult first copies headers into
 * mResponseHeader through setResponseHeader, then reads content-encoding from that map to decide
 * whether to gunzip the body. Header and field maps live on the instance, so values from earlier
 * calls stay unless replaced.
 */
package com.weltetia.jdma.network;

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
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public abstract class StatisHttpRequest {

    protected HashMap<String, Object> mData;
    protected String strData = "";
    protected String mStrUrl;
    protected String mStrHttpMethod;
    protected URL mUrl;
    protected byte[] responseData;
    protected int mHttpStatus;

    protected int mGetDataTimeout;
    protected int mPostDataTimeout;
    protected int mConnecTimeout;
    /**
     * Default retry count; the no-argument constructor keeps it at 2, while initParam overwrites
     * it.
     */
    protected int mTryLimit = 2;

    protected HashMap<String, String> mRequestHeader = new HashMap<String, String>();
    protected HashMap<String, String> mResponseHeader = new HashMap<String, String>();

    protected boolean mCancel = false;
    protected String requestCharset = "utf-8";
    protected String responseCharset = "utf-8";
    protected boolean mIsNeedResponse = true;

    private int id;
    protected boolean mIsLimited;

    protected long requestStart = 0;
    protected long requestEnd = 0;
    /**
     * Both stamps start at 0 and nothing in this class sets them, so this returns 0 unless a
     * subclass records requestStart and requestEnd.
     */
    public long getRequestTime(){
        return requestEnd-requestStart;
    }
    public static final int SEND_ERR = -1;
    public static final int SEND_ERR_DEL = 1;
    public static final int SEND_OK = 0;
    protected static final int BUFFERSIZE = 1024;
    protected static final int PROGRESS_NOTIFY_OFFSET = 1000;
    protected long lastProgressNotifyTime;
    protected static final String LOG_TAG = StatisHttpRequest.class.getName();

    public String getStrData() {
        return strData;
    }

    public void setStrData(String strTempData) {
        strData = strTempData;
    }

    /**
     * Sets every configured value except mGetDataTimeout, which only setGetDataTimeout changes.
     */
    public void initParam(int iPostDataTimeout, int iConnecTimeout,
                          int iTryLimit, String strRequestCharset, String strResponseCharset,
                          boolean iIsNeedResponse) {
        mPostDataTimeout = iPostDataTimeout;
        mConnecTimeout = iConnecTimeout;
        mTryLimit = iTryLimit;
        requestCharset = strRequestCharset;
        responseCharset = strResponseCharset;
        mIsNeedResponse = iIsNeedResponse;
    }

    public StatisHttpRequest(int iPostDataTimeout, int iConnecTimeout,
                             int iTryLimit, String strRequestCharset, String strResponseCharset,
                             boolean iIsNeedResponse) {
        initParam(iPostDataTimeout, iConnecTimeout, iTryLimit, strRequestCharset, strResponseCharset, iIsNeedResponse);
    }

    /**
     * Leaves all timeouts at 0 and both charsets at utf-8 until setters or initParam run.
     */
    public StatisHttpRequest() {
    }

    public String getHttpMethod() {
        return mStrHttpMethod;
    }

    public void setHttpMethod(String strHttpMethod) {
        mStrHttpMethod = strHttpMethod;
    }

    public String getRequestCharset() {
        return requestCharset;
    }

    public void setRequestCharset(String strCharset) {
        requestCharset = strCharset;
    }

    public String getResponseCharset() {
        return responseCharset;
    }

    public void setResponseCharset(String strCharset) {
        responseCharset = strCharset;
    }

    public int getGetDataTimeout() {
        return mGetDataTimeout;
    }

    public void setGetDataTimeout(int millsecond) {
        mGetDataTimeout = millsecond;
    }

    public int getPostDataTimeout() {
        return mPostDataTimeout;
    }

    public void setPostDataTimeout(int millsecond) {
        mPostDataTimeout = millsecond;
    }

    public void setConnectTimeout(int millsecond) {
        mConnecTimeout = millsecond;
    }

    public int getConnectTimeout() {
        return mConnecTimeout;
    }

    public int getTryLimit() {
        return mTryLimit;
    }

    public void setTryLimit(int tryLimit) {
        this.mTryLimit = tryLimit;
    }

    public HashMap<String, String> getResponseHeader() {
        return mResponseHeader;
    }

    public void setRequestHeader(String key, String value) {
        mRequestHeader.put(key, value);
    }

    public HashMap<String, String> getRequestHeader() {
        return mRequestHeader;
    }

    public void setStrUrl(String strUrl) {
        mStrUrl = strUrl;
    }

    public String getStrUrl() {
        return mStrUrl;
    }

    /**
     * Creates the map on first use, so a request with no fields keeps mData null and
     * getParamString returns an empty string.
     */
    public void setData(String name, Object value) {
        if (mData == null) {
            mData = new HashMap<String, Object>();
        }
        mData.put(name, value);
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it show up in the
     * encoded parameters.
     */
    public void setData(HashMap<String, Object> data) {
        mData = data;
    }

    public HashMap<String, Object> getData() {
        return mData;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The base behaviour reports failure; the result codes defined here are SEND_OK (0), SEND_ERR
     * (-1) and SEND_ERR_DEL (1).
     */
    public int send() {
        return SEND_ERR;
    }

    public int getHttpStatus() {
        return mHttpStatus;
    }

    public void setIsNeedResponse(boolean iIsNeedResponse) {
        mIsNeedResponse = iIsNeedResponse;
    }

    public boolean getIsNeedResponse() {
        return mIsNeedResponse;
    }

    public void setUrl(URL url) {
        this.mUrl = url;
    }

    /**
     * Always rebuilds mUrl from mStrUrl, so a value given through setUrl is replaced. An empty
     * string is rejected with IOException, and a null or malformed string fails in the URL
     * constructor with MalformedURLException.
     */
    public HttpURLConnection getConnect() throws Exception {

        if ("".equals(mStrUrl)) {
            throw new IOException(LOG_TAG + "|getConnect|mStrUrl is empty");
        } else {
            mUrl = new URL(mStrUrl);
        }
        if (mUrl == null) {
            throw new IOException(LOG_TAG + "|getConnect|mUrl is empty");
        }

        HttpURLConnection mConn = (HttpURLConnection) mUrl.openConnection();
        if (mConn == null) {
            throw new IOException(LOG_TAG + "|getConnect|mConn is empty");
        }
        return mConn;
    }

    /**
     * Encodes each entry as key=value with URLEncoder in requestCharset and joins the pairs with
     * &. A null value becomes an empty value, and the order follows HashMap iteration, not
     * insertion: {q: "a b", n: null} yields q=a+b&n= or n=&q=a+b. The local strData shadows the
     * field, so the field is not updated.
     */
    public String getParamString() throws Exception {
        StringBuffer sb = new StringBuffer();
        String strKey, strTempValue;
        Object objValue;
        HashMap<String, Object> data = getData();
        String strData = "";
        if (data == null) {
            return strData;
        }
        Set<Entry<String, Object>> entrys = data.entrySet();
        String strSeprator = "";
        for (Entry<String, Object> entry : entrys) {
            strKey = entry.getKey();
            objValue = entry.getValue();

            if (objValue == null) {
                strTempValue = "";
            } else {
                strTempValue = String.valueOf(objValue);
            }

            // The separator is empty before the first pair and & afterwards, so no leading or
            // trailing & appears.
            sb.append(strSeprator);
            sb.append(URLEncoder.encode(strKey, requestCharset));
            sb.append("=");
            sb.append(URLEncoder.encode(strTempValue, requestCharset));

            strSeprator = "&";

        }

        strData = sb.toString();
        return strData;
    }


    /**
     * Headers must be copied first because the gzip check below reads them from mResponseHeader
     * rather than from the connection.
     */
    protected void setResult(HttpURLConnection mConn, ByteArrayOutputStream bos)
            throws IOException {
        setResponseHeader(mConn);

        byte[] bytes = bos.toByteArray();
        // An empty body is stored as null, not as a zero-length array.
        if (bytes == null || bytes.length == 0) {
            responseData = null;

        } else {
            HashMap<String, String> responseHeader = getResponseHeader();
            if (responseHeader != null) {
                String contentEncoding = responseHeader.get("content-encoding");
                // The content-encoding key is looked up in lower case, matching how
                // setResponseHeader stores keys; any value containing gzip triggers decompression.
                if (contentEncoding != null && contentEncoding.contains("gzip")) {

                    ByteArrayInputStream byteStream = new ByteArrayInputStream(
                            bytes);
                    ByteArrayOutputStream byteStreamOut = new ByteArrayOutputStream(
                            BUFFERSIZE);

                    GZIPInputStream gin = new GZIPInputStream(byteStream);
                    byte[] buff = new byte[BUFFERSIZE];
                    // Decompresses in BUFFERSIZE chunks until read returns -1, then replaces bytes
                    // with the inflated result; a corrupt stream throws IOException to the caller.
                    while (true) {
                        int readNum = gin.read(buff, 0, buff.length);
                        if (readNum == -1) {
                            break;
                        }
                        byteStreamOut.write(buff, 0, readNum);
                    }

                    gin.close();
                    bytes = byteStreamOut.toByteArray();
                }
            }
            responseData = bytes;
        }
    }

    /**
     * Copies every response header into mResponseHeader with its name lowercased in the default
     * locale; entries from earlier responses are not cleared.
     */
    protected void setResponseHeader(HttpURLConnection mConn) {
        mConn.getLastModified();
        Map<String, List<String>> headerMap = mConn.getHeaderFields();

        if (headerMap != null) {
            Iterator<Entry<String, List<String>>> it = headerMap.entrySet()
                    .iterator();
            while (it.hasNext()) {
                Entry<String, List<String>> entry = it.next();
                List<String> temps = entry.getValue();
                int index = 0;
                String host = "";
                // Multiple values of one header are joined with <--->, so two Set-Cookie values a
                // and b become a<--->b.
                for (String value : temps) {

                    if (index > 0) {
                        host += "<--->";
                    }
                    host += value;

                    index++;
                }
                // String.valueOf turns the null key that HttpURLConnection uses for the status
                // line into the text null.
                mResponseHeader.put(
                        String.valueOf(entry.getKey()).toLowerCase(
                                Locale.getDefault()), host);
            }
        }
    }
}
