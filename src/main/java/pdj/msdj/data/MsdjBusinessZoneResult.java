/*
 * Holds a city id, a freight price and a list of zone items, plus a map for any extra named
 * values. Equality and hash codes are built from the same four fields, so two equal objects always
 * hash alike.
 */
package pdj.msdj.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 商圈界面数据
 *
 */
public class MsdjBusinessZoneResult {

	private Integer cityId;

	private Double freightPrice;
	/**
	 * Starts empty, but setAddressItems can replace it with null.
	 */
	private List<MsdjBusinessZoneItem> addressItems = new ArrayList<MsdjBusinessZoneItem>();
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public MsdjBusinessZoneResult() {
	}

	/**
	 * 
	 * @return freightPrice
	 */
	public Double getFreightPrice() {
		return freightPrice;
	}

	/**
	 * 
	 * @param freightPrice
	 */
	public void setFreightPrice(Double freightPrice) {
		this.freightPrice = freightPrice;
	}

	/**
	 * 
	 * @return cityId
	 */
	public Integer getCityId() {
		return cityId;
	}

	/**
	 * 
	 * @param cityId
	 */
	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	/**
	 * 
	 * @return addressItems
	 */
	public List<MsdjBusinessZoneItem> getAddressItems() {
		// Returns the live list, so callers' changes alter this object and its hash code.
		return addressItems;
	}

	/**
	 * 
	 * @param addressItems
	 */
	public void setAddressItems(List<MsdjBusinessZoneItem> addressItems) {
		this.addressItems = addressItems;
	}

	@Override
	public String toString() {
		// Lists every field by reflection, including the extra-property map.
		return ToStringBuilder.reflectionToString(this);
	}

	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		// A repeated name overwrites its earlier value.
		this.additionalProperties.put(name, value);
	}

	@Override
	public int hashCode() {
		// Field order here need not match equals; only the set of fields must stay the same for
		// equal objects to hash alike.
		return new HashCodeBuilder().append(freightPrice).append(cityId)
				.append(addressItems).append(additionalProperties)
				.toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		// Subclasses pass this check, and null fails it.
		if ((other instanceof MsdjBusinessZoneResult) == false) {
			return false;
		}
		MsdjBusinessZoneResult rhs = ((MsdjBusinessZoneResult) other);
		return new EqualsBuilder().append(freightPrice, rhs.freightPrice)
				.append(cityId, rhs.cityId)
				.append(addressItems, rhs.addressItems)
				.append(additionalProperties, rhs.additionalProperties)
				.isEquals();
	}

}
