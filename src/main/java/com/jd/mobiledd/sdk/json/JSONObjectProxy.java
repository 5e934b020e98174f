package com.jd.mobiledd.sdk.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSONObject 加上取不到时返回 null 的读法；由文本构造时文本不是 JSON 对象则为空对象。
 * 取下层对象、数组时返回的也是代理。
 */
public class JSONObjectProxy extends JSONObject {

    public JSONObjectProxy() {
        super();
    }

    public JSONObjectProxy(String json) {
        super(toMap(parse(json)));
    }

    public JSONObjectProxy(JSONObject object) {
        super(toMap(object));
    }

    private static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.opt(key));
            }
        }
        return map;
    }

    @Override
    public JSONObjectProxy getJSONObject(String name) throws JSONException {
        Object value = get(name);
        if (value instanceof JSONObjectProxy) {
            return (JSONObjectProxy) value;
        }
        if (value instanceof JSONObject) {
            return new JSONObjectProxy((JSONObject) value);
        }
        throw new JSONException("Value at " + name + " is not a JSONObject");
    }

    @Override
    public JSONArrayPoxy getJSONArray(String name) throws JSONException {
        Object value = get(name);
        if (value instanceof JSONArrayPoxy) {
            return (JSONArrayPoxy) value;
        }
        if (value instanceof JSONArray) {
            return new JSONArrayPoxy((JSONArray) value);
        }
        throw new JSONException("Value at " + name + " is not a JSONArray");
    }

    public JSONObjectProxy getJSONObjectOrNull(String name) {
        try {
            return getJSONObject(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArrayPoxy getJSONArrayOrNull(String name) {
        try {
            return getJSONArray(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getStringOrNull(String name) {
        Object value = opt(name);
        if (value == null || JSONObject.NULL.equals(value)) {
            return null;
        }
        return String.valueOf(value);
    }

    public Integer getIntOrNull(String name) {
        try {
            return getInt(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public Long getLongOrNull(String name) {
        try {
            return getLong(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public Boolean getBooleanOrNull(String name) {
        try {
            return getBoolean(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public int getInt(String name, int defaultValue) {
        Integer value = getIntOrNull(name);
        return value == null ? defaultValue : value;
    }
}
