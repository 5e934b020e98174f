/*
 * Bundles three order inputs: a coupon id, a discount code and a jingBeansNum count. The two
 * strings start as null and the int starts at 0, so a count that was never set reads as zero.
 */
package jd.data.bean.order;


public class VirtualAssetsQt {
	
    private String couponsId;
    private String discountCode;
    private int jingBeansNum;

    public VirtualAssetsQt() {
    }
	
    public String getCouponsId() {
    	return couponsId;
    }
    public void setCouponsId(String couponsId) {
    	this.couponsId = couponsId;
    }
    public int getJingBeansNum() {
    	return jingBeansNum;
    }
    public void setJingBeansNum(int jingBeansNum) {
    	this.jingBeansNum = jingBeansNum;
    }
    public String getDiscountCode() {
    	return discountCode;
    }
    public void setDiscountCode(String discountCode) {
    	this.discountCode = discountCode;
    }
    
}
