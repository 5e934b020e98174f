/*
 * Serializable holder for a takeaway order's settlement data: the food item list, the order,
 * freight, goods, discount and package prices, server sign and time strings, a card id, a booking
 * flag, offered delivery times and payment options. Each field is written and read only through
 * its own getter and setter. No method relates the prices to each other, so callers must keep any
 * total consistent with its parts.
 */
package jd.data;


import java.io.Serializable;
import java.util.List;

/**
 * 饿了么订单数据--主要描述商品信息、配送费之类
 * 
 */
public class ElemeOrderContent implements Serializable {
	/**
	 * Fixed version identifier for Java serialization; changing it makes instances serialized
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Has no initializer, so getFoodItemForAccountList returns null until the setter is called.
	 */
	private List<ProductVOForEleme> foodItemForAccountList;// 放商品的list
	private double orderPrice;
	private double freightPrice;
	private double goodPrice;
	private double discountAmount;
	private String unique;
	private String serverSign, serverTime;
	private String cardId;
	/**
	 * An int flag rather than a boolean; it defaults to 0 and any value is accepted.
	 */
	private int isBook;// 是否预定
	private double packagePrice;
	/**
	 * The setter stores and the getter returns the same array reference, so changes a caller makes
	 * to the array afterwards show up here.
	 */
	private String[] deliverTimes;
	private boolean open;
	/**
	 * Null until setPaymentBean is called.
	 */
	private PaymentBeanForWaiMai paymentBean;

	public ElemeOrderContent() {
	}

	public double getPackagePrice() {
		return packagePrice;
	}

	public void setPackagePrice(double packagePrice) {
		this.packagePrice = packagePrice;
	}

	public List<ProductVOForEleme> getFoodItemForAccountList() {
		return foodItemForAccountList;
	}

	public void setFoodItemForAccountList(
			List<ProductVOForEleme> foodItemForAccountList) {
		this.foodItemForAccountList = foodItemForAccountList;
	}

	public double getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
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

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getUnique() {
		return unique;
	}

	public void setUnique(String unique) {
		this.unique = unique;
	}

	public String getServerSign() {
		return serverSign;
	}

	public void setServerSign(String serverSign) {
		this.serverSign = serverSign;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public int getIsBook() {
		return isBook;
	}

	public void setIsBook(int isBook) {
		this.isBook = isBook;
	}

	public String[] getDeliverTimes() {
		return deliverTimes;
	}

	public void setDeliverTimes(String[] deliverTimes) {
		this.deliverTimes = deliverTimes;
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
