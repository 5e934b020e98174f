/*
 * Holds one list entry as fifteen String fields, filled by TuanListParser and read through plain
 * getters and setters.
 */
package main.act.data;

import java.io.Serializable;

import jd.BaseType;

/**
 * Serializable lets an instance travel in a Bundle or Intent. No serialVersionUID is declared, so
 * the id is computed from the class shape, and adding or removing fields makes instances
 * serialized earlier unreadable.
 */
public class TuanListBean implements Serializable, BaseType {

	/**
	 * Every field stays null until its setter runs, and the parser calls a setter only when its
	 * key is present.
	 */
	private String storeId;
	private String skuId;
	private String stockType;
	private String groupState;
	private String discountDisplay;
	private String joinNumberDisplay;
	/**
	 * Prices are kept as the strings the server sent, with no numeric parsing, so callers must
	 * convert before doing any arithmetic.
	 */
	private String groupPrice;
	private String groupPriceDisplay;
	private String djPrice;
	private String advertisement;
	private String skuDisplay;
	private String groupPriceBuyButton;
	private String imgUrl;
	private String skuName;
	private String orgCode;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getStockType() {
		return stockType;
	}

	public void setStockType(String stockType) {
		this.stockType = stockType;
	}

	public String getGroupState() {
		return groupState;
	}

	public void setGroupState(String groupState) {
		this.groupState = groupState;
	}

	public String getDiscountDisplay() {
		return discountDisplay;
	}

	public void setDiscountDisplay(String discountDisplay) {
		this.discountDisplay = discountDisplay;
	}

	public String getJoinNumberDisplay() {
		return joinNumberDisplay;
	}

	public void setJoinNumberDisplay(String joinNumberDisplay) {
		this.joinNumberDisplay = joinNumberDisplay;
	}

	public String getGroupPrice() {
		return groupPrice;
	}

	public void setGroupPrice(String groupPrice) {
		this.groupPrice = groupPrice;
	}

	public String getGroupPriceDisplay() {
		return groupPriceDisplay;
	}

	public void setGroupPriceDisplay(String groupPriceDisplay) {
		this.groupPriceDisplay = groupPriceDisplay;
	}

	public String getDjPrice() {
		return djPrice;
	}

	public void setDjPrice(String djPrice) {
		this.djPrice = djPrice;
	}

	public String getAdvertisement() {
		return advertisement;
	}

	public void setAdvertisement(String advertisement) {
		this.advertisement = advertisement;
	}

	public String getSkuDisplay() {
		return skuDisplay;
	}

	public void setSkuDisplay(String skuDisplay) {
		this.skuDisplay = skuDisplay;
	}

	public String getGroupPriceBuyButton() {
		return groupPriceBuyButton;
	}

	public void setGroupPriceBuyButton(String groupPriceBuyButton) {
		this.groupPriceBuyButton = groupPriceBuyButton;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

}
