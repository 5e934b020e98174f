/*
 * Sends the inherited strData as the body of a single POST over the connection opened by
 * getConnect, and reduces the outcome to an int result code. Callers set the URL, request headers
 * and body on the parent's fields before calling send. On a 200 reply the body is read fully into
 * memory and passed to setResult, which fills the response headers and response data. requestStart
 * and requestEnd are stamped around the exchange so getRequestTime can report its duration.
 */
package com.weltetia.jdma.http;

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
    private final static String METHOD = "POST";

    public StatisHttpPost() {
    }

    /**
     * The first timeout is stored as mPostDataTimeout, but send uses mConnecTimeout to connect and
     * mGetDataTimeout to read, so the read timeout has to be set through setGetDataTimeout.
     */
    public StatisHttpPost(int iPostDataTimeout, int iConnecTimeout, int iTryLimit, String strRequestCharset,
            String strResponseCharset, boolean iIsNeedResponse) {
    	super(iPostDataTimeout, iConnecTimeout, iTryLimit, strRequestCharset, strResponseCharset, iIsNeedResponse);
    }

    /**
     * post请求
     * 
     * @return int 请求结果
     */
    public int send() {
        // Starts as failure; only a 200 reply whose body was read and stored reaches 0, the value
        // of SEND_OK.
        int iRet = SEND_ERR;
        HttpURLConnection httpConn = null;
        ByteArrayOutputStream baos = null;
        InputStream is = null;
        try {
            httpConn = getConnect();
            //设置连接超时，如果超过设定值未连接时，访问超时
            httpConn.setConnectTimeout(mConnecTimeout);

            //允许http发送数据
            httpConn.setDoOutput(true);
            if (mIsNeedResponse) {
                //如果有响应，需要开启
                httpConn.setDoInput(true);
            }

            httpConn.setUseCaches(false);

            //设置http请求的方式
            httpConn.setRequestMethod(METHOD);

            httpConn.setInstanceFollowRedirects(true);
            //设置http响应超时，如果超过设定值未返回数据，访问超时
            httpConn.setReadTimeout(mGetDataTimeout);

            // Headers are copied before connect because HttpURLConnection rejects request
            // properties once the connection is made.
            HashMap<String, String> header = getRequestHeader();
            if (header != null) {
                Iterator<Map.Entry<String, String>> inerator = header.entrySet().iterator();
                while (inerator.hasNext()) {
                    Map.Entry<String, String> item = inerator.next();
                    httpConn.setRequestProperty(item.getKey(), item.getValue());
                }
            }

            // 连接
            requestStart = new Date().getTime();
            httpConn.connect();

            // post data
            DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());
            // An empty body writes no bytes but still sends the request; a null strData throws
            // here and the generic catch returns SEND_ERR.
            String strParam = getStrData();
            byte[] byParam = strParam.getBytes(requestCharset);
            if (byParam.length != 0) {
                out.write(byParam);
            }
            out.flush();
            out.close();

            // 判断返回的响应码为200，表示服务器已经接受请求，则可以调用getInputStream()？
            int iStatus = httpConn.getResponseCode();
            // A 304 disconnects without reading anything and leaves iRet at SEND_ERR.
            if (iStatus == HttpURLConnection.HTTP_NOT_MODIFIED) {
                httpConn.disconnect();
                requestEnd = new Date().getTime();
            } else if (iStatus == HttpURLConnection.HTTP_OK) {
                // Set before reading, so an IOException while reading the body or inside setResult
                // returns SEND_ERR_DEL rather than SEND_ERR.
                iRet = SEND_ERR_DEL;
                is = httpConn.getInputStream();

                byte[] buffer = new byte[BUFFERSIZE];
                int nRead = 0;

                baos = new ByteArrayOutputStream(BUFFERSIZE);

                while ((nRead = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, nRead);
                }
                requestEnd = new Date().getTime();
                // setResult may gunzip the body; if that throws, the catch blocks keep
                // SEND_ERR_DEL.
                setResult(httpConn, baos);
                iRet = 0;
            } else {
                // 如果未响应200 || 304
            	throw new SocketException("http status is not 200 or 304");
            }
        } catch (ConnectException ce) {
            ce.printStackTrace();
        } catch (SocketTimeoutException ce) {
            // A timeout while connecting or reading returns SEND_ERR_DEL, while ConnectException
            // and the SocketException thrown for other statuses return SEND_ERR.
            iRet = SEND_ERR_DEL;
            ce.printStackTrace();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close is guarded on its own so one failure cannot skip the rest; disconnect
            // also runs after the 304 branch has already disconnected.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }

            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
            }

            try {
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            } catch (Exception e) {
            }
        }
        return iRet;
    }
}
