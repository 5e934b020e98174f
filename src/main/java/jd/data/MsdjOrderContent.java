/*
 * Serializable holder for a food-delivery order: the ordered food item list, the order, freight,
 * goods, discount and packaging prices, morning and afternoon start and end times as ints, server
 * sign and time strings, an open flag and payment options. Accessors store and return values
 * without checks. No method derives one price from another or checks that a start time comes
 * before its end time.
 */
package jd.data;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 美食订单数据实体
 * 
 */
public class MsdjOrderContent implements Serializable {

	/**
	 * Fixed serialization version id; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list, unlike the takeaway order holder whose item list starts null, so
	 * the getter is non-null until the setter replaces it.
	 */
	private List<MsdjOrderFoodItem> foodItemForAccountList = new ArrayList<MsdjOrderFoodItem>();

	private double orderPrice;

	/**
	 * The four am/pm times are plain ints with no unit or range enforced, and all default to 0.
	 */
	private int amStartTime;

	private double freightPrice;

	private double goodPrice;

	private int amEndTime;

	private int pmStartTime;

	private int pmEndTime;

	private double discountAmount;

	/**
	 * The accessors follow this field name exactly, getPackagePrcie and setPackagePrcie, so
	 * callers and any name-based mapping must use that spelling.
	 */
	private double packagePrcie;

	private String unique;

	private String serverSign;
	private String serverTime;
	/**
	 * Defaults to false until setOpen is called.
	 */
	private boolean open;
	/**
	 * Null until setPaymentBean is called.
	 */
	private PaymentBeanForWaiMai paymentBean;

	public MsdjOrderContent() {
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getServerSign() {
		return serverSign;
	}

	public void setServerSign(String serverSign) {
		this.serverSign = serverSign;
	}

	public String getUnique() {
		return unique;
	}

	public void setUnique(String unique) {
		this.unique = unique;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public double getPackagePrcie() {
		return packagePrcie;
	}

	public void setPackagePrcie(double packagePrcie) {
		this.packagePrcie = packagePrcie;
	}

	public int getPmEndTime() {
		return pmEndTime;
	}

	public void setPmEndTime(int pmEndTime) {
		this.pmEndTime = pmEndTime;
	}

	public List<MsdjOrderFoodItem> getFoodItemForAccountList() {
		return foodItemForAccountList;
	}

	public void setFoodItemForAccountList(
			List<MsdjOrderFoodItem> foodItemForAccountList) {
		this.foodItemForAccountList = foodItemForAccountList;
	}

	public double getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public int getAmStartTime() {
		return amStartTime;
	}

	public void setAmStartTime(int amStartTime) {
		this.amStartTime = amStartTime;
	}

	public double getFreightPrice() {
		return freightPrice;
	}

	public void setFreightPrice(double freightPrice) {
		this.freightPrice = freightPrice;
	}

	public double getGoodPrice() {
		return goodPrice;
	}

	public void setGoodPrice(double goodPrice) {
		this.goodPrice = goodPrice;
	}

	public int getAmEndTime() {
		return amEndTime;
	}

	public void setAmEndTime(int amEndTime) {
		this.amEndTime = amEndTime;
	}

	public int getPmStartTime() {
		return pmStartTime;
	}

	public void setPmStartTime(int pmStartTime) {
		this.pmStartTime = pmStartTime;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public PaymentBeanForWaiMai getPaymentBean() {
		return paymentBean;
	}

	public void setPaymentBean(PaymentBeanForWaiMai paymentBean) {
		this.paymentBean = paymentBean;
	}

}
