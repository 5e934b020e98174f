package pdj.msdj.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 计算订单结果
 * 
 */
public class MsdjOrderResult {

	/**
	 * 包装费
	 */
	private Double packagePrcie;
	/**
	 * Boxed fields stay null when the source has no value for them.
	 */
	private Integer pmEndTime;
	/**
	 * Starts empty. setFoodItemForAccountList keeps the caller's list reference, including null.
	 */
	private List<MsdjOrderFoodItem> foodItemForAccountList = new ArrayList<MsdjOrderFoodItem>();
	/**
	 * 购买者应该付的总金额
	 */
	private Double orderPrice;
	private Integer amStartTime;
	/**
	 * 运费
	 */
	private Double freightPrice;
	/**
	 * 商品总价格
	 */
	private Double goodPrice;
	private Integer amEndTime;
	private Integer pmStartTime;
	/**
	 * Holds properties outside the declared fields. It counts in equals and hashCode.
	 */
	private java.util.Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public MsdjOrderResult() {
	}

	/**
	 * 
	 * @return packagePrcie
	 */
	/** You can use getter and setter to change Field */
	public Double getPackagePrcie() {
		return packagePrcie;
	}

	/**
	 * 
	 * @param packagePrcie
	 */
	public void setPackagePrcie(Double packagePrcie) {

		this.packagePrcie = packagePrcie;
	}

	/**
	 * 
	 * @return pmEndTime
	 */
	/** You can use getter and setter to change Field */
	public Integer getPmEndTime() {
		return pmEndTime;
	}

	/**
	 * 
	 * @param pmEndTime
	 */
	public void setPmEndTime(Integer pmEndTime) {

		this.pmEndTime = pmEndTime;
	}

	/**
	 * 
	 * @return foodItemForAccountList
	 */
	/** You can use getter and setter to change Field */
	public List<MsdjOrderFoodItem> getFoodItemForAccountList() {
		return foodItemForAccountList;
	}

	/**
	 * 
	 * @param foodItemForAccountList
	 */
	public void setFoodItemForAccountList(
			List<MsdjOrderFoodItem> foodItemForAccountList) {
		this.foodItemForAccountList = foodItemForAccountList;
	}

	/**
	 * 
	 * @return orderPrice
	 */
	/** You can use getter and setter to change Field */
	public Double getOrderPrice() {
		return orderPrice;
	}

	/**
	 * 
	 * @param orderPrice
	 */
	public void setOrderPrice(Double orderPrice) {

		this.orderPrice = orderPrice;
	}

	/**
	 * 
	 * @return amStartTime
	 */
	/** You can use getter and setter to change Field */
	public Integer getAmStartTime() {
		return amStartTime;
	}

	/**
	 * 
	 * @param amStartTime
	 */
	public void setAmStartTime(Integer amStartTime) {

		this.amStartTime = amStartTime;
	}

	/**
	 * 
	 * @return freightPrice
	 */
	/** You can use getter and setter to change Field */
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
	 * @return goodPrice
	 */
	/** You can use getter and setter to change Field */
	public Double getGoodPrice() {
		return goodPrice;
	}

	/**
	 * 
	 * @param goodPrice
	 */
	public void setGoodPrice(Double goodPrice) {

		this.goodPrice = goodPrice;
	}

	/**
	 * 
	 * @return amEndTime
	 */
	/** You can use getter and setter to change Field */
	public Integer getAmEndTime() {
		return amEndTime;
	}

	/**
	 * 
	 * @param amEndTime
	 */
	public void setAmEndTime(Integer amEndTime) {

		this.amEndTime = amEndTime;
	}

	/**
	 * 
	 * @return pmStartTime
	 */
	/** You can use getter and setter to change Field */
	public Integer getPmStartTime() {
		return pmStartTime;
	}

	/**
	 * 
	 * @param pmStartTime
	 */
	public void setPmStartTime(Integer pmStartTime) {

		this.pmStartTime = pmStartTime;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	public Map<String, Object> getAdditionalProperties() {
		// Returns the live map, so changes made by the caller affect equals and hashCode.
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@Override
	public int hashCode() {
		// Includes the food item list, so the hash follows each MsdjOrderFoodItem's hash. Changing
		// any item changes this result's hash.
		return new HashCodeBuilder().append(packagePrcie).append(pmEndTime)
				.append(foodItemForAccountList).append(orderPrice)
				.append(amStartTime).append(freightPrice).append(goodPrice)
				.append(amEndTime).append(pmStartTime)
				.append(additionalProperties).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof MsdjOrderResult) == false) {
			return false;
		}
		MsdjOrderResult rhs = ((MsdjOrderResult) other);
		// The item lists compare element by element in order, so the same items in a different
		// order are not equal. Prices use Double.equals: 0.1 + 0.2 and 0.3 are not equal.
		return new EqualsBuilder()
				.append(packagePrcie, rhs.packagePrcie)
				.append(pmEndTime, rhs.pmEndTime)
				.append(foodItemForAccountList, rhs.foodItemForAccountList)
				.append(orderPrice, rhs.orderPrice)
				.append(amStartTime, rhs.amStartTime)
				.append(freightPrice, rhs.freightPrice)
				.append(goodPrice, rhs.goodPrice)
				.append(amEndTime, rhs.amEndTime)

				.append(pmStartTime, rhs.pmStartTime)
				.append(additionalProperties, rhs.additionalProperties)
				.isEquals();
	}

}
