package jd.data.common;

import com.dodola.rocoo.Hack;

import java.util.List;

public class NewServicePromiseRespItemData {
	/**
	 * Package-private, so classes in jd.data.common can assign it without the setter. Null until
	 * set.
	 */
	List<PromiseRespItem> promiseRespItems;

	public NewServicePromiseRespItemData() {
		Class<Hack> hackClass = Hack.class;
	}

	public List<PromiseRespItem> getPromiseRespItems() {
		return promiseRespItems;
	}

	public void setPromiseRespItems(List<PromiseRespItem> promiseRespItems) {
		this.promiseRespItems = promiseRespItems;
	}
}
