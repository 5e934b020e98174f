package com.talrinor.payment.jdpaysdk.util;

import com.google.gson.Gson;

/**
 * JSON 转换。
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static String objectToJson(Object object, Class<?> type) {
        return object == null ? null : gson.toJson(object, type);
    }

    public static <T> T jsonToObject(String json, Class<T> type) {
        return json == null ? null : gson.fromJson(json, type);
    }
}
