/*
 * Reports events to a server in two ways. Click records go through the SDK's HttpTaskExecutor as a
 * RequestClickRecord whose callbacks only log what came back. Bug reports are gathered into a
 * parameter map and sent as a background GET through AsyncUrlSender. Neither method returns a
 * value to its caller.
 */
package com.fennovel.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.entity.EntityBase;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.http.request.RequestClickRecord;

import java.util.HashMap;
import java.util.Map;

public class BuriedPointUtils {

    public static final String TAG = "BuriedPointUtils";
    /** 异常上报地址（设置，测试时指向本机） */
    public static String BUG_REPORT_URL = "https://crashlog.example/client/clientlog/bug.action";

    /**
     * 点击事件埋点上报
     * @param cliclType 点击类型
     */
    public static void sendClickRecord(String cliclType, String userId) {
        LogUtils.i(TAG, "------ RequestClickRecord clickType begin...------>");
        // A null or empty click type stops here, so no request is built or sent.
        if (TextUtils.isEmpty(cliclType)) {
            LogUtils.i(TAG, "<------ RequestClickRecord clickType is null; return;");
            return;
        }
        // The anonymous TypeToken subclass captures EntityBase as the response type handed to the
        // request.
        RequestClickRecord mRequest = new RequestClickRecord(new TypeToken<EntityBase>() {
        }.getType());
        mRequest.setArgs(cliclType, userId);
        mRequest.setOnEventListener(new HttpTaskRunner.OnEventListener() {
            @Override
            public void onSuccess(Object responseContent) {
                // The cast relies on the response being an EntityBase, the type given to the
                // request above.
                handleSuccess((EntityBase) responseContent);
            }

            public void handleSuccess(EntityBase responseContent) {
                LogUtils.i(TAG, "------ RequestClickRecord OnEventListener.onSuccess():" + responseContent.toString());
                // Codes other than ERROR and SUCCESS match neither branch, so nothing is logged
                // beyond the line above.
                if (ResultCode.ERROR.getValue() == responseContent.code) {
                    LogUtils.i(TAG, "<------ RequestClickRecord OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + " responseContent.errorMsg = " + responseContent.errorMsg);
                } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                    LogUtils.i(TAG, "<------ RequestClickRecord OnEventListener.onSuccess():  responseContent.code = " + responseContent.code);
                }
            }

            @Override
            public void onException(int responseCode, String responseContent, String description, Exception e) {
                LogUtils.e(TAG, "------ OnEventListener.onException()"
                        + ",responseCode=" + responseCode
                        + ",responseContent=" + responseContent
                        + ",description=" + description
                        + ",e:" + e.toString());
            }

            @Override
            public void onServerException(int responseCode, String responseContent, String description) {
                LogUtils.e(TAG, "------"
                        + " ,OnEventListener.onServerException()"
                        + ",responseCode=" + responseCode
                        + ",responseContent=" + responseContent
                        + ",description=" + description);
            }
        });
        // Handed off only after the arguments and the listener are set on the request.
        HttpTaskExecutor.getInstance().execute(mRequest);
        LogUtils.i(TAG, "<------ RequestClickRecord clickType ------");
    }

    /**
     * 异常信息上报,仅在有网络时发送
     */
    public static void sendBugReport(Context context, String subjoins, String head) {
        LogUtils.i(TAG, "------ BuriedPointUtils:moniterBuriedPoint() ------>");
        // Any exception from building or submitting the report is caught and discarded below, so
        // the caller sees no failure. This includes a second pool rejection from AsyncUrlSender.
        try {
            // A null context ends the call without sending anything.
            if (context == null) {
                LogUtils.i(TAG, "------ BuriedPointUtils:moniterBuriedPoint():context is null");
                return;
            }
            // With no network, nothing is sent and nothing is kept for a later attempt.
            if (NetworkUtils.isNetworkAvailable(context.getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                //构建请求参数
                params.put("clienttype", "jimi_daojia_android_3.7.0");
                params.put("version", "3.7.0");

                // The signature digest is filled in on demand when it is empty. It is only logged
                // here and is not added to the parameters.
                if (TextUtils.isEmpty(JimiGlobalSetting.getInst().getSignatureInfoMD5())) {
                    JimiGlobalSetting.getInst().putSignatureInfoMD5();
                }
                LogUtils.i(TAG, "------ buriedPoint()--putUrlSubjoins--,signature:" + JimiGlobalSetting.getInst().getSignatureInfoMD5());
                params.put("dumpurl", "");
                params.put("pin", JimiGlobalSetting.getInst().ipcTransferObject.pin);
                params.put("device", Build.MODEL);
                params.put("os", "android" + Build.VERSION.RELEASE);
                // Joins head and then subjoins behind a fixed prefix. For example, head "Crash:"
                // and subjoins "NPE" give "---Crash:NPE".
                params.put("reason", "---" + head + subjoins);
                // The map becomes the query string of a GET run on AsyncUrlSender's pool, so this
                // method returns before the request finishes.
                AsyncUrlSender.getInstance().sendGet(BUG_REPORT_URL,params);

                LogUtils.i(TAG, "<------ BuriedPointUtils:moniterBuriedPoint() ------");
            }
        } catch (Exception e) {

        }

    }
}
