/*
 * Gives every Parser method a default that throws JSONException. A subclass therefore overrides
 * only the entry points it supports, and any other call fails at once instead of returning null.
 * ChannerWaimaiParser and FloorMiaoShaParser override only parse(String).
 */
package main.home.parser;

import jd.BaseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractParser<T extends BaseType> implements Parser<T> {

	@Override
	public T parse(String content) throws JSONException {
		throw new JSONException("Unexpected JSONArray parse type encountered.");
	}

	@Override
	public T parse(JSONObject json) throws JSONException {
		throw new JSONException("Unexpected JSONArray parse type encountered.");
	}

	@Override
	public Group parse(JSONArray array) throws JSONException {
		throw new JSONException("Unexpected JSONArray parse type encountered.");
	}
	
	@Override
	public T parseArray(JSONArray array,JSONArray goodsList) throws JSONException {
		throw new JSONException("Unexpected JSONArray parse type encountered.");
	}
	
	@Override
	public Group parseGroupArray(JSONArray array) throws JSONException {
		throw new JSONException("Unexpected JSONArray parse type encountered.");
	}

}
