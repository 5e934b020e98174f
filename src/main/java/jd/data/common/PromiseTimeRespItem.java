/*
 * Describes one time option: start and end times, display text, an expected delivery time, a tip,
 * a steppedFreight value and a dingshida flag. Every time value is a string, as is steppedFreight,
 * so no parsing, ordering or start-before-end check is applied here.
 */
package jd.data.common;


public class PromiseTimeRespItem {
    private String expectedDeliveryTime;
    private String deliveryTip;
	private String promiseTimeText;
	private String promiseEndTime;
	private String promiseStartTime;
	/**
	 * Primitive boolean, so an item whose flag is never set reads as false.
	 */
	private boolean dingshida;
	/**
	 * Kept as text rather than a number, so any arithmetic on it needs parsing by the caller.
	 */
	private String steppedFreight;

	public PromiseTimeRespItem() {
	}

	public String getSteppedFreight() {
		return steppedFreight;
	}

	public void setSteppedFreight(String steppedFreight) {
		this.steppedFreight = steppedFreight;
	}

	public String getPromiseTimeText() {
		return promiseTimeText;
	}

	public void setPromiseTimeText(String promiseTimeText) {
		this.promiseTimeText = promiseTimeText;
	}

	public String getPromiseEndTime() {
		return promiseEndTime;
	}

	public void setPromiseEndTime(String promiseEndTime) {
		this.promiseEndTime = promiseEndTime;
	}

	public String getPromiseStartTime() {
		return promiseStartTime;
	}

	public void setPromiseStartTime(String promiseStartTime) {
		this.promiseStartTime = promiseStartTime;
	}

	public boolean isDingshida() {
		return dingshida;
	}

	public void setDingshida(boolean dingshida) {
		this.dingshida = dingshida;
	}

    public String getExpectedDeliveryTime() {
        return expectedDeliveryTime;
    }

    public void setExpectedDeliveryTime(String expectedDeliveryTime) {
        this.expectedDeliveryTime = expectedDeliveryTime;
    }

    public String getDeliveryTip() {
        return deliveryTip;
    }

    public void setDeliveryTip(String deliveryTip) {
        this.deliveryTip = deliveryTip;
    }
}
