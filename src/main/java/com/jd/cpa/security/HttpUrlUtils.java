/*
 * Builds the full request URL for a CPA call: the server URL, a fixed query of function id, device
 * and SDK fields, and then the signature string from CpaHelper appended after a final '&'.
 */
package com.jd.cpa.security;

import android.content.Context;
import android.os.Build;

/**
 * 创建url
 */
public class HttpUrlUtils {

    public static String makeUrl(Context context, String serverUrl, String functionId, String body) {
        // The signature is computed over the function id, body, client name, SDK version and
        // device UUID. The body itself is not placed in the URL.
        String signValue = CpaHelper.getSignMapV1(context, functionId, body, CpaConfig.SDK_CLIENT,
                CpaConfig.SDK_VERSION, CpaDeviceUtil.getDeviceUUID(CpaHelper.CpaExecutor.mContext));

        StringBuilder builder = new StringBuilder();
        builder.append(serverUrl);
        builder.append("?");
        builder.append("functionId=").append(functionId);
        builder.append("&uuid=").append(CpaDeviceUtil.getDeviceUUID(CpaHelper.CpaExecutor.mContext));
        builder.append("&clientVersion=").append(CpaConfig.SDK_VERSION);
        builder.append("&build=").append(30000);
        builder.append("&client=").append(CpaConfig.SDK_CLIENT);
        // Brand and model are cut to at most 12 characters and then stripped of spaces, so the
        // sent value can be shorter than 12.
        builder.append("&d_brand=").append(spilitSubString(Build.MANUFACTURER, 12).replaceAll(" ", ""));
        builder.append("&d_model=").append(spilitSubString(Build.MODEL, 12).replaceAll(" ", ""));
        builder.append("&osVersion=").append(Build.VERSION.RELEASE);
        builder.append("&screen=").append(CpaDeviceUtil.getScreenSize());
        builder.append("&partner=").append(CpaHelper.CpaExecutor.partner);
        builder.append("&networkType=").append(CpaDeviceUtil.getNetworkTypeName());
        builder.append("&").append(signValue);

        return builder.toString();
    }

    /**
     * 截取字符串，最长保留 l_max 个字符
     */
    private static String spilitSubString(String b, int l_max) {
        try {
            // Strings of 12 characters or fewer, and null, come back unchanged. For example, a
            // 15-character model keeps only its first 12.
            if (b != null && b.length() > l_max)
                b = b.substring(0, l_max);
        } catch (Exception e) {
            if (CpaConfig.Logable) {
                e.printStackTrace();
            }
        }
        return b;
    }

}
