/*
 * Holds the data for one floor of store groups in plain fields, read and written through getters
 * and setters. The floor has a list of StoreItem entries and a TplAttr for page style. Each
 * StoreItem holds store details, its own TplAttr, one SkuItem and a skuStringList, and each
 * SkuItem may carry a list of Tags. The nested types are inner classes, not static ones. So each
 * instance needs an enclosing FloorActTwoProductBean, and serializing one also serializes that
 * enclosing bean.
 */
package jd;

import java.io.Serializable;
import java.util.ArrayList;

public class FloorActTwoProductBean implements Serializable, BaseType {
	private static final long serialVersionUID = -6359863637625029936L;
	/**
	 * Null until it is set, so callers must check it before iterating.
	 */
	private ArrayList<StoreItem> storeGroup;
	private TplAttr attrs;

	/**
	 * Tag entry on a product; activityId is public and can also be reached through its getter and
	 * setter.
	 */
	public class Tags implements Serializable {
		private String type;
		private String name;
		private String iconText;// 标签上文字
		private String colorCode;// 标签的颜色值
		public String activityId;
		private String belongIndustry;
		private String words;

		public String getColorCode() {
			return colorCode;
		}

		public void setColorCode(String colorCode) {
			this.colorCode = colorCode;
		}

		public String getActivityId() {
			return activityId;
		}

		public void setActivityId(String salesVolume) {
			this.activityId = salesVolume;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIconText() {
			return iconText;
		}

		public void setIconText(String iconText) {
			this.iconText = iconText;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getBelongIndustry() {
			return belongIndustry;
		}

		public void setBelongIndustry(String belongIndustry) {
			this.belongIndustry = belongIndustry;
		}

		public String getWords() {
			return words;
		}

		public void setWords(String words) {
			this.words = words;
		}
	}

	/**
	 * Product data for one SKU. Prices, stock count and flags are all kept as strings, so any
	 * parsing into numbers is left to the code that reads the bean.
	 */
	public class SkuItem implements Serializable {
		private String skuName;
		private String mkPrice;
		private String imgUrl;// 图片地址
		private String skuId;
		private String stockCount;
		private String venderId;
		private String storeId;
		private String showCart;
		/**
		 * Null until setTags is called.
		 */
		private ArrayList<Tags> tags;
		private String promotion;
		private String realTimePrice;
		private String basicPrice;
		private String isglb;

		public String getIsglb() {
			return isglb;
		}

		public void setIsglb(String isglb) {
			this.isglb = isglb;
		}

		public String getPromotion() {
			return promotion;
		}

		public void setPromotion(String promotion) {
			this.promotion = promotion;
		}

		/**
		 * 获取tags字段
		 */
		public ArrayList<Tags> getTags() {
			return tags;
		}

		/**
		 * 设置tags字段
		 */
		public void setTags(ArrayList<Tags> tag) {
			this.tags = tag;
		}

		/**
		 * 获取showCart字段
		 */
		public String getShowCart() {
			return showCart;
		}

		/**
		 * 设置showCart字段
		 */
		public void setShowCart(String showCart) {
			this.showCart = showCart;
		}

		/**
		 * 获取stockCount字段
		 */
		public String getStockCount() {
			return stockCount;
		}

		/**
		 * 设置stockCount字段
		 */
		public void setStockCount(String stockCount) {
			this.stockCount = stockCount;
		}

		public String getSkuId() {
			return skuId;
		}

		public void setSkuId(String skuId) {
			this.skuId = skuId;
		}

		public String getStoreId() {
			return storeId;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public String getVenderId() {
			return venderId;
		}

		public void setVenderId(String venderId) {
			this.venderId = venderId;
		}

		public String getRealTimePrice() {
			return realTimePrice;
		}

		public void setRealTimePrice(String realTimePrice) {
			this.realTimePrice = realTimePrice;
		}

		public String getBasicPrice() {
			return basicPrice;
		}

		public void setBasicPrice(String basicPrice) {
			this.basicPrice = basicPrice;
		}

		public String getSkuName() {
			return skuName;
		}

		public void setSkuName(String skuName) {
			this.skuName = skuName;
		}

		public String getMkPrice() {
			return mkPrice;
		}

		public void setMkPrice(String mkPrice) {
			this.mkPrice = mkPrice;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
	}

	/**
	 * Store entry in the group. storeTplAttr, skuInfo and skuStringList start as empty objects, so
	 * their getters return non-null values until a setter passes null.
	 */
	public class StoreItem implements Serializable, BaseType {
		private String isglb;// 标识一个模块是否是全局的模块
		private String floorLine;
		private TplAttr storeTplAttr = new TplAttr();// 商家的样式

		public String getIsglb() {
			return isglb;
		}

		public void setIsglb(String isglb) {
			this.isglb = isglb;
		}

		public String getFloorLine() {
			return floorLine;
		}

		public void setFloorLine(String floorLine) {
			this.floorLine = floorLine;
		}

		public TplAttr getStoreTplAttr() {
			return storeTplAttr;
		}

		public void setStoreTplAttr(TplAttr storeTplAttr) {
			this.storeTplAttr = storeTplAttr;
		}

		private String skuTpl;// 价格的模板数据

		/**
		 * new SkuItem() works here because StoreItem, as an inner class, has the enclosing bean
		 * available to create it.
		 */
		private SkuItem skuInfo = new SkuItem();
		private String skuStringList = new String();

		public SkuItem getSkuInfo() {
			return skuInfo;
		}

		public String getSkuTpl() {
			return skuTpl;
		}

		public void setSkuTpl(String skuTpl) {
			this.skuTpl = skuTpl;
		}

		public void setSkuInfo(SkuItem skuInfo) {
			this.skuInfo = skuInfo;
		}

		public String getSkuStringList() {
			return skuStringList;
		}

		public void setSkuStringList(String skuStringList) {
			this.skuStringList = skuStringList;
		}

		private String venderId;
		private String storeId;
		private String storeName;
		private String imgUrl;// 图片地址
		private String backGroundUrl;// 背景图地址

		public String getVenderId() {
			return venderId;
		}

		public void setVenderId(String venderId) {
			this.venderId = venderId;
		}

		public String getStoreId() {
			return storeId;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public String getStoreName() {
			return storeName;
		}

		public void setStoreName(String storeName) {
			this.storeName = storeName;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getBackGroundUrl() {
			return backGroundUrl;
		}

		public void setBackGroundUrl(String backGroundUrl) {
			this.backGroundUrl = backGroundUrl;
		}
	}

	/**
	 * Style values kept as raw strings, such as colours; no format is checked when they are set.
	 */
	public class TplAttr implements Serializable {
		private String pageBgc; // 背景颜色
		private String storeShow;
		private String pdBgc;

		public String getStoreShow() {
			return storeShow;
		}

		public void setStoreShow(String storeShow) {
			this.storeShow = storeShow;
		}

		public String getPageBgc() {
			return pageBgc;
		}

		public void setPageBgc(String pageBgc) {
			this.pageBgc = pageBgc;
		}

		public String getPdBgc() {
			return pdBgc;
		}

		public void setPdBgc(String pdBgc) {
			this.pdBgc = pdBgc;
		}

	}

	/**
	 * Page-level style; null until set, unlike the per-store storeTplAttr, which starts as an
	 * empty object.
	 */
	public TplAttr getAttrs() {
		return attrs;
	}

	public void setAttrs(TplAttr attrs) {
		this.attrs = attrs;
	}

	/**
	 * Returns the list itself, so changes the caller makes show up in this bean.
	 */
	public ArrayList<StoreItem> getStoreGroup() {
		return storeGroup;
	}

	public void setStoreGroup(ArrayList<StoreItem> storeGroup) {
		this.storeGroup = storeGroup;
	}

}
