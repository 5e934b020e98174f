package jd.data.common;

import com.dodola.rocoo.Hack;

import java.util.List;

/**
 * 最上面结构data
 */
public class MoneyInfoData {
	/**
	 * Null until set. No empty list is created by default.
	 */
	private List<Money> moneList;

	public MoneyInfoData() {
		Class<Hack> hackClass = Hack.class;
	}

	public List<Money> getMoneList() {
		return moneList;
	}

	public void setMoneList(List<Money> moneList) {
		this.moneList = moneList;
	}

}
