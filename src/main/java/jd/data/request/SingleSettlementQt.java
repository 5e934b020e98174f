/*
 * Builds the single-product settlement query from SettlementParams. Org code, store id and pay
 * type go to the base class setters, and the SKU list goes through getProductForSingle. Code,
 * coupon, bean count and the promise window are copied into this class.
 */
package jd.data.request;

import java.util.List;

import jd.data.single.ProductSingleVO;
import jd.data.uimode.SettlementParams;

/**
 * 单品结算qt参数
 * 
 */
public class SingleSettlementQt extends BaseQt {

	private int settlementMethod = 2; // 结算来源

	private List<ProductSingleVO> serverSkuVOList; // 商品列表

	private String discountCode; // 优惠码

	private String voucherCode; // 优惠券

	private long jingBeansNum; // 京豆数

	private String promiseStartTime;// 配送开始时间

	private String promiseEndTime;// 配送结束时间

	public SingleSettlementQt(SettlementParams requestParams) {
		super();
		setOrgCode(requestParams.getOrgCode());
		setStoreId(requestParams.getStoreId());
		setOrderPayType(requestParams.getOrderPayType());
		this.serverSkuVOList = getProductForSingle(requestParams.getSkuList());

		// The params' code becomes discountCode and its coupon becomes voucherCode.
		this.discountCode = requestParams.getCode();
		this.voucherCode = requestParams.getCoupon();
		this.jingBeansNum = requestParams.getJdBeanNum();
		this.promiseStartTime = requestParams.getPromiseStartTime();
		this.promiseEndTime = requestParams.getPromiseEndTime();

	}

}
