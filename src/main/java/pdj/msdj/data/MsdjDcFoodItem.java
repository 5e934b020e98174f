package pdj.msdj.data;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One dish on the ordering menu. num is the chosen quantity and is kept outside equality.
 */
public class MsdjDcFoodItem {
	/** 菜品的数量 **/
	private int num;

	private Integer status;
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
	private String remark;
	private String photo;
	private Double packagingBoxQuantity;
	private String unit;
	private Integer packagingBoxID;
	private Integer onSite;
	private Double price;
	private String name;
	private Integer foodID;
	/**
	 * Quantities are held as Double, so fractional amounts can be carried through.
	 */
	private Integer supportFloatQuantity;
	private Double minOrderQuantity;
	private Integer ranking;
	private Integer amOrPm;
	/**
	 * Holds properties outside the declared fields. It counts in equals and hashCode.
	 */
	private java.util.Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return status
	 */
	/** You can use getter and setter to change Field */
	public Integer getStatus() {
		return status;
	}

	/**
	 * 
	 * @param status
	 */
	public void setStatus(Integer status) {

		this.status = status;
	}

	/**
	 * 
	 * @return remark
	 */
	/** You can use getter and setter to change Field */
	public String getRemark() {
		return remark;
	}

	/**
	 * 
	 * @param remark
	 */
	public void setRemark(String remark) {

		this.remark = remark;
	}

	/**
	 * 
	 * @return photo
	 */
	/** You can use getter and setter to change Field */
	public String getPhoto() {
		return photo;
	}

	/**
	 * 
	 * @param photo
	 */
	public void setPhoto(String photo) {

		this.photo = photo;
	}

	/**
	 * 
	 * @return packagingBoxQuantity
	 */
	/** You can use getter and setter to change Field */
	public Double getPackagingBoxQuantity() {
		return packagingBoxQuantity;
	}

	/**
	 * 
	 * @param packagingBoxQuantity
	 */
	public void setPackagingBoxQuantity(Double packagingBoxQuantity) {

		this.packagingBoxQuantity = packagingBoxQuantity;
	}

	/**
	 * 
	 * @return unit
	 */
	/** You can use getter and setter to change Field */
	public String getUnit() {
		return unit;
	}

	/**
	 * 
	 * @param unit
	 */
	public void setUnit(String unit) {

		this.unit = unit;
	}

	/**
	 * 
	 * @return packagingBoxID
	 */
	/** You can use getter and setter to change Field */
	public Integer getPackagingBoxID() {
		return packagingBoxID;
	}

	/**
	 * 
	 * @param packagingBoxID
	 */
	public void setPackagingBoxID(Integer packagingBoxID) {

		this.packagingBoxID = packagingBoxID;
	}

	/**
	 * 是否现点现做 0:外卖;1:堂点;2:外卖及堂点
	 * 
	 * @return onSite
	 */
	/** You can use getter and setter to change Field */
	public Integer getOnSite() {
		return onSite;
	}

	/**
	 * 
	 * @param onSite
	 */
	public void setOnSite(Integer onSite) {

		this.onSite = onSite;
	}

	/**
	 * 
	 * @return price
	 */
	/** You can use getter and setter to change Field */
	public Double getPrice() {
		return price;
	}

	/**
	 * 
	 * @param price
	 */
	public void setPrice(Double price) {

		this.price = price;
	}

	/**
	 * 
	 * @return name
	 */
	/** You can use getter and setter to change Field */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @param name
	 */
	public void setName(String name) {

		this.name = name;
	}

	/**
	 * 
	 * @return foodID
	 */
	/** You can use getter and setter to change Field */
	public Integer getFoodID() {
		return foodID;
	}

	/**
	 * 
	 * @param foodID
	 */
	public void setFoodID(Integer foodID) {

		this.foodID = foodID;
	}

	/**
	 * 
	 * @return supportFloatQuantity
	 */
	/** You can use getter and setter to change Field */
	public Integer getSupportFloatQuantity() {
		return supportFloatQuantity;
	}

	/**
	 * 
	 * @param supportFloatQuantity
	 */
	public void setSupportFloatQuantity(Integer supportFloatQuantity) {

		this.supportFloatQuantity = supportFloatQuantity;
	}

	/**
	 * 
	 * @return minOrderQuantity
	 */
	/** You can use getter and setter to change Field */
	/** 单次订购数量的最小值 **/
	public Double getMinOrderQuantity() {
		return minOrderQuantity;
	}

	/**
	 * 
	 * @param minOrderQuantity
	 */
	public void setMinOrderQuantity(Double minOrderQuantity) {

		this.minOrderQuantity = minOrderQuantity;
	}

	/**
	 * 
	 * @return ranking
	 */
	/** You can use getter and setter to change Field */
	public Integer getRanking() {
		return ranking;
	}

	/**
	 * 
	 * @param ranking
	 */
	public void setRanking(Integer ranking) {

		this.ranking = ranking;
	}

	/**
	 * 
	 * @return amOrPm
	 */
	/** You can use getter and setter to change Field */
	public Integer getAmOrPm() {
		return amOrPm;
	}

	/**
	 * 
	 * @param amOrPm
	 */
	public void setAmOrPm(Integer amOrPm) {

		this.amOrPm = amOrPm;
	}

	@Override
	public String toString() {
		// Reflection lists every field, including num and additionalProperties.
		return ToStringBuilder.reflectionToString(this);
	}

	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@Override
	public int hashCode() {
		// num is not included, so the hash stays the same while the quantity changes. Any other
		// field change alters the hash.
		return new HashCodeBuilder().append(status).append(remark)
				.append(photo).append(packagingBoxQuantity).append(unit)
				.append(packagingBoxID).append(onSite).append(price)
				.append(name).append(foodID).append(supportFloatQuantity)
				.append(minOrderQuantity).append(ranking).append(amOrPm)
				.append(additionalProperties).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		// Also false for null, because instanceof is false for null.
		if ((other instanceof MsdjDcFoodItem) == false) {
			return false;
		}
		MsdjDcFoodItem rhs = ((MsdjDcFoodItem) other);
		// num is not compared. Two dishes that differ only in quantity are equal. Double fields
		// use Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
		return new EqualsBuilder().append(status, rhs.status)
				.append(remark, rhs.remark).append(photo, rhs.photo)
				.append(packagingBoxQuantity, rhs.packagingBoxQuantity)
				.append(unit, rhs.unit)
				.append(packagingBoxID, rhs.packagingBoxID)
				.append(onSite, rhs.onSite).append(price, rhs.price)
				.append(name, rhs.name).append(foodID, rhs.foodID)
				.append(supportFloatQuantity, rhs.supportFloatQuantity)
				.append(minOrderQuantity, rhs.minOrderQuantity)
				.append(ranking, rhs.ranking).append(amOrPm, rhs.amOrPm)
				.append(additionalProperties, rhs.additionalProperties)
				.isEquals();
	}

}
