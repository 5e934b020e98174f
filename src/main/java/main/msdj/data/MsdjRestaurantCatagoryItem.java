/*
 * Named restaurant category with an int id and its list of MsdjRestaurantItem entries. The list
 * starts empty and the getter hands out that same list, so callers may add to it.
 * setRestaurantItems can replace it with null; MsdjRestaurantCatagoryList.getAllRestaurant skips
 * such categories.
 */
package main.msdj.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsdjRestaurantCatagoryItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String name;
	private int restaurantCatagoryID;
	private List<MsdjRestaurantItem> restaurantItems = new ArrayList<MsdjRestaurantItem>();
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getRestaurantCatagoryID() {
		return restaurantCatagoryID;
	}
	public void setRestaurantCatagoryID(int restaurantCatagoryID) {
		this.restaurantCatagoryID = restaurantCatagoryID;
	}
	public List<MsdjRestaurantItem> getRestaurantItems() {
		return restaurantItems;
	}
	public void setRestaurantItems(List<MsdjRestaurantItem> restaurantItems) {
		this.restaurantItems = restaurantItems;
	}
}
