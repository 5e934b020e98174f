/*
 * Serializable holder for one purchased item in a created takeaway order: name, count, price, item
 * id, store, vendor id and name, and org code. Every field is a String, including count and price,
 * so any arithmetic needs the caller to parse them first, and all fields default to null.
 */
package jd.data;


import java.io.Serializable;

/**
 * 注：该类为饿了么订单生成完毕中的所购买商品的封装类
 * 
 */
public class ElemeOrderCreatFoodItem implements Serializable {

	/**
	 * Fixed serialization version id; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String skuName;
	/**
	 * Quantity is kept as text, so parse it before comparing or summing: as strings, "10" sorts
	 * before "9".
	 */
	private String skuCount;
	private String venderPopId;
	private String storeId;
	private String skuJdPrice;
	private String skuId;
	private String venderPopName;
	private String orgCode;

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getVenderPopName() {
		return venderPopName;
	}

	public void setVenderPopName(String venderPopName) {
		this.venderPopName = venderPopName;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public ElemeOrderCreatFoodItem() {
		super();
	}

	public String getSkuJdPrice() {
		return skuJdPrice;
	}

	public void setSkuJdPrice(String skuJdPrice) {
		this.skuJdPrice = skuJdPrice;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getVenderPopId() {
		return venderPopId;
	}

	public void setVenderPopId(String venderPopId) {
		this.venderPopId = venderPopId;
	}

	public String getSkuCount() {
		return skuCount;
	}

	public void setSkuCount(String skuCount) {
		this.skuCount = skuCount;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

}
