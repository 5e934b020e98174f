/*
 * Reads a home-page cart summary from a JSON string into a HomeCartBean, copying storeid and num
 * as strings only when their keys exist.
 */
package main.home.parser;

import jd.HomeCartBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 首页购物车信息
 */

public class HomeCartParser extends AbstractParser<HomeCartBean>{
    @Override
    public HomeCartBean parse(String jsonString) throws JSONException {
        HomeCartBean result = null;
        // Null input returns null; malformed text makes the JSONObject constructor throw
        // JSONException.
        if (jsonString == null) {
            return result;
        }

        JSONObject jsonObject = new JSONObject(jsonString);
        result = new HomeCartBean();

        if (jsonObject.has("storeid")) {
            result.setStoreid(jsonObject.getString("storeid"));
        }
        if (jsonObject.has("num")) {
            result.setNum(jsonObject.getString("num"));
        }

        return result;
    }
}
