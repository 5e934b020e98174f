package com.fennovel.sdk.utils.voiceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 听写结果解析：结果 json 的 ws 数组里每个词取第一个候选 cw[0].w，依次连起来。
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        if (json == null) {
            return "";
        }
        try {
            JSONObject result = new JSONObject(json);
            JSONArray words = result.optJSONArray("ws");
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).optJSONArray("cw");
                if (items != null && items.length() > 0) {
                    ret.append(items.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            return "";
        }
        return ret.toString();
    }
}
