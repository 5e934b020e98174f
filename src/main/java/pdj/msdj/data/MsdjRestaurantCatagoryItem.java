/*
 * Holds one category as a name, a numeric ID and the restaurant items filed under it, plus a map
 * of extra properties. After the item list is filled, initParentName must be called to copy the
 * category name into each item's parentName field, which the item's display text reads.
 * MsdjRestaurantCatagoryList.initMsdjRestaurantCatagoryMap makes that call for every category it
 * holds. Equality, hashing and toString are built with the commons-lang builders.
 */
package pdj.msdj.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MsdjRestaurantCatagoryItem {

	 private String name;
     private Integer restaurantCatagoryID;
     /**
      * Starts as an empty list, so getRestaurantItems returns a non-null list until
      * setRestaurantItems replaces it, possibly with null.
      */
     private List<MsdjRestaurantItem> restaurantItems = new ArrayList<MsdjRestaurantItem>();
     private Map<String, Object> additionalProperties = new HashMap<String, Object>();
     
     /**
      * Writes this category's current name into every item in the list. Items added later, or a
      * name changed later, are not updated until this is called again. A null list is skipped.
      */
     public void initParentName(){
    	 if(restaurantItems!=null){
    		 for (MsdjRestaurantItem msdjRestaurantItem : restaurantItems) {		
    			 msdjRestaurantItem.parentName = this.name;
					}
    	 }
     }
     
    

	/**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The restaurantItems
     */
    public List<MsdjRestaurantItem> getRestaurantItems() {
        return restaurantItems;
    }

    /**
     * 
     * @param restaurantItems
     *     The restaurantItems
     */
    public void setRestaurantItems(List<MsdjRestaurantItem> restaurantItems) {
        this.restaurantItems = restaurantItems;
    }

    /**
     * 
     * @return
     *     The restaurantCatagoryID
     */
    public Integer getRestaurantCatagoryID() {
        return restaurantCatagoryID;
    }

    /**
     * 
     * @param restaurantCatagoryID
     *     The restaurantCatagoryID
     */
    public void setRestaurantCatagoryID(Integer restaurantCatagoryID) {
        this.restaurantCatagoryID = restaurantCatagoryID;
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

    /**
     * Replaces any value already stored under the same name.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
    
    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal categories hash equally. Items are
        // compared with their own equals, which leaves out parentName.
        return new HashCodeBuilder().append(name).append(restaurantItems).append(restaurantCatagoryID).append(additionalProperties).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof MsdjRestaurantCatagoryItem) == false) {
            return false;
        }
        MsdjRestaurantCatagoryItem rhs = ((MsdjRestaurantCatagoryItem) other);
        return new EqualsBuilder().append(name, rhs.name).append(restaurantItems, rhs.restaurantItems).append(restaurantCatagoryID, rhs.restaurantCatagoryID).append(additionalProperties, rhs.additionalProperties).isEquals();
    }

}
