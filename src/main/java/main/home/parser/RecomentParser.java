/*
 * Turns one JSON floor-cell string into a RecomentBean.RecomentDataCellData that holds a
 * RecomentData with store details, tag lists, status badges and product SKUs. parse reads the
 * top-level "floorCellType" and "floorCellData" keys. It then walks floorCellData key by key,
 * copying each present value through a setter and building nested objects for tags, tag lists,
 * sibling stores, the store link and SKUs. Absent keys are skipped, so the target field keeps
 * whatever default its bean gives it. No state is kept between calls, because each call builds
 * fresh objects.
 */
package main.home.parser;

import java.util.ArrayList;

import jd.BrosStoreList;
import jd.CarryCapacityStatus;
import jd.CompensateTag;
import jd.CouponTag;
import jd.HomeStoreSkusBean;
import jd.RecomentBean;
import jd.RecomentData;
import jd.TagList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecomentParser extends AbstractParser<RecomentBean.RecomentDataCellData> {

	

	/**
	 * Returns null only for null content. Any other input yields a non-null cell, or a
	 * JSONException that propagates out, so no partly filled result is returned. The exception
	 * comes from malformed text or from a key holding a JSON type its getter does not accept.
	 */
	@Override
	public RecomentBean.RecomentDataCellData parse(String content) throws JSONException {
		if (content == null) {
			return null;
		}
		// RecomentDataCellData is an inner class, so a RecomentBean instance is needed as its
		// enclosing object; this bean is used for nothing else.
		RecomentBean bean = new RecomentBean();
	   // The JSONObject constructor throws JSONException when the text is not a JSON object.
	   JSONObject object = new JSONObject(content);
	   RecomentBean.RecomentDataCellData homeBean =  bean.new RecomentDataCellData();
	   if (object.has("floorCellType")) {
		   homeBean.setFloorCellType(object.getString("floorCellType"));
		}
	   if (object.has("floorCellData")) {
		   // getJSONObject throws when floorCellData is not an object, so a cell of any other
		   // shape fails the whole parse instead of returning one without data.
		   JSONObject objNew = object.getJSONObject("floorCellData");
		   RecomentData commData = new RecomentData();
		   if (objNew != null) {
			   if (objNew.has("imgUrl")) {
				   commData.setImgUrl(objNew.getString("imgUrl"));
			    }
			   if (objNew.has("closeStatus")) {
				   commData.setCloseStatus(objNew.getString("closeStatus"));
			    }
			   if (objNew.has("stationStatus")) {
				   commData.setStationStatus(objNew.getString("stationStatus"));
			    }
			   if (objNew.has("to")) {
				   commData.setTo(objNew.getString("to"));
			    }
			   if (objNew.has("title")) {
				   commData.setTitle(objNew.getString("title"));
			    }
			   if (objNew.has("price")) {
				   commData.setPrice(objNew.getString("price"));
			    }
			   if (objNew.has("words")) {
				   commData.setWords(objNew.getString("words"));
			    }
			   if (objNew.has("freightWords")) {
				   commData.setFreightWords(objNew.getString("freightWords"));
			    }
			   if (objNew.has("upToSendprice")) {
				   commData.setUpToSendprice(objNew.getString("upToSendprice"));
			    }
			   if (objNew.has("tagImgUrl")) {
				   commData.setTagImgUrl(objNew.getString("tagImgUrl"));
			    }
			   if (objNew.has("name")) {
				   commData.setName(objNew.getString("name"));
			    }
			   // storeId is lifted out of params as its own field, and the whole params object is
			   // also kept as its serialized JSON text. For params {"storeId":"12"}, the store id
			   // becomes "12" and params becomes the text {"storeId":"12"}.
			   if (objNew.has("params")) {
				   JSONObject tmpOBJ = objNew.getJSONObject("params");
				   if (tmpOBJ!= null && tmpOBJ.has("storeId")) {
					   commData.setStoreId(tmpOBJ.getString("storeId"));
				   }
				   commData.setParams(objNew.getJSONObject("params").toString());
			    }
			   if (objNew.has("isExistStore")) {
				   commData.setIsExistStore(objNew.getString("isExistStore"));
			    }
			   if (objNew.has("userAction")) {
				   commData.setUserAction(objNew.getString("userAction"));
			    }
			   if (objNew.has("storeType")) {
				   commData.setStoreType(objNew.getString("storeType"));
			    }
			   if (objNew.has("inSale")) {
				   commData.setInSale(objNew.getString("inSale"));
			    }
			   if (objNew.has("deliveryFirst")) {
				   commData.setDeliveryFirst(objNew.getString("deliveryFirst"));
			    }
			   if (objNew.has("carrierNo")) {
				   commData.setCarrierNo(objNew.getString("carrierNo"));
			    }
			   if (objNew.has("monthSale")) {
				   commData.setMonthSale(objNew.getString("monthSale"));
			    }
			   // The key is looked up under the spelling socreAvg exactly as written, so the
			   // incoming JSON must use that spelling for the value to be copied.
			   if (objNew.has("socreAvg")) {
				   commData.setSocreAvg(objNew.getString("socreAvg"));
			    }
			   if (objNew.has("storeStar")) {
				   commData.setStoreStar(objNew.getString("storeStar"));
			    }
			   if (objNew.has("inCartNum")) {
				   commData.setInCartNum(objNew.getString("inCartNum"));
			    }
			   if (objNew.has("recommendType")) {
				   commData.setRecommendType(objNew.getString("recommendType"));
			    }
			   if (objNew.has("recommendTypeName")) {
				   commData.setRecommendTypeName(objNew.getString("recommendTypeName"));
			    }
			   if (objNew.has("isTimeFight")) {
				   commData.setIsTimeFight(objNew.getString("isTimeFight"));
			    }
			   if (objNew.has("isglb")) {
				   commData.setIsglb(objNew.getString("isglb"));
			    }
			   if (objNew.has("isfollow")) {
				   commData.setIsfollow(objNew.getString("isfollow"));
			    }
			   // An empty tags array leaves setTags uncalled, so the field keeps its default
			   // rather than becoming an empty list. Entries are added in array order.
			   if (objNew.has("tags")) {
				   JSONArray tagsArray = objNew.getJSONArray("tags");
				   ArrayList<RecomentData.Tags> tagDatas = new ArrayList<>();
				   if (tagsArray != null && tagsArray.length() > 0) {
					   for (int tagIndex = 0; tagIndex < tagsArray.length(); tagIndex++) {
						   // An array element that is not an object makes getJSONObject throw,
						   // failing the whole parse rather than skipping that element; the same
						   // holds in every array loop here.
						   JSONObject oneTag = tagsArray.getJSONObject(tagIndex);
						   if (oneTag != null) {
							   // Tags is an inner class of RecomentData, so each tag is created
							   // against commData.
							   RecomentData.Tags tagObj = commData.new Tags();
							   if (oneTag.has("words")) {
								   tagObj.setWords(oneTag.getString("words"));
							    }
							   if (oneTag.has("belongIndustry")) {
								   tagObj.setBelongIndustry(oneTag.getString("belongIndustry"));
							    }
							   if (oneTag.has("name")) {
								   tagObj.setName(oneTag.getString("name"));
							    }
							   if (oneTag.has("activityId")) {
								   tagObj.setActivityId(oneTag.getString("activityId"));
							    }
							   if (oneTag.has("iconText")) {
								   tagObj.setIconText(oneTag.getString("iconText"));
							    }
							   if (oneTag.has("type")) {
								   tagObj.setType(oneTag.getString("type"));
							    }
							   if (oneTag.has("colorCode")) {
								   tagObj.setColorCode(oneTag.getString("colorCode"));
							    }
							   tagDatas.add(tagObj);
						    }
					    }
					   commData.setTags(tagDatas);
				    }
			   }
			   // A CompensateTag is attached whenever the key is present, even if none of its
			   // three keys is, in which case its fields stay at their defaults. couponTag and
			   // carryCapacityStatus below follow the same pattern.
			   if (objNew.has("compensateTag")) {
				   CompensateTag t = new CompensateTag();
				   JSONObject comObj = objNew.getJSONObject("compensateTag");
				   if(comObj != null){
					   if (comObj.has("compensateStatus")) {
						   t.setCompensateStatus(comObj.getString("compensateStatus"));
					    }
					   if (comObj.has("compensateColor")) {
						   t.setCompensateColor(comObj.getString("compensateColor"));
					    }
					   if (comObj.has("compensateText")) {
						   t.setCompensateText(comObj.getString("compensateText"));
					    }
				   }
				   commData.setCompensateTag(t);
			    }
			   if (objNew.has("couponTag")) {
				   CouponTag t = new CouponTag();
				   JSONObject comObj = objNew.getJSONObject("couponTag");
				   if(comObj != null){
					   if (comObj.has("color")) {
						   t.setColor(comObj.getString("color"));
					    }
					   if (comObj.has("iconText")) {
						   t.setIconText(comObj.getString("iconText"));
					    }
					   if (comObj.has("words")) {
						   t.setWords(comObj.getString("words"));
					    }
				   }
				   commData.setCouponTag(t);
			    }
			   // As with tags, an empty tagList array leaves the field unset, and entries keep
			   // array order.
			   if (objNew.has("tagList")) {
				   JSONArray tagsArray = objNew.getJSONArray("tagList");
				   ArrayList<TagList> tagDatas = new ArrayList<>();
				   if (tagsArray != null && tagsArray.length() > 0) {
					   for (int tagIndex = 0; tagIndex < tagsArray.length(); tagIndex++) {
						   JSONObject oneTag = tagsArray.getJSONObject(tagIndex);
						   if (oneTag != null) {
							   TagList tagObj = new TagList();
							   if (oneTag.has("type")) {
								   tagObj.setType(oneTag.getString("type"));
							    }
							   if (oneTag.has("tagName")) {
								   tagObj.setTagName(oneTag.getString("tagName"));
							    }
							   if (oneTag.has("tagDesc")) {
								   tagObj.setTagDesc(oneTag.getString("tagDesc"));
							    }
							   if (oneTag.has("tagColor")) {
								   tagObj.setTagColor(oneTag.getString("tagColor"));
							    }
							   if (oneTag.has("tagDescUrl")) {
								   tagObj.setTagDescUrl(oneTag.getString("tagDescUrl"));
							    }
							   if (oneTag.has("tagLogoUrl")) {
								   tagObj.setTagLogoUrl(oneTag.getString("tagLogoUrl"));
							    }
							   tagDatas.add(tagObj);
						    }
					    }
					   commData.setTagList(tagDatas);
				    }
			   }
			   // Sibling-store entries read params with getString, unlike the top-level params
			   // object handled above. The list is stored only when the array is non-empty.
			   if (objNew.has("brosStore")) {
				   JSONArray brosTagsArray = objNew.getJSONArray("brosStore");
				   ArrayList<BrosStoreList> BrosDatas = new ArrayList<>();
				   if (brosTagsArray != null && brosTagsArray.length() > 0) {
					   for (int tagIndex = 0; tagIndex < brosTagsArray.length(); tagIndex++) {
						   JSONObject brosTag = brosTagsArray.getJSONObject(tagIndex);
						   if (brosTag != null) {
							   BrosStoreList brostagObj = new BrosStoreList();
							   if (brosTag.has("name")) {
								   brostagObj.setName(brosTag.getString("name"));
							    }
							   if (brosTag.has("deliveryFirst")) {
								   brostagObj.setDeliveryFirst(brosTag.getString("deliveryFirst"));
							    }
							   if (brosTag.has("userAction")) {
								   brostagObj.setUserAction(brosTag.getString("userAction"));
							    }
							   if (brosTag.has("isglb")) {
								   brostagObj.setIsglb(brosTag.getString("isglb"));
							    }
							   if (brosTag.has("params")) {
								   brostagObj.setParams(brosTag.getString("params"));
							    }
							   if (brosTag.has("to")) {
								   brostagObj.setTo(brosTag.getString("to"));
							    }
                               BrosDatas.add(brostagObj);
						    }
					    }
					   commData.setBrosTagList(BrosDatas);
				    }
			   }
			   if (objNew.has("carryCapacityStatus")) {
				   CarryCapacityStatus t = new CarryCapacityStatus();
				   JSONObject comObj = objNew.getJSONObject("carryCapacityStatus");
				   if(comObj != null){
					   if (comObj.has("status")) {
						   t.setStatus(comObj.getString("status"));
					    }
					   if (comObj.has("color")) {
						   t.setColor(comObj.getString("color"));
					    }
					   if (comObj.has("text")) {
						   t.setText(comObj.getString("text"));
					    }
					   if (comObj.has("msg")) {
						   t.setMsg(comObj.getString("msg"));
					    }
				   }
				   commData.setCarryCapacityStatus(t);
			    }
            // The store link is attached only when the key is present, and each of its four fields
            // is copied only if present.
            if (objNew.has("store")) {
                JSONObject objStore = objNew.getJSONObject("store");
                if (objStore != null ) {
                    RecomentData.Store store = commData.new Store();
                    if (objStore.has("to")) {
                        store.setTo(objStore.getString("to"));
                    }
                    if (objStore.has("params")) {
                        store.setParams(objStore.getString("params"));
                    }
                    if (objStore.has("name")) {
                        store.setName(objStore.getString("name"));
                    }
                    if (objStore.has("userAction")) {
                        store.setUserAction(objStore.getString("userAction"));
                    }
                    commData.setStore(store);
                }
            }
              // Unlike the tag lists, setStoreSkus is called even when the skus array is empty, so
              // such a cell carries an empty list rather than the default. SKUs keep their array
              // order.
              if (objNew.has("skus")) {
				   JSONArray skusArray = objNew.getJSONArray("skus");
				   ArrayList<HomeStoreSkusBean> skuDatas = new ArrayList<HomeStoreSkusBean>();
				   if (skusArray != null && skusArray.length() > 0) {
					   for (int skuIndex = 0; skuIndex < skusArray.length(); skuIndex++) {
						   JSONObject sku = skusArray.getJSONObject(skuIndex);
						   if (sku != null) {
							   HomeStoreSkusBean tagObj = new HomeStoreSkusBean();
							   if (sku.has("skuName")) {
								   tagObj.setSkuName(sku.getString("skuName"));
							    }
							   if (sku.has("isglb")) {
								   tagObj.setIsglb(sku.getString("isglb"));
							    }
							   if (sku.has("priceDesc")) {
								   tagObj.setPriceDesc(sku.getString("priceDesc"));
							    }
							   if (sku.has("realTimePrice")) {
								   tagObj.setRealTimePrice(sku.getString("realTimePrice"));
							    }
							   if (sku.has("basicPrice")) {
								   tagObj.setBasicPrice(sku.getString("basicPrice"));
							    }
							   if (sku.has("mkPrice")) {
								   tagObj.setMkPrice(sku.getString("mkPrice"));
							    }
							   if (sku.has("imgUrl")) {
								   tagObj.setImgUrl(sku.getString("imgUrl"));
							    }
							   if (sku.has("skuId")) {
								   tagObj.setSkuId(sku.getString("skuId"));
							    }
							   if (sku.has("storeId")) {
								   tagObj.setStoreId(sku.getString("storeId"));
							    }
							   if (sku.has("orgCode")) {
								   tagObj.setOrgCode(sku.getString("orgCode"));
							    }
							   if (sku.has("userAction")) {
								   tagObj.setUserAction(sku.getString("userAction"));
							    }
							   // Each SKU's own tags follow the tags rule: an empty array leaves
							   // setSkuTags uncalled.
							   if (sku.has("tags")) {
								   JSONArray tagsArray1 = sku.getJSONArray("tags");
								   ArrayList<HomeStoreSkusBean.HomeSKuTags> tagDatas = new ArrayList<>();
								   if (tagsArray1 != null && tagsArray1.length() > 0) {
									   for (int tagIndex = 0; tagIndex < tagsArray1.length(); tagIndex++) {
										   JSONObject oneTag = tagsArray1.getJSONObject(tagIndex);
										   if (oneTag != null) {
											   // HomeSKuTags is an inner class, so each tag is
											   // created against the SKU that owns it.
											   HomeStoreSkusBean.HomeSKuTags tagObj1 =  tagObj.new HomeSKuTags();
											   if (oneTag.has("words")) {
												   tagObj1.setWords(oneTag.getString("words"));
											    }
											   if (oneTag.has("belongIndustry")) {
												   tagObj1.setBelongIndustry(oneTag.getString("belongIndustry"));
											    }
											   if (oneTag.has("name")) {
												   tagObj1.setName(oneTag.getString("name"));
											    }
											   if (oneTag.has("activityId")) {
												   tagObj1.setActivityId(oneTag.getString("activityId"));
											    }
											   if (oneTag.has("iconText")) {
												   tagObj1.setIconText(oneTag.getString("iconText"));
											    }
											   if (oneTag.has("type")) {
												   tagObj1.setType(oneTag.getString("type"));
											    }
											   if (oneTag.has("colorCode")) {
												   tagObj1.setColorCode(oneTag.getString("colorCode"));
											    }
											   tagDatas.add(tagObj1);
										    }
									    }
									   tagObj.setSkuTags(tagDatas);
								    }
							   }
							   skuDatas.add(tagObj);
						    }
					    }
				    }
				   commData.setStoreSkus(skuDatas);
			    }
			   // The data is attached only after every nested section has been parsed, so it is
			   // set once, fully built. If floorCellData is absent, the returned cell carries only
			   // floorCellType.
			   homeBean.setFloorCommDatas(commData);
		    }
	    }
	   return homeBean;
	}

}
