/*
 * Maps a cart query reply: code, msg and success sit beside a Result that holds the cart's
 * products, item count, total price and sku id lists. Each Product wraps a MainSku, which may
 * point to a PopInfo. The inner classes are not static, so each instance is tied to a
 * CartQueryData and is created as outer.new Product(). Callers fill products first, then call
 * initSelectSkuList to derive the selected sku ids. The Str getters turn null numbers into zero
 * text.
 */
package pdj.csdj.model;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartQueryData {

	/**
	 * Shared by every instance. The pattern keeps at least one integer digit and always two
	 * decimals, so 12.5 prints as "12.50" and 3.0 as "3.00".
	 */
	private static DecimalFormat df = new DecimalFormat("######0.00");
	private String code;
	private String msg;
	private Boolean success;
	/**
	 * Starts as an empty Result bound to this instance, so getResult() is not null unless
	 * setResult(null) is called.
	 */
	private Result result = new Result();

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * num, marketPrice and stockState are wrappers and stay null until set; only marketPrice has a
	 * null-safe text form.
	 */
	public class MainSku {

		private String id;
		private Integer num;
		private Double marketPrice;
		private PopInfo popInfo;
		private Boolean stockState;
		private String name;
		private String imgUrl;

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public PopInfo getPopInfo() {
			return popInfo;
		}

		public void setPopInfo(PopInfo popInfo) {
			this.popInfo = popInfo;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public Integer getNum() {
			return num;
		}

		public void setNum(Integer num) {
			this.num = num;
		}

		public Double getMarketPrice() {
			return marketPrice;
		}

		public String getMarketPriceStr() {

			// A missing price yields "0.00" rather than throwing; 9.9 gives "9.90".
			return marketPrice != null ? df.format(marketPrice) : "0.00";
		}

		public void setMarketPrice(Double marketPrice) {
			this.marketPrice = marketPrice;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Boolean getStockState() {
			return stockState;
		}

		public void setStockState(Boolean stockState) {
			this.stockState = stockState;
		}
	}

	/**
	 * Vendor and store ids are Integers here, while BasicInfo keeps venderId as a String.
	 */
	public class PopInfo {
		private Integer venderType;
		private Integer venderId;
		private String venderName;
		private Integer storeId;

		private Map<String, Object> additionalProperties = new HashMap<String, Object>();

		public Integer getVenderType() {
			return venderType;
		}

		public void setVenderType(Integer venderType) {
			this.venderType = venderType;
		}

		public Integer getVenderId() {
			return venderId;
		}

		public void setVenderId(Integer venderId) {
			this.venderId = venderId;
		}

		public Integer getStoreId() {
			return storeId;
		}

		public void setStoreId(Integer storeId) {
			this.storeId = storeId;
		}

		public String getVenderName() {
			return venderName;
		}

		public void setVenderName(String venderName) {
			this.venderName = venderName;
		}

	}

	/**
	 * Carries its own num beside MainSku's num. ShopCartHelper.initData copies this one, and
	 * initSelectSkuList reads checkType.
	 */
	public class Product {
		private MainSku mainSku;
		private Integer num;
		private Integer productO2oType;
		private Integer checkType;
		private Integer suitType;
		private Map<String, Object> additionalProperties = new HashMap<String, Object>();

		public Integer getNum() {
			return num;
		}

		public void setNum(Integer num) {
			this.num = num;
		}

		public Integer getProductO2oType() {
			return productO2oType;
		}

		public void setProductO2oType(Integer productO2oType) {
			this.productO2oType = productO2oType;
		}

		public Integer getSuitType() {
			return suitType;
		}

		public void setSuitType(Integer suitType) {
			this.suitType = suitType;
		}

		public MainSku getMainSku() {
			return mainSku;
		}

		public void setMainSku(MainSku mainSku) {
			this.mainSku = mainSku;
		}

		public Integer getCheckType() {
			return checkType;
		}

		public void setCheckType(Integer checkType) {
			this.checkType = checkType;
		}

	}

	public class Result {
		private Integer num;
		private List<String> skusList = new ArrayList<String>();
		private List<Product> products = new ArrayList<Product>();
		/**
		 * Public, so callers read it without a getter; initSelectSkuList rebuilds it from
		 * products.
		 */
		public List<String> selectedCartList = new ArrayList<String>();

		private Double totalPrice;

		// Collects the sku ids of the products whose checkType is 1 (selected)
		public void initSelectSkuList() {
			// With no products the method returns before touching selectedCartList, so ids from an
			// earlier call stay in it.
			if (products == null || products.isEmpty()) {
				return;
			}
			// Reuses the existing list when present, so any other holder of the same reference
			// sees it cleared and refilled.
			if (selectedCartList == null) {
				selectedCartList = new ArrayList<String>();
			} else {
				selectedCartList.clear();
			}
			for (Product p : products) {
				// checkType is unboxed for the int comparison, so every product needs a non-null
				// checkType, and a product whose checkType equals 1 also needs a non-null mainSku.
				// For example, checkType 0 is skipped and 1 is added.
				boolean checked = (p.getCheckType() == 1);
				if (checked) {
					// Appending "" turns the id into text, so a null id is stored as the string
					// "null".
					selectedCartList.add(p.getMainSku().getId() + "");
				}
			}
		}

		public Integer getNum() {
			return num;
		}

		public String getNumStr() {
			// A null count reads as "0", and 5 reads as "5".
			return num == null ? "0" : (num + "");
		}

		public void setNum(Integer num) {
			this.num = num;
		}

		public List<String> getSkusList() {
			return skusList;
		}

		public void setSkusList(List<String> skusList) {
			this.skusList = skusList;
		}

		public List<Product> getProducts() {
			return products;
		}

		public void setProducts(List<Product> products) {
			this.products = products;
		}

		public Double getTotalPrice() {
			// A null total reads as 0.0, so callers can unbox without a check.
			return totalPrice == null ? Double.parseDouble("0") : totalPrice;
		}

		public String getTotalPriceStr() {

			// Uses the same two-decimal pattern as market prices, so 25 gives "25.00".
			return totalPrice != null ? df.format(totalPrice) : "0.00";
		}

		public void setTotalPrice(Double totalPrice) {
			this.totalPrice = totalPrice;
		}

	}

}
