/*
 * Describes one discount code for display: its text, its amount, whether it has been used and the
 * code string itself.
 */
package jd.data.common;


/**
 * 优惠码
 *
 */
public class CodeViewVO {
	// 优惠码名称
	private String discountDetail;

	// 优惠码优惠金额
	private long discountMoney;

	// 是否已使用优惠码
	private boolean isHavenUsed;
	
	// couponCode 优惠码
	private String couponCode;

	public CodeViewVO() {
	}
	
	public String getDiscountDetail() {
		return discountDetail;
	}

	public void setDiscountDetail(String discountDetail) {
		this.discountDetail = discountDetail;
	}

	/**
	 * Returns a primitive long, so an amount that was never set reads as 0 rather than null.
	 */
	public long getDiscountMoney() {
		return discountMoney;
	}

	public void setDiscountMoney(long discountMoney) {
		this.discountMoney = discountMoney;
	}

	/**
	 * False until setIsHavenUsed(true) is called.
	 */
	public boolean isHavenUsed() {
		return isHavenUsed;
	}

	public void setIsHavenUsed(boolean isHavenUsed) {
		this.isHavenUsed = isHavenUsed;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
}
