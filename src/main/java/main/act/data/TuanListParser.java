/*
 * Maps one flat JSON object onto a TuanListBean, copying each of its fifteen keys when present and
 * leaving the others null.
 */
package main.act.data;

import main.home.parser.AbstractParser;

import org.json.JSONException;
import org.json.JSONObject;

public class TuanListParser extends AbstractParser<TuanListBean> {

	@Override
	public TuanListBean parse(final String json) throws JSONException {
		TuanListBean bean = null;
		// Null input gives null, not an empty bean, so callers must check for it.
		if (json == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		// The bean is created before any key is read, so input such as "{}" still returns a bean,
		// with every field null.
		bean = new TuanListBean();
		if (jsonObject != null) {
			if (jsonObject.has("storeId")) {
				// Each key is optional; if a key is absent the field stays null instead of causing
				// an error.
				bean.setStoreId(jsonObject.getString("storeId"));
			}
			if (jsonObject.has("skuId")) {
				bean.setSkuId(jsonObject.getString("skuId"));
			}
			if (jsonObject.has("stockType")) {
				bean.setStockType(jsonObject.getString("stockType"));
			}
			if (jsonObject.has("groupState")) {
				bean.setGroupState(jsonObject.getString("groupState"));
			}
			if (jsonObject.has("discountDisplay")) {
				bean.setDiscountDisplay(jsonObject
						.getString("discountDisplay"));
			}
			if (jsonObject.has("joinNumberDisplay")) {
				bean.setJoinNumberDisplay(jsonObject
						.getString("joinNumberDisplay"));
			}
			if (jsonObject.has("groupPrice")) {
				bean.setGroupPrice(jsonObject.getString("groupPrice"));
			}
			if (jsonObject.has("groupPriceDisplay")) {
				bean.setGroupPriceDisplay(jsonObject
						.getString("groupPriceDisplay"));
			}
			if (jsonObject.has("djPrice")) {
				bean.setDjPrice(jsonObject.getString("djPrice"));
			}
			if (jsonObject.has("advertisement")) {
				bean.setAdvertisement(jsonObject.getString("advertisement"));
			}
			if (jsonObject.has("skuDisplay")) {
				bean.setSkuDisplay(jsonObject.getString("skuDisplay"));
			}
			if (jsonObject.has("groupPriceBuyButton")) {
				bean.setGroupPriceBuyButton(jsonObject
						.getString("groupPriceBuyButton"));
			}
			if (jsonObject.has("imgUrl")) {
				bean.setImgUrl(jsonObject.getString("imgUrl"));
			}
			if (jsonObject.has("skuName")) {
				bean.setSkuName(jsonObject.getString("skuName"));
			}
			if (jsonObject.has("orgCode")) {
				bean.setOrgCode(jsonObject.getString("orgCode"));
			}
		}
		return bean;
	}

}
