/*
 * Food item carrying price, name, unit, packaging box, order quantity and count fields. It can be
 * passed between components both as a Parcelable and as a Serializable. writeToParcel and the
 * private Parcel constructor handle the fields in one fixed sequence, and CREATOR rebuilds items
 * through that constructor. Plain getters and setters are the only other access to the fields.
 */
package main.msdj.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MsdjDcFoodItem implements Parcelable,Serializable{
	private static final long serialVersionUID = 1L;
	
	private int status;
	private String remark;
	private String photo;
	private double packagingBoxQuantity;
	private String unit;
	private int packagingBoxID;
	private int onSite;
	private double price;
	private String name;
	private int foodID;
	private int supportFloatQuantity;
	private double minOrderQuantity;
	private int ranking;
	private int amOrPm;
	private int num;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public double getPackagingBoxQuantity() {
		return packagingBoxQuantity;
	}
	public void setPackagingBoxQuantity(double packagingBoxQuantity) {
		this.packagingBoxQuantity = packagingBoxQuantity;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public int getPackagingBoxID() {
		return packagingBoxID;
	}
	public void setPackagingBoxID(int packagingBoxID) {
		this.packagingBoxID = packagingBoxID;
	}
	public int getOnSite() {
		return onSite;
	}
	public void setOnSite(int onSite) {
		this.onSite = onSite;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getFoodID() {
		return foodID;
	}
	public void setFoodID(int foodID) {
		this.foodID = foodID;
	}
	public int getSupportFloatQuantity() {
		return supportFloatQuantity;
	}
	public void setSupportFloatQuantity(int supportFloatQuantity) {
		this.supportFloatQuantity = supportFloatQuantity;
	}
	public double getMinOrderQuantity() {
		return minOrderQuantity;
	}
	public void setMinOrderQuantity(double minOrderQuantity) {
		this.minOrderQuantity = minOrderQuantity;
	}
	public int getRanking() {
		return ranking;
	}
	public void setRanking(int ranking) {
		this.ranking = ranking;
	}
	public int getAmOrPm() {
		return amOrPm;
	}
	public void setAmOrPm(int amOrPm) {
		this.amOrPm = amOrPm;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	
	/**
	 * The static field Android looks up to rebuild MsdjDcFoodItem from a Parcel; newArray only
	 * allocates an array of nulls.
	 */
	public static final Parcelable.Creator<MsdjDcFoodItem> CREATOR = new Parcelable.Creator<MsdjDcFoodItem>() {
		@Override
		public MsdjDcFoodItem createFromParcel(Parcel source) {
			return new MsdjDcFoodItem(source);
		}
		@Override
		public MsdjDcFoodItem[] newArray(int size) {
			return new MsdjDcFoodItem[size];
		}
	};

	/**
	 * Returns the same CREATOR instance.
	 */
	public static Parcelable.Creator<MsdjDcFoodItem> getCreator() {
		return CREATOR;
	}
	
	@Override
	public int describeContents() {
		// 0 means the parcel contents hold no file descriptors.
		return 0;
	}

	// field order must match the Parcel constructor
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Numbers go through writeValue, which boxes each one and writes a type tag before it;
		// strings go through writeString, and a null String is read back as null.
		dest.writeValue(status);
		dest.writeString(remark);
		dest.writeString(photo);
		dest.writeValue(packagingBoxQuantity);
		dest.writeString(unit);
		dest.writeValue(packagingBoxID);
		dest.writeValue(onSite);
		dest.writeValue(price);
		dest.writeString(name);
		dest.writeValue(foodID);
		dest.writeValue(supportFloatQuantity);
		dest.writeValue(minOrderQuantity);
		dest.writeValue(ranking);
		dest.writeValue(amOrPm);
		// A new field must be written here and read at the same position in the Parcel
		// constructor; a single shift misaligns every field read after it.
		dest.writeValue(num);
	}

	/**
	 * For callers that fill fields with setters; numbers start at 0 and strings at null.
	 */
	public MsdjDcFoodItem() {
	}

	private MsdjDcFoodItem(Parcel in) {
		// The cast works because writeValue stored an Integer here: status 2 is written as a
		// tagged Integer 2, read back as Integer 2 and unboxed into the int.
		this.status = (Integer) in.readValue(Integer.class.getClassLoader());
		this.remark = in.readString();
		this.photo = in.readString();
		// Double fields come back as Double, matching the double that writeValue autoboxed.
		this.packagingBoxQuantity = (Double) in.readValue(Double.class.getClassLoader());
		this.unit = in.readString();
		this.packagingBoxID = (Integer) in.readValue(Integer.class.getClassLoader());
		this.onSite = (Integer) in.readValue(Integer.class.getClassLoader());
		this.price = (Double) in.readValue(Double.class.getClassLoader());
		this.name = in.readString();
		this.foodID = (Integer) in.readValue(Integer.class.getClassLoader());
		this.supportFloatQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
		this.minOrderQuantity = (Double) in.readValue(Double.class.getClassLoader());
		this.ranking = (Integer) in.readValue(Integer.class.getClassLoader());
		this.amOrPm = (Integer) in.readValue(Integer.class.getClassLoader());
		this.num = (Integer) in.readValue(Integer.class.getClassLoader());
	}
}
