/*
 * Holds a parsed order-detail response. The outer envelope has a status code, a message, a success
 * flag, an untyped detail value and one OrderDetail result. The OrderDetail inner class carries
 * the order's state, tracking, address, contact and money fields and its list of Pruduct entries.
 * Both classes are plain getter and setter holders with no logic linking fields, so every value is
 * whatever the caller stored. The only behaviour is the reflective toString on the envelope.
 */
package pdj.order.Model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class OrderDetailData {
	private String code;
	private String msg;
	/**
	 * Typed as Object, so any value can be stored here, and callers must check or cast it
	 * themselves.
	 */
	private Object detail;
    /**
     * Stays null until setResult is called, since no default is assigned.
     */
    private OrderDetail result;
    /**
     * Boxed, so it is null when never set, and unboxing that null in a condition throws
     * NullPointerException.
     */
    private Boolean success;

	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getDetail() {
		return detail;
	}

	public void setDetail(Object detail) {
		this.detail = detail;
	}

	public OrderDetail getResult() {
		return result;
	}

	public void setResult(OrderDetail result) {
		this.result = result;
	}
	
	public Boolean getSuccess() {
		return success;
	}
	
	public void setSuccess(Boolean success) {
		this.success = success;
	}
	
	@Override
	public String toString() {
		// Apache Commons Lang builds the string by reflection over this object's own fields.
		// OrderDetail defines no toString, so the result field appears in Object's default
		// class-and-hash form.
		return ToStringBuilder.reflectionToString(this);
	}
	
	
	/**
	 * A non-static inner class, so each instance needs an enclosing OrderDetailData to be created.
	 * Money amounts come in pairs, an Integer such as totalfee and a Double with the Dec suffix.
	 * The setters never derive one from the other, so each half of a pair must be set on its own.
	 */
	public class OrderDetail {
		
		/**
		 * A primitive long, so it reads 0 until set rather than null.
		 */
		private long orderId;
		
		private String dateSubmit;
		
		/**
		 * Integer codes such as this one and paymentType are boxed and stay null until set, so
		 * callers comparing them as ints must check for null first.
		 */
		private Integer orderState;
		
		private Integer paymentType;
		
		private String address;
		
		private String trackList;
		
		private Integer curTrack;
		
		private String orderStateName;

		private Integer totalfee;

		private Integer trueTotalfee;

		private Integer usedBalance;
		
		private Integer price;
		
		private Integer discount;
		
		private Integer shouldpay;
		
		private String pin;
		
		private String deliveryTime;
		
		private Integer packagingCost;
		
		private String specialServiceTag;
		
		private Double totalfeeDec;
		
		private Double priceDec;
		
		private Double discountDec;
		
		private Double shouldpayDec;
		
		private Double packagingCostDec;
		
		private Integer userTruepay;
		
		private String customerName;
		
		private String mobile;
		
		private Integer shipmentType;
		
		private String arriveTimeStart;
		
		private String arriveTimeEnd;
		
		private Integer timingArrive;
		
		private String tagTiming;
		
		private String servicePhone;
		
		/**
		 * Starts as an empty list, so getOrderProductList returns a non-null list unless
		 * setOrderProductList is given null.
		 */
		private List<Pruduct> orderProductList = new ArrayList<Pruduct>();
		
		private String remark;
		
		public long getOrderId() {
			return orderId;
		}
		
		/**
		 * Takes an Integer while the field and getter use long. The value is unboxed and widened,
		 * so a null argument throws NullPointerException, and any int fits without loss.
		 */
		public void setOrderId(Integer orderId) {
			this.orderId = orderId;
		}
		
		public String getAddress() {
			return address;
		}
		
		public void setAddress(String address) {
			this.address = address;
		}
		
		public String getCustomerName() {
			return customerName;
		}

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public Integer getShipmentType() {
			return shipmentType;
		}

		public void setShipmentType(Integer shipmentType) {
			this.shipmentType = shipmentType;
		}

		public Integer getPaymentType() {
			return paymentType;
		}
		
		public void setPaymentType(Integer paymentType) {
			this.paymentType = paymentType;
		}
		
		public Integer getOrderState() {
			return orderState;
		}
		
		public void setOrderState(Integer orderState) {
			this.orderState = orderState;
		}
		
		public String getOrderStateName() {
			return orderStateName;
		}
		
		public void setOrderStateName(String orderStateName) {
			this.orderStateName = orderStateName;
		}
		
		public String getDateSubmit() {
			return dateSubmit;
		}
		
		public void setDateSubmit(String dateSubmit) {
			this.dateSubmit = dateSubmit;
		}
		
		public Integer getTotalfee() {
			return totalfee;
		}
		
		public void setTotalfee(Integer totalfee) {
			this.totalfee = totalfee;
		}
		
		public Double getTotalfeeDec() {
			return totalfeeDec;
		}
		
		public void setTotalfeeDec(Double totalfeeDec) {
			this.totalfeeDec = totalfeeDec;
		}	
		
		public Integer getTrueTotalfee() {
			return trueTotalfee;
		}
		
		public void setTrueTotalfee(Integer trueTotalfee) {
			this.trueTotalfee = trueTotalfee;
		}

		public Integer getUsedBalance() {
			return usedBalance;
		}
		
		public void setUsedBalance(Integer usedBalance) {
			this.usedBalance = usedBalance;
		}
		
		public Integer getUserTruepay() {
			return userTruepay;
		}
		
		public void setUserTruepay(Integer userTruepay) {
			this.userTruepay = userTruepay;
		}
		
		public Integer getPrice() {
			return price;
		}
		
		public void setPrice(Integer price) {
			this.price = price;
		}
		
		public Double getPriceDec() {
			return priceDec;
		}
		
		public void setPriceDec(Double priceDec) {
			this.priceDec = priceDec;
		}
		
		public Integer getDiscount() {
			return discount;
		}
		
		public void setDiscount(Integer discount) {
			this.discount = discount;
		}
		
		public Double getDiscountDec() {
			return discountDec;
		}
		
		public void setDiscountDec(Double discountDec) {
			this.discountDec = discountDec;
		}
		
		public Integer getShouldpay() {
			return shouldpay;
		}
		
		public void setShouldpay(Integer shouldpay) {
			this.shouldpay = shouldpay;
		}
		
		public Double getShouldpayDec() {
			return shouldpayDec;
		}
		
		public void setShouldpayDec(Double shouldpayDec) {
			this.shouldpayDec = shouldpayDec;
		}
		
		public String getPin() {
			return pin;
		}
		
		public void setPin(String pin) {
			this.pin = pin;
		}
		
		public String getDeliveryTime() {
			return deliveryTime;
		}
		
		public void setDeliveryTime(String deliveryTime) {
			this.deliveryTime = deliveryTime;
		}
		
		public Integer getPackagingCost() {
			return packagingCost;
		}
		
		public void setPackagingCost(Integer packagingCost) {
			this.packagingCost = packagingCost;
		}
		
		public Double getPackagingCostDec() {
			return packagingCostDec;
		}
		
		public void setPackagingCostDec(Double packagingCostDec) {
			this.packagingCostDec = packagingCostDec;
		}
		
		public String getSpecialServiceTag() {
			return specialServiceTag;
		}

		public void setSpecialServiceTag(String specialServiceTag) {
			this.specialServiceTag = specialServiceTag;
		}
		
		public String getTrackList() {
			return trackList;
		}

		public void setTrackList(String trackList) {
			this.trackList = trackList;
		}

		public Integer getCurTrack() {
			return curTrack;
		}

		public void setCurTrack(Integer curTrack) {
			this.curTrack = curTrack;
		}

		public String getArriveTimeStart() {
			return arriveTimeStart;
		}

		public void setArriveTimeStart(String arriveTimeStart) {
			this.arriveTimeStart = arriveTimeStart;
		}

		public String getArriveTimeEnd() {
			return arriveTimeEnd;
		}

		public void setArriveTimeEnd(String arriveTimeEnd) {
			this.arriveTimeEnd = arriveTimeEnd;
		}

		public Integer getTimingArrive() {
			return timingArrive;
		}

		public void setTimingArrive(Integer timingArrive) {
			this.timingArrive = timingArrive;
		}

		public String getTagTiming() {
			return tagTiming;
		}

		public void setTagTiming(String tagTiming) {
			this.tagTiming = tagTiming;
		}

		public String getServicePhone() {
			return servicePhone;
		}
		
		public String getRemark() {
			return remark;
		}

		/**
		 * Stores the argument as remark; only the parameter name differs from the property name.
		 */
		public void setRemark(String mark) {
			this.remark = mark;
		}

		public void setServicePhone(String servicePhone) {
			this.servicePhone = servicePhone;
		}

		/**
		 * Returns the stored list itself, not a copy, so additions or removals by the caller
		 * change this order's list.
		 */
		public List<Pruduct> getOrderProductList() {
			return orderProductList;
		}
		
		/**
		 * Keeps the caller's list by reference in place of the initial empty list, so later
		 * changes to that list show through the getter.
		 */
		public void setOrderProductList(List<Pruduct> orderProductList) {
			this.orderProductList = orderProductList;
		}
	}

}
