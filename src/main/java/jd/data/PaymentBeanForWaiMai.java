/*
 * Same shape as PaymentBean: a list of payment-option text entries plus selected and default pay
 * types, used by the takeaway and food order holders.
 */
package jd.data;


import java.util.ArrayList;

/**
 * 支付方式列表
 * 
 */
public class PaymentBeanForWaiMai {

	/**
	 * Starts as an empty list; the setter replaces the reference rather than copying entries, so
	 * later changes to the passed list show up here.
	 */
	private ArrayList<PaymentTextBeanList> paymentTextBeanList = new ArrayList<PaymentTextBeanList>();

	// 支付方式
	private int payType;

	// 默认支付方式
	private int payTypeDefault;

	public PaymentBeanForWaiMai() {
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getPayTypeDefault() {
		return payTypeDefault;
	}

	public void setPayTypeDefault(int payTypeDefault) {
		this.payTypeDefault = payTypeDefault;
	}

	public ArrayList<PaymentTextBeanList> getPaymentTextBeanList() {
		return paymentTextBeanList;
	}

	public void setPaymentTextBeanList(
			ArrayList<PaymentTextBeanList> paymentTextBeanList) {
		this.paymentTextBeanList = paymentTextBeanList;
	}

}
