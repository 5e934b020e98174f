/*
 * Parameter holder for a cart request: the skus with their counts, location, org code, store ids
 * and related flags. Every field is private and set through a setter. Most fields also have a
 * getter, so a caller fills one instance and hands it on as a single object.
 */
package core.shopcart.data;

import java.util.List;

public class CartRequest {
	/**
	 * Each entry pairs a sku id with a count, both kept as strings.
	 */
	private List<Sku> skus;
	private String lat;
	private String lng;
	private String orgCode;
	private boolean isAdd;
	/**
	 * 运营配送类型 */
	private String positionType;
 /** 切换门店后清除标志 */
	private  String cartUuid;
 /** 是否返回购物车 */
	private boolean isReturnCart;
 /** 请求时门店id*/
	private String storeId;
	/**
	 * 首页本地默认门店id
	 */
	private String firstStore;
	private String ladderId;

	private boolean loginNotNewPersonTime;

	/**
	 * 自增_1，自减_2
	 */
	private int chgNumReturnType;
	/**
	 * infoIds holds several ids as an array and infoId a single one. Both, like chgNumReturnType,
	 * can be set but have no getter in this class.
	 */
	private String[] infoIds;
	private String infoId;


    public boolean isLoginNotNewPersonTime() {
		return loginNotNewPersonTime;
	}

	public void setLoginNotNewPersonTime(boolean loginNotNewPersonTime) {
		this.loginNotNewPersonTime = loginNotNewPersonTime;
	}

	public String getLadderId() {
		return ladderId;
	}

	public void setLadderId(String ladderId) {
		this.ladderId = ladderId;
	}

	public void setChgNumReturnType(int chgNumReturnType) {
		this.chgNumReturnType = chgNumReturnType;
	}

	public void setInfoIds(String[] infoIds) {
		this.infoIds = infoIds;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getPositionType() {
		return positionType;
	}

	public void setPositionType(String positionType) {
		this.positionType = positionType;
	}

	public String getCartUuid() {
		return cartUuid;
	}

	public void setCartUuid(String cartUuid) {
		this.cartUuid = cartUuid;
	}

	public boolean isReturnCart() {
		return isReturnCart;
	}

	public void setIsReturnCart(boolean isReturnCart) {
		this.isReturnCart = isReturnCart;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getFirstStore() {
		return firstStore;
	}

	public void setFirstStore(String firstStore) {
		this.firstStore = firstStore;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public List<Sku> getSkus() {
		return skus;
	}

	public void setSkus(List<Sku> skus) {
		this.skus = skus;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	/**
	 * Static nested type, so a Sku can be built without a CartRequest instance. The constructor
	 * stores its skuid argument in id.
	 */
	public static class Sku {

		private String id;
		private String num;

		public Sku(String skuid, String num) {
			super();
			this.id = skuid;
			this.num = num;
		}

		public String getId() {
			return id;
		}

		public void setId(String skuid) {
			this.id = skuid;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		@Override
		public String toString() {
			// Prints both fields quoted, e.g. Sku{id='100', num='2'}.
			return "Sku{" +
					"id='" + id + '\'' +
					", num='" + num + '\'' +
					'}';
		}
	}
}
