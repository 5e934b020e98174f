package jd.data;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * 美食的订单传递的实体
 */
public class MsdjOrderFoodItem implements Parcelable {
	/**
	 * subFoodQuantity is a double while foodQuantity is an int, so the two quantities cannot be
	 * compared without a conversion.
	 */
	private double subFoodQuantity;
	private int foodId;
	private int subFoodId;
	private int foodQuantity;
	private double foodPrice;
	private double subFoodePrice;
	private String foodName;

	@Override
	public int describeContents() {
		// Returns 0 because only values and a string are written, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue boxes each primitive and writes a type tag before it. The Parcel constructor
		// reads the fields in exactly this order, so reordering either side garbles every field
		// after the change.
		dest.writeValue(subFoodQuantity);
		dest.writeValue(foodId);
		dest.writeValue(subFoodId);
		dest.writeValue(foodQuantity);
		dest.writeValue(foodPrice);
		dest.writeValue(subFoodePrice);
		// The name is written last and must stay paired with the readString at the end of the
		// Parcel constructor.
		dest.writeString(foodName);
	}

	/**
	  * <p>Description:默认的构造方法 </p>
	  */
	public MsdjOrderFoodItem() {
		super();
	}
	
	/**
	 * Each readValue must return the boxed type written at that position, or the cast throws
	 * ClassCastException.
	 */
	private MsdjOrderFoodItem(Parcel in){
		this.subFoodQuantity = (Double) in.readValue(Double.class
				.getClassLoader());
		this.foodId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.subFoodId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.foodQuantity = (Integer) in.readValue(Integer.class
				.getClassLoader());
		this.foodPrice = (Double) in.readValue(Double.class.getClassLoader());
		this.subFoodePrice = (Double) in.readValue(Double.class.getClassLoader());
		this.foodName = in.readString();
	}
	
	/**
	 * Android rebuilds the object through a public static field named CREATOR, so it must keep
	 * this name.
	 */
	public static final Parcelable.Creator<MsdjOrderFoodItem> CREATOR = new Creator<MsdjOrderFoodItem>() {

		@Override
		public MsdjOrderFoodItem createFromParcel(Parcel source) {
			return new MsdjOrderFoodItem(source);
		}

		@Override
		public MsdjOrderFoodItem[] newArray(int size) {
			// Returns an array of the requested size whose slots are all null.
			return new MsdjOrderFoodItem[size];
		}
	};

	/**
	 * @return the subFoodQuantity
	 */
	public double getSubFoodQuantity() {
		return subFoodQuantity;
	}

	/**
	 * @param subFoodQuantity
	 *            the subFoodQuantity to set
	 */
	public void setSubFoodQuantity(double subFoodQuantity) {
		this.subFoodQuantity = subFoodQuantity;
	}

	/**
	 * @return the foodId
	 */
	public int getFoodId() {
		return foodId;
	}

	/**
	 * @param foodId the foodId to set
	 */
	public void setFoodId(int foodId) {
		this.foodId = foodId;
	}

	/**
	 * @return the subFoodId
	 */
	public int getSubFoodId() {
		return subFoodId;
	}

	/**
	 * @param subFoodId the subFoodId to set
	 */
	public void setSubFoodId(int subFoodId) {
		this.subFoodId = subFoodId;
	}

	/**
	 * @return the foodQuantity
	 */
	public int getFoodQuantity() {
		return foodQuantity;
	}

	/**
	 * @param foodQuantity the foodQuantity to set
	 */
	public void setFoodQuantity(int foodQuantity) {
		this.foodQuantity = foodQuantity;
	}

	/**
	 * @return the foodPrice
	 */
	public double getFoodPrice() {
		return foodPrice;
	}

	/**
	 * @param foodPrice the foodPrice to set
	 */
	public void setFoodPrice(double foodPrice) {
		this.foodPrice = foodPrice;
	}

	/**
	 * @return the subFoodePrice
	 */
	public double getSubFoodePrice() {
		return subFoodePrice;
	}

	/**
	 * @param subFoodePrice the subFoodePrice to set
	 */
	public void setSubFoodePrice(double subFoodePrice) {
		this.subFoodePrice = subFoodePrice;
	}

	/**
	 * @return the foodName
	 */
	public String getFoodName() {
		return foodName;
	}

	/**
	 * @param foodName the foodName to set
	 */
	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

}
