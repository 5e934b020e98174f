/*
 * Serializable data holder for two groups of takeaway restaurants, each with a count string and a
 * list of restaurant items. The outer bean owns one of each group through plain getters and
 * setters, and nothing is computed or validated. The nested classes are non-static, so each
 * instance is tied to an outer bean, and serializing one also writes that outer bean.
 */
package main.home.data;

import java.io.Serializable;
import java.util.ArrayList;

import jd.BaseType;

public class ChanneWaimaiBean implements Serializable, BaseType {

	/**
	 * Fixed version id, so serialized beans stay readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	public Daojiameishi getMeishi() {
		return meishi;
	}

	public void setMeishi(Daojiameishi meishi) {
		this.meishi = meishi;
	}

	public Eleme getElem() {
		return elem;
	}

	public void setElem(Eleme elem) {
		this.elem = elem;
	}

	/**
	 * Both groups stay null until a setter or deserialization fills them, so callers must check
	 * before use.
	 */
	private Daojiameishi meishi;
	private Eleme elem;

	/**
	 * First restaurant group: city and area ids, freight price, delay time, a count and the
	 * restaurant list. Every value is a String, so numbers and times must be parsed by the caller.
	 */
	public class Daojiameishi implements Serializable {
		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getAreaId() {
			return areaId;
		}

		public void setAreaId(String areaId) {
			this.areaId = areaId;
		}

		private String freightPrice;
		private String cityId;
		private String areaId;

		public String getFreightPrice() {
			return freightPrice;
		}

		public void setFreightPrice(String freightPrice) {
			this.freightPrice = freightPrice;
		}

		public String getDelayTime() {
			return delayTime;
		}

		public void setDelayTime(String delayTime) {
			this.delayTime = delayTime;
		}

		private String delayTime;

		/**
		 * The accessors are named num, but the field is daojiaNum, so field-based and
		 * property-based lookups see different names.
		 */
		public String getNum() {
			return daojiaNum;
		}

		public void setNum(String num) {
			this.daojiaNum = num;
		}

		/**
		 * The list is returned and stored by reference, so changes made through it show up in this
		 * bean.
		 */
		public ArrayList<daojiaItem> getItems() {
			return daojiaItems;
		}

		public void setItems(ArrayList<daojiaItem> items) {
			this.daojiaItems = items;
		}

		private String daojiaNum;
		private ArrayList<daojiaItem> daojiaItems;
	}

	/**
	 * One restaurant in the first group, with a morning and an afternoon delivery window,
	 * packaging fee rule and rate, delivery delay, average spend, minimum order, logo and name,
	 * all held as strings.
	 */
	public class daojiaItem implements Serializable {
		public String getPmendTime() {
			return pmendTime;
		}

		public void setPmendTime(String pmendTime) {
			this.pmendTime = pmendTime;
		}

		public String getRestaurantID() {
			return restaurantID;
		}

		public void setRestaurantID(String restaurantID) {
			this.restaurantID = restaurantID;
		}

		public String getTakeStatus() {
			return takeStatus;
		}

		public void setTakeStatus(String takeStatus) {
			this.takeStatus = takeStatus;
		}

		public String getPackagingCostPolicy() {
			return packagingCostPolicy;
		}

		public void setPackagingCostPolicy(String packagingCostPolicy) {
			this.packagingCostPolicy = packagingCostPolicy;
		}

		public String getDeliveryDelay() {
			return deliveryDelay;
		}

		public void setDeliveryDelay(String deliveryDelay) {
			this.deliveryDelay = deliveryDelay;
		}

		public String getPackagingParameter() {
			return packagingParameter;
		}

		public void setPackagingParameter(String packagingParameter) {
			this.packagingParameter = packagingParameter;
		}

		public String getAmstartTime() {
			return amstartTime;
		}

		public void setAmstartTime(String amstartTime) {
			this.amstartTime = amstartTime;
		}

		public String getAmendTime() {
			return amendTime;
		}

		public void setAmendTime(String amendTime) {
			this.amendTime = amendTime;
		}

		public String getPmstartTime() {
			return pmstartTime;
		}

		public void setPmstartTime(String pmstartTime) {
			this.pmstartTime = pmstartTime;
		}

		public String getPerCapitaConsumption() {
			return perCapitaConsumption;
		}

		public void setPerCapitaConsumption(String perCapitaConsumption) {
			this.perCapitaConsumption = perCapitaConsumption;
		}

		public String getMinConsumption() {
			return minConsumption;
		}

		public void setMinConsumption(String minConsumption) {
			this.minConsumption = minConsumption;
		}

		public String getLogoPicture() {
			return logoPicture;
		}

		public void setLogoPicture(String logoPicture) {
			this.logoPicture = logoPicture;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		private String pmendTime;// 商家配送结束时间
		private String restaurantID;// 商家ID
		private String label;
		/**
		 * label and takeStatus are plain strings with no format enforced here.
		 */
		private String takeStatus;
		private String packagingCostPolicy;// 是否收取餐盒费
		private String deliveryDelay;// 送餐延迟
		private String packagingParameter;// 餐盒费标准
		private String amstartTime;// 商家配送开始时间
		private String amendTime;// 商家配送结束时间
		private String pmstartTime;
		private String perCapitaConsumption;// 人均消费
		private String minConsumption;// 起送价格
		private String logoPicture;// 商家Logo地址
		private String name;// 商家名称
	}

	/**
	 * Second restaurant group: a count string and its restaurant list, which is held and returned
	 * by reference.
	 */
	public class Eleme implements Serializable {
		public String getElemNum() {
			return elemNum;
		}

		public void setElemNum(String elemNum) {
			this.elemNum = elemNum;
		}

		public ArrayList<ElemItem> getElemItems() {
			return elemItems;
		}

		public void setElemItems(ArrayList<ElemItem> elemItems) {
			this.elemItems = elemItems;
		}

		private String elemNum;
		private ArrayList<ElemItem> elemItems;
	}

	/**
	 * One restaurant in the second group. Field names use underscores, unlike the first group's
	 * item type. Every value, including the open state and the payment flag, is a String that
	 * callers must interpret.
	 */
	public class ElemItem implements Serializable {
		public String getOnLine_payment() {
			return onLine_payment;
		}

		public void setOnLine_payment(String onLine_payment) {
			this.onLine_payment = onLine_payment;
		}

		public String getRestaurant_id() {
			return restaurant_id;
		}

		public void setRestaurant_id(String restaurant_id) {
			this.restaurant_id = restaurant_id;
		}

		public String getCity_id() {
			return city_id;
		}

		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}

		public String getAddress_text() {
			return address_text;
		}

		public void setAddress_text(String address_text) {
			this.address_text = address_text;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getIs_open() {
			return is_open;
		}

		public void setIs_open(String is_open) {
			this.is_open = is_open;
		}

		public String getDeliver_spent() {
			return deliver_spent;
		}

		public void setDeliver_spent(String deliver_spent) {
			this.deliver_spent = deliver_spent;
		}

		public String getRecent_food_popularity() {
			return recent_food_popularity;
		}

		public void setRecent_food_popularity(String recent_food_popularity) {
			this.recent_food_popularity = recent_food_popularity;
		}

		public String getDeliver_amount() {
			return deliver_amount;
		}

		public void setDeliver_amount(String deliver_amount) {
			this.deliver_amount = deliver_amount;
		}

		public String getImage_url() {
			return image_url;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}

		public String getRestaurant_name() {
			return restaurant_name;
		}

		public void setRestaurant_name(String restaurant_name) {
			this.restaurant_name = restaurant_name;
		}

		private String onLine_payment;
		private String deliver_spent;// 到手送菜时间
		private String restaurant_id;
		private String is_open;// 商家状态
		private String city_id;
		private String address_text;
		private String mobile;// 商家电话
		private String recent_food_popularity;// 受欢迎程度
		private String deliver_amount;// 配送费
		private String image_url;// 图片地址
		private String restaurant_name;
	}
}
