/*
 * Pairs a display text with an int payType; payType reads 0 and payText null until their setters
 * run.
 */
package jd.data.bean;


public class PaymentTextBean {

	private String payText;
	private int payType;

	public PaymentTextBean() {
	}

	public String getPayText() {
		return payText;
	}

	public void setPayText(String payText) {
		this.payText = payText;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

}
