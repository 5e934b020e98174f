/*
 * Declares the parsing entry points a parser exposes: single results from a JSON string, a JSON
 * object or two arrays, and Group results from one array.
 */
package main.home.parser;

import jd.BaseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 数据parser协议类
 */

public interface Parser <T extends BaseType> {
    T parse(String jsonString) throws JSONException;
    T parse(JSONObject jsonObject) throws JSONException;
    T parseArray(JSONArray jsonArray0, JSONArray jsonArray1) throws JSONException;
    Group parse(JSONArray jsonArray) throws JSONException;
    Group parseGroupArray(JSONArray jsonArray) throws JSONException;
}
