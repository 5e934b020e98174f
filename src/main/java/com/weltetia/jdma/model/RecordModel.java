/*
 * Holds one record: an id, a uid and a JSON text payload. The payload is either stored as given or
 * built from a string-to-string map by HashMapToString, which writes each entry as a JSON string
 * property.
 */
package com.weltetia.jdma.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordModel {
	private String id = "";
	/**
	 * Starts null, unlike id and recordJsonData, which start as empty strings.
	 */
	private String uid;
	private String recordJsonData = "";

	/**
	 * Returns "" if org.json raises JSONException, because jsonString is assigned only after the
	 * loop ends. A null map throws NullPointerException.
	 */
	public static String HashMapToString(HashMap<String, String> pHashMap) {
		JSONObject jsonProxy = null;
		String jsonString = "";
		String key;
		String val;
		try {
			jsonProxy = new JSONObject();
			for (Iterator<Map.Entry<String, String>> iter = pHashMap
					.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, String> entry = iter
						.next();
				key = entry.getKey();
				val = entry.getValue();

				jsonProxy.put(key, val);
			}
			// 转化为 json 格式的 String
			jsonString = jsonProxy.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonString;
	}

	public String getRecordJsonData() {
		return recordJsonData;
	}
	public void setRecordJsonData(String strJson) {
		this.recordJsonData = strJson;
	}

	/**
	 * Stores the JSON text of the map, or "" if the conversion failed.
	 */
	public void setRecordJsonData(HashMap<String, String> hashMapData) {
		this.recordJsonData = HashMapToString(hashMapData);
	}

	public String getId() {
		return id;
	}
	public void setId(String strId) {
		this.id = strId;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String strUid) {
		this.uid = strUid;
	}
}
