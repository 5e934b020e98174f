/*
 * Builds the order creation request from a SettlementCreatParams. The constructor copies its
 * fields under the names this request uses and turns each SkuVO into an OrderCreatFoodItem that
 * carries the store id, store name and org code. It then hands the artist info and the whole
 * params object on to the base class.
 */
package jd.data.request;

import java.util.ArrayList;
import java.util.List;

import jd.data.common.SkuVO;
import jd.data.uimode.SettlementCreatParams;

public class SingleCreateOrderRequest extends CreateOrderBase {
	
	private String produceStationNo;// 产生的门店id，如果有选门店则是选的门店id，没有就默认第一个
	private int orderPayType;// 付款方式
	private String coupon;// 优惠券
	private String orderBuyerRemark;// 备注信息
	private String discountCode;// 优惠码
	private String signatureKey;
	private String unique;
	private String stationName;
	private int onTime;// 是否现在
	private String deliveryTime;// 送货结束时间
	private long addressId;
	private int jdBeansCount;
	private String payPwd;
	private String key;
	private int generalAddress;
	private String buyerFullName;
	private String buyerMobile;
	private String addressDetail;
	private String sendTime;// 开始送货时间
	
	private List<OrderCreatFoodItem> orderProductReqList;

	private String deliveryStationNo;// 传入的门店id
	private String orgCode;// 机构代码，跟stationNo是有关联的

	public SingleCreateOrderRequest(SettlementCreatParams request) {
		this.produceStationNo = request.getStoreId();
		this.orderPayType = request.getPayType();
		this.coupon = request.getCoupon();
		this.orderBuyerRemark = request.getRemark();
		this.discountCode = request.getCode();
		this.signatureKey = request.getSignatureKey();
		this.unique = request.getUnique();

		this.stationName = request.getStoreName();

		this.onTime = request.getIsOnTime();
		this.deliveryTime = request.getEndTime();
		this.sendTime = request.getStartTime();
		this.addressId = request.getAddressId();
		this.jdBeansCount = request.getJdBeanNum();
		this.payPwd = request.getPayPwd();
		this.key = request.getKey();
		this.generalAddress = request.getGeneralAddress();
		this.buyerFullName = request.getBuyerFullName();
		this.buyerMobile = request.getBuyerMobile();
		this.addressDetail = request.getAddressDetail();
		// The same store id fills both produceStationNo and deliveryStationNo.
		this.deliveryStationNo = request.getStoreId();
		this.orgCode = request.getOrgCode();
		// Must stay after orgCode, produceStationNo and stationName are assigned, because
		// getProduct reads those fields for every item. Moved earlier, each item would get null
		// for all three.
		this.orderProductReqList = getProduct(request.getSkuList());
		// setArtist is called only for a non-null artist, so a request without one never reaches
		// it.
		if (request.getArtistInfo() != null) {
			super.setArtist(request.getArtistInfo());
		}
		fill(request);
	}

	/**
	 * Returns an empty list, not null, when the SKU list is null. Quantity, id and price are
	 * turned into text by concatenating them with an empty string, while the name is passed
	 * through unchanged.
	 */
	private List<OrderCreatFoodItem> getProduct(List<SkuVO> list) {
		List<OrderCreatFoodItem> foods = new ArrayList<OrderCreatFoodItem>();
		if (list != null) {

			for (SkuVO p : list) {
				OrderCreatFoodItem f = new OrderCreatFoodItem();

				f.setOrgCode(orgCode);
				f.setSkuCount("" + p.getQuantity());
				f.setSkuId("" + p.getSkuId());

				f.setSkuJdPrice("" + p.getPrice());

				f.setSkuName(p.getName());

				f.setStoreId(produceStationNo);// 产生的门店id，如果有选门店则是选的门店id，没有就默认第一个
				f.setVenderName(stationName);

				foods.add(f);
			}
		}

		return foods;
	}
}
