/*
 * Builds the order-creation body for the flash-sale flow on top of CreateOrderBase. The
 * constructor copies store, payment, time, buyer and address fields, converts the SKU list into
 * OrderCreatFoodItem entries that reuse the store id, org code and store name already set,
 * attaches artist info when present and calls fill last for the shared delivery and invoice
 * settings.
 */
package jd.data.request;


import java.util.ArrayList;
import java.util.List;

import jd.data.common.SkuVO;
import jd.data.uimode.SettlementCreatParams;

public class KillCreateOrderRequest extends CreateOrderBase {
    private String ordererName;
    private String ordererMobile;
    private String produceStationNo;
    private String sendTime;
    private String deliveryTime;
    private String stationName;
    private String orderBuyerRemark;
    private int onTime;
    private int orderPayType;
    private int generalAddress;
    private String addressDetail;
    private long addressId;

    private String buyerFullName;
    private String buyerMobile;

    private String signatureKey;
    private String unique;

    private String deliveryStationNo;
    private String orgCode;
    private List<OrderCreatFoodItem> orderProductReqList;

    public KillCreateOrderRequest(SettlementCreatParams request) {
        super();
        this.produceStationNo = request.getStoreId();
        this.orderPayType = request.getPayType();
        this.orderBuyerRemark = request.getRemark();
        this.signatureKey = request.getSignatureKey();
        // Unlike the store-delivery request, no coupon, code, bean count or pay password is
        // copied.
        this.unique = request.getUnique();

        this.stationName = request.getStoreName();
        this.onTime = request.getIsOnTime();
        this.deliveryTime = request.getEndTime();
        this.sendTime = request.getStartTime();
        this.addressId = request.getAddressId();

        this.ordererName = request.getOrdererName();
        this.ordererMobile = request.getOrdererMobile();
        this.generalAddress = request.getGeneralAddress();
        this.buyerFullName = request.getBuyerFullName();
        this.buyerMobile = request.getBuyerMobile();
        this.addressDetail = request.getAddressDetail();
        // The store id fills both produceStationNo and deliveryStationNo.
        this.deliveryStationNo = request.getStoreId();
        this.orgCode = request.getOrgCode();
        // Must run after orgCode, produceStationNo and stationName are assigned, since getProduct
        // copies them into each item.
        this.orderProductReqList = getProduct(request.getSkuList());
        if (request.getArtistInfo() != null) {
            setArtist(request.getArtistInfo());
        }
        fill(request);
    }

    /**
     * A null list gives an empty list; count, id and price are turned into text, e.g. quantity 3
     * becomes "3", and the store name is sent as the vendor name.
     */
    private List<OrderCreatFoodItem> getProduct(List<SkuVO> skus) {
        List<OrderCreatFoodItem> list = new ArrayList<>();
        if (skus != null) {
            for (SkuVO sku : skus) {
                OrderCreatFoodItem food = new OrderCreatFoodItem();
                food.setOrgCode(orgCode);
                food.setSkuCount(sku.getQuantity() + "");
                food.setSkuId(sku.getSkuId() + "");
                food.setSkuJdPrice(sku.getPrice() + "");
                food.setSkuName(sku.getName());
                food.setStoreId(produceStationNo);
                food.setVenderName(stationName);

                list.add(food);
            }
        }

        return list;

    }
}
