/*
 * Holds a list of payment-option text entries, the selected pay type and the default pay type,
 * with plain accessors.
 */
package jd.data;


import java.util.ArrayList;

/**
 * 支付方式列表
 */
public class PaymentBean {

	/**
	 * Starts as an empty list. The field shares its name with its element type, and the setter
	 * assigns it without "this.", which works only because the parameter name differs in case.
	 */
	private ArrayList<PaymentTextBeanList> PaymentTextBeanList = new ArrayList<PaymentTextBeanList>();

	// 支付方式
	private int payType;

	// 默认支付方式
	private int payTypeDefault;

	public PaymentBean() {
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
		return PaymentTextBeanList;
	}

	public void setPaymentTextBeanList(
			ArrayList<PaymentTextBeanList> paymentTextBeanList) {
		PaymentTextBeanList = paymentTextBeanList;
	}

}
