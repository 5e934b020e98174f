/*
 * Groups a list of colored discount tips with a promotion tip text and an addOnOff value for a
 * store's discount area. DiscountTip is an inner, non-static class, so code that creates one needs
 * an enclosing DiscountTipInfo instance. Its public color and desc fields have no accessors.
 */
package core.shopcart.data.result;

import java.util.List;

public class DiscountTipInfo {

    private List<DiscountTip> discountTips;
    private String discountPromotionTip;
    private int addOnOff;

    public List<DiscountTip> getDiscountTips() {
        return discountTips;
    }

    public void setDiscountTips(List<DiscountTip> discountTips) {
        this.discountTips = discountTips;
    }

    public String getDiscountPromotionTip() {
        return discountPromotionTip;
    }

    public void setDiscountPromotionTip(String discountPromotionTip) {
        this.discountPromotionTip = discountPromotionTip;
    }

    public int getAddOnOff() {
        return addOnOff;
    }

    public void setAddOnOff(int addOnOff) {
        this.addOnOff = addOnOff;
    }

    //价格标签
    public class DiscountTip {
        public String color;
        public String desc;
    }

}
