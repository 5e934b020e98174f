/*
 * Wraps a list of Money entries in the field moneList, which is null until its setter runs.
 */
package jd.data.common;


import java.util.List;

/**
 * 最上面结构data
 */
public class MoneyInfoData {
	private List<Money> moneList;

	public MoneyInfoData() {
	}

	public List<Money> getMoneList() {
		return moneList;
	}

	public void setMoneList(List<Money> moneList) {
		this.moneList = moneList;
	}

}
