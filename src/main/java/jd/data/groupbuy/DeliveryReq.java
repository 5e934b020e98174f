/*
 * Delivery section of a group-buy order. The caller sets the address id, detail, buyer name,
 * mobile and generalAddress, while location, city, county and poi are read from MyInfoHelper's
 * stored shipping address when the object is created. Building one therefore needs that stored
 * address to be present.
 */
package jd.data.groupbuy;

import jd.MyInfoHelper;

public class DeliveryReq {
	private String addressDetail;
	private long addressId;
	private String buyerFullName;
	private String buyerMobile;
	private int generalAddress;

	/**
	 * These initializers run once per instance, so a later change to the stored address does not
	 * update an existing request.
	 */
	private double longit = MyInfoHelper.getMyInfoShippingAddress().getLongitude();
	private double dimen = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
	/**
	 * coordType is fixed at 2 and buyerProvince at 0; neither has an accessor.
	 */
	private double coordType = 2;

	private int buyerProvince = 0;
	private int buyerCity = MyInfoHelper.getMyInfoShippingAddress().getCityId();
	private String buyerCityName = MyInfoHelper.getMyInfoShippingAddress().getCityName();
	private int countryId = MyInfoHelper.getMyInfoShippingAddress().getCountyId();
	private String countryName = MyInfoHelper.getMyInfoShippingAddress().getCountyName();
	private String poi = MyInfoHelper.getMyInfoShippingAddress().getPoi();

	public long getAddressId() {
		return addressId;
	}

	public void setAddressId(long addressId) {
		this.addressId = addressId;
	}

	public int getGeneralAddress() {
		return generalAddress;
	}

	public void setGeneralAddress(int generalAddress) {
		this.generalAddress = generalAddress;
	}

	public String getBuyerFullName() {
		return buyerFullName;
	}

	public void setBuyerFullName(String buyerFullName) {
		this.buyerFullName = buyerFullName;
	}

	public String getBuyerMobile() {
		return buyerMobile;
	}

	public void setBuyerMobile(String buyerMobile) {
		this.buyerMobile = buyerMobile;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

}
