/*
 * Holds one item line for settlement: a numeric item id and store number, name, count, image path,
 * a long price and an org code, all through plain accessors.
 */
package jd.data;


/**
 * 商品及配送信息
 * 
 */
public class SkuSettlementVO {

	/**
	 * Item id and store number are long here, whereas the flash-sale and takeaway item holders
	 * keep them as Strings, so values must be converted when copied between them.
	 */
	private long skuId;

	// 订单末端配送的门店编号
	private long stationNo;

	// 商品名称
	private String skuName;

	// 商品数量
	private int skuCount;

	// 图片地址
	private String skuImg;

	// 价格
	private long skuPrice;

	private String orgCode;

	public SkuSettlementVO() {
	}

	public String getSkuImg() {
		return skuImg;
	}

	public void setSkuImg(String skuImg) {
		this.skuImg = skuImg;
	}

	public long getSkuPrice() {
		return skuPrice;
	}

	/**
	 * Accepts any long, including negatives, without a check.
	 */
	public void setSkuPrice(long skuPrice) {
		this.skuPrice = skuPrice;
	}

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public long getStationNo() {
		return stationNo;
	}

	public void setStationNo(long stationNo) {
		this.stationNo = stationNo;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public int getSkuCount() {
		return skuCount;
	}

	public void setSkuCount(int skuCount) {
		this.skuCount = skuCount;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

}
