package jd.data.bean.order;

import com.dodola.rocoo.Hack;

/**
 * 支付方式信息
 */
public class PayMethodQt {
	
    /**
     * A primitive int, so it reads 0 when it was never set.
     */
    private int payTypeDefault;

	public PayMethodQt() {
		Class<Hack> hackClass = Hack.class;
	}

	public int getPayTypeDefault() {
		return payTypeDefault;
	}

	public void setPayTypeDefault(int payTypeDefault) {
		this.payTypeDefault = payTypeDefault;
	}
	
}
