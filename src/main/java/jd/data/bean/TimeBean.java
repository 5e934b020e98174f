/*
 * Holds one promise date, as a text string and a value string, with a list of PromiseTimes
 * entries. A date thus nests its times: getPromiseTimeRespItems yields PromiseTimes, each with its
 * own text and value strings.
 */
package jd.data.bean;


import java.util.List;

public class TimeBean {
	private String promiseDateText;
	private String promiseDate;
	/**
	 * The setter keeps the caller's list reference, and a null list is stored as is.
	 */
	private List<PromiseTimes> promiseTimeRespItems;

	public TimeBean() {
	}

	public String getPromiseDateText() {
		return promiseDateText;
	}

	public void setPromiseDateText(String promiseDateText) {
		this.promiseDateText = promiseDateText;
	}

	public String getPromiseDate() {
		return promiseDate;
	}

	public void setPromiseDate(String promiseDate) {
		this.promiseDate = promiseDate;
	}

	public List<PromiseTimes> getPromiseTimeRespItems() {
		return promiseTimeRespItems;
	}

	public void setPromiseTimeRespItems(
			List<PromiseTimes> promiseTimeRespItems) {
		this.promiseTimeRespItems = promiseTimeRespItems;
	}

}
