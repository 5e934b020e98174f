/*
 * Pairs a sku id with the mark text for that item.
 */
package com.weltetia.pdj.domain;

public class SettlementItemMark {
	public int skuid;
	public String markcontent;
	
	public SettlementItemMark(int skuid, String markcontent) {
		super();
		this.skuid = skuid;
		this.markcontent = markcontent;
	}
}
