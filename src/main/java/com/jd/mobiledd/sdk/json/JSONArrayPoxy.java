package com.jd.mobiledd.sdk.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSONArray 加上取不到时返回 null 的读法；由文本构造时文本不是 JSON 数组则为空数组。
 */
public class JSONArrayPoxy extends JSONArray {

    public JSONArrayPoxy() {
        super();
    }

    public JSONArrayPoxy(String json) {
        super(toList(parse(json)));
    }

    public JSONArrayPoxy(JSONArray array) {
        super(toList(array));
    }

    private static JSONArray parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<Object>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.opt(i));
            }
        }
        return list;
    }

    @Override
    public JSONObjectProxy getJSONObject(int index) throws JSONException {
        Object value = get(index);
        if (value instanceof JSONObjectProxy) {
            return (JSONObjectProxy) value;
        }
        if (value instanceof JSONObject) {
            return new JSONObjectProxy((JSONObject) value);
        }
        throw new JSONException("Value at " + index + " is not a JSONObject");
    }

    public JSONObjectProxy getJSONObjectOrNull(int index) {
        try {
            return getJSONObject(index);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getStringOrNull(int index) {
        Object value = opt(index);
        if (value == null || JSONObject.NULL.equals(value)) {
            return null;
        }
        return String.valueOf(value);
    }
}
