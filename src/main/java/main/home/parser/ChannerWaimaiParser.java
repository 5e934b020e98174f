/*
 * Turns a JSON string into a ChanneWaimaiBean with up to two independent sections, each read from
 * its own optional top-level object. The "daojiameishi" object supplies num, cityId, areaId,
 * freightPrice, delayTime and an items list. The second object supplies a count and its own item
 * list, keyed in snake_case. Every field is read with getString and copied only when its key
 * exists, so absent keys leave the bean's defaults. A value of the wrong kind for getJSONObject or
 * getJSONArray throws JSONException to the caller.
 */
package main.home.parser;

import java.util.ArrayList;

import main.home.data.ChanneWaimaiBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannerWaimaiParser extends AbstractParser<ChanneWaimaiBean> {

	@Override
	public ChanneWaimaiBean parse(String content) throws JSONException {
		// Null input yields null; any other text must parse as a JSON object, or JSONException
		// propagates.
		if (content == null) {
			return null;
		}
		JSONObject json = new JSONObject(content);
		ChanneWaimaiBean waimaiBean = null;
		waimaiBean = new ChanneWaimaiBean();
		// The two sections are parsed independently, so either, both or neither may be present; a
		// missing key leaves that section unset.
		if(null!=json&&json.has("daojiameishi")){
			JSONObject meishiObj=json.getJSONObject("daojiameishi");
			if(null!=meishiObj){
				// Created through waimaiBean.new because the type is an inner class tied to this
				// bean.
				ChanneWaimaiBean.Daojiameishi meishi=waimaiBean.new Daojiameishi();
				if (meishiObj.has("num")) {
					meishi.setNum(meishiObj.getString("num"));
				}
				if (meishiObj.has("cityId")) {
					meishi.setCityId(meishiObj.getString("cityId"));
				}
				if (meishiObj.has("areaId")) {
					meishi.setAreaId(meishiObj.getString("areaId"));
				}
				if (meishiObj.has("freightPrice")) {
					meishi.setFreightPrice(meishiObj.getString("freightPrice"));
				}
				if (meishiObj.has("delayTime")) {
					meishi.setDelayTime(meishiObj.getString("delayTime"));
				}
				if (meishiObj.has("items")) {
					JSONArray itemsArray = meishiObj.getJSONArray("items");
					// An empty items array leaves the items unset instead of setting an empty
					// list.
					if (itemsArray != null && itemsArray.length() > 0) {
						ArrayList<ChanneWaimaiBean.daojiaItem> itemList=new ArrayList<>();
						ChanneWaimaiBean.daojiaItem itemsBean;
						for (int i = 0; i < itemsArray.length(); i++) {
							itemsBean = waimaiBean.new daojiaItem();
							// If an element is not an object, getJSONObject throws and aborts the
							// whole parse, not just this item.
							JSONObject itemsObj = itemsArray.getJSONObject(i);
							if (itemsObj != null) {
								if (itemsObj.has("name")) {
									itemsBean.setName(itemsObj.getString("name"));
								}
								if (itemsObj.has("label")) {
									itemsBean.setLabel(itemsObj.getString("label"));
								}
								if (itemsObj.has("logoPicture")) {
									itemsBean.setLogoPicture(itemsObj.getString("logoPicture"));
								}
								if (itemsObj.has("perCapitaConsumption")) {
									itemsBean.setPerCapitaConsumption(itemsObj.getString("perCapitaConsumption"));
								}
								if (itemsObj.has("minConsumption")) {
									itemsBean.setMinConsumption(itemsObj.getString("minConsumption"));
								}
								if (itemsObj.has("restaurantID")) {
									itemsBean.setRestaurantID(itemsObj.getString("restaurantID"));
								}
								if (itemsObj.has("restaurantID")) {
									itemsBean.setRestaurantID(itemsObj.getString("restaurantID"));
								}
								if (itemsObj.has("takeStatus")) {
									itemsBean.setTakeStatus(itemsObj.getString("takeStatus"));
								}
								if (itemsObj.has("takeStatus")) {
									itemsBean.setTakeStatus(itemsObj.getString("takeStatus"));
								}
								if (itemsObj.has("packagingCostPolicy")) {
									itemsBean.setPackagingCostPolicy(itemsObj.getString("packagingCostPolicy"));
								}
								if (itemsObj.has("deliveryDelay")) {
									itemsBean.setDeliveryDelay(itemsObj.getString("deliveryDelay"));
								}
								if (itemsObj.has("packagingParameter")) {
									itemsBean.setPackagingParameter(itemsObj.getString("packagingParameter"));
								}
								if (itemsObj.has("amstartTime")) {
									itemsBean.setAmstartTime(itemsObj.getString("amstartTime"));
								}
								if (itemsObj.has("amendTime")) {
									itemsBean.setAmendTime(itemsObj.getString("amendTime"));
								}
								if (itemsObj.has("pmendTime")) {
									itemsBean.setPmendTime(itemsObj.getString("pmendTime"));
								}
								if (itemsObj.has("pmstartTime")) {
									itemsBean.setPmstartTime(itemsObj.getString("pmstartTime"));
								}
								// Items are added in array order, so list index i matches array
								// index i.
								itemList.add(itemsBean);
							}
						}
						meishi.setItems(itemList);
					}
				}
				// Attached whenever the key was present, even if none of its fields were found.
				waimaiBean.setMeishi(meishi);
			}
			
		}
		
		// Same pattern as the section above, using its own keys and inner types.
		if(null!=json&&json.has("eleme")){
			JSONObject elemObj=json.getJSONObject("eleme");
			if(null!=elemObj){
				ChanneWaimaiBean.Eleme eleme=waimaiBean.new Eleme();
				if (elemObj.has("num")) {
					eleme.setElemNum(elemObj.getString("num"));
				}
				if (elemObj.has("items")) {
					JSONArray itemsArray = elemObj.getJSONArray("items");
					if (itemsArray != null && itemsArray.length() > 0) {
						ArrayList<ChanneWaimaiBean.ElemItem> itemList=new ArrayList<>();
						ChanneWaimaiBean.ElemItem itemsBean;
						for (int i = 0; i < itemsArray.length(); i++) {
							itemsBean = waimaiBean.new ElemItem();
							JSONObject itemsObj = itemsArray.getJSONObject(i);
							if (itemsObj != null) {
								if (itemsObj.has("restaurant_name")) {
									itemsBean.setRestaurant_name(itemsObj.getString("restaurant_name"));
								}
								if (itemsObj.has("image_url")) {
									itemsBean.setImage_url(itemsObj.getString("image_url"));
								}
								if (itemsObj.has("deliver_spent")) {
									itemsBean.setDeliver_spent(itemsObj.getString("deliver_spent"));
								}
								if (itemsObj.has("recent_food_popularity")) {
									itemsBean.setRecent_food_popularity(itemsObj.getString("recent_food_popularity"));
								}
								
								if (itemsObj.has("deliver_amount")) {
									itemsBean.setDeliver_amount(itemsObj.getString("deliver_amount"));
								}
								
								if (itemsObj.has("restaurant_id")) {
									itemsBean.setRestaurant_id(itemsObj.getString("restaurant_id"));
								}
								if (itemsObj.has("city_id")) {
									itemsBean.setCity_id(itemsObj.getString("city_id"));
								}
								if (itemsObj.has("address_text")) {
									itemsBean.setAddress_text(itemsObj.getString("address_text"));
								}
								if (itemsObj.has("mobile")) {
									itemsBean.setMobile(itemsObj.getString("mobile"));
								}
								if (itemsObj.has("is_open")) {
									itemsBean.setIs_open(itemsObj.getString("is_open"));
								}
								if (itemsObj.has("online_payment")) {
									itemsBean.setOnLine_payment(itemsObj.getString("online_payment"));
								}
								itemList.add(itemsBean);
							}
						}
						// As above, only a non-empty array sets the list.
						eleme.setElemItems(itemList);
					}
				}
				waimaiBean.setElem(eleme);
			}
			
		}
		// A fresh bean is returned even when neither section key exists.
		return waimaiBean;
	}

}
