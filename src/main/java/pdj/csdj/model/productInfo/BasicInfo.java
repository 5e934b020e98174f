/*
 * Plain holder for a product's basic fields, with one getter and one setter per field and no
 * logic. stock and venderId are kept as Strings, and the two flags are nullable Booleans.
 */
package pdj.csdj.model.productInfo;

import java.util.HashMap;
import java.util.Map;

public class BasicInfo {

	private String stock;
	private String cartTip;
	private String chatUrl;
	private String cartImage;
	private String name;
	private String venderId;
	/**
	 * These flags are Boolean wrappers, so an unset flag is null, and unboxing it in a condition
	 * throws NullPointerException until a value is set.
	 */
	private Boolean miaosha;
	private String wareId;
	private Boolean cartFlag;
	private String infoPageImage;
	private String mLink;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getCartTip() {
		return cartTip;
	}

	public void setCartTip(String cartTip) {
		this.cartTip = cartTip;
	}

	public String getChatUrl() {
		return chatUrl;
	}

	public void setChatUrl(String chatUrl) {
		this.chatUrl = chatUrl;
	}

	public String getCartImage() {
		return cartImage;
	}

	public void setCartImage(String cartImage) {
		this.cartImage = cartImage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVenderId() {
		return venderId;
	}

	public void setVenderId(String venderId) {
		this.venderId = venderId;
	}

	public Boolean getMiaosha() {
		return miaosha;
	}

	public void setMiaosha(Boolean miaosha) {
		this.miaosha = miaosha;
	}

	public String getWareId() {
		return wareId;
	}

	public void setWareId(String wareId) {
		this.wareId = wareId;
	}

	public Boolean getCartFlag() {
		return cartFlag;
	}

	public void setCartFlag(Boolean cartFlag) {
		this.cartFlag = cartFlag;
	}

	public String getInfoPageImage() {
		return infoPageImage;
	}

	public void setInfoPageImage(String infoPageImage) {
		this.infoPageImage = infoPageImage;
	}

	/**
	 * Under JavaBeans naming these accessors describe a property called MLink, while the field is
	 * mLink; tools that map by accessor name see the former.
	 */
	public String getMLink() {
		return mLink;
	}

	public void setMLink(String mLink) {
		this.mLink = mLink;
	}

}
