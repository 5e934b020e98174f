/*
 * Describes one promise entry: a type, a date and the date's display text, plus a nested list of
 * PromiseTimeRespItem entries. All values are strings, so comparing or ordering dates needs
 * parsing elsewhere. The nested list is null until set, and the setter keeps the caller's
 * reference.
 */
package jd.data.common;


import java.util.List;

public class PromiseRespItem {
	private String promiseType;
	private String promiseDateText;
	private String promiseDate;
	private List<PromiseTimeRespItem> promiseTimeRespItems;

	public PromiseRespItem() {
	}

	public String getPromiseType() {
		return promiseType;
	}

	public void setPromiseType(String promiseType) {
		this.promiseType = promiseType;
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

	public List<PromiseTimeRespItem> getPromiseTimeRespItems() {
		return promiseTimeRespItems;
	}

	public void setPromiseTimeRespItems(
			List<PromiseTimeRespItem> promiseTimeRespItems) {
		this.promiseTimeRespItems = promiseTimeRespItems;
	}

}
