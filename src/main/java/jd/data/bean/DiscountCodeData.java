/*
 * Carries one defaultText string, null until set, in the same shape as CouponData and
 * OrderMarkData.
 */
package jd.data.bean;


public class DiscountCodeData {

	private String defaultText;

	public DiscountCodeData() {
	}

	public String getDefaultText() {
		return defaultText;
	}

	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
	}
}
