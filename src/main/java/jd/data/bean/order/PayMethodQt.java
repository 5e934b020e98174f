/*
 * Carries one int for the default pay type, which reads 0 until setPayTypeDefault assigns another
 * value.
 */
package jd.data.bean.order;


/**
 * 支付方式信息
 */
public class PayMethodQt {
	
    private int payTypeDefault;

	public PayMethodQt() {
	}

	public int getPayTypeDefault() {
		return payTypeDefault;
	}

	public void setPayTypeDefault(int payTypeDefault) {
		this.payTypeDefault = payTypeDefault;
	}
	
}
