/*
 * Wraps a list of PromiseRespItem entries; the field has package access, so classes in this
 * package can reach it without the accessors.
 */
package jd.data.common;


import java.util.List;

public class NewServicePromiseRespItemData {
	List<PromiseRespItem> promiseRespItems;

	public NewServicePromiseRespItemData() {
	}

	public List<PromiseRespItem> getPromiseRespItems() {
		return promiseRespItems;
	}

	public void setPromiseRespItems(List<PromiseRespItem> promiseRespItems) {
		this.promiseRespItems = promiseRespItems;
	}
}
