package com.weltetia.pdj.service;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 一次接口请求：地址、json包体(ServiceProtocol.baseUrl 把它放进参数 body)和表单参数
 */
public class RequestEntity {
	public String url;
	public JSONObject json;
	private Map<String, String> params;

	/**
	 * json 为空时用一个空的包体
	 */
	public RequestEntity(String url, JSONObject json) {
		this.url = url;
		this.json = json != null ? json : new JSONObject();
	}

	/**
	 * 同名参数后放的覆盖先放的
	 */
	public void putParam(String key, String value) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put(key, value);
	}

	/**
	 * 还没有放过参数时为 null
	 */
	public Map<String, String> getParams() {
		return params;
	}
}
