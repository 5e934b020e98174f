/*
 * Holds one floor of this kind: header fields such as title, image, jump link and remaining time,
 * plus a list of MiaoShaItem entries. All values, including prices and times, are kept as strings
 * and pass through getters and setters without checks.
 */
package jd;

import java.io.Serializable;
import java.util.ArrayList;

public class FloorMiaoShaBean implements Serializable, BaseType {
	/**
	 * The same value as in FloorActTwoProductBean; it matters only to Java serialization of this
	 * class.
	 */
	private static final long serialVersionUID = -6359863637625029936L;
	private String adwords;
	private String imgUrl;
	private String title;
	private String seckillType;
	private String jumpUrl;
	private String timeRemainName;
	private String timeRemain;
	private String miaoShaSate;
	private String syntime;
	/**
	 * Null until setMiaoshaList is called. The getter returns the list itself, so changes the
	 * caller makes show up here.
	 */
	private ArrayList<MiaoShaItem> miaoshaList;

	/**
	 * An inner class, not a static one: each item needs an enclosing FloorMiaoShaBean and is
	 * serialized together with it.
	 */
	public class MiaoShaItem implements Serializable {
		private String name;
		private String price;
		private String miaoShaPrice;
		private String imageurl;
		private String storeId;
		private String skuId;
		private String stateName;
		/**
		 * Kept separately for each item, apart from the floor-level miaoShaSate; setting one does
		 * not change the other.
		 */
		private String miaoShaSate;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getMiaoShaPrice() {
			return miaoShaPrice;
		}

		public void setMiaoShaPrice(String miaoShaPrice) {
			this.miaoShaPrice = miaoShaPrice;
		}

		public String getImageurl() {
			return imageurl;
		}

		public void setImageurl(String imageurl) {
			this.imageurl = imageurl;
		}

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

		public String getStateName() {
			return stateName;
		}

		public void setStateName(String stateName) {
			this.stateName = stateName;
		}

		public String getMiaoShaSate() {
			return miaoShaSate;
		}

		public void setMiaoShaSate(String miaoShaSate) {
			this.miaoShaSate = miaoShaSate;
		}

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSeckillType() {
		return seckillType;
	}

	public void setSeckillType(String seckillType) {
		this.seckillType = seckillType;
	}

	public String getAdwords() {
		return adwords;
	}

	public void setAdwords(String adwords) {
		this.adwords = adwords;
	}

	public String getSyntime() {
		return syntime;
	}

	public void setSyntime(String syntime) {
		this.syntime = syntime;
	}

	public String getTimeRemain() {
		return timeRemain;
	}

	public void setTimeRemain(String timeRemain) {
		this.timeRemain = timeRemain;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getTimeRemainName() {
		return timeRemainName;
	}

	public void setTimeRemainName(String timeRemainName) {
		this.timeRemainName = timeRemainName;
	}

	public String getMiaoShaSate() {
		return miaoShaSate;
	}

	public void setMiaoShaSate(String miaoShaSate) {
		this.miaoShaSate = miaoShaSate;
	}

	public ArrayList<MiaoShaItem> getMiaoshaList() {
		return miaoshaList;
	}

	public void setMiaoshaList(ArrayList<MiaoShaItem> miaoshaList) {
		this.miaoshaList = miaoshaList;
	}

}
