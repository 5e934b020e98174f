/*
 * Performs a plain HTTP GET and reports the result through an OnBackListener. On a 200 response
 * the body is read into a string by PatchStreamToolBox and handed to onSuccess. When isOk is still
 * false at the end, onFailed gets a fixed message and either the HTTP status or -1.
 */
package jd.andfixagent;

import base.utils.log.DLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class NetUtils {
    /**
     * Runs the GET on a new thread, so both callbacks fire off the calling thread. The connect and
     * read timeouts are 5 seconds.
     */
    public static void requestByGet(final String path, final OnBackListener<String, String> onBackListener) {
        DLog.i("NetUtils", "path===" + path);
        new Thread() {

            @Override
            public void run() {
                boolean isOk = false;
                // Stays -1 when an exception, such as a timeout or a malformed URL, ends the
                // request before any non-200 status is recorded.
                int erroCode = -1;
                HttpURLConnection urlConn = null;
                try {
                    URL url = new URL(path);
                    urlConn = (HttpURLConnection) url.openConnection();// 得到代表连接的对象，可以向服务器发送请求，
                    urlConn.setConnectTimeout(5000);// 设置连接主机超时（单位：毫秒）
                    urlConn.setReadTimeout(5000);

                    urlConn.connect();// 请求连接
                    //先判断状态码,200说明连接成功
                    if (urlConn.getResponseCode() == 200) {
                        // 得到输入流，采用流连接读取服务器返回的数据
                        InputStream is = urlConn.getInputStream();
                        String content = PatchStreamToolBox.loadStringFromStream(is);
                        onBackListener.onSuccess(content);
                        isOk = true;
                    } else {
                        erroCode = urlConn.getResponseCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DLog.i("NetUtils", "e" + e.getMessage());
                } finally {
                    // The connection is closed on every path, before the failure callback runs.
                    if (urlConn != null) {
                        urlConn.disconnect();// 断开连接
                    }
                }
                // Reached with isOk false by a non-200 status or by a caught exception; e.g. a 404
                // produces onFailed("网路链接失败", 404).
                if (!isOk) {
                    onBackListener.onFailed("网路链接失败", erroCode);
                }
            }
        }.start();
    }

}
