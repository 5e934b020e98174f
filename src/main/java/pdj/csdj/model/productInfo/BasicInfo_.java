/*
 * Bean of further product fields, sixteen Strings and eight Boolean flags, with one getter and one
 * setter each and no validation or derived values. Unlike BasicInfo, it has no
 * additionalProperties map.
 */
package pdj.csdj.model.productInfo;

public class BasicInfo_ {

	/**
	 * Every field starts null. Setters store the given value as is, so a getter returns exactly
	 * what was last set, including null.
	 */
	private String adword;
	private String gift;
	private String downPrice;
	private String score;
	private String good;
	/**
	 * The flags use getX rather than isX because they are wrapper types. JavaBeans keeps isX for
	 * primitive boolean, and null is a third state besides true and false.
	 */
	private Boolean online;
	private Boolean hasChat;
	private Boolean read;
	private Boolean hasShop;
	private String proInfo;
	private Boolean consult;
	/**
	 * orderNum, cousultNum and comNum are Strings, so any code that counts with them must parse
	 * them itself and handle null or non-numeric text.
	 */
	private String orderNum;
	private String cousultNum;
	private String url;
	private String adLink;
	private String deliveCom;
	private String comNum;
	private Boolean suit;
	private String service;
	private String adLinkContent;
	private String readUrl;
	private String proTitle;
	private Boolean store;
	private Boolean postByJd;

	public String getAdword() {
		return adword;
	}

	public void setAdword(String adword) {
		this.adword = adword;
	}

	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}

	public String getDownPrice() {
		return downPrice;
	}

	public void setDownPrice(String downPrice) {
		this.downPrice = downPrice;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getGood() {
		return good;
	}

	public void setGood(String good) {
		this.good = good;
	}

	public Boolean getOnline() {
		return online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}

	public Boolean getHasChat() {
		return hasChat;
	}

	public void setHasChat(Boolean hasChat) {
		this.hasChat = hasChat;
	}

	public Boolean getRead() {
		return read;
	}

	public void setRead(Boolean read) {
		this.read = read;
	}

	public Boolean getHasShop() {
		return hasShop;
	}

	public void setHasShop(Boolean hasShop) {
		this.hasShop = hasShop;
	}

	public Boolean getConsult() {
		return consult;
	}

	public void setConsult(Boolean consult) {
		this.consult = consult;
	}

	public String getProInfo() {
		return proInfo;
	}

	public void setProInfo(String proInfo) {
		this.proInfo = proInfo;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * The accessor names follow the field's spelling, cousultNum, so the property name seen by
	 * bean tools matches the field.
	 */
	public String getCousultNum() {
		return cousultNum;
	}

	public void setCousultNum(String cousultNum) {
		this.cousultNum = cousultNum;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAdLink() {
		return adLink;
	}

	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}

	public String getDeliveCom() {
		return deliveCom;
	}

	public void setDeliveCom(String deliveCom) {
		this.deliveCom = deliveCom;
	}

	public String getComNum() {
		return comNum;
	}

	public void setComNum(String comNum) {
		this.comNum = comNum;
	}

	public Boolean getSuit() {
		return suit;
	}

	public void setSuit(Boolean suit) {
		this.suit = suit;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getAdLinkContent() {
		return adLinkContent;
	}

	public void setAdLinkContent(String adLinkContent) {
		this.adLinkContent = adLinkContent;
	}

	public String getReadUrl() {
		return readUrl;
	}

	public void setReadUrl(String readUrl) {
		this.readUrl = readUrl;
	}

	public String getProTitle() {
		return proTitle;
	}

	public void setProTitle(String proTitle) {
		this.proTitle = proTitle;
	}

	public Boolean getStore() {
		return store;
	}

	public void setStore(Boolean store) {
		this.store = store;
	}

	public Boolean getPostByJd() {
		return postByJd;
	}

	public void setPostByJd(Boolean postByJd) {
		this.postByJd = postByJd;
	}

}
