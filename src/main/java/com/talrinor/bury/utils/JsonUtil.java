/*
 * Converts between JSON strings and objects through one shared Gson instance, which can be used
 * from several threads.
 */
package com.talrinor.bury.utils;

import com.google.gson.Gson;

public class JsonUtil {
	private static Gson gson = new Gson();

	public static <T> T JsonToObject(String data,Class<T> t) {
		return gson.fromJson(data,t);
	}
	
	public static String ObjectToJson(Object obj){
		return gson.toJson(obj);
	}

}
