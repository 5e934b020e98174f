/*
 * Holds one restaurant's details and carries them across Android components as a Parcelable. The
 * details include address, name, coordinates, phone, time fields, consumption values, invoice data
 * and opening hours. writeToParcel and the private Parcel constructor move the fields in one fixed
 * order, and CREATOR uses that order to rebuild items. The public parentName field is not set
 * here: the owning category's initParentName fills it, and showPerCapitaConsumption puts it at the
 * front of the per-capita text. Equality, hashing and toString go through the commons-lang
 * builders.
 */
package pdj.msdj.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.salesuite.saf.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MsdjRestaurantItem implements Parcelable {

	
	private String address;
    private String name;
    /**
     * Numeric fields are boxed types, so each can be null. The parcel code writes them with
     * writeValue, which keeps a null distinct from zero.
     */
    private Integer status;
    private Double latitude;
    private Double longitude;
    private String remark;
    private Integer restaurantID;
    private Integer packagingCostPolicy;
    private Double packagingParameter;
    private String phone;
    private Integer amstartTime;
    private Integer amendTime;
    private Integer pmstartTime;
    private Integer pmendTime;
    private String label;
    private String perCapitaConsumption;
    private Double minConsumption;
    private Integer supportInvoice;
    private String invoiceRemark;
    private String officeCode;
    /**
     * Starts empty rather than null. setOpeningHours may still replace it with null, and the
     * parcel constructor always sets a fresh list.
     */
    private List<String> openingHours = new ArrayList<String>();
    private String administrativeUnit;
    private String recommendedDishes;
    private String logoPicture;
    
    //赋值的父菜单类型
    public String parentName;
    
    /**
     * No-argument constructor. It leaves every field null except the empty openingHours list.
     */
    public MsdjRestaurantItem() {
    }
    
	/**
     * 
     * @return
     *     The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * 
     * @param address
     *     The address
     */
    public void setAddress(String address) {
        this.address = address;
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
     *     The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The latitude
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * 
     * @param latitude
     *     The latitude
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * 
     * @return
     *     The longitude
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * 
     * @param longitude
     *     The longitude
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * 
     * @return
     *     The remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 
     * @param remark
     *     The remark
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 
     * @return
     *     The restaurantID
     */
    public Integer getRestaurantID() {
        return restaurantID;
    }

    /**
     * 
     * @param restaurantID
     *     The restaurantID
     */
    public void setRestaurantID(Integer restaurantID) {
        this.restaurantID = restaurantID;
    }

    /**
     * 
     * @return
     *     The packagingCostPolicy
     */
    public Integer getPackagingCostPolicy() {
        return packagingCostPolicy;
    }

    /**
     * 
     * @param packagingCostPolicy
     *     The packagingCostPolicy
     */
    public void setPackagingCostPolicy(Integer packagingCostPolicy) {
        this.packagingCostPolicy = packagingCostPolicy;
    }

    /**
     * 
     * @return
     *     The packagingParameter
     */
    public Double getPackagingParameter() {
        return packagingParameter;
    }

    /**
     * 
     * @param packagingParameter
     *     The packagingParameter
     */
    public void setPackagingParameter(Double packagingParameter) {
        this.packagingParameter = packagingParameter;
    }

    /**
     * 
     * @return
     *     The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 
     * @param phone
     *     The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 
     * @return
     *     The amstartTime
     */
    public Integer getAmstartTime() {
        return amstartTime;
    }

    /**
     * 
     * @param amstartTime
     *     The amstartTime
     */
    public void setAmstartTime(Integer amstartTime) {
        this.amstartTime = amstartTime;
    }

    /**
     * 
     * @return
     *     The amendTime
     */
    public Integer getAmendTime() {
        return amendTime;
    }

    /**
     * 
     * @param amendTime
     *     The amendTime
     */
    public void setAmendTime(Integer amendTime) {
        this.amendTime = amendTime;
    }

    /**
     * 
     * @return
     *     The pmstartTime
     */
    public Integer getPmstartTime() {
        return pmstartTime;
    }

    /**
     * 
     * @param pmstartTime
     *     The pmstartTime
     */
    public void setPmstartTime(Integer pmstartTime) {
        this.pmstartTime = pmstartTime;
    }

    /**
     * 
     * @return
     *     The pmendTime
     */
    public Integer getPmendTime() {
        return pmendTime;
    }

    /**
     * 
     * @param pmendTime
     *     The pmendTime
     */
    public void setPmendTime(Integer pmendTime) {
        this.pmendTime = pmendTime;
    }

    /**
     * 
     * @return
     *     The label
     */
    public String getLabel() {
        return label;
    }

    /**
     * 
     * @param label
     *     The label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 
     * @return
     *     The perCapitaConsumption
     */
    public String getPerCapitaConsumption() {
        return perCapitaConsumption;
    }

    /**
     * 
     * @param perCapitaConsumption
     *     The perCapitaConsumption
     */
    public void setPerCapitaConsumption(String perCapitaConsumption) {
        this.perCapitaConsumption = perCapitaConsumption;
    }

    /**
     * 
     * @return
     *     The minConsumption
     */
    public Double getMinConsumption() {
        return minConsumption;
    }

    /**
     * 
     * @param minConsumption
     *     The minConsumption
     */
    public void setMinConsumption(Double minConsumption) {
        this.minConsumption = minConsumption;
    }

    /**
     * 
     * @return
     *     The supportInvoice
     */
    public Integer getSupportInvoice() {
        return supportInvoice;
    }
    
    
    /**
     * Builds the category name, then a fixed per-capita label, then the value, using "-" when
     * perCapitaConsumption is null or blank. Example: parentName "Noodles" with
     * perCapitaConsumption "35" gives "Noodles| 人均消费  35", and an empty value gives "Noodles| 人均消费
     * -". If initParentName has not run, Java string concatenation writes the text null where the
     * name would be.
     */
    public String showPerCapitaConsumption(){
    	String price="";
    	if(!StringUtils.isBlank(perCapitaConsumption)){
    		if(perCapitaConsumption.equals("-")){
    			price="| 人均消费  "+perCapitaConsumption;
    		}else{
    			price="| 人均消费  "+perCapitaConsumption; 
    		}
    	}else{
    		price="| 人均消费  -";
    	}
    	
    	return parentName+price;
    }

    /**
     * 
     * @param supportInvoice
     *     The supportInvoice
     */
    public void setSupportInvoice(Integer supportInvoice) {
        this.supportInvoice = supportInvoice;
    }

    /**
     * 
     * @return
     *     The invoiceRemark
     */
    public String getInvoiceRemark() {
        return invoiceRemark;
    }

    /**
     * 
     * @param invoiceRemark
     *     The invoiceRemark
     */
    public void setInvoiceRemark(String invoiceRemark) {
        this.invoiceRemark = invoiceRemark;
    }

    /**
     * 
     * @return
     *     The officeCode
     */
    public String getOfficeCode() {
        return officeCode;
    }

    /**
     * 
     * @param officeCode
     *     The officeCode
     */
    public void setOfficeCode(String officeCode) {
        this.officeCode = officeCode;
    }

    /**
     * 
     * @return
     *     The openingHours
     */
    public List<String> getOpeningHours() {
        // Returns the held list itself, so changes made by a caller show up in this item and in
        // its equals and hashCode.
        return openingHours;
    }

    /**
     * 
     * @param openingHours
     *     The openingHours
     */
    public void setOpeningHours(List<String> openingHours) {
        this.openingHours = openingHours;
    }

    /**
     * 
     * @return
     *     The administrativeUnit
     */
    public String getAdministrativeUnit() {
        return administrativeUnit;
    }

    /**
     * 
     * @param administrativeUnit
     *     The administrativeUnit
     */
    public void setAdministrativeUnit(String administrativeUnit) {
        this.administrativeUnit = administrativeUnit;
    }

    /**
     * 
     * @return
     *     The recommendedDishes
     */
    public String getRecommendedDishes() {
        return recommendedDishes;
    }

    /**
     * 
     * @param recommendedDishes
     *     The recommendedDishes
     */
    public void setRecommendedDishes(String recommendedDishes) {
        this.recommendedDishes = recommendedDishes;
    }

    /**
     * 
     * @return
     *     The logoPicture
     */
    public String getLogoPicture() {
        return logoPicture;
    }

    /**
     * 
     * @param logoPicture
     *     The logoPicture
     */
    public void setLogoPicture(String logoPicture) {
        this.logoPicture = logoPicture;
    }
    
    @Override
    public String toString() {
    	 // Reflection-based, so the output lists every instance field, including parentName.
    	 return ToStringBuilder.reflectionToString(this);
    }
    
    @Override
    public int hashCode() {
        // Uses the same 24 fields as equals. parentName is left out of both, so two items that
        // differ only in parentName are equal and hash alike.
        return new HashCodeBuilder().append(address).append(name).append(status).append(latitude).append(longitude).append(remark).append(restaurantID).append(packagingCostPolicy).append(packagingParameter).append(phone).append(amstartTime).append(amendTime).append(pmstartTime).append(pmendTime).append(label).append(perCapitaConsumption).append(minConsumption).append(supportInvoice).append(invoiceRemark).append(officeCode).append(openingHours).append(administrativeUnit).append(recommendedDishes).append(logoPicture).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof MsdjRestaurantItem) == false) {
            return false;
        }
        MsdjRestaurantItem rhs = ((MsdjRestaurantItem) other);
        return new EqualsBuilder().append(address, rhs.address).append(name, rhs.name).append(status, rhs.status).append(latitude, rhs.latitude).append(longitude, rhs.longitude).append(remark, rhs.remark).append(restaurantID, rhs.restaurantID).append(packagingCostPolicy, rhs.packagingCostPolicy).append(packagingParameter, rhs.packagingParameter).append(phone, rhs.phone).append(amstartTime, rhs.amstartTime).append(amendTime, rhs.amendTime).append(pmstartTime, rhs.pmstartTime).append(pmendTime, rhs.pmendTime).append(label, rhs.label).append(perCapitaConsumption, rhs.perCapitaConsumption).append(minConsumption, rhs.minConsumption).append(supportInvoice, rhs.supportInvoice).append(invoiceRemark, rhs.invoiceRemark).append(officeCode, rhs.officeCode).append(openingHours, rhs.openingHours).append(administrativeUnit, rhs.administrativeUnit).append(recommendedDishes, rhs.recommendedDishes).append(logoPicture, rhs.logoPicture).isEquals();
    }
    
    
    //实现Parcel
    private MsdjRestaurantItem(Parcel in) {
    	// Reads the fields in exactly the order writeToParcel writes them. A parcel carries no
    	// field names, so adding, removing or reordering a field on one side only shifts every
    	// later read onto the wrong value.
    	this.address = in.readString();
    	this.name = in.readString();
    	// readValue with the Integer class loader returns the boxed value or null, matching
    	// writeValue on the other side, so a null status comes back as null.
    	this.status = (Integer) in.readValue(Integer.class.getClassLoader());
    	this.latitude = (Double) in.readValue(Double.class.getClassLoader());
    	this.longitude = (Double) in.readValue(Double.class.getClassLoader());
    	this.remark = in.readString();
    	this.restaurantID = (Integer) in.readValue(Integer.class.getClassLoader());
    	this.packagingCostPolicy = (Integer) in.readValue(Integer.class.getClassLoader());
    	this.packagingParameter = (Double) in.readValue(Double.class.getClassLoader());
    	this.phone = in.readString();
    	this.amstartTime = (Integer) in.readValue(Integer.class.getClassLoader());
    	this.amendTime = (Integer) in.readValue(Integer.class.getClassLoader());
    	this.pmstartTime = (Integer) in.readValue(Integer.class.getClassLoader());
    	this.pmendTime = (Integer) in.readValue(Integer.class.getClassLoader());
    	this.label = in.readString();
    	// Strings go through readString, which gives back null for a null that writeString stored.
    	this.perCapitaConsumption = in.readString();
    	this.minConsumption = (Double) in.readValue(Double.class.getClassLoader());
    	this.supportInvoice = (Integer) in.readValue(Integer.class.getClassLoader());
    	this.invoiceRemark = in.readString();
    	this.officeCode = in.readString();
    	// A new list is needed because readList adds the read elements into the list it is given
    	// instead of returning one.
    	this.openingHours = new ArrayList<String>();
    	in.readList(this.openingHours, ArrayList.class.getClassLoader());
    	this.administrativeUnit = in.readString();
    	this.recommendedDishes = in.readString();
    	// parentName is neither written nor read, so an item rebuilt from a parcel has it null
    	// until a category's initParentName runs over it.
    	this.logoPicture = in.readString();
    }
    
    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild an item and newArray to
     * make arrays of items.
     */
    public static final Creator<MsdjRestaurantItem> CREATOR = new Creator<MsdjRestaurantItem>() {
		@Override
		public MsdjRestaurantItem createFromParcel(Parcel source) {
			return new MsdjRestaurantItem(source);
		}

		@Override
		public MsdjRestaurantItem[] newArray(int size) {
			// Array slots start as null.
			return new MsdjRestaurantItem[size];
		}
	}; 
	
	@Override
	public int describeContents() {
		// Zero, because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the contract with the Parcel constructor: strings use writeString,
		// boxed numbers use writeValue so that null survives, and opening hours use writeList.
		dest.writeString(this.address);
    	dest.writeString(this.name);
    	dest.writeValue(this.status);
    	// Latitude and longitude go as boxed Doubles. writeValue tags each value with its type, so
    	// readValue can return a Double or null.
    	dest.writeValue(this.latitude);
    	dest.writeValue(this.longitude);
    	dest.writeString(this.remark);
    	dest.writeValue(this.restaurantID);
    	dest.writeValue(this.packagingCostPolicy);
    	dest.writeValue(this.packagingParameter);
    	dest.writeString(this.phone);
    	dest.writeValue(this.amstartTime);
    	dest.writeValue(this.amendTime);
    	dest.writeValue(this.pmstartTime);
    	dest.writeValue(this.pmendTime);
    	dest.writeString(this.label);
    	dest.writeString(this.perCapitaConsumption);
    	dest.writeValue(this.minConsumption);
    	dest.writeValue(this.supportInvoice);
    	dest.writeString(this.invoiceRemark);
    	dest.writeString(this.officeCode);
		// writeList records the element count before the strings, so readList on the reading side
		// knows how many to add back.
		dest.writeList(this.openingHours);
    	dest.writeString(this.administrativeUnit);
    	dest.writeString(this.recommendedDishes);
		dest.writeString(this.logoPicture);
	}
  
}
