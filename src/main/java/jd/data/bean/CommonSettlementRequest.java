/*
 * Holds the string parameters of a settlement request: organization, store, device, cart, address
 * and source ids, plus optional discount, voucher and bean-count inputs. Callers fill it through
 * setters after the no-argument constructor, and each getter returns exactly what was last set,
 * with no validation.
 */
package jd.data.bean;


public class CommonSettlementRequest {
	private String orgCode;
	private String storeId;
	private String deviceId;
	private String cartUuid;
	private String adressId;
	private String fromSource;

	/**
	 * Both codes are optional here and stay null unless their setters are called.
	 */
	private String discountCode;
	private String voucheCode;

	/**
	 * Kept as a String, so nothing here parses or range-checks it; "0", "" and "abc" are all
	 * stored unchanged.
	 */
	private String jingBeansNum;

	public CommonSettlementRequest() {
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getCartUuid() {
		return cartUuid;
	}

	public void setCartUuid(String cartUuid) {
		this.cartUuid = cartUuid;
	}

	public String getAdressId() {
		return adressId;
	}

	public void setAdressId(String adressId) {
		this.adressId = adressId;
	}

	public String getFromSource() {
		return fromSource;
	}

	public void setFromSource(String fromSource) {
		this.fromSource = fromSource;
	}

	public String getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}

	public String getVoucheCode() {
		return voucheCode;
	}

	public void setVoucheCode(String voucheCode) {
		this.voucheCode = voucheCode;
	}

	public String getJingBeansNum() {
		return jingBeansNum;
	}

	public void setJingBeansNum(String jingBeansNum) {
		this.jingBeansNum = jingBeansNum;
	}

}
