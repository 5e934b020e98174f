/*
 * Wraps a list of PromiseRespItem entries, which is null until setPromiseRespItems stores the
 * caller's list.
 */
package jd.data.common;


import java.util.List;

public class PromiseRespData {
	private List<PromiseRespItem> promiseRespItems;

	public PromiseRespData() {
	}

	public List<PromiseRespItem> getPromiseRespItems() {
		return promiseRespItems;
	}

	public void setPromiseRespItems(List<PromiseRespItem> promiseRespItems) {
		this.promiseRespItems = promiseRespItems;
	}
}
