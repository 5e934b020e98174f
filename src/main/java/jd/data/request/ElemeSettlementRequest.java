/*
 * Settlement query for a takeaway-restaurant flow, standing alone rather than extending BaseQt.
 * City and coordinates come from MyInfoHelper's shipping address at construction; the constructor
 * copies contact, store, code and pay-type fields, picks the address id and converts the product
 * list into MsdjDcFoodItemSend entries.
 */
package jd.data.request;


import java.util.ArrayList;
import java.util.List;

import jd.MsdjDcFoodItemSend;
import jd.MyInfoHelper;
import jd.ProductVO;
import jd.data.uimode.SettlementParams;

public class ElemeSettlementRequest {
    private int fromSource = 1;
    private String requestSource = "Android";
    private long cityId = MyInfoHelper.getMyInfoShippingAddress().getCityId();
    private double longitude = MyInfoHelper.getMyInfoShippingAddress().getLongitude();
    private double latitude = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
    private String orderPayType;

    private String phone;
    private String addressName;
    private String restaurantId;
    private String couponCode;
    private String voucherCode;

    private List<MsdjDcFoodItemSend> foodItems;

    private long addressId;

    public ElemeSettlementRequest(SettlementParams requestParams) {
        this.phone = requestParams.getPhone();
        this.addressName = requestParams.getAddressName();
        this.restaurantId = requestParams.getStoreId();
        // The code goes into couponCode and the coupon into voucherCode.
        this.couponCode = requestParams.getCode();
        this.voucherCode = requestParams.getCoupon();
        this.orderPayType=requestParams.getOrderPayType();
        // The address id comes from MyInfoHelper, not from the params, and is 0 when no address is
        // saved.
        if(MyInfoHelper.getHasAddress()){
            this.addressId=MyInfoHelper.getAddressId();
        }else {
            this.addressId = 0;
        }

        this.foodItems = getProduct(requestParams.getSkuList());
    }

    /**
     * Null or empty input yields an empty list; each product's price, id, name, count and sub-food
     * id are copied one to one.
     */
    private List<MsdjDcFoodItemSend> getProduct(List<ProductVO> productVOs) {
        List<MsdjDcFoodItemSend> goods = new ArrayList<>();
        if (productVOs != null && !productVOs.isEmpty()) {
            for (ProductVO pvo : productVOs) {
                MsdjDcFoodItemSend itemSend = new MsdjDcFoodItemSend();
                itemSend.setPrice(pvo.getSkuPrice());
                itemSend.setFoodId(pvo.getSkuId());
                itemSend.setFoodName(pvo.getSkuName());
                itemSend.setQuantity(pvo.getSkuNum());
                itemSend.setSubFoodId(pvo.getSubFoodId());
                goods.add(itemSend);

            }
        }
        return goods;
    }


}
