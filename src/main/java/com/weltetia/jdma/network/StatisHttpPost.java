/*
 * Sends one HTTP POST and reports the outcome as an int code. send takes its connection from the
 * base class's getConnect and applies the connect and read timeouts and any request headers. For
 * the body it writes the string data, or the parameter string when that data is empty, encoded in
 * the request charset. A 200 response body is read fully into memory and passed with the
 * connection to setResult. requestStart and requestEnd frame the exchange, and the finally block
 * closes the streams and disconnects on every path.
 */
package com.weltetia.jdma.network;

import com.weltetia.jdma.entrance.MaCommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StatisHttpPost extends StatisHttpRequest {
    private static final String LOG_TAG = StatisHttpPost.class.getName();

    /**
     * ***POST请求方式*****
     */
    private final static String METHOD = "POST";

    public StatisHttpPost() {
        super();
    }

    /**
     * 通过参数实例化网络请求参数
     */
    public StatisHttpPost(int iPostDataTimeout, int iConnecTimeout,
                          int iTryLimit, String strRequestCharset, String strResponseCharset,
                          boolean iIsNeedResponse) {
        // The base class stores these values; send reads the timeouts, the response flag and the
        // request charset through inherited fields.
        super(iPostDataTimeout, iConnecTimeout, iTryLimit, strRequestCharset,
                strResponseCharset, iIsNeedResponse);
    }

    /**
     * 发送请求
     *
     * @return 0 成功，1 socket超时，-1 其他失败或304
     */
    @Override
    public int send() {
        // Stays -1 for a 304 and for every exception except a socket timeout.
        int retCode = -1;
        HttpURLConnection urlConn = null;
        ByteArrayOutputStream output = null;
        InputStream inputStream = null;
        try {
            urlConn = getConnect();
            urlConn.setConnectTimeout(this.mConnecTimeout);
            urlConn.setDoOutput(true);
            if (mIsNeedResponse) {
                urlConn.setDoInput(true);
            }
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod(METHOD);
            urlConn.setInstanceFollowRedirects(true);
            // 设置读取超时
            urlConn.setReadTimeout(this.mGetDataTimeout);

            // 设置请求头
            Iterator<Map.Entry<String, String>> headerValues = null;
            HashMap<String, String> header = this.getRequestHeader();
            // A null header map just means no custom request headers.
            if (header != null) {
                headerValues = header.entrySet().iterator();
                Map.Entry<String, String> entry = null;
                while (headerValues.hasNext()) {
                    entry = headerValues.next();
                    urlConn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            int responseCode = HttpURLConnection.HTTP_OK;
            // Taken before connect, so the measured time includes connecting, writing and reading.
            requestStart = new Date().getTime();
            urlConn.connect();
            DataOutputStream out = new DataOutputStream(
                    urlConn.getOutputStream());
            String requestParam = null;
            requestParam = this.getStrData();
            // A null result from getStrData makes the getBytes call below throw, and the generic
            // handler then returns -1.
            if ("".equals(requestParam)) {
                requestParam = this.getParamString();
            }
            // The body is encoded in the request charset.
            byte[] encryptedData = requestParam.getBytes(requestCharset);
            // An empty body writes nothing, but the stream is still flushed and closed, so the
            // POST goes out with no content.
            if (encryptedData.length != 0) {
                out.write(encryptedData);
            }
            out.flush();
            out.close();

            responseCode = urlConn.getResponseCode();
            // A 304 returns -1 without calling setResult, though requestEnd is still recorded.
            if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                urlConn.disconnect();
                requestEnd = new Date().getTime();
                return retCode;
            }
            // Any other status, such as 404 or 500, is turned into a SocketException so that the
            // SocketException handler logs it and -1 is returned.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                MaCommonUtil.MaCommonUtilLog(LOG_TAG, "responseCode:"
                        + responseCode);
                throw new SocketException("http status is not 200 or 304");

            }
            inputStream = urlConn.getInputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            output = new ByteArrayOutputStream(1024);
            // Copies the body in chunks of up to 1024 bytes into a buffer that grows as needed.
            while ((len = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }

            requestEnd = new Date().getTime();

            // If setResult throws, retCode is never set to 0 and the generic handler returns -1.
            setResult(urlConn, output);
            retCode = 0;
        } catch (ConnectException connectEx) {
            // ConnectException is a subclass of SocketException, so it has to be caught before the
            // broader SocketException handler.
            MaCommonUtil.MaCommonUtilLog(LOG_TAG, "========连接异常,可能是用户网络环境导致========="
                    + connectEx.getMessage());
        } catch (SocketTimeoutException timeoutEx) {
            // A timeout during connect or read returns 1, so callers can tell timeouts apart from
            // other failures.
            retCode = 1;
            MaCommonUtil.MaCommonUtilLog(LOG_TAG,
                    "========socket超时异常,可能是用户网络环境导致========="
                            + timeoutEx.getMessage());
        } catch (SocketException socketEx) {
            MaCommonUtil.MaCommonUtilLog(LOG_TAG, "========socket异常,可能是用户网络环境导致========="
                    + socketEx.getMessage());
        } catch (Exception e) {
            MaCommonUtil.MaCommonUtilLog(LOG_TAG,
                    "========未知异常,可能是用户网络环境导致=========" + e.getMessage());
        } finally {
            // finally also runs after the early 304 return. Close and disconnect failures are
            // swallowed so they cannot replace retCode.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    inputStream = null;
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    output = null;
                }
            }
            if (urlConn != null) {
                try {
                    urlConn.disconnect();
                } catch (Exception e) {
                    urlConn = null;
                }
            }
        }
        return retCode;
    }

}
