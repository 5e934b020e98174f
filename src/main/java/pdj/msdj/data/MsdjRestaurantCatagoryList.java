/*
 * Holds a set of categories along with freight price, delay time, city and area values, and lets a
 * caller pick one category by name and get its restaurant items. After the categories are set,
 * initMsdjRestaurantCatagoryMap must be called: it fills msdjRestaurantCatagoryMap, keyed by
 * category name, and stamps each item with its category name. A caller then sets the public
 * choiceCategoryName, and filterRestaurantCatagoryItems reads it. A blank name or the ALL value
 * gives every item across all categories; any other name is looked up in the map.
 */
package pdj.msdj.data;

import cn.salesuite.saf.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MsdjRestaurantCatagoryList {

	/**
	 * Choice value that, like a blank name, makes filterRestaurantCatagoryItems return items from
	 * every category.
	 */
	public static final String ALL = "全部餐厅";
	
	 private Double freightPrice;
	 private Integer delayTime;
	 private Integer cityId;
	 private Integer areaId;
	 private List<MsdjRestaurantCatagoryItem> restaurantCatagoryItems = new ArrayList<MsdjRestaurantCatagoryItem>();
     private Map<String, Object> additionalProperties = new HashMap<String, Object>();
     
     /**
      * Filled only by initMsdjRestaurantCatagoryMap; until then, every named lookup in
      * filterRestaurantCatagoryItems finds nothing and returns an empty list. This map and
      * choiceCategoryName are left out of equals and hashCode.
      */
     public Map<String, MsdjRestaurantCatagoryItem> msdjRestaurantCatagoryMap = new HashMap<String, MsdjRestaurantCatagoryItem>();
     public String choiceCategoryName = null;
     
     public void initMsdjRestaurantCatagoryMap(){
    	 // With a null or empty list, the map is left as it is and no parent names are set.
    	 if(restaurantCatagoryItems==null ||restaurantCatagoryItems.isEmpty()){
    		 return;
    	 }
    	 
    	 // Entries are added without clearing the map. When two categories share a name, only the
    	 // later one stays under that key.
    	 for (MsdjRestaurantCatagoryItem msdjRestaurantCatagoryItem : restaurantCatagoryItems) {
    		 msdjRestaurantCatagoryItem.initParentName();
			msdjRestaurantCatagoryMap.put(msdjRestaurantCatagoryItem.getName(), msdjRestaurantCatagoryItem);
		}
     }

	/**
     * 
     * @return
     *     The freightPrice
     */
    public Double getFreightPrice() {
        return freightPrice;
    }

    /**
     * 
     * @param freightPrice
     *     The freightPrice
     */
    public void setFreightPrice(Double freightPrice) {
        this.freightPrice = freightPrice;
    }

    /**
     * 
     * @return
     *     The delayTime
     */
    public Integer getDelayTime() {
        return delayTime;
    }

    /**
     * 
     * @param delayTime
     *     The delayTime
     */
    public void setDelayTime(Integer delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 
     * @return
     *     The cityId
     */
    public Integer getCityId() {
        return cityId;
    }

    /**
     * 
     * @param cityId
     *     The cityId
     */
    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    /**
     * 
     * @return
     *     The areaId
     */
    public Integer getAreaId() {
        return areaId;
    }

    /**
     * 
     * @param areaId
     *     The areaId
     */
    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    /**
     * 
     * @return
     *     The restaurantCatagoryItems
     */
    public List<MsdjRestaurantCatagoryItem> getRestaurantCatagoryItems() {
        return restaurantCatagoryItems;
    }
    
    /**
     * Raw List whose elements are MsdjRestaurantItem. Example: category A has two items and B has
     * three. With choiceCategoryName null the result is five items, A's two first and then B's
     * three. With "B" it is B's three, and with an unknown name such as "C" it is the empty list.
     */
    public List filterRestaurantCatagoryItems(){
    	List<MsdjRestaurantItem> result = new ArrayList<MsdjRestaurantItem>();
    	if(ALL.equals(choiceCategoryName) || StringUtils.isBlank(choiceCategoryName)){
    		 if (restaurantCatagoryItems==null) return result;
    		 for (MsdjRestaurantCatagoryItem restaurantCatagoryItem : restaurantCatagoryItems) {
			    	// Null categories, and categories whose item list is null, are skipped rather
			    	// than causing a failure.
			    	if (restaurantCatagoryItem!=null && restaurantCatagoryItem.getRestaurantItems()!=null) {
			    		 for (MsdjRestaurantItem restaurantItem : restaurantCatagoryItem.getRestaurantItems()) {
			    			 result.add(restaurantItem);
			    		 }
			    	}
    		 }
    		return result;
    	}
    	 
    	if (msdjRestaurantCatagoryMap.get(choiceCategoryName)!=null) {
    		 // Returns the category's own list, not a copy, so changes to the result change that
    		 // category. The result is null if that category's list was set to null.
    		 result = msdjRestaurantCatagoryMap.get(choiceCategoryName).getRestaurantItems();
    	}  
    
    	return result;
    }

    /**
     * 
     * @param restaurantCatagoryItems
     *     The restaurantCatagoryItems
     */
    public void setRestaurantCatagoryItems(List<MsdjRestaurantCatagoryItem> restaurantCatagoryItems) {
        this.restaurantCatagoryItems = restaurantCatagoryItems;
    }

    @Override
    public String toString() {
    	 return ToStringBuilder.reflectionToString(this);
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
    
    @Override
    public int hashCode() {
        // Covers the same six fields as equals.
        return new HashCodeBuilder().append(freightPrice).append(delayTime).append(cityId).append(areaId).append(restaurantCatagoryItems).append(additionalProperties).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof MsdjRestaurantCatagoryList) == false) {
            return false;
        }
        MsdjRestaurantCatagoryList rhs = ((MsdjRestaurantCatagoryList) other);
        return new EqualsBuilder().append(freightPrice, rhs.freightPrice).append(delayTime, rhs.delayTime).append(cityId, rhs.cityId).append(areaId, rhs.areaId).append(restaurantCatagoryItems, rhs.restaurantCatagoryItems).append(additionalProperties, rhs.additionalProperties).isEquals();
    }

}
