/*
 * Holds one RestaurantItem, which stays null until setRestaurantItem is called.
 */
package main.msdj.data;

public class MsdjRestaurantInfoBody {
	private RestaurantItem restaurantItem;

	public RestaurantItem getRestaurantItem() {
		return restaurantItem;
	}

	public void setRestaurantItem(RestaurantItem restaurantItem) {
		this.restaurantItem = restaurantItem;
	}
}
