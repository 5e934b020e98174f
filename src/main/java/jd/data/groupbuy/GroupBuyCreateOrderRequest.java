/*
 * Turns a SettlementCreatParams into the body of a group-buy create-order request. The constructor
 * copies the group id and artist, builds one OrderMain and maps each sku to an OrderProduct that
 * shares the request's store and org code.
 */
package jd.data.groupbuy;

import java.util.ArrayList;
import java.util.List;

import jd.data.bean.ArtistInfoForRequest;
import jd.data.common.SkuVO;
import jd.data.uimode.SettlementCreatParams;

public class GroupBuyCreateOrderRequest {
	private String groupId;
	private OrderMain orderMain;
	private List<OrderProduct> orderProductList;
	private ArtistInfoForRequest artist;
	
	
	
	/**
	 * The builders run while the object is being constructed, and the DeliveryReq they create
	 * reads the stored shipping address at that moment, so that address must already be set.
	 */
	public GroupBuyCreateOrderRequest(SettlementCreatParams request){
		groupId = request.getGroupId();
		orderMain = getOrderMain(request);
		orderProductList = getOrderProductList(request);
		artist = request.getArtistInfo();
	}
	
	/**
	 * Builds the arrival, delivery, bean-payment and station parts from the request; the
	 * InvoiceReq is attached with only its default values.
	 */
	private OrderMain getOrderMain(SettlementCreatParams request){
		OrderMain orderMain = new OrderMain();
		
		
		
		ArriveReq arriveReq = new ArriveReq();
		arriveReq.setDeliveryTime(request.getEndTime());
		arriveReq.setSendTime(request.getStartTime());
		arriveReq.setOnTime(request.getIsOnTime());
		
		DeliveryReq deliveryReq = new DeliveryReq();
		deliveryReq.setAddressDetail(request.getAddressDetail());
		deliveryReq.setAddressId(request.getAddressId());
		deliveryReq.setBuyerFullName(request.getBuyerFullName());
		deliveryReq.setBuyerMobile(request.getBuyerMobile());
		deliveryReq.setGeneralAddress(request.getGeneralAddress());
		
		JBeanReq jBeanReq = new JBeanReq();
		jBeanReq.setJdBeansCount(request.getJdBeanNum());
		jBeanReq.setKey(request.getKey());
		jBeanReq.setPayPwd(request.getPayPwd());
		
		StationReq stationReq = new StationReq();
		stationReq.setOrgCode(request.getOrgCode());
		stationReq.setProduceStationNo(request.getStoreId());
		stationReq.setStationName(request.getStoreName());
		
		InvoiceReq invoiceReq = new InvoiceReq();
		orderMain.setArriveReq(arriveReq);
		orderMain.setDeliveryReq(deliveryReq);
		orderMain.setjBeanReq(jBeanReq);
		orderMain.setStationReq(stationReq);
		orderMain.setInvoiceReq(invoiceReq);
		orderMain.setOrderBuyerRemark(request.getRemark());
		orderMain.setOrdererMobile(request.getOrdererMobile());
		orderMain.setOrdererName(request.getOrdererName());
		orderMain.setOrderPayType(request.getPayType());
		orderMain.setSignatureKey(request.getSignatureKey());
		orderMain.setUnique(request.getUnique());
		return orderMain;
	}
	
	
	/**
	 * Returns an empty list when getSkuList is null. The store id is parsed for each sku, so a
	 * non-numeric id throws NumberFormatException, but only when there is at least one sku. For
	 * example, storeId "123" with two skus gives two items with store 123L and the same org code
	 * and store name.
	 */
	private List<OrderProduct> getOrderProductList(SettlementCreatParams request){
		List<OrderProduct> list = new ArrayList<OrderProduct>();
		List<SkuVO> skus = request.getSkuList();
		if(skus != null){
			for (SkuVO skuVO : skus) {
				OrderProduct item = new OrderProduct();
				item.setOrgCode(request.getOrgCode());
				item.setSkuCount(skuVO.getQuantity());
				item.setSkuId(skuVO.getSkuId());
				item.setSkuName(skuVO.getName());
				item.setStoreId(Long.parseLong(request.getStoreId()));
				item.setVenderName(request.getStoreName());
				list.add(item);
			}
		}
		
		return list;
	}
	
	
	
	

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public OrderMain getOrderMain() {
		return orderMain;
	}

	public void setOrderMain(OrderMain orderMain) {
		this.orderMain = orderMain;
	}

	public List<OrderProduct> getOrderProductList() {
		return orderProductList;
	}

	public void setOrderProductList(List<OrderProduct> orderProductList) {
		this.orderProductList = orderProductList;
	}

	public ArtistInfoForRequest getArtist() {
		return artist;
	}

	public void setArtist(ArtistInfoForRequest artist) {
		this.artist = artist;
	}

}
