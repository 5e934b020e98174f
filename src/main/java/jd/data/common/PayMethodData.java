/*
 * Carries the chosen pay type, the default pay type and a list of PaymentTextDTO entries.
 */
package jd.data.common;


import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式信息
 */
public class PayMethodData {
	private int payType;
	private int payTypeDefault;
	/**
	 * Starts as an empty ArrayList, so getPaymentTextDTOList returns non-null unless null is set.
	 * The getter returns the stored list itself, so edits made through it change this object.
	 */
	private List<PaymentTextDTO> paymentTextDTOList = new ArrayList<PaymentTextDTO>();// 支付方式

	public PayMethodData() {
	}

	public int getPayType() {
		return this.payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getPayTypeDefault() {
		return this.payTypeDefault;
	}

	public void setPayTypeDefault(int payTypeDefault) {
		this.payTypeDefault = payTypeDefault;
	}

	public List<PaymentTextDTO> getPaymentTextDTOList() {
		return this.paymentTextDTOList;
	}

	public void setPaymentTextDTOList(List<PaymentTextDTO> paymentTextDTOList) {
		this.paymentTextDTOList = paymentTextDTOList;
	}
}
