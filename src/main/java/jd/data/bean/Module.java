/*
 * Aggregates the sections of a settlement result, one field per section: address, product, book,
 * delivery time, order mark, coupon, beans, payment, money, non-push time, submit and artist data.
 * SettlementDataResult holds one Module, reached through its getModules. Every section is an
 * independent reference that stays null until its own setter runs, so readers must null-check each
 * section they use.
 */
package jd.data.bean;


import jd.data.common.NonPushTime;

public class Module {

	private ReceiptAddress receiptAddress;
	private ProductInfo productInfo;
	private BookInfo bookInfo;
	private DeliverTime deliverTime;
	private OrderMark orderMark;
	/**
	 * Reached only through getConponInfo and setConponInfo, while its type is CouponInfoBean.
	 */
	private CouponInfoBean conponInfo;
	private JingBeans jingBeans;
	private PayMethod payMethod;
	private MoneyInfo moneyInfo;
	/**
	 * NonPushTime comes from jd.data.common; it is the only section type here imported from
	 * outside this package.
	 */
	private NonPushTime nonPushTime;
	private SubmitInfo submitInfo;
	private ArtistDataInfo artistDataInfo;

	/**
	 * The constructor sets nothing, so a new Module has all twelve sections null.
	 */
	public Module() {
	}

	public ReceiptAddress getReceiptAddress() {
		return receiptAddress;
	}

	public void setReceiptAddress(ReceiptAddress receiptAddress) {
		this.receiptAddress = receiptAddress;
	}

	public ProductInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(ProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	public BookInfo getBookInfo() {
		return bookInfo;
	}

	public void setBookInfo(BookInfo bookInfo) {
		this.bookInfo = bookInfo;
	}

	public DeliverTime getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(DeliverTime deliverTime) {
		this.deliverTime = deliverTime;
	}

	public OrderMark getOrderMark() {
		return orderMark;
	}

	public void setOrderMark(OrderMark orderMark) {
		this.orderMark = orderMark;
	}

	public CouponInfoBean getConponInfo() {
		return conponInfo;
	}

	public void setConponInfo(CouponInfoBean conponInfo) {
		this.conponInfo = conponInfo;
	}

	public JingBeans getJingBeans() {
		return jingBeans;
	}

	public void setJingBeans(JingBeans jingBeans) {
		this.jingBeans = jingBeans;
	}

	public PayMethod getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(PayMethod payMethod) {
		this.payMethod = payMethod;
	}

	public MoneyInfo getMoneyInfo() {
		return moneyInfo;
	}

	public void setMoneyInfo(MoneyInfo moneyInfo) {
		this.moneyInfo = moneyInfo;
	}

	public NonPushTime getNonPushTime() {
		return nonPushTime;
	}

	public void setNonPushTime(NonPushTime nonPushTime) {
		this.nonPushTime = nonPushTime;
	}

	public SubmitInfo getSubmitInfo() {
		return submitInfo;
	}

	public void setSubmitInfo(SubmitInfo submitInfo) {
		this.submitInfo = submitInfo;
	}

	public ArtistDataInfo getArtistDataInfo() {
		return artistDataInfo;
	}

	public void setArtistDataInfo(ArtistDataInfo artistDataInfo) {
		this.artistDataInfo = artistDataInfo;
	}

}
