/*
 * Holds one promise time as two strings, promiseTimeText and promiseTime, stored as given without
 * parsing or any check that they agree.
 */
package jd.data.bean;


public class PromiseTimes {
	private String promiseTimeText;
	private String promiseTime;

	public PromiseTimes() {
	}

	public String getPromiseTimeText() {
		return promiseTimeText;
	}

	public void setPromiseTimeText(String promiseTimeText) {
		this.promiseTimeText = promiseTimeText;
	}

	public String getPromiseTime() {
		return promiseTime;
	}

	public void setPromiseTime(String promiseTime) {
		this.promiseTime = promiseTime;
	}

}
