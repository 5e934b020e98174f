/*
 * Holds a food order's settlement data as a serializable bean: restaurant, area and city ids, meal
 * time windows, freight and packaging charge settings, contact details, codes and the food item
 * list. SettlementParams keeps one instance through trasferByMeishi and later writes the discount
 * code, voucher code and pay type into it through setCouponAndCodeAndPayType. trasferByEleme
 * instead reads this object's phone, address name and food items into SettlementParams' own
 * fields. Longitude and latitude are read once, when an instance is created.
 */
package jd.data.request;

import java.util.ArrayList;
import java.util.List;

import jd.MsdjDcFoodItemSend;
import jd.MyInfoHelper;

/**
 * 美食传到自己后台的结算数据
 * 
 */
public class MsdjDcSettleSend implements java.io.Serializable {
    private long addressId;
	/**
	 * Fixed at 1L. Java serialization rejects a stream whose UID differs from the class's, so
	 * changing this value stops instances written earlier from being read back.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Field initializers run on every construction, so both coordinates are copied from the
	 * shipping address MyInfoHelper holds at that moment. The class has no setters for them, so a
	 * later address change does not reach an existing instance.
	 */
	private double longitude = MyInfoHelper.getMyInfoShippingAddress()
			.getLongitude();
	private double latitude = MyInfoHelper.getMyInfoShippingAddress()
			.getLatitude();
	/**
	 * Stays 1 for every instance, since the class has no setter for it.
	 */
	private int fromSource = 1; // 1：从Android来的订单
	private String orderPayType; // 付款方式
	private String deliveryDelay; // 用户选择的送餐时间，如果用户选择"立即用餐"，则为空
	private String requestSource;
	private String addressName;// 地址

	/**
	 * Pay type has only a setter here. SettlementParams.setCouponAndCodeAndPayType calls it with
	 * its own pay type, which starts as "first".
	 */
	public void setOrderPayType(String orderPayType) {
		this.orderPayType = orderPayType;
	}

	private String phone;// 电话

	public String getDeliveryDelay() {
		return deliveryDelay;
	}

	public void setDeliveryDelay(String deliveryDelay) {
		this.deliveryDelay = deliveryDelay;
	}

	public String getRequestSource() {
		return requestSource;
	}

	public void setRequestSource(String requestSource) {
		this.requestSource = requestSource;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	// 优惠券code
	private String couponCode;

	/**
	 * Receives SettlementParams.code, while setVoucheCode receives SettlementParams.coupon, so the
	 * two codes travel under different names on each side.
	 */
	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	private long restaurantId;// 门店id
	private int pmStartTime;// 用餐时间 int
	private int areaId;// 商圈id
	private int packagingCostPolicy; // 所选门店是否按照一次性餐盒收费
									// 0：按照份数收费，若份数收费值为零，则按照总价收取
									// 1：按照总价收取
									// 2：不收费
	private List<MsdjDcFoodItemSend> foodItemList = new ArrayList<MsdjDcFoodItemSend>();// 单个商品数据传输对象
	private double freightPrice;// 运费 double
	private int pmEndTime;// 用餐时间 int
	private double delayTime;// 用餐时间
	private int amStartTime;// 用餐时间 int
	private int cityId;// 城市id
	private int amEndTime;// 用餐时间 int
	private double packagingParameter;// 所选门店当前一次性餐盒收费类型的收费参数
	private String voucheCode;

	public void setPackagingParameter(double packagingParameter) {
		this.packagingParameter = packagingParameter;
	}

	public void setVoucheCode(String voucheCode) {
		this.voucheCode = voucheCode;
	}

	public String getVoucheCode() {
		return voucheCode;
	}

	public long getRestaurantId() {
		return restaurantId;
	}

	public void setRestaurantId(long restaurantId) {
		this.restaurantId = restaurantId;
	}

	public int getPmStartTime() {
		return pmStartTime;
	}

	public void setPmStartTime(int pmStartTime) {
		this.pmStartTime = pmStartTime;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getPackagingCostPolicy() {
		return packagingCostPolicy;
	}

	public void setPackagingCostPolicy(int packagingCostPolicy) {
		this.packagingCostPolicy = packagingCostPolicy;
	}

	/**
	 * Starts as an empty list, so this returns null only after setFoodItemList(null). The live
	 * list is returned, not a copy, so callers can add items to it directly.
	 */
	public List<MsdjDcFoodItemSend> getFoodItemList() {
		return foodItemList;
	}

	/**
	 * Stores the caller's list itself without copying, so later changes to that list show up here.
	 * Serializing this object also serializes every element of the list, so each element must be
	 * serializable.
	 */
	public void setFoodItemList(List<MsdjDcFoodItemSend> foodItemList) {
		this.foodItemList = foodItemList;
	}

	public double getFreightPrice() {
		return freightPrice;
	}

	public void setFreightPrice(double freightPrice) {
		this.freightPrice = freightPrice;
	}

	public int getPmEndTime() {
		return pmEndTime;
	}

	public void setPmEndTime(int pmEndTime) {
		this.pmEndTime = pmEndTime;
	}

	public double getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(double delayTime) {
		this.delayTime = delayTime;
	}

	public int getAmStartTime() {
		return amStartTime;
	}

	public void setAmStartTime(int amStartTime) {
		this.amStartTime = amStartTime;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getAmEndTime() {
		return amEndTime;
	}

	public void setAmEndTime(int amEndTime) {
		this.amEndTime = amEndTime;
	}

	public double getPackagingParameter() {
		return packagingParameter;
	}

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }
}
