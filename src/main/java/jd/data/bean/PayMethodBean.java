/*
 * Describes payment choices: a title, a list of PaymentTextBean entries pairing a text with a pay
 * type, and an int default pay type.
 */
package jd.data.bean;


import java.util.List;

public class PayMethodBean {
	private String title;
	private List<PaymentTextBean> paymentTextBeanList;
	/**
	 * Nothing here checks this value against the payType of any list entry; when unset it reads 0.
	 */
	private int payTypeDefault;

	public PayMethodBean() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<PaymentTextBean> getPaymentTextBeanList() {
		return paymentTextBeanList;
	}

	public void setPaymentTextBeanList(
			List<PaymentTextBean> paymentTextBeanList) {
		this.paymentTextBeanList = paymentTextBeanList;
	}

	public int getPayTypeDefault() {
		return payTypeDefault;
	}

	public void setPayTypeDefault(int payTypeDefault) {
		this.payTypeDefault = payTypeDefault;
	}

}
