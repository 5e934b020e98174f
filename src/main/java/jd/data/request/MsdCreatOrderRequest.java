/*
 * Builds the order-creation body for a restaurant-delivery flow that stands alone rather than
 * extending CreateOrderBase. City, coordinates and county are read from MyInfoHelper's shipping
 * address at construction. The constructor copies buyer, store, code and cost fields from
 * SettlementCreatParams, passes name and address through setters that cap their length by
 * WordsUtils word count, and converts SKUs into MsdjOrderCreatFoodItem entries with parsed prices.
 */
package jd.data.request;


import java.util.ArrayList;
import java.util.List;

import jd.MyInfoHelper;
import jd.config.Constant;
import jd.data.MsdjOrderCreatFoodItem;
import jd.data.common.SkuVO;
import jd.data.uimode.SettlementCreatParams;
import jd.utils.PriceTools;
import jd.utils.WordsUtils;

public class MsdCreatOrderRequest {
    private String Mobile;
    private String Linkman;
    private String Address;
    private String citySrcId;
    private String AreaID;
    private String RestaurantID;
    private String restaurantName;
    private String couponCode;//附加码codes
    private String voucheCode;//代金券codes
    private String DeliveryTime;
    private double PackagingCost;
    private double DeliveryCost;
    private double Subtotal;
    private int orderPayType;
    private int generalAddress;
    private String addressDetail;
    private String buyerFullName;
    private String buyerMobile;
    private long addressId;
    private String unique;
    private String serverSign;
    private String Remark;

    /**
     * Gender, province, invoice and card are fixed values, not taken from the request.
     */
    private int Gender = 1;
    private String provinceId = "0";
    /**
     * CityID and buyerCity both hold the same city id from the shipping address.
     */
    private int CityID = MyInfoHelper.getMyInfoShippingAddress().getCityId();

    private String Invoice = "jd";//发票信息
    private String Card = "";
    private int fromSource = 1;
    private double dimen = MyInfoHelper.getMyInfoShippingAddress().getLatitude();//地址纬度
    private double longit = MyInfoHelper.getMyInfoShippingAddress().getLongitude();//地址经度
    private int coordType = 2;//经纬度坐标系
    private String clientVersion = Constant.ANDROID_VERSION;//客户端版本
    private double packagingParameter;
    private int packagingCostPolicy;

    private int buyerCity = MyInfoHelper.getMyInfoShippingAddress().getCityId();
    private String buyerCityName = MyInfoHelper.getMyInfoShippingAddress().getCityName();//收货人所在城市

    private int countryId = MyInfoHelper.getMyInfoShippingAddress().getCountyId();//区域id
    private String countryName = MyInfoHelper.getMyInfoShippingAddress().getCountyName();//区name
    private String poi = MyInfoHelper.getMyInfoShippingAddress().getPoi();//详细地址
    private int buyerProvince = 0;
    private String produceStationNo;

    private List<MsdjOrderCreatFoodItem> OrderFoodItems;

    public MsdCreatOrderRequest(SettlementCreatParams requestParams) {
        // The buyer mobile fills both Mobile and buyerMobile, and the buyer name reaches Linkman
        // through setLinkman so it is shortened first.
        this.Mobile = requestParams.getBuyerMobile();
        this.setLinkman(requestParams.getBuyerFullName());
        this.citySrcId = requestParams.getCitySrcId();
        this.Remark = requestParams.getRemark();
        this.AreaID = requestParams.getAreaID();
        this.DeliveryTime = requestParams.getEndTime();
        // Full address and detail are joined with no separator before setAddress caps the length.
        this.setAddress(requestParams.getBuyerFullAddress() + requestParams.getAddressDetail());
        this.RestaurantID = requestParams.getStoreId();
        this.restaurantName = requestParams.getStoreName();
        this.couponCode = requestParams.getCode();
        this.voucheCode = requestParams.getCoupon();
        // Pay type is always 1 here; the params' pay type is not read.
        this.orderPayType = 1;
        this.unique = requestParams.getUnique();
        // The signature key is sent under the name serverSign.
        this.serverSign = requestParams.getSignatureKey();
        this.produceStationNo = requestParams.getStoreId();
        // Packaging, delivery and subtotal costs are taken from the params as given, not
        // recomputed here.
        this.PackagingCost = requestParams.getPackagingCost();
        this.DeliveryCost = requestParams.getDeliveryCost();
        this.Subtotal = requestParams.getSubtotal();
        this.generalAddress = requestParams.getGeneralAddress();
        this.addressDetail = requestParams.getAddressDetail();
        this.buyerFullName = requestParams.getBuyerFullName();
        this.buyerMobile = requestParams.getBuyerMobile();
        this.addressId = requestParams.getAddressId();
        this.OrderFoodItems = getProduct(requestParams.getSkuList());
        this.packagingParameter = requestParams.getPackagingParameter();
        this.packagingCostPolicy = requestParams.getPackagingCostPolicy();
    }


    /**
     * Counts words with WordsUtils; above 40 it calls interceptString with start size - 40 and
     * length 40, e.g. a count of 50 gives interceptString(address, 10, 40). A count of exactly 40
     * keeps the whole string.
     */
    public void setAddress(String address) {
        int size = WordsUtils.getWordCount(address);

        if (size > 40) {
            this.Address = WordsUtils.interceptString(address, size - 40, 40);
        } else {
            this.Address = address;
        }

    }

    /**
     * Only counts above 10 are shortened, via interceptString(linkman, 0, 10). A count of exactly
     * 10 is kept.
     */
    public void setLinkman(String linkman) {
        if (WordsUtils.getWordCount(linkman) > 10) {
            this.Linkman = WordsUtils.interceptString(linkman, 0, 10);
        } else {
            this.Linkman = linkman;
        }


    }

    /**
     * A null list gives an empty list; price goes through PriceTools.ParsePrice, while id and
     * quantity are turned into text, e.g. quantity 2 becomes "2".
     */
    private List<MsdjOrderCreatFoodItem> getProduct(List<SkuVO> skus) {
        List<MsdjOrderCreatFoodItem> list = new ArrayList<>();
        if (skus != null) {
            for (SkuVO sku : skus) {
                MsdjOrderCreatFoodItem msdjOrderFoodItemSend = new MsdjOrderCreatFoodItem();
                msdjOrderFoodItemSend.setPrice(PriceTools.ParsePrice(sku.getPrice()));
                msdjOrderFoodItemSend.setFoodID(sku.getSkuId() + "");
                msdjOrderFoodItemSend.setFoodName(sku.getName());
                msdjOrderFoodItemSend.setQuantity(sku.getQuantity() + "");
                msdjOrderFoodItemSend.setSubFoodId(sku.getSubFoodId());
                list.add(msdjOrderFoodItemSend);
            }
        }

        return list;
    }
}
