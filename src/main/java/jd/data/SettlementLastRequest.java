/*
 * Records the discount chosen at settlement: code, coupon, face value as text, source and coupon
 * type.
 */
package jd.data;


/**
 * 优惠券选中以后的信息
 * 
 */
public class SettlementLastRequest {

	// 优惠码
	private String code;

	// 优惠券
	private String coupon;

	// 面额
	private String quota;

	// 来源
	private int fromSource;
	
	private int couponType;// 优惠券类型

	public SettlementLastRequest() {
	}

	/**
	 * Overwrites all five fields at once; there is no per-field setter.
	 */
	public void record(String code, String coupon, String quota,
			int fromSource, int couponType) {

		this.code = code;
		this.coupon = coupon;
		this.quota = quota;
		this.fromSource = fromSource;
		this.couponType = couponType;
	}

	/**
	 * Empties the three strings and sets couponType to 0, but keeps fromSource.
	 */
	public void clear() {
		code = "";
		coupon = "";
		quota = "";
		couponType = 0;
	}

	public String getCode() {
		return code;
	}

	public String getCoupon() {
		return coupon;
	}

	public String getQuota() {
		return quota;
	}

	public int getFromSource() {
		return fromSource;
	}

	public int getCouponType() {
		return couponType;
	}
}
