package com.talrinor.payment.jdpaysdk.core.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jdpay.network.protocol.RESTRequestParam;
import com.talrinor.maframe.Result;
import com.talrinor.maframe.ResultNotifier;
import com.talrinor.network.protocol.CPProtocolAction;
import com.talrinor.network.protocol.CPProtocolGroup;
import com.talrinor.network.protocol.RequestParam;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求基类：按请求参数类在协议组里找到地址和结果类型，POST 参数的 JSON，解析应答
 * {"resultCode":0,"resultMsg":"","resultData":{},"resultCtrl":{}}。
 */
public class BaseRequester {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    protected final Context mContext;
    protected final NetClient mNetClient = new NetClient();

    public BaseRequester(Context context) {
        mContext = context;
    }

    /**
     * 主线程上先问 notifyStart，同意后在后台执行请求并把结果交给 callback。
     */
    protected <T> void onlineExecute(final RequestParam param, final ResultNotifier<T> notifier) {
        if (notifier != null && !notifier.notifyStart()) {
            return;
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Result<T> result = mNetClient.payExecute(param);
                if (notifier != null) {
                    notifier.callback(result);
                }
            }
        });
    }

    /** 同步执行请求的客户端 */
    public static class NetClient {

        private static final String NET_ERROR = "网络连接失败，请检查网络后重试";
        private final Gson gson = new Gson();

        @SuppressWarnings("unchecked")
        public <T> Result<T> payExecute(RequestParam param) {
            if (param == null) {
                return new Result<T>(Result.ERROR_FAIL, NET_ERROR);
            }
            CPProtocolAction action = CPProtocolGroup.getAction(param.getClass());
            if (action == null || action.url == null || action.url.length() == 0) {
                return new Result<T>(Result.ERROR_FAIL, NET_ERROR);
            }
            String url = action.url;
            RequestParam body = param;
            if (param instanceof RESTRequestParam) {
                RESTRequestParam rest = (RESTRequestParam) param;
                if (rest.bizMethod != null) {
                    url = url + rest.bizMethod;
                }
                body = rest.param;
            }
            param.encrypt();
            int tries = action.retry ? 2 : 1;
            String text = null;
            for (int i = 0; i < tries && text == null; i++) {
                text = post(url, body.pack(gson.toJson(body)));
            }
            if (text == null) {
                return new Result<T>(Result.ERROR_FAIL, NET_ERROR);
            }
            Result<T> result = new Result<T>();
            try {
                JsonObject json = new JsonParser().parse(body.unpack(text)).getAsJsonObject();
                result.code = json.has("resultCode") ? json.get("resultCode").getAsInt() : Result.ERROR_FAIL;
                if (result.code != Result.OK && result.code != Result.SMS && result.code != Result.ERROR_FAIL) {
                    result.code = Result.ERROR_VERIFY;
                }
                if (json.has("resultMsg") && !json.get("resultMsg").isJsonNull()) {
                    result.message = json.get("resultMsg").getAsString();
                }
                result.obj = (T) parse(json.get("resultData"), action.resultType);
                result.ctrl = parse(json.get("resultCtrl"), action.controlType);
            } catch (Exception e) {
                return new Result<T>(Result.ERROR_FAIL, "数据解析失败");
            }
            return result;
        }

        private Object parse(JsonElement element, Type type) {
            if (element == null || element.isJsonNull() || type == null || type == Void.class) {
                return null;
            }
            if (type == String.class && !element.isJsonPrimitive()) {
                return element.toString();
            }
            return gson.fromJson(element, type);
        }

        private static String post(String url, String body) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                in.close();
                return buf.toString("UTF-8");
            } catch (Exception e) {
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
