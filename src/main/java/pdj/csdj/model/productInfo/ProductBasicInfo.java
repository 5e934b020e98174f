/*
 * Groups one product's basic data: a BasicInfo, the Jprice and Mprice objects, a default address,
 * an image list, untyped icon, colour and size lists, a special-price flag and a YuyueInfo. It has
 * only accessors and no logic.
 */
package pdj.csdj.model.productInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductBasicInfo {

	private BasicInfo basicInfo;
	private String code;
	private DefaultAddr defaultAddr;
	/**
	 * The four lists start empty, not null, so getters return a usable list until a setter
	 * replaces it, possibly with null.
	 */
	private List<Object> iconList = new ArrayList<Object>();
	private List<Image> image = new ArrayList<Image>();
	private Jprice jprice;
	private Mprice mprice;
	/**
	 * These lists are typed as Object, so elements need casting or instanceof checks before use.
	 */
	private List<Object> skuColor = new ArrayList<Object>();
	private List<Object> skuSize = new ArrayList<Object>();
	private Boolean specialPrice;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	private YuyueInfo yuyueInfo;

	public BasicInfo getBasicInfo() {
		return basicInfo;
	}

	public void setBasicInfo(BasicInfo basicInfo) {
		this.basicInfo = basicInfo;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public DefaultAddr getDefaultAddr() {
		return defaultAddr;
	}

	public void setDefaultAddr(DefaultAddr defaultAddr) {
		this.defaultAddr = defaultAddr;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this object.
	 */
	public List<Object> getIconList() {
		return iconList;
	}

	public void setIconList(List<Object> iconList) {
		this.iconList = iconList;
	}

	public List<Image> getImage() {
		return image;
	}

	public void setImage(List<Image> image) {
		this.image = image;
	}

	public Jprice getJprice() {
		return jprice;
	}

	public void setJprice(Jprice jprice) {
		this.jprice = jprice;
	}

	public Mprice getMprice() {
		return mprice;
	}

	public void setMprice(Mprice mprice) {
		this.mprice = mprice;
	}

	public List<Object> getSkuColor() {
		return skuColor;
	}

	public void setSkuColor(List<Object> skuColor) {
		this.skuColor = skuColor;
	}

	public List<Object> getSkuSize() {
		return skuSize;
	}

	public void setSkuSize(List<Object> skuSize) {
		this.skuSize = skuSize;
	}

	public Boolean getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(Boolean specialPrice) {
		this.specialPrice = specialPrice;
	}

	public YuyueInfo getYuyueInfo() {
		return yuyueInfo;
	}

	public void setYuyueInfo(YuyueInfo yuyueInfo) {
		this.yuyueInfo = yuyueInfo;
	}
}
