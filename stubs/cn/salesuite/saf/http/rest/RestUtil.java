// Stand-in for SAF (cn.salesuite.saf) http.rest RestUtil: parses a JSON response body into a class
// (public fields or bean fields by name). Written from its caller com.weltetia.pdj.app.PdjAsyncTask.
package cn.salesuite.saf.http.rest;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

public class RestUtil {

	private static final Gson GSON = new Gson();

	public static <T> T parseAs(Class<T> type, String json) throws IOException {
		try {
			T result = GSON.fromJson(json, type);
			if (result == null) {
				throw new IOException("empty response, no " + type.getSimpleName());
			}
			return result;
		} catch (JsonParseException e) {
			throw new IOException("response is not a " + type.getSimpleName() + ": " + e.getMessage(), e);
		}
	}
}
