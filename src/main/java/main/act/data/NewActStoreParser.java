/*
 * Turns one JSON store object into a StoreItem: it copies the store id, vender id and name, then
 * builds the SKU list, where each SKU can carry its own list of tags. The parse goes one way, from
 * store to SKUs to tags, and keys that are missing just leave the matching setter uncalled. A null
 * string returns null, while text that is not a valid JSON object makes the JSONObject constructor
 * throw JSONException.
 */
package main.act.data;

import java.util.ArrayList;

import jd.FloorActProductBean;

import main.home.parser.AbstractParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewActStoreParser  extends AbstractParser<FloorActProductBean.StoreItem> {
	
	@Override
	public FloorActProductBean.StoreItem parse(final String json) throws JSONException {
		FloorActProductBean.StoreItem item = null;
		if (json == null) {
			return null;
		}
		JSONObject jsonObj = new JSONObject(json);
		// StoreItem, SkuItem and Tags are inner classes, so each needs an enclosing instance; this
		// one object backs every item built below and is never returned.
		FloorActProductBean floor = new FloorActProductBean();
		item = floor.new StoreItem();
		if(jsonObj.has("storeId")){
			item.setStoreId(jsonObj.getString("storeId"));
		}
		if(jsonObj.has("venderId")){
			item.setVenderId(jsonObj.getString("venderId"));
		}
		if(jsonObj.has("storeName")){
			item.setStoreName(jsonObj.getString("storeName"));
		}
		if(jsonObj.has("skuList")){
			JSONArray array = jsonObj.getJSONArray("skuList");
			ArrayList<FloorActProductBean.SkuItem> skulist = new ArrayList<FloorActProductBean.SkuItem>();
			// An empty skuList array means setSkuList is never called, so the item keeps whatever
			// default it has. Tags act differently: an empty tags array still sets an empty list.
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					FloorActProductBean.SkuItem unit = floor.new SkuItem();
					// getJSONObject throws JSONException when an element is not an object, and
					// that stops the whole parse rather than skipping the element.
					JSONObject temp = array.getJSONObject(i);
					if(temp != null){
						if(temp.has("skuName")){
							unit.setSkuName(temp.getString("skuName"));
						}
						if(temp.has("realTimePrice")){
							unit.setRealTimePrice(temp.getString("realTimePrice"));
						}
						if(temp.has("basicPrice")){
							unit.setBasicPrice(temp.getString("basicPrice"));
						}
						if(temp.has("mkPrice")){
							unit.setMkPrice(temp.getString("mkPrice"));
						}
						if(temp.has("imgUrl")){
							unit.setImgUrl(temp.getString("imgUrl"));
						}
						if(temp.has("venderId")){
							unit.setVenderId(temp.getString("venderId"));
						}
						if(temp.has("skuId")){
							unit.setSkuId(temp.getString("skuId"));
						}
						if(temp.has("storeId")){
							unit.setStoreId(temp.getString("storeId"));
						}
						if(temp.has("stockCount")){
							unit.setStockCount(temp.getString("stockCount"));
						}
						if(temp.has("showCart")){
							unit.setShowCart(temp.getString("showCart"));
						}
						if(temp.has("tags")){
							JSONArray jsonarray = temp.getJSONArray("tags");
		                    ArrayList<FloorActProductBean.Tags> storelist = new ArrayList<FloorActProductBean.Tags>();
		                    if (jsonarray != null && jsonarray.length() > 0) {
		                    	for (int j = 0; j < jsonarray.length(); j++) {
		                    		JSONObject storetemp = jsonarray.getJSONObject(j);
		                    		if(storetemp != null){
		                    			FloorActProductBean.Tags itemTag = floor.new Tags();
				                    	if(storetemp.has("words")){
				                    		itemTag.setWords(storetemp.getString("words"));
				                    	}
				                    	if(storetemp.has("belongIndustry")){
				                    		itemTag.setBelongIndustry(storetemp.getString("belongIndustry"));
				                    	}
				                    	if(storetemp.has("name")){
				                    		itemTag.setName(storetemp.getString("name"));
				                    	}
				                    	if(storetemp.has("iconText")){
				                    		itemTag.setIconText(storetemp.getString("iconText"));
				                    	}
				                    	if(storetemp.has("type")){
				                    		itemTag.setType(storetemp.getString("type"));
				                    	}
				                    	if(storetemp.has("activityId")){
				                    		itemTag.setActivityId(storetemp.getString("activityId"));
				                    	}
				                    	if(storetemp.has("colorCode")){
				                    		itemTag.setColorCode(storetemp.getString("colorCode"));
				                    	}
				                    	// Tags are added in array order, one for each object
				                    	// element.
				                    	storelist.add(itemTag);
		                    		}
		                    	}
		                    }
		                    unit.setTags(storelist);
						}
					}
					// Each array element adds exactly one SkuItem, so the list keeps the array's
					// order and length; for example, three elements give three items even if some
					// have no keys.
					skulist.add(unit);
				}
				item.setSkuList(skulist);
			}
		}

		return item;
	}
}
