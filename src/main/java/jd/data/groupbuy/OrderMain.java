/*
 * Main section of a group-buy order: the station, delivery, bean-payment, arrival and invoice
 * sub-requests, plus remark, pay type, signature key, unique value and orderer name and mobile,
 * all filled by GroupBuyCreateOrderRequest through the setters.
 */
package jd.data.groupbuy;

import jd.config.Constant;

public class OrderMain {


    private StationReq stationReq;

    private DeliveryReq deliveryReq;

    private JBeanReq jBeanReq;

    private ArriveReq arriveReq;

    private InvoiceReq invoiceReq;

    private String orderBuyerRemark;

    private int orderPayType;

    private String signatureKey;

    private String unique;
    
    /**
     * Set from Constant.ANDROID_VERSION for each instance; it has no getter or setter, so nothing
     * else changes it.
     */
    private String orderPlatform = Constant.ANDROID_VERSION;
    
    private String ordererName;
    
    private String ordererMobile;
 

	public StationReq getStationReq() {
		return stationReq;
	}

	public void setStationReq(StationReq stationReq) {
		this.stationReq = stationReq;
	}

	public DeliveryReq getDeliveryReq() {
		return deliveryReq;
	}

	public void setDeliveryReq(DeliveryReq deliveryReq) {
		this.deliveryReq = deliveryReq;
	}

	/**
	 * The accessor names keep the lower-case j, as getjBeanReq and setjBeanReq, and callers must
	 * use those names.
	 */
	public JBeanReq getjBeanReq() {
		return jBeanReq;
	}

	public void setjBeanReq(JBeanReq jBeanReq) {
		this.jBeanReq = jBeanReq;
	}

	public ArriveReq getArriveReq() {
		return arriveReq;
	}

	public void setArriveReq(ArriveReq arriveReq) {
		this.arriveReq = arriveReq;
	}

	public InvoiceReq getInvoiceReq() {
		return invoiceReq;
	}

	public void setInvoiceReq(InvoiceReq invoiceReq) {
		this.invoiceReq = invoiceReq;
	}

	public String getOrderBuyerRemark() {
		return orderBuyerRemark;
	}

	public void setOrderBuyerRemark(String orderBuyerRemark) {
		this.orderBuyerRemark = orderBuyerRemark;
	}

	public int getOrderPayType() {
		return orderPayType;
	}

	public void setOrderPayType(int orderPayType) {
		this.orderPayType = orderPayType;
	}

	public String getSignatureKey() {
		return signatureKey;
	}

	public void setSignatureKey(String signatureKey) {
		this.signatureKey = signatureKey;
	}

	public String getUnique() {
		return unique;
	}

	public void setUnique(String unique) {
		this.unique = unique;
	}

	public String getOrdererName() {
		return ordererName;
	}

	public void setOrdererName(String ordererName) {
		this.ordererName = ordererName;
	}

	public String getOrdererMobile() {
		return ordererMobile;
	}

	public void setOrdererMobile(String ordererMobile) {
		this.ordererMobile = ordererMobile;
	}

	
}
