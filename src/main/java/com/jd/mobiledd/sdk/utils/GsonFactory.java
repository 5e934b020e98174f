package com.jd.mobiledd.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 共享的 Gson 实例，报文与json互转都用它。
 */
public class GsonFactory {

    private static Gson sGson;

    private GsonFactory() {
    }

    public static synchronized Gson getInstance() {
        if (sGson == null) {
            sGson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return sGson;
    }
}
