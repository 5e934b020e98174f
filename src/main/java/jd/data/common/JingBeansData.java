/*
 * Holds the state for choosing a jingBeans amount: a list of Integer options, an index, a status
 * string and several display texts. beanIndex and beanList are stored independently, so nothing
 * here keeps the index inside the list's range. A caller indexing beanList with it must check
 * bounds itself, and beanList is null until set.
 */
package jd.data.common;


import java.util.List;

/**
 * 京豆
 */
public class JingBeansData {
	private int beanIndex;
	private List<Integer> beanList;
	private String status;// 状态
	private String text;
	private String defaultText;
	private String jingBeanDiscountText;
	private String description;
	private Boolean promoteType;// 促销类型

	public JingBeansData() {
	}

	/**
	 * Boxed Boolean, so it has three states: null when never set, true and false; unboxing a null
	 * result into a boolean throws NullPointerException.
	 */
	public Boolean getPromoteType() {
		return promoteType;
	}

	public void setPromoteType(Boolean promoteType) {
		this.promoteType = promoteType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getJingBeanDiscountText() {
		return jingBeanDiscountText;
	}

	public void setJingBeanDiscountText(String jingBeanDiscountText) {
		this.jingBeanDiscountText = jingBeanDiscountText;
	}

	public String getDefaultText() {
		return defaultText;
	}

	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}


	public int getBeanIndex() {
		return beanIndex;
	}

	public void setBeanIndex(int beanIndex) {
		this.beanIndex = beanIndex;
	}
	public List<Integer> getBeanList() {
		return beanList;
	}

	public void setBeanList(List<Integer> beanList) {
		this.beanList = beanList;
	}
}
