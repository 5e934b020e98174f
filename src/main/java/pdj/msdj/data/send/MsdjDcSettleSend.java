/*
 * Carries the inputs for a settlement request: restaurant, city and area IDs, morning and
 * afternoon start and end times, a delay time, the packaging cost policy and parameter, a freight
 * price and the dish list. Numeric fields are boxed, so each stays null until its setter is
 * called. toString prints all fields by reflection.
 */
package pdj.msdj.data.send;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

import jd.MsdjDcFoodItemSend;

public class MsdjDcSettleSend {

    /**
     * Boxed Integer and Double fields default to null, so unboxing a getter's result into int or
     * double before the matching setter has run throws NullPointerException.
     */
    private Integer amEndTime;
    private Double delayTime;
    private Integer pmEndTime;
    private Integer pmStartTime;
    private Integer cityId;
    private Double packagingParameter;
    private Integer amStartTime;
    private Integer restaurantId;
    private Integer packagingCostPolicy;
    private Integer areaId;

    /* 菜品*/
    private List<MsdjDcFoodItemSend> foodItemList = new ArrayList<>();
    private Double freightPrice;

    public Integer getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(Integer restaurantId) {
        this.restaurantId = restaurantId;
    }

    public Integer getPmStartTime() {
        return pmStartTime;
    }

    public void setPmStartTime(Integer pmStartTime) {
        this.pmStartTime = pmStartTime;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public Integer getPackagingCostPolicy() {
        return packagingCostPolicy;
    }

    public void setPackagingCostPolicy(Integer packagingCostPolicy) {
        this.packagingCostPolicy = packagingCostPolicy;
    }

    /**
     * Returns the list created at construction (empty, not null) or the one last set, as the same
     * object, so callers can add dishes directly.
     */
    public List<MsdjDcFoodItemSend> getFoodItemList() {
        return foodItemList;
    }

    /**
     * Stores the reference as given; passing null makes getFoodItemList return null afterwards.
     */
    public void setFoodItemList(List<MsdjDcFoodItemSend> foodItemList) {
        this.foodItemList = foodItemList;
    }

    public Double getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(Double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public Integer getPmEndTime() {
        return pmEndTime;
    }

    public void setPmEndTime(Integer pmEndTime) {
        this.pmEndTime = pmEndTime;
    }

    public Double getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(Double delayTime) {
        this.delayTime = delayTime;
    }

    public Integer getAmStartTime() {
        return amStartTime;
    }

    public void setAmStartTime(Integer amStartTime) {
        this.amStartTime = amStartTime;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getAmEndTime() {
        return amEndTime;
    }

    public void setAmEndTime(Integer amEndTime) {
        this.amEndTime = amEndTime;
    }


    public Double getPackagingParameter() {
        return packagingParameter;
    }

    public void setPackagingParameter(Double packagingParameter) {
        this.packagingParameter = packagingParameter;
    }

    @Override
    public String toString() {
        // Reflection renders every field, the dish list included, so fields added later show up
        // without changing this method.
        return ToStringBuilder.reflectionToString(this);
    }
}
