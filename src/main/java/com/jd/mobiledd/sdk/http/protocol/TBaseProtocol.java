/*
 * Base for the GET requests to a JSON API. Subclasses set the URL and a ptype, and this class
 * appends ptype, uid and aid as URL parameters. parse then unwraps the quoted nested JSON in the
 * reply, reads code and msg, and passes the root object to parseData. It caches the unwrapped text
 * when caching is on and the request succeeded. computerFlow writes the request sizes and the raw
 * HTTP text to a protocol log file, then drops that buffer so each exchange is recorded once.
 */
package com.jd.mobiledd.sdk.http.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.json.JSONArrayPoxy;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.jd.mobiledd.sdk.monitor.ProtocolRecorder;
import com.jd.mobiledd.sdk.util.cache.StringCacheHelper;

import org.json.JSONException;

public class TBaseProtocol extends HttpTaskRunner {
    public static final int ERROR_INTERNAL_NET_WORK = 112;

    // 返回码
    public int code;

    // 返回信息
    public String msg;


    /**
     * 页面标识
     */
    public String aid;

    public String ptype;// 协议类型，用来区分业务
    public String uid;
    public String ctype;// 业务站点，不为空时替代 ptype 记录到流量日志

    public TBaseProtocol() {
        mMethod = "GET";
    }

    /**
     * 请求是否成功
     */
    public boolean responseSuccess() {
        // Both checks are needed. mOpCode holds the transport result, and code is the server's own
        // result read in parse, which is -1 when it is missing or after reset.
        return mOpCode == 0 && 1 == code;
    }

    @Override
    public void reset() {
        super.reset();
        // Setting code back to -1 keeps a reused instance from reporting success from an earlier
        // response before parse runs again.
        code = -1;
        msg = null;
    }

    /**
     * 如果子类没有重写，那么请求时默认会带上3个url后缀参数，如果你不需要这3个参数在调用父类时置null
     */
    @Override
    public void putUrlSubjoins() {
        // ptype and aid are left out when empty, while uid is passed on unconditionally, even when
        // null.
        if (!TextUtils.isEmpty(ptype)) {
            putUrlSubjoin("ptype", ptype);
        }
        putUrlSubjoin("uid", uid);
        if (!TextUtils.isEmpty(aid)) {// 如果不为空
            putUrlSubjoin("aid", aid);
        }
    }

    @Override
    public void parse(String responseContent) throws JSONException {
        if (!TextUtils.isEmpty(responseContent)) {
            // These replacements turn JSON carried inside strings into real values. For example
            // {"data":"{\"a\":1}"} becomes {"data":{"a":1}} after the escaped quotes are unescaped
            // and the quotes around the braces are dropped.
            String nextJson = responseContent.replace("\\\"", "\"");// 替换转义
            // When the text contains m_product_info, quoted arrays are left as strings and only
            // objects are unwrapped.
            if (!nextJson.contains("m_product_info")) {
                nextJson = nextJson.replace("\"[", "[");
                nextJson = nextJson.replace("]\"", "]");
            }
            nextJson = nextJson.replace("\"{", "{");
            nextJson = nextJson.replace("}\"", "}");
            nextJson = nextJson.replace("\\\\", "\\");
            JSONObjectProxy rootRespone = new JSONObjectProxy(nextJson);

            // code and msg are read separately, with fallbacks of -1 and null. A body without them
            // still reaches parseData but can never count as successful.
            try {
                code = rootRespone.getInt("code");
            } catch (Exception e) {
                code = -1;
            }
            try {
                msg = rootRespone.getString("msg");
            } catch (Exception e) {
                msg = null;
            }
            try {
                // Any exception from a subclass's parseData is logged and swallowed.
                // parseExceptVariablesData is then called as a hook, and parse itself completes
                // normally.
                parseData(rootRespone);
            } catch (Exception e) {
                Log.d(TAG, "TBaseProtocol.parse: ", e);
                parseExceptVariablesData();
            }
            // responseSuccess is virtual, so a subclass override also decides caching. The stored
            // text is keyed by the actual request URL and is the already unwrapped form.
            if (mWhetherCache && responseSuccess()) { // 是否进行缓存
                StringCacheHelper.putString(
                        JdImSdkWrapper.appContext(),
                        mFactRequestUrl, nextJson);
            }


        }
    }

    /**
     * 子类重写该方法解析返回数据
     *
     * @param rootRespons
     * @throws JSONException
     */
    public void parseData(JSONObjectProxy rootRespons) throws JSONException {

    }

    public void parseData(JSONArrayPoxy arrayPoxy) throws JSONException {

    }

    /**
     * parseData 出现异常时调用
     */
    public void parseExceptVariablesData() {

    }

    @Override
    public void computerFlow() {
        // Nothing is logged when no HTTP text was captured. Clearing the buffer at the end means a
        // second call logs nothing.
        if (httpProtocolBuffer != null) {
            String type = ptype;
            // A non-null ctype, even an empty one, replaces ptype as the recorded type.
            if (ctype != null) {
                type = ctype;
            }
            try {
                // save log
                JSONObjectProxy json = new JSONObjectProxy();
                json.put("type", type);
                json.put("method", mMethod);
                json.put("requestHeaderSize", requestHeaderSize);
                json.put("postDateSize", postDateSize);
                json.put("responseHeaderSize", responseHeaderSize);
                json.put("responseContentSize", responseContentSize);
                json.put("http", httpProtocolBuffer.toString());
                ProtocolRecorder.save(JdImSdkWrapper.appContext() , ProtocolRecorder.formatHttpFileName(),
                        json.toString());

                // for local debug
                Log.d(TAG, "---------------------------------->\n"
                        + json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            httpProtocolBuffer = null;
        }
    }
}
