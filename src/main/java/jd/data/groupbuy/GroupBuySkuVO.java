/*
 * Pairs a sku id with its count for a group-buy order, through plain getters and setters.
 */
package jd.data.groupbuy;

public class GroupBuySkuVO {
	private int skuNum ;
	private long skuId ;


	public int getSkuNum() {
		return skuNum;
	}
	public void setSkuNum(int skuNum) {
		this.skuNum = skuNum;
	}
	
	public long getSkuId() {
		return skuId;
	}
	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}


}
