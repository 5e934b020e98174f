package jd.data.bean;

import com.dodola.rocoo.Hack;

/**
 * Pairs a display text with an int type. The type reads 0 until set.
 */
public class PaymentTextBean {

	private String payText;
	private int payType;

	public PaymentTextBean() {
		// References the hotfix Hack class
		Class<Hack> c = Hack.class;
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
