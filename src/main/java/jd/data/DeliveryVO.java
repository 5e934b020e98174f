/*
 * Carries a list of delivery-type entries and the code of the checked entry, through plain getters
 * and setters.
 */
package jd.data;


import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 送货方式
 * 
 */
public class DeliveryVO {
	/**
	 * Starts as an empty list, so the getter returns non-null until setDeliveryTypeList replaces
	 * it with whatever is passed.
	 */
	private List<DeliveryTypeList> deliveryTypeList = new ArrayList<DeliveryTypeList>();

	private int checkedCode;

	public DeliveryVO() {
	}

	public List<DeliveryTypeList> getDeliveryTypeList() {
		return deliveryTypeList;
	}

	public void setDeliveryTypeList(List<DeliveryTypeList> deliveryTypeList) {
		this.deliveryTypeList = deliveryTypeList;
	}

	public int getCheckedCode() {
		return checkedCode;
	}

	public void setCheckedCode(int checkedCode) {
		this.checkedCode = checkedCode;
	}

}
