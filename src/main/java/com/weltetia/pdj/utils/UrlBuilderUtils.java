/*
 * Adds query parameters to a UrlBuilder, either the client OS and version from the application or
 * caller-supplied key and value pairs, and formats epoch-millisecond times as date strings.
 */
package com.weltetia.pdj.utils;

import cn.salesuite.saf.http.rest.UrlBuilder;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.utils.JodaUtils;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.pdj.app.BaseApplication;

import java.util.Date;

public class UrlBuilderUtils {

    public static UrlBuilder getUrlBuilder(UrlBuilder urlBuilder) {
        BaseApplication context = BaseApplication.getInstance_2();
        urlBuilder.parameter("clientOs", context.clientOs).parameter("clientVersion", context.clientVersion);
        return urlBuilder;
    }

    public static UrlBuilder getUrlBuilder(UrlBuilder urlBuilder, JSONObject postBody) {
        return getUrlBuilder(urlBuilder, postBody, null, null);
    }

    public static UrlBuilder getUrlBuilder(UrlBuilder urlBuilder, JSONObject postBody, String[] key, String[] value) {
        BaseApplication context = BaseApplication.getInstance_2();

        try {
            // Pairs are added only when key is non-null and both arrays have the same length;
            // otherwise the builder is returned untouched, and a null value array with non-null
            // keys throws inside the try and is logged.
            if (key == null || key.length != value.length) return urlBuilder;

            for (int i = 0; i < key.length; i++)
                urlBuilder.parameter(key[i], value[i]);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("get url builder is error", e);
        }

        return urlBuilder;
    }

    public static String getDate(Long lastCheckUpdateTime) {
        Date date = new Date(lastCheckUpdateTime);
        return JodaUtils.formatDate(date);
    }
}
