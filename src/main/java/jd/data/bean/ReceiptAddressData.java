/*
 * Carries receipt-address data: a title, an int bindType and a bindNewPhone string, each set on
 * its own.
 */
package jd.data.bean;


public class ReceiptAddressData {
	private String title;
	/**
	 * Primitive int, so it reads 0 until setBindType is called.
	 */
	private int bindType;

	private String bindNewPhone;

	public ReceiptAddressData() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getBindType() {
		return bindType;
	}

	public void setBindType(int bindType) {
		this.bindType = bindType;
	}

	public String getBindNewPhone() {
		return bindNewPhone;
	}

	public void setBindNewPhone(String bindNewPhone) {
		this.bindNewPhone = bindNewPhone;
	}
}
