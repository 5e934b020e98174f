/*
 * Builds the order-creation body for a takeaway-restaurant flow without CreateOrderBase.
 * Coordinates, city and county are read from MyInfoHelper's shipping address at construction, and
 * the constructor copies store, payment, coupon, buyer and address fields from
 * SettlementCreatParams. The SKU list is converted last into ElemeOrderCreatFoodItem entries that
 * carry the store id and org code assigned earlier.
 */
package jd.data.request;


import java.util.ArrayList;
import java.util.List;

import jd.MyInfoHelper;
import jd.config.Constant;
import jd.data.ElemeOrderCreatFoodItem;
import jd.data.common.SkuVO;
import jd.data.uimode.SettlementCreatParams;

public class ElemeCreateOrderRequest {
    private int coordType = 2;//经纬度坐标系
    private double dimen = MyInfoHelper.getMyInfoShippingAddress().getLatitude();//地址纬度
    private double longit = MyInfoHelper.getMyInfoShippingAddress().getLongitude();//地址经度
    private String orderPlatform = Constant.ANDROID_VERSION;//订单操作平台来源标志
    /**
     * The city id is stored twice: as text in buyerCity, e.g. 110 becomes "110", and as an int in
     * cityId.
     */
    private String buyerCity = "" + MyInfoHelper.getMyInfoShippingAddress().getCityId();
    private String buyerProvince = "0";

    private int cityId = MyInfoHelper.getMyInfoShippingAddress().getCityId();//城市id
    private int fromSource = 1;//结算和购买请求来源标识
    private String clientVersion = Constant.ANDROID_VERSION;//客户端版本

    private int countryId = MyInfoHelper.getMyInfoShippingAddress().getCountyId();//区域id
    private String countryName = MyInfoHelper.getMyInfoShippingAddress().getCountyName();//区name
    private String poi = MyInfoHelper.getMyInfoShippingAddress().getPoi();//详细地址
    private String buyerCityName = MyInfoHelper.getMyInfoShippingAddress().getCityName();//收货人所在城市

    private String produceStationNo;
    private String restaurantName;
    private int orderPayType;
    private String deliveryTime;
    private String orgCode;//京东机构号
    private String orderBuyerRemark;
    private String coupon;//代金券codes
    private String deliveryStationNo;
    private String discountCode;//附加码codes
    private String signatureKey;
    private String unique;
    private String elemCartId;

    private int generalAddress;
    private String addressDetail;
    private String buyerFullName;
    private String buyerFullAddress;
    private String buyerMobile;
    private long addressId;

    private List<ElemeOrderCreatFoodItem> orderProductReqList;

    public ElemeCreateOrderRequest(SettlementCreatParams requestParams) {
        // The store id fills both produceStationNo and deliveryStationNo.
        this.produceStationNo = requestParams.getStoreId();
        this.restaurantName = requestParams.getStoreName();
        this.elemCartId = requestParams.getElemCartId();
        this.orderPayType = requestParams.getPayType();
        // Only the window's end time is sent, as deliveryTime; no start time is copied.
        this.deliveryTime = requestParams.getEndTime();
        this.orgCode = requestParams.getOrgCode();
        this.orderBuyerRemark = requestParams.getRemark();
        this.coupon = requestParams.getCoupon();
        this.deliveryStationNo = requestParams.getStoreId();
        this.discountCode = requestParams.getCode();
        this.signatureKey = requestParams.getSignatureKey();
        this.unique = requestParams.getUnique();

        this.generalAddress = requestParams.getGeneralAddress();
        this.addressDetail = requestParams.getAddressDetail();
        this.buyerFullName = requestParams.getBuyerFullName();
        this.buyerFullAddress = requestParams.getBuyerFullAddress();
        this.buyerMobile = requestParams.getBuyerMobile();

        this.addressId = requestParams.getAddressId();

        // Must stay after the store id and org code assignments, because getProduct copies
        // produceStationNo and orgCode into each item; run earlier, every item would carry null
        // for both.
        this.orderProductReqList = getProduct(requestParams.getSkuList());
    }


    /**
     * A null list gives an empty list; each SKU becomes one item with count, id and price turned
     * into text, e.g. quantity 2 becomes "2".
     */
    private List<ElemeOrderCreatFoodItem> getProduct(List<SkuVO> skus) {
        List<ElemeOrderCreatFoodItem> list = new ArrayList<>();
        if (skus != null) {
            for (SkuVO sku : skus) {
                ElemeOrderCreatFoodItem food = new ElemeOrderCreatFoodItem();
                food.setSkuCount(sku.getQuantity()+ "");
                food.setSkuId(sku.getSkuId() + "");
                food.setSkuJdPrice(sku.getPrice() + "");
                food.setSkuName(sku.getName());
                food.setStoreId(produceStationNo);
                food.setOrgCode(orgCode);
                // Vendor id and name are fixed values set on every item, not taken from the SKU.
                food.setVenderPopId("123726");
                food.setVenderPopName("饿了么");
                list.add(food);
            }
        }

        return list;

    }
}
