package com.jd.cpa.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * CPA 设备激活上报入口
 */
public class CpaHelper {

    private static final String FUNCTION_ID_DEVICE_REPORT = "deviceReport";
    private static final String SIGN_VERSION = "1";

    /**
     * 设备激活上报，每台设备成功一次后不再上报。
     * 返回 true 表示上报已在后台开始，结果经 callback 回来；已上报过或缺少设备标识时返回 false。
     */
    public static boolean registerCpa(Context context, OnDevRepCallback callback, String uuid, String channelId,
                                      String unionId, String subUnionId, String cityId) {
        if (context == null) {
            return false;
        }
        CpaExecutor.mContext = context.getApplicationContext();
        CpaExecutor.partner = channelId == null ? "" : channelId;
        if (TextUtils.isEmpty(uuid)) {
            CpaExecutor.error(callback, ResultType.PARAM_ERROR);
            return false;
        }
        if (CpaExecutor.getPrefs().getBoolean(CpaConfig.SHARED_PREFERENCES_ALREADY_CPA, false)) {
            return false;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("uuid", uuid);
            body.put("channelId", channelId);
            body.put("unionId", unionId);
            body.put("subUnionId", subUnionId);
            body.put("cityId", cityId);
        } catch (JSONException e) {
            CpaExecutor.error(callback, ResultType.PARAM_ERROR);
            return false;
        }
        CpaExecutor.execute(FUNCTION_ID_DEVICE_REPORT, body.toString(), callback);
        return true;
    }

    /**
     * 请求签名参数，形如 st=时间戳&sign=md5&sv=1，直接拼在url后
     */
    public static String getSignMapV1(Context context, String functionId, String body, String client,
                                      String clientVersion, String uuid) {
        String st = String.valueOf(System.currentTimeMillis());
        String sign = md5(functionId + "&" + body + "&" + uuid + "&" + client + "&" + clientVersion + "&" + st);
        return "st=" + st + "&sign=" + sign + "&sv=" + SIGN_VERSION;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 上报的执行者，保存上报用的上下文与渠道
     */
    public static class CpaExecutor {
        public static Context mContext;
        public static String partner = "";

        static SharedPreferences getPrefs() {
            return mContext.getSharedPreferences(CpaConfig.CPA_PREFRENCES, Context.MODE_PRIVATE);
        }

        static void execute(final String functionId, final String body, final OnDevRepCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    report(functionId, body, callback);
                }
            }, "cpa-report").start();
        }

        private static void report(String functionId, String body, OnDevRepCallback callback) {
            String result;
            HttpURLConnection conn = null;
            try {
                // 上报地址：设置 cpa.server 时用它，否则按 CpaConfig 的环境选
                String url = HttpUrlUtils.makeUrl(mContext, System.getProperty("cpa.server", CpaConfig.getCpaHost()), functionId, body);
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(CpaConfig.HTTP_TIMEOUT);
                conn.setReadTimeout(CpaConfig.HTTP_TIMEOUT);
                conn.setRequestMethod(CpaConfig.HTTP_METHOD_TYPE.name());
                if (CpaConfig.HTTP_METHOD_TYPE == CpaConfig.MethodType.POST) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(("body=" + URLEncoder.encode(body, "UTF-8")).getBytes("UTF-8"));
                    out.close();
                }
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    fail(callback, ResultType.SERVER_ERROR);
                    return;
                }
                result = read(conn.getInputStream());
            } catch (IOException e) {
                if (CpaConfig.Logable) {
                    e.printStackTrace();
                }
                error(callback, ResultType.NETWORK_ERROR);
                return;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            try {
                JSONObject json = new JSONObject(result);
                if ("0".equals(json.optString("code"))) {
                    getPrefs().edit().putBoolean(CpaConfig.SHARED_PREFERENCES_ALREADY_CPA, true).commit();
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    fail(callback, ResultType.SERVER_ERROR);
                }
            } catch (JSONException e) {
                fail(callback, ResultType.DATA_ERROR);
            }
        }

        private static String read(InputStream in) throws IOException {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                return bos.toString("UTF-8");
            } finally {
                in.close();
            }
        }

        static void error(OnDevRepCallback callback, ResultType type) {
            if (callback != null) {
                callback.onError(type);
            }
        }

        static void fail(OnDevRepCallback callback, ResultType type) {
            if (callback != null) {
                callback.onFail(type);
            }
        }
    }
}
