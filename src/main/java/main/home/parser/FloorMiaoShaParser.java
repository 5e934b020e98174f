/*
 * Parses a JSON string into a FloorMiaoShaBean. Seven top-level string fields are copied when
 * their keys exist, and a "miaoShaList" array becomes MiaoShaItem entries in array order. Items
 * are built through the outer bean instance because MiaoShaItem is an inner class. A null string
 * returns null; text that is not a JSON object, or a list element that is not an object, throws
 * JSONException.
 */
package main.home.parser;

import java.util.ArrayList;

import jd.FloorMiaoShaBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloorMiaoShaParser extends AbstractParser<FloorMiaoShaBean> {
	@Override
	public FloorMiaoShaBean parse(String content) throws JSONException {
		if (content == null) {
			return null;
		}
		JSONObject json = new JSONObject(content);
		FloorMiaoShaBean secKillBean = null;
		secKillBean = new FloorMiaoShaBean();
		// Absent keys leave the bean's default values; each present value is read with getString.
		if (json.has("adwords")) {
			secKillBean.setAdwords(json.getString("adwords"));
		}
		if (json.has("title")) {
			secKillBean.setTitle(json.getString("title"));
		}
		if (json.has("syntime")) {
			secKillBean.setSyntime(json.getString("syntime"));
		}
		if (json.has("timeRemain")) {
			secKillBean.setTimeRemain(json.getString("timeRemain"));
		}
		if (json.has("jumpUrl")) {
			secKillBean.setJumpUrl(json.getString("jumpUrl"));
		}
		if (json.has("timeRemainName")) {
			secKillBean.setTimeRemainName(json.getString("timeRemainName"));
		}
		if (json.has("miaoShaSate")) {
			secKillBean.setMiaoShaSate(json.getString("miaoShaSate"));
		}

		if (json.has("miaoShaList")) {
			JSONArray array = json.getJSONArray("miaoShaList");
			// A missing or empty list leaves the bean's list unset rather than setting an empty
			// one.
			if (array != null && array.length() > 0) {
				ArrayList<FloorMiaoShaBean.MiaoShaItem> list=new ArrayList<>();
				FloorMiaoShaBean.MiaoShaItem itemBean;
				for (int i = 0; i < array.length(); i++) {
					itemBean = secKillBean.new MiaoShaItem();
					JSONObject itemObj = array.getJSONObject(i);
					if (itemObj != null) {
						if (itemObj.has("name")) {
							itemBean.setName(itemObj.getString("name"));
						}
						if (itemObj.has("price")) {
							itemBean.setPrice(itemObj.getString("price"));
						}
						if (itemObj.has("miaoShaPrice")) {
							itemBean.setMiaoShaPrice(itemObj.getString("miaoShaPrice"));
						}

						if (itemObj.has("imageurl")) {
							itemBean.setImageurl(itemObj.getString("imageurl"));
						}
						if (itemObj.has("storeId")) {
							itemBean.setStoreId(itemObj.getString("storeId"));
						}

						if (itemObj.has("skuId")) {
							itemBean.setSkuId(itemObj.getString("skuId"));
						}
						if (itemObj.has("stateName")) {
							itemBean.setStateName(itemObj.getString("stateName"));
						}

						if (itemObj.has("miaoShaSate")) {
							// Each item carries its own miaoShaSate, separate from the floor-level
							// value read above.
							itemBean.setMiaoShaSate(itemObj.getString("miaoShaSate"));
						}
						list.add(itemBean);
					}
				}
				secKillBean.setMiaoshaList(list);
				
			}
			
		}
		
		
		// A bean is returned even for "{}", with no fields set.
		return secKillBean;
	}
}
