/*
 * Holds one restaurant's details, such as address, location, opening times, fees, invoice and
 * pickup settings, and lets the item pass between Android components as a Parcel or through Java
 * serialization. writeToParcel and the private Parcel constructor work as a pair. The constructor
 * reads the fields back in exactly the order they were written, so a field that is added or moved
 * must change in both places at the same position. Android uses the static CREATOR field to
 * rebuild items from a Parcel. Other code fills and reads the item through its setters and
 * getters, and showPerCapitaConsumption builds one line of display text from the label and the
 * per-person price.
 */
package main.msdj.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门对门商家类
 */
public class MsdjRestaurantItem implements Parcelable, Serializable {

	/**
	 * Stated explicitly so the serialized form keeps this id when fields change, instead of an id
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String address; // 地址
	private String name; // 商家名
	private String deliveryDelay; // 送餐延时
	private int status; // 营业状态
	private double latitude; // 纬度
	private double longitude; // 经度
	private String remark; // 公告
	private int restaurantID; // 商家ID
	private int packagingCostPolicy; // 餐盒费策略
	private double packagingParameter; // 餐盒费计费参数
	private String phone; // 联系电话
	private int amstartTime; // 上午营业开始时间
	private int amendTime; // 上午营业结束时间
	private int pmstartTime; // 下午营业开始时间
    private int pmendTime; // 下午营业结束时间
    private String label; //标签说明
    private String perCapitaConsumption; //人均价格
    private double minConsumption; // 起送费
    private int supportInvoice; // 是否支持发票
    private String invoiceRemark; // 发票说明
    private String officeCode; // 门对门服务机构代码
    /**
     * Starts as an empty list, so a new item written to a Parcel has a list to write; the setter
     * can replace it with any list, null included.
     */
    private List<String> openingHours = new ArrayList<String>(); // 营业时间说明
    private String administrativeUnit; // 行政单位名称
    private String recommendedDishes; //推荐菜
    private String logoPicture; //logo
    private String parentName;//连锁店父级名称
    private int takeStatus;//自取状态

    
    /* Parcelable */
	public static final Parcelable.Creator<MsdjRestaurantItem> CREATOR = new Parcelable.Creator<MsdjRestaurantItem>() {
		// Each call hands the Parcel to the private constructor, which reads it back field by
		// field.
		public MsdjRestaurantItem createFromParcel(Parcel source) {
			return new MsdjRestaurantItem(source);
		}

		// Used when Android needs an array of items; every slot starts null.
		public MsdjRestaurantItem[] newArray(int size) {
			return new MsdjRestaurantItem[size];
		}
	};

	/**
	 * A Parcel carries no field names, so values come back purely by position; reading in any
	 * order other than writeToParcel's puts values into the wrong fields or fails on a cast.
	 */
	private MsdjRestaurantItem(Parcel in) {
		this.address = in.readString();
		this.name = in.readString();
		this.deliveryDelay = in.readString();
		// Numbers were written with writeValue as a boxed Integer or Double, so each one is read
		// back as an Object, cast and unboxed into the primitive field; the writer always boxes a
		// primitive, so the value is not null when both sides line up.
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
		this.perCapitaConsumption = in.readString();
		this.minConsumption = (Double) in.readValue(Double.class.getClassLoader());
		this.supportInvoice = (Integer) in.readValue(Integer.class.getClassLoader());
		this.invoiceRemark = in.readString();
		this.officeCode = in.readString();
		// The list is created fresh before readList appends into it, so its entries come only from
		// the Parcel and not from the field's default.
		this.openingHours = new ArrayList<String>();
        in.readList(this.openingHours, ArrayList.class.getClassLoader());
        this.administrativeUnit = in.readString();
        this.recommendedDishes = in.readString();
        this.logoPicture = in.readString();
        this.parentName = in.readString();
        this.takeStatus = (Integer) in.readValue(Integer.class.getClassLoader());
	}
	
	
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings go through writeString and numbers through writeValue, which also records each
	 * value's type; the order of these calls is the format the constructor reads back.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.address);
		out.writeString(this.name);
		out.writeString(this.deliveryDelay);
		out.writeValue(this.status);
		out.writeValue(this.latitude);
		out.writeValue(this.longitude);
		out.writeString(this.remark);
		out.writeValue(this.restaurantID);
		out.writeValue(this.packagingCostPolicy);
		out.writeValue(this.packagingParameter);
		out.writeString(this.phone);
		out.writeValue(this.amstartTime);
		out.writeValue(this.amendTime);
		out.writeValue(this.pmstartTime);
		out.writeValue(this.pmendTime);
		out.writeString(this.label);	
		out.writeString(this.perCapitaConsumption);
		out.writeValue(this.minConsumption);
		out.writeValue(this.supportInvoice);
		out.writeString(this.invoiceRemark);
		out.writeString(this.officeCode);
		// writeList records each element together with its type, which matches readList at the
		// reading end.
		out.writeList(this.openingHours);
		out.writeString(this.administrativeUnit);
		out.writeString(this.recommendedDishes);
        out.writeString(this.logoPicture);
        out.writeString(this.parentName);
        out.writeValue(this.takeStatus);
	}
	
    /* Public Methods */
	public MsdjRestaurantItem() {}
	
	
    public String getDeliveryDelay() {
        return deliveryDelay;
    }
    public void setDeliveryDelay(String deliveryDelay) {
        this.deliveryDelay = deliveryDelay;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getAdministrativeUnit() {
        return administrativeUnit;
    }
    public void setAdministrativeUnit(String administrativeUnit) {
        this.administrativeUnit = administrativeUnit;
    }
    public int getAmendTime() {
        return amendTime;
    }
    public void setAmendTime(int amendTime) {
        this.amendTime = amendTime;
    }
    public int getAmstartTime() {
        return amstartTime;
    }
    public void setAmstartTime(int amstartTime) {
        this.amstartTime = amstartTime;
    }
    public String getInvoiceRemark() {
        return invoiceRemark;
    }
    public void setInvoiceRemark(String invoiceRemark) {
        this.invoiceRemark = invoiceRemark;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public String getLogoPicture() {
        return logoPicture;
    }
    public void setLogoPicture(String logoPicture) {
        this.logoPicture = logoPicture;
    }
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public double getMinConsumption() {
        return minConsumption;
    }
    public void setMinConsumption(double minConsumption) {
        this.minConsumption = minConsumption;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getOfficeCode() {
        return officeCode;
    }
    public void setOfficeCode(String officeCode) {
        this.officeCode = officeCode;
    }
    /**
     * Returns the stored list itself, so changes the caller makes show up in this item and in what
     * it later writes to a Parcel.
     */
    public List<String> getOpeningHours() {
        return openingHours;
    }
    public void setOpeningHours(List<String> openingHours) {
        this.openingHours = openingHours;
    }
    public int getPackagingCostPolicy() {
        return packagingCostPolicy;
    }
    public void setPackagingCostPolicy(int packagingCostPolicy) {
        this.packagingCostPolicy = packagingCostPolicy;
    }
    public double getPackagingParameter() {
        return packagingParameter;
    }
    public void setPackagingParameter(double packagingParameter) {
        this.packagingParameter = packagingParameter;
    }
    public String getPerCapitaConsumption() {
        return perCapitaConsumption;
    }
    public void setPerCapitaConsumption(String perCapitaConsumption) {
        this.perCapitaConsumption = perCapitaConsumption;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public int getPmendTime() {
        return pmendTime;
    }
    public void setPmendTime(int pmendTime) {
        this.pmendTime = pmendTime;
    }
    public int getPmstartTime() {
        return pmstartTime;
    }
    public void setPmstartTime(int pmstartTime) {
        this.pmstartTime = pmstartTime;
    }
    public String getRecommendedDishes() {
        return recommendedDishes;
    }
    public void setRecommendedDishes(String recommendedDishes) {
        this.recommendedDishes = recommendedDishes;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public int getRestaurantID() {
        return restaurantID;
    }
    public void setRestaurantID(int restaurantID) {
        this.restaurantID = restaurantID;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getSupportInvoice() {
        return supportInvoice;
    }
    public void setSupportInvoice(int supportInvoice) {
        this.supportInvoice = supportInvoice;
    }

    
    
    public String getParentName() {
		return parentName;
	}
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
	
	
	public int getTakeStatus() {
		return takeStatus;
	}
	public void setTakeStatus(int takeStatus) {
		this.takeStatus = takeStatus;
	}
	/**
     * 标签加人均消费说明
     */
    public String showPerCapitaConsumption(){
        String price = "";
        // TextUtils.isEmpty treats null and "" alike; for a non-empty price the text is the label
        // followed by " | 人均消费  " and the price, so label "快餐" with price "25" gives "快餐 | 人均消费
        // 25", and price "-" gives "快餐 | 人均消费  -".
        if( !TextUtils.isEmpty(perCapitaConsumption) ){
            if( perCapitaConsumption.equals("-") ) {
                price = " | " + "" + "人均消费  "  + perCapitaConsumption;
            } else {
                price = " | " + "" + "人均消费  "  + perCapitaConsumption;
            }
            
        }else{
            // A null or empty price falls back to this fixed text, so label "快餐" gives "快餐0元起送  |
            // 人均消费  元".
            price = "0元起送  | 人均消费  元";
        }
        // Java string concatenation turns a null label into the text "null" at the front of the
        // result.
        return label + price;   
    }
}
