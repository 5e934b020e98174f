/*
 * Restaurant listing for an area and city, with a delay time, freight price, chosen category name
 * and categories that each hold restaurants. Three derived views read restaurantCatagoryItems: a
 * name-keyed map, a flat list of all restaurants, and the first three of that flat list.
 * getAllRestaurant writes each category name into its restaurants through setParentName, so
 * calling it changes the items it returns.
 */
package main.msdj.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsdjRestaurantCatagoryList implements Serializable {
	private static final long serialVersionUID = 1L;
	private int areaId;
	private int cityId;
	public String choiceCategoryName;
	private int delayTime;
	private double freightPrice;
	private List<MsdjRestaurantCatagoryItem> restaurantCatagoryItems = new ArrayList<MsdjRestaurantCatagoryItem>();
	/**
	 * Filled by getMsdjRestaurantCatagoryMap and never cleared, so names from an earlier category
	 * list remain after setRestaurantCatagoryItems replaces it.
	 */
	private LinkedHashMap<String, MsdjRestaurantCatagoryItem> msdjRestaurantCatagoryMap = new LinkedHashMap<String,MsdjRestaurantCatagoryItem>();
	
	// categories keyed by name, in list order
	public Map<String, MsdjRestaurantCatagoryItem> getMsdjRestaurantCatagoryMap() {
		// Each call re-puts every item. A repeated name keeps its first position but maps to the
		// last item with that name: categories A, B, A give keys A, B, with A mapped to the third
		// item.
		if (restaurantCatagoryItems != null && !restaurantCatagoryItems.isEmpty()) {
			for (MsdjRestaurantCatagoryItem item : restaurantCatagoryItems) {
				msdjRestaurantCatagoryMap.put(item.getName(), item);
			}
		}
		return msdjRestaurantCatagoryMap;
	}
	// restaurants of all categories, each tagged with its category name
	public List<MsdjRestaurantItem> getAllRestaurant() {
		List<MsdjRestaurantItem> list = new ArrayList<MsdjRestaurantItem>();
		// A null category list returns null, not an empty list; getThreeList turns that into an
		// empty list.
		if(restaurantCatagoryItems == null){
			return null;
		}
		for (MsdjRestaurantCatagoryItem msdjrc : restaurantCatagoryItems) {
			// Categories with a null or empty restaurant list add nothing.
			if(msdjrc.getRestaurantItems() != null && !msdjrc.getRestaurantItems().isEmpty()){
				for(MsdjRestaurantItem msdjRestaurantItem : msdjrc.getRestaurantItems()){
					// Sets the name on the shared item itself, not on a copy.
					msdjRestaurantItem.setParentName(msdjrc.getName());
					list.add(msdjRestaurantItem);
				}
			}
		}
		return list;
	}
	// at most the first three restaurants
	public List<MsdjRestaurantItem> getThreeList(){
		List<MsdjRestaurantItem> all = getAllRestaurant();
		if (all == null) {
			return new ArrayList<MsdjRestaurantItem>();
		}
		// subList is a view over the fresh list from getAllRestaurant: five restaurants give
		// indexes 0 to 2, while three or fewer return the whole list.
		return all.size() <= 3 ? all : all.subList(0, 3);
	}
	
	public int getAreaId() {
		return areaId;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public int getDelayTime() {
		return delayTime;
	}
	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}
	public double getFreightPrice() {
		return freightPrice;
	}
	public void setFreightPrice(double freightPrice) {
		this.freightPrice = freightPrice;
	}
	public List<MsdjRestaurantCatagoryItem> getRestaurantCatagoryItems() {
		return restaurantCatagoryItems;
	}
	public void setRestaurantCatagoryItems(List<MsdjRestaurantCatagoryItem> restaurantCatagoryItems) {
		this.restaurantCatagoryItems = restaurantCatagoryItems;
	}
	public String getChoiceCategoryName() {
		return choiceCategoryName;
	}
	public void setChoiceCategoryName(String choiceCategoryName) {
		this.choiceCategoryName = choiceCategoryName;
	}
}
