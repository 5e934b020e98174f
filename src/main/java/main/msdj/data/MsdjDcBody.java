/*
 * Body of a category response: an int status and the list of MsdjDcCatagoryItem categories. The
 * list starts empty, and the getter returns that same list, so edits through it change this body.
 */
package main.msdj.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsdjDcBody implements Serializable {
	private static final long serialVersionUID = 1L;
	private int status;
	private List<MsdjDcCatagoryItem> foodCatagoryItems = new ArrayList<MsdjDcCatagoryItem>();

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<MsdjDcCatagoryItem> getFoodCatagoryItems() {
		return foodCatagoryItems;
	}

	public void setFoodCatagoryItems(List<MsdjDcCatagoryItem> foodCatagoryItems) {
		this.foodCatagoryItems = foodCatagoryItems;
	}
}
