/*
 * Wraps a list of MoneyBean entries; the setter stores the caller's list itself, so later changes
 * to it show through getMoneyList.
 */
package jd.data.bean;


import java.util.List;

public class MoneyInfoBean {
	private List<MoneyBean> moneyList;

	public MoneyInfoBean() {
	}

	public List<MoneyBean> getMoneyList() {
		return moneyList;
	}

	public void setMoneyList(List<MoneyBean> moneyList) {
		this.moneyList = moneyList;
	}

}
