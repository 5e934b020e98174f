/*
 * Groups the per-section inputs of one order into a single mutable holder: seven section objects
 * and a cart identifier string, each with its own getter and setter. Nothing is built or checked
 * here. Every reference starts as null and stays null until its setter runs, so callers reading a
 * section must handle null. Setters store the given reference itself, so later changes to a
 * section object show through this holder.
 */
package jd.data.bean.order;


public class ModuleQt {
	
    private ReceiptAddressQt  receiptAddress;
    private ProductInfoQt     productInfo;
    private BookInfoQt        bookInfo;
    private DeliverTimeQt     deliverTime;
    private OrderMarkQt       orderMark;
    private VirtualAssetsQt   virtualAssets;
    private PayMethodQt       payMethod;
    private String            cartUuid; //购物车编号

    /**
     * Sets no field, so all eight references start as null.
     */
    public ModuleQt() {
    }
	
    public ReceiptAddressQt getReceiptAddress() {
    	return receiptAddress;
    }
    public void setReceiptAddress(ReceiptAddressQt receiptAddress) {
    	this.receiptAddress = receiptAddress;
    }
    public ProductInfoQt getProductInfo() {
    	return productInfo;
    }
    public void setProductInfo(ProductInfoQt productInfo) {
    	this.productInfo = productInfo;
    }
    public BookInfoQt getBookInfo() {
    	return bookInfo;
    }
    public void setBookInfo(BookInfoQt bookInfo) {
    	this.bookInfo = bookInfo;
    }
    public DeliverTimeQt getDeliverTime() {
    	return deliverTime;
    }
    public void setDeliverTime(DeliverTimeQt deliverTime) {
    	this.deliverTime = deliverTime;
    }
    public OrderMarkQt getOrderMark() {
    	return orderMark;
    }
    public void setOrderMark(OrderMarkQt orderMark) {
    	this.orderMark = orderMark;
    }
    public VirtualAssetsQt getVirtualAssets() {
    	return virtualAssets;
    }
    public void setVirtualAssets(VirtualAssetsQt virtualAssets) {
    	this.virtualAssets = virtualAssets;
    }
    public PayMethodQt getPayMethod() {
    	return payMethod;
    }
    public void setPayMethod(PayMethodQt payMethod) {
    	this.payMethod = payMethod;
    }
    public String getCartUuid() {
    	return cartUuid;
    }
    /**
     * Any string, including null or empty, is stored unchanged.
     */
    public void setCartUuid(String cartUuid) {
    	this.cartUuid = cartUuid;
    }
	
}
