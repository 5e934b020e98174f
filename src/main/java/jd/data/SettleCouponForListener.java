/*
 * Reports the outcome of applying or cancelling a discount: its kind (code or coupon, per
 * TYPE_CODE and TYPE_COUPON), the code or coupon string, its face value, success and cancel flags,
 * and a coupon type.
 */
package jd.data;


/**
 * 优惠券状况反馈实体
 */
public class SettleCouponForListener {

	public static final int TYPE_CODE = 0;

	public static final int TYPE_COUPON = 1;

	private String code;

	private String coupon;

	/**
	 * Face value as a long; clear() resets it to 0.
	 */
	private long quota;


	// 0优惠码,1优惠券
	private int type;

	// 是否成功
	private boolean isSuccess;

	// 是否撤销
	private boolean isCancel;
	// 优惠券类型
	private int couponType;

	public SettleCouponForListener() {
	}

	/**
	 * Sets only the cancel flag; every other field keeps its default of null strings, 0 and false.
	 */
	public SettleCouponForListener(boolean isCancel) {
		this.isCancel = isCancel;
	}

	/**
	 * 是否成功
	 *
	 * @return
	 */
	public boolean isSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean success) {
		isSuccess = success;
	}

	/**
	 * Resets code and coupon to empty strings and quota to 0, but leaves type, couponType and the
	 * success and cancel flags unchanged, so an object reused after clear() still carries them.
	 */
	public void clear() {
		code = "";
		coupon = "";
		quota = 0;
	}

	/**
	 * 是否撤销
	 *
	 * @return
	 */
	public boolean isCancel() {
		return isCancel;
	}

	public void setIsCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	/**
	 * 类型（优惠码，优惠券）
	 *
	 * @return
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 优惠码
	 *
	 * @return
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 优惠券号
	 *
	 * @return
	 */
	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	/**
	 * 面额
	 *
	 * @return
	 */
	public long getQuota() {
		return quota;
	}

	public void setQuota(long quota) {
		this.quota = quota;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

}
