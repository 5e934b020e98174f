package pdj.msdj.data;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 菜品明细分组
 * 
 */
public class MsdjOrderFoodItem {

	/**
	 * 菜品数量
	 */
	private Double subFoodQuantity;
	/**
	 * 规格ID
	 */
	private Integer foodId;
	/**
	 * 菜品ID
	 */
	private Integer subFoodId;
	/**
	 * 买家购买份数
	 */
	private Integer foodQuantity;
	/**
	 * 菜品价格
	 */
	private Double foodPrice;
	/**
	 * 包装费
	 */
	private Double subFoodePrice;
	/**
	 * 菜品名称
	 */
	private String foodName;
	/**
	 * Holds properties outside the declared fields. It counts in equals and hashCode.
	 */
	private java.util.Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public MsdjOrderFoodItem() {
	}

	/**
	 * 
	 * @return subFoodQuantity
	 */
	/** You can use getter and setter to change Field */
	public Double getSubFoodQuantity() {
		return subFoodQuantity;
	}

	/**
	 * 
	 * @param subFoodQuantity
	 */
	public void setSubFoodQuantity(Double subFoodQuantity) {

		this.subFoodQuantity = subFoodQuantity;
	}

	/**
	 * 
	 * @return foodId
	 */
	/** You can use getter and setter to change Field */
	public Integer getFoodId() {
		return foodId;
	}

	/**
	 * 
	 * @param foodId
	 */
	public void setFoodId(Integer foodId) {

		this.foodId = foodId;
	}

	/**
	 * 
	 * @return subFoodId
	 */
	/** You can use getter and setter to change Field */
	public Integer getSubFoodId() {
		return subFoodId;
	}

	/**
	 * 
	 * @param subFoodId
	 */
	public void setSubFoodId(Integer subFoodId) {

		this.subFoodId = subFoodId;
	}

	/**
	 * 
	 * @return foodQuantity
	 */
	/** You can use getter and setter to change Field */
	public Integer getFoodQuantity() {
		return foodQuantity;
	}

	/**
	 * 
	 * @param foodQuantity
	 */
	public void setFoodQuantity(Integer foodQuantity) {

		this.foodQuantity = foodQuantity;
	}

	/**
	 * 
	 * @return foodPrice
	 */
	/** You can use getter and setter to change Field */
	public Double getFoodPrice() {
		return foodPrice;
	}

	/**
	 * 
	 * @param foodPrice
	 */
	public void setFoodPrice(Double foodPrice) {

		this.foodPrice = foodPrice;
	}

	/**
	 * 
	 * @return subFoodePrice
	 */
	/** You can use getter and setter to change Field */
	public Double getSubFoodePrice() {
		return subFoodePrice;
	}

	/**
	 * 
	 * @param subFoodePrice
	 */
	public void setSubFoodePrice(Double subFoodePrice) {

		this.subFoodePrice = subFoodePrice;
	}

	/**
	 * 
	 * @return foodName
	 */
	/** You can use getter and setter to change Field */
	public String getFoodName() {
		return foodName;
	}

	/**
	 * 
	 * @param foodName
	 */
	public void setFoodName(String foodName) {

		this.foodName = foodName;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Putting an existing name replaces its earlier value.
	 */
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals. Changing any of them while the item sits in a hash set
		// or map changes its hash.
		return new HashCodeBuilder().append(subFoodQuantity).append(foodId)
				.append(subFoodId).append(foodQuantity).append(foodPrice)
				.append(subFoodePrice).append(foodName)
				.append(additionalProperties).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof MsdjOrderFoodItem) == false) {
			return false;
		}
		MsdjOrderFoodItem rhs = ((MsdjOrderFoodItem) other);
		// Double fields use Double.equals: 2.0 and 2.00 are equal, but 0.1 + 0.2 and 0.3 are not.
		return new EqualsBuilder()
				.append(subFoodQuantity, rhs.subFoodQuantity)
				.append(foodId, rhs.foodId).append(subFoodId, rhs.subFoodId)
				.append(foodQuantity, rhs.foodQuantity)
				.append(foodPrice, rhs.foodPrice)
				.append(subFoodePrice, rhs.subFoodePrice)
				.append(foodName, rhs.foodName)
				.append(additionalProperties, rhs.additionalProperties)
				.isEquals();
	}

	/** 取整数部分并补上".00" **/
	public String ParseDouble(double price) {
		// Uses no instance state. The fraction is cut, not rounded, toward zero: 9.99 gives
		// "9.00", 3.0 gives "3.00" and -2.7 gives "-2.00".
		if (Double.isNaN(price) || Double.isInfinite(price)) {
			return String.valueOf(price);
		}
		String text = BigDecimal.valueOf(price).toPlainString();
		int position = text.indexOf(".");
		String newStr = position < 0 ? text : text.substring(0, position);
		return newStr+".00";
	}
}
