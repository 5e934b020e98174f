package jd.wjlogin_sdk.util;

import com.google.gson.Gson;

import org.json.JSONException;

/**
 * 对象与 JSON 串互转。
 */
public final class JsonUtil2 {

	private static final Gson GSON = new Gson();

	private JsonUtil2() {
	}

	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}

	/** 不是合法 JSON 时抛 JSONException。 */
	public static <T> T fromJson(String json, Class<T> classOfT) throws JSONException {
		try {
			return GSON.fromJson(json, classOfT);
		} catch (RuntimeException e) {
			throw new JSONException(String.valueOf(e.getMessage()));
		}
	}
}
