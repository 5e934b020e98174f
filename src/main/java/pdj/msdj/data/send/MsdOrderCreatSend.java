/*
 * Holds the parameters sent to create an order. Every scalar value, amounts and IDs included, is
 * kept as a String exactly as set, and the ordered dishes are a list of
 * MsdjOrderCreatFoodItemSend. Callers fill it through the setters and pass it on, and toString
 * renders all fields by reflection for logging.
 */
package pdj.msdj.data.send;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 创建订单,接口发送参数
 */
public class MsdOrderCreatSend {
    /**
     * The capitalised field names are kept as they stand, and the reflection-based toString prints
     * them under these names, so renaming a field changes that output.
     */
    private String Subtotal;
    private String CityID;
    private String Linkman;
    private String Invoice;
    private String Mobile;
    private String DeliveryTime;
    private String DeliveryCost;
    private String Card;
    private String Address;
    private String AreaID;
    private String Remark;
    private String PackagingCost;
    private String Gender;
    private String RestaurantID;
    /**
     * Starts as an empty list, so getOrderFoodItems never returns null unless setOrderFoodItems
     * was given null.
     */
    private List<MsdjOrderCreatFoodItemSend> OrderFoodItems = new ArrayList<>();
    /**
     * provinceId, citySrcId and addressId use lower camel case, unlike the fields above, and
     * toString shows them that way.
     */
    private String provinceId;
    private String citySrcId;

    private String addressId;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getPackagingCost() {
        return PackagingCost;
    }

    public void setPackagingCost(String PackagingCost) {
        this.PackagingCost = PackagingCost;
    }

    public String getLinkman() {
        return Linkman;
    }

    public void setLinkman(String Linkman) {
        this.Linkman = Linkman;
    }

    public String getDeliveryCost() {
        return DeliveryCost;
    }

    public void setDeliveryCost(String DeliveryCost) {
        this.DeliveryCost = DeliveryCost;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String CityID) {
        this.CityID = CityID;
    }

    public String getSubtotal() {
        return Subtotal;
    }

    public void setSubtotal(String Subtotal) {
        this.Subtotal = Subtotal;
    }

    public String getCitySrcId() {
        return citySrcId;
    }

    public void setCitySrcId(String citySrcId) {
        this.citySrcId = citySrcId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String AreaID) {
        this.AreaID = AreaID;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String DeliveryTime) {
        this.DeliveryTime = DeliveryTime;
    }

    /**
     * Returns the live list rather than a copy, so a caller adding items changes this object
     * directly.
     */
    public List<MsdjOrderCreatFoodItemSend> getOrderFoodItems() {
        return OrderFoodItems;
    }

    /**
     * Stores the given reference, null included, so later changes to the caller's list show up
     * here.
     */
    public void setOrderFoodItems(List<MsdjOrderCreatFoodItemSend> OrderFoodItems) {
        this.OrderFoodItems = OrderFoodItems;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getInvoice() {
        return Invoice;
    }

    public void setInvoice(String Invoice) {
        this.Invoice = Invoice;
    }

    public String getCard() {
        return Card;
    }

    public void setCard(String Card) {
        this.Card = Card;
    }

    public String getRestaurantID() {
        return RestaurantID;
    }

    public void setRestaurantID(String RestaurantID) {
        this.RestaurantID = RestaurantID;
    }

    @Override
    public String toString() {
        // Commons Lang reflection includes every declared field, the food list printed through its
        // own toString, so new fields appear without editing this method.
        return ToStringBuilder.reflectionToString(this);
    }
}
