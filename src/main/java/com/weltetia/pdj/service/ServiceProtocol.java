/*
 * Builds the signed HTTP requests the app sends to a single gateway. Each public builder fills a
 * JSONObject body, either by hand or by serializing a send model with Gson and parsing the result
 * back. It wraps that body in a RequestEntity aimed at BASE_URL, names the server operation in a
 * "functionId" parameter, and finishes with baseUrl. baseUrl has to run last because it freezes
 * the JSON text into the "body" parameter and signs that exact text with key, so a later edit to
 * the JSON reaches the server only if baseUrl runs again, as getNextRequestEntity does. Login
 * state from LoginHelper and the shipping address from MyInfoHelper are read when the request is
 * built, and fields that depend on them are left out when they are absent.
 */
package com.weltetia.pdj.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.weltetia.common.utils.MD5Calculator;
import com.weltetia.pdj.utils.Log;
import com.weltetia.pdj.utils.StatisticsReportUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pdj.csdj.model.AddShopSend;
import pdj.csdj.model.GetStroreByConditionSend;
import pdj.csdj.model.SearchByCatInShop4Send;
import pdj.login.LoginHelper;
import pdj.msdj.data.send.MsdOrderCreatSend;
import pdj.msdj.data.send.MsdjDcSettleSend;
import pdj.myinfo.MyInfoHelper;

public class ServiceProtocol {

    // 请求签名时拼接在 body 后的盐
    public static String key = "YOUR_SIGN_KEY";
    public final static String sCharset = "UTF-8";
    /**
     * The private searchInShop4O2O compares against these two values to choose between the
     * category search operation (0) and the keyword search operation (1).
     */
    public final static int SEACHTYPE_BY_CART = 0;
    public final static int SEACHTYPE_BY_KEY = 1;
    /**
     * changeShopItem maps all five of these codes to cart operation names; changeShops maps only
     * REMOVE, CHECKED and UNCHECKED.
     */
    public final static int ACTIONTYPE_REMOVE = 0;
    public final static int ACTIONTYPE_ADD = 1;
    public final static int ACTIONTYPE_CHANGE = 2;
    public final static int ACTIONTYPE_CHECKED = 3;
    public final static int ACTIONTYPE_UNCHECKED = 4;

    /**
     * Every builder passes this endpoint to RequestEntity. Only getHomeBannaerUrl appends its
     * operation to it as a query string instead of a parameter.
     */
    public static String BASE_URL = "https://gw.api.example/client";
    public static String DBOOK_BASE_URL1 = "rights.ebook.example";
    public static String DBOOK_BASE_URL2 = "ebook-drm.example";


    /**
     * 餐厅
     *
     * @return
     */
    public static RequestEntity getRestaurantListUrl() {
        // addAddress writes only when a shipping address is stored, so without one this restaurant
        // request goes out with an empty base body.
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId",
                "/meishidaojia/restaurant/getRestaurantListByLL");

        // Puts the user's signKey into the "pin" parameter before the entity is signed.
        addPin(requestEntity);
        baseUrl(requestEntity);

        addPin(requestEntity);
        return requestEntity;
    }

    /**
     * Adds the logged-in user's signKey as the "pin" URL parameter and does nothing when no user
     * is logged in. It is separate from the "pdjPin" parameter that baseUrl writes from the same
     * value, so a builder that needs "pin" has to call this itself, before baseUrl.
     */
    public static void addPin(RequestEntity requestEntity) {
        if (LoginHelper.getLoginUser() != null) {
            requestEntity.putParam("pin", LoginHelper.getLoginUser().signKey);
        }
    }

    /**
     * json 中添加地址
     *
     * @param json
     * @throws JSONException
     */
    public static void addAddress(JSONObject json) throws JSONException {
        // Writes latitude, longitude and the POI text together when a shipping address is stored,
        // and writes nothing at all otherwise. Callers therefore get either all three keys or none
        // of them.
        if (MyInfoHelper.getMyInfoShippingAddress() != null) {
            json.put("latitude",
                    MyInfoHelper.getMyInfoShippingAddress().getLatitude());
            json.put("longitude",
                    MyInfoHelper.getMyInfoShippingAddress().getLongitude());
            json.put("address",
                    MyInfoHelper.getMyInfoShippingAddress().getPoi());
        }
    }

    /**
     * 首页楼层信息（楼层二）
     */
    public static RequestEntity getPdjFloorInformation2() {
        JSONObject json = new JSONObject();
        try {
            // Requests floor 2 with fixed paging, page 1 of 20. getNextRequestEntity can later
            // replace "page" with an integer and re-sign the request.
            json.put("floor", "2");
            json.put("pagesize", 20);
            json.put("page", "1");
            json.put("coordType", "2");
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        addPin(requestEntity);
        requestEntity.putParam("functionId", "address/getPdjFloorInformation");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 首页广告
     */
    public static RequestEntity getPdjFloorInformation1() {
        JSONObject json = new JSONObject();
        try {
            // Calls the same operation as getPdjFloorInformation2, but asks for floor "1" and
            // sends no paging fields.
            json.put("floor", "1");
            json.put("coordType", "2");
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        addPin(requestEntity);
        requestEntity.putParam("functionId", "address/getPdjFloorInformation");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 筛选后的餐厅列表
     *
     * @param cityID
     * @param areaID
     * @return
     */
    public static RequestEntity getRestaurantListUrl(int cityID, int areaID) {
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
            // A zero or negative ID counts as "no filter" and its key is omitted. For example,
            // cityID 10 with areaID 0 sends only "cityID": 10 alongside any address fields.
            if (cityID > 0) {
                json.put("cityID",
                        cityID);
            }
            if (areaID > 0) {
                json.put("areaID", areaID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        addPin(requestEntity);
        requestEntity.putParam("functionId",
                "meishidaojia/restaurant/getRestaurantList");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * @param sortType
     * @param storeId
     * @param key
     * @param shopId
     * @param filtType
     * @param SeachType
     * @return 点击搜索时
     */
    public static RequestEntity searchInShop4O2O(String sortType, String storeId,
                                                 String key, String shopId, String filtType, int SeachType) {

        SearchByCatInShop4Send searchByJsonSend = new SearchByCatInShop4Send();
        searchByJsonSend.setDeliveryType("all");
        if (MyInfoHelper.getMyInfoShippingAddress() != null) {
            // userLocation puts longitude first and latitude second, joined by an underscore. For
            // example, longitude 116.4 and latitude 39.9 give "116.4_39.9".
            searchByJsonSend.setUserLocation(MyInfoHelper.getMyInfoShippingAddress().getLongitude() + "_" + MyInfoHelper.getMyInfoShippingAddress().getLatitude());
        }
        searchByJsonSend.setLocalType("qq");
        searchByJsonSend.setSortType(sortType);
        // The first search always asks for page 1 of 20 results. Later pages are requested by
        // passing the returned entity to getNextRequestEntity.
        searchByJsonSend.setPagesize(20);
        searchByJsonSend.setPage(1);
        searchByJsonSend.setStoreId(storeId);
        RequestEntity requestEntity;
        // An empty or null key means category browsing: shopId is sent in "key", filtType is sent
        // unchanged, and the category operation is chosen. A non-empty key means keyword search:
        // shopId moves into "filtType". For example, key "milk" with shopId "7" sends key "milk"
        // and filtType "7" to searchByKeyInShop4O2O.
        if (TextUtils.isEmpty(key)) {
            searchByJsonSend.setKey(shopId);
            searchByJsonSend.setFiltType(filtType);
            requestEntity = searchInShop4O2O(searchByJsonSend, SEACHTYPE_BY_CART);
        } else {
            searchByJsonSend.setKey(key + "");
            searchByJsonSend.setFiltType(shopId);
            requestEntity = searchInShop4O2O(searchByJsonSend, SEACHTYPE_BY_KEY);
        }
        return requestEntity;
    }

    /**
     * Serializes the send model with Gson and parses the text back into a JSONObject, so that
     * baseUrl can add fields to it later. Only the two SEACHTYPE constants set a functionId.
     */
    private static RequestEntity searchInShop4O2O(SearchByCatInShop4Send searchByJsonSend, int SeachType) {
        Gson gson = new Gson();
        String jsonValue = gson.toJson(searchByJsonSend);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        if (SeachType == SEACHTYPE_BY_CART) {
            requestEntity.putParam("functionId",
                    "searchpdj/searchByCatInShop4O2O");
        } else if (SeachType == SEACHTYPE_BY_KEY) {
            requestEntity.putParam("functionId",
                    "searchpdj/searchByKeyInShop4O2O");
        }
        addPin(requestEntity);
        baseUrl(requestEntity);

        return requestEntity;
    }

    /**
     * @param key
     * @param storeId
     * @param shopId
     * @param sortType
     * @param categoryItemId @return 再次加载时
     */
    public static RequestEntity getRequestEntity(String key, String storeId,
                                                 String shopId, String sortType, String categoryItemId) {

        SearchByCatInShop4Send searchByJsonSend = new SearchByCatInShop4Send();
        searchByJsonSend.setDeliveryType("all");
        if (MyInfoHelper.getMyInfoShippingAddress() != null) {
            searchByJsonSend.setUserLocation(MyInfoHelper.getMyInfoShippingAddress().getLongitude() + "_" + MyInfoHelper.getMyInfoShippingAddress().getLatitude());
        }
        searchByJsonSend.setLocalType("qq");
        searchByJsonSend.setSortType(sortType);
        searchByJsonSend.setPagesize(20);
        searchByJsonSend.setPage(1);
        searchByJsonSend.setStoreId(storeId);
        RequestEntity requestEntity;
        // Follows the same branch rule as the public searchInShop4O2O, except that the category
        // case filters by categoryItemId. For example, key "", shopId "12" and categoryItemId "5"
        // send key "12" and filtType "5" to searchByCatInShop4O2O.
        if (TextUtils.isEmpty(key)) {

            searchByJsonSend.setKey(shopId + "");
            searchByJsonSend.setFiltType(categoryItemId);
            requestEntity = searchInShop4O2O(searchByJsonSend, SEACHTYPE_BY_CART);
        } else {
            searchByJsonSend.setKey(key + "");
            searchByJsonSend.setFiltType(shopId);
            requestEntity = searchInShop4O2O(searchByJsonSend, SEACHTYPE_BY_KEY);
        }
        return requestEntity;
    }

    public static RequestEntity getDcListUrl(int restaurantId, int cityId,
                                             int areaId) {
        // All three IDs are sent even when they are zero, unlike the filtered restaurant list, and
        // no address fields are added.
        JSONObject json = new JSONObject();
        try {
            json.put("restaurantId",
                    restaurantId);
            json.put("cityId", cityId);
            json.put("areaId", areaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "daojiameishi/address/foodlist");
        addPin(requestEntity);
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取首页广告条
     *
     * @return
     */
    public static RequestEntity getHomeBannaerUrl() {
        JSONObject json = new JSONObject();
        try {
            json.put("coordType", "2");
            addAddress(json);
            json.put("bannerType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The operation name travels in the URL query rather than as a "functionId" parameter, and
        // no "pin" parameter is added.
        RequestEntity requestEntity = new RequestEntity(
                BASE_URL + "?functionId=banner/getBannerByPosition", json);
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取商品列表banner
     *
     * @return
     */
    public static RequestEntity getImgsByPosition(String storeId) {
        JSONObject json = new JSONObject();
        try {
            // The store ID is sent as "bizCode" with bizType "3". getXhdjListBanner calls the same
            // operation with bizType "2".
            json.put("bizCode", storeId);
            json.put("bizType", "3");
            json.put("imgType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "eshop/getImgsByPosition");

        baseUrl(requestEntity);

        return requestEntity;
    }

    public static RequestEntity getLoginByPhoneUrl(String mobile,
                                                   String signkey) {
        // The login body carries only the phone number and the sign key the caller passes in.
        // baseUrl still signs it, and adds the stored user's signKey field only if a user is
        // already logged in.
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("signKey", signkey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "login/login");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 登录获取sms token方法
     */
    public static RequestEntity getSMSToken() {
        JSONObject json = new JSONObject();
        // Sends an empty JSON object as the base body and leaves the rest to baseUrl, which adds
        // any login and device fields and signs the result.
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "gw/getSMSToken");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 登录绑定获取签名
     */
    public static RequestEntity getBindAccount(String pin) {
        JSONObject json = new JSONObject();
        try {
            json.put("pin", pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "login/autoBind");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取手机验证码
     */
    public static RequestEntity getRequestYanZhengMaUrl(String mobile, String smsToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "login/getMobileSign");
        // The SMS token travels as a URL parameter, outside the JSON text that baseUrl signs.
        requestEntity.putParam("token", smsToken);
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 商品列表下步
     */
    public static RequestEntity getNextRequestEntity(
            RequestEntity requestEntity, int curentPage) {
        // 获取requestEntity中的json数据包，删除json里面原先的page，再添加进去
        JSONObject json = requestEntity.json;
        // Mutates and returns the same entity it was given. baseUrl has to run again because the
        // "body" and "signKey" parameters still hold the text with the old page. For example, a
        // floor request built with page "1" and called with curentPage 3 is re-signed over a body
        // whose page is 3.
        try {
            json.remove("page");
            json.put("page", curentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 提交订单
     */
    public static RequestEntity getCreateOrder(MsdOrderCreatSend msdOrderCreatSend) {
        // The order body is exactly the Gson form of the send model. No "pin" parameter is added,
        // so the user is identified only through the fields and parameters baseUrl adds.
        Gson gson = new Gson();
        String jsonValue = gson.toJson(msdOrderCreatSend);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "daojiameishi/order/create");
        baseUrl(requestEntity);

        return requestEntity;
    }

    /**
     * 获取预结算数据
     */
    public static RequestEntity getMsdjSettleRequestEntity(MsdjDcSettleSend msdjDcSettleSend) {
        // Builds the settlement preview in the same way as getCreateOrder, from the Gson form of
        // its send model, but calls the account operation instead of create.
        Gson gson = new Gson();
        String jsonValue = gson.toJson(msdjDcSettleSend);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "daojiameishi/order/account");
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity getWareCategory(String venderId) {

        JSONObject json = new JSONObject();
        try {
            json.put("venderId", venderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "eshop/getWareCategory");
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity zoneGetStore(String storeId) {

        // Built without a JSON body; the store ID travels as a URL parameter instead.
        RequestEntity requestEntity = new RequestEntity(BASE_URL, null);
        requestEntity.putParam("functionId", "zone/getStore");
        requestEntity.putParam("storeId", "" + storeId);

        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 便利店购物车查询
     *
     * @param storeId
     * @return
     */
    public static RequestEntity cartQuery(String storeId) {
        JSONObject json = new JSONObject();
        try {
            // The same StatisticsReportUtil helper supplies the cart identifier in cartQuery,
            // changeShopItem, changeShops and the settlement request, so all of them address one
            // cart. Here "isReturnCart" is sent as the text "true", while the model-based builders
            // set a boolean.
            json.put("cartUuid", StatisticsReportUtil.getUUIDMD5());
            json.put("positionType", "2");
            json.put("isReturnCart", "true");
            json.put("storeId", storeId);
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                json.put("lat",
                        MyInfoHelper.getMyInfoShippingAddress().getLatitude());
                json.put("lng",
                        MyInfoHelper.getMyInfoShippingAddress().getLongitude());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "cart/query");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 便利店预结算
     *
     * @param storeId
     * @param couponCode
     * @return
     */
    public static RequestEntity getCsdjSettleRequestEntity(String storeId,
                                                           String couponCode) {
        // Returns null when no shipping address is stored, because the address ID is required, so
        // callers must check the result before sending it.
        if (MyInfoHelper.getMyInfoShippingAddress() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("couponCode", couponCode);
            json.put("fromSource", "1");
            // The address ID comes from the stored shipping address, not from a parameter, unlike
            // getCsdjSubmitOrder, which takes addressId from its caller.
            json.put("addressId", MyInfoHelper.getMyInfoShippingAddress().getId());
            json.put("cartUuid", StatisticsReportUtil.getUUIDMD5());

            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                json.put("lat",
                        MyInfoHelper.getMyInfoShippingAddress().getLatitude());
                json.put("lng",
                        MyInfoHelper.getMyInfoShippingAddress().getLongitude());
            }
            json.put("aging", 5);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "order/getCurrentSettlement");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 便利店提交订单
     *
     * @param unique
     * @param storeId
     * @param deliveryType
     * @param addressId
     * @param orderPayType
     * @param orderRemark
     * @param discountCode
     * @return
     */
    public static RequestEntity getCsdjSubmitOrder(String unique,
                                                   String storeId, int deliveryType, String addressId, int orderPayType,
                                                   String orderRemark, String discountCode) {
        JSONObject json = new JSONObject();
        try {
            // The store ID is sent under "produceStationNo". The signature key reuses the cart
            // identifier helper, and "unique" is passed through exactly as the caller gives it.
            json.put("produceStationNo", storeId);
            json.put("deliveryType", deliveryType);
            json.put("orderPayType", orderPayType);
            json.put("orderAgingType", 0);
            json.put("addressId", addressId);
            json.put("signatureKey", StatisticsReportUtil.getUUIDMD5());
            json.put("orderInvoiceOpenMark", 2);
            json.put("unique", unique);
            json.put("aging", 5);
            // 备注
            json.put("orderBuyerRemark", orderRemark);
            json.put("discountCode", discountCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "order/submitOrder");
        baseUrl(requestEntity);

        return requestEntity;
    }

    /**
     * shopId 为要操作的商品skuid；
     * storeId 为店铺id；
     * num 为商品数量；
     * actionType 为操作类型（ACTIONTYPE_REMOVE/ADD/CHANGE/CHECKED/UNCHECKED）
     */
    public static RequestEntity changeShopItem(String shopId, String storeId,
                                               int num, int actionType) {
        // The request carries exactly one SKU per call, and its count is turned into text, so num
        // 3 becomes "3".
        AddShopSend send = new AddShopSend();
        send.setCartUuid(StatisticsReportUtil.getUUIDMD5());
        send.setPositionType("2");
        send.setIsReturnCart(true);
        send.setStoreId(storeId);
        if (MyInfoHelper.getMyInfoShippingAddress() != null) {
            send.setLat(""
                    + MyInfoHelper.getMyInfoShippingAddress().getLatitude());
            send.setLng(""
                    + MyInfoHelper.getMyInfoShippingAddress()
                    .getLongitude());
        }

        AddShopSend.Sku sku = new AddShopSend.Sku();
        sku.setId(shopId);
        sku.setNum(num + "");
        send.getSkus().add(sku);
        Gson gson = new Gson();
        String jsonValue = gson.toJson(send);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        String functionId = "";
        // Maps the ACTIONTYPE_* code to a cart operation; any other code leaves functionId as the
        // empty string.
        if (actionType == ACTIONTYPE_REMOVE) {
            functionId = "cart/removeItem";
        } else if (actionType == ACTIONTYPE_ADD) {
            functionId = "cart/addItem";
        } else if (actionType == ACTIONTYPE_CHANGE) {
            functionId = "cart/changeItemNum";
        } else if (actionType == ACTIONTYPE_CHECKED) {
            functionId = "cart/checkItem";
        } else if (actionType == ACTIONTYPE_UNCHECKED) {
            functionId = "cart/uncheckItem";
        }
        requestEntity.putParam("functionId", functionId);
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity getProductInfo(String storeId, String skuId) {

        JSONObject json = new JSONObject();
        try {
            // The store ID goes out as "venderId", and the buy count is fixed at "1".
            json.put("venderId", storeId);
            json.put("skuId", skuId);
            json.put("buyNum", "1");
            json.put("coordtype", "2");
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "product/info");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * strjson must be the text of a JSON object built by the caller. isNew chooses the operation:
     * false gives "addresspdj/updateAddress" and true gives "addresspdj/addAddress".
     */
    public static RequestEntity getAddresspdj(boolean isNew, String strjson) {
        JSONObject json = null;
        try {
            json = new JSONObject(strjson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);

        requestEntity.putParam("functionId", "addresspdj/" + (isNew ? "addAddress" : "updateAddress"));
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity getRecommendSkus(String storeId,
                                                 String skuId, String venderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", "102974");
            json.put("storeId", storeId);
            json.put("skuId", skuId);
            json.put("buyNum", "1");
            json.put("localType", "qq");
            json.put("sortType", "sort_redissale_desc");
            json.put("pagesize", "10");

            // The location is sent twice: once as the combined longitude_latitude userLocation,
            // and again as separate fields through addAddress.
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                json.put("userLocation", MyInfoHelper.getMyInfoShippingAddress()
                        .getLongitude()
                        + "_"
                        + MyInfoHelper.getMyInfoShippingAddress().getLatitude());
            }

            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "searchpdj/getRecommendSkus");
        // venderId goes into the URL parameters, so it is not part of the signed body text.
        requestEntity.putParam("venderId", venderId);
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * storeId 为店铺id；
     * actionType 为操作类型（ACTIONTYPE_REMOVE/CHECKED/UNCHECKED）
     */
    public static RequestEntity changeShops(String storeId,
                                            List<String> skusList, int actionType) {
        AddShopSend send = new AddShopSend();
        send.setCartUuid(StatisticsReportUtil.getUUIDMD5());
        send.setPositionType("2");
        send.setIsReturnCart(true);
        send.setStoreId(storeId);
        if (MyInfoHelper.getMyInfoShippingAddress() != null) {
            send.setLat(""
                    + MyInfoHelper.getMyInfoShippingAddress().getLatitude());
            send.setLng(""
                    + MyInfoHelper.getMyInfoShippingAddress()
                    .getLongitude());
        }

        // Each SKU in the list is sent with a count of "1", and an empty list sends an empty skus
        // array.
        for (String temp : skusList) {
            AddShopSend.Sku sku = new AddShopSend.Sku();
            sku.setId(temp);
            sku.setNum("1");
            send.getSkus().add(sku);
        }

        Gson gson = new Gson();
        String jsonValue = gson.toJson(send);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        String functionId = "";
        // Only REMOVE, CHECKED and UNCHECKED are mapped here; ADD, CHANGE or any other code leaves
        // functionId empty.
        if (actionType == ACTIONTYPE_REMOVE) {
            functionId = "cart/removeItem";
        } else if (actionType == ACTIONTYPE_CHECKED) {
            functionId = "cart/checkItem";
        } else if (actionType == ACTIONTYPE_UNCHECKED) {
            functionId = "cart/uncheckItem";
        }
        requestEntity.putParam("functionId", functionId);
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity getListByZone(String storeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "zone/getListByZone");
        // bizType is a URL parameter here, while the store ID goes in the signed body.
        requestEntity.putParam("bizType", "3");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取用户最后一次使用地址
     *
     * @return
     */
    public static RequestEntity getLastUsedAddress() {
        JSONObject json = new JSONObject();
        try {
            // Here "pin" goes into the JSON body rather than the parameters that addPin uses, so
            // it is covered by the signature.
            if (LoginHelper.getLoginUser() != null) {
                json.put("pin", LoginHelper.getLoginUser().signKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "addresspdj/getLastUsedAddress");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 更新上一次使用地址
     *
     * @return
     */
    public static RequestEntity updateLastUsedTime(String addressId) {
        JSONObject json = new JSONObject();
        try {
            // The address ID is sent under the key "id".
            json.put("id", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "addresspdj/updateLastUsedTime");
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity getStroreIdInCoordinatorAndType() {
        GetStroreByConditionSend send = new GetStroreByConditionSend();
        send.setCoordType("2");
        if (MyInfoHelper.getMyInfoShippingAddress() != null) {
            send.setAddress(MyInfoHelper.getMyInfoShippingAddress()
                    .getPoi());
            send.setLatitude(MyInfoHelper.getMyInfoShippingAddress()
                    .getLatitude());
            send.setLongitude(MyInfoHelper.getMyInfoShippingAddress()
                    .getLongitude());
        }
        // A fixed list of six codes, "1" to "6", is sent as openJPIndustryName; changing the list
        // changes what this query sends.
        List<String> ids = new ArrayList<String>();
        ids.add("1");
        ids.add("2");
        ids.add("3");
        ids.add("4");
        ids.add("5");
        ids.add("6");

        send.setOpenJPIndustryName(ids);
        Gson gson = new Gson();
        String jsonValue = gson.toJson(send);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "address/getStroreIdInCoordinatorAndType");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 补全公共参数：body、签名及登录用户信息
     */
    public static void baseUrl(RequestEntity requestEntity) {
        // A user with a signKey has it written into the JSON before the body is frozen, so the
        // signature covers it. Nothing is written when no user is logged in or the user has no
        // signKey.
        if (LoginHelper.getLoginUser() != null && LoginHelper.getLoginUser().signKey != null) {
            try {
                requestEntity.json.put("signKey",
                        LoginHelper.getLoginUser().signKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Device information is added both to the parameters and to the JSON. The JSON copy has to
        // happen before the next line so that it lands in both the body and the signature.
        StatisticsReportUtil.initDeviceInfoStr(requestEntity);
        StatisticsReportUtil.initDeviceInfoStr(requestEntity.json);
        // The "body" parameter and the signature input use the same JSON text, so the receiver can
        // hash the body together with key and compare the result.
        requestEntity.putParam("body", requestEntity.json.toString());

        // For example, with the JSON text {"a":1} the hash input is {"a":1} followed immediately
        // by key, and the digest MD5Calculator returns becomes the "signKey" parameter. This is
        // distinct from the user's signKey field stored inside the JSON.
        requestEntity.putParam("signKey", MD5Calculator
                .calculateMD5(requestEntity.json.toString() + key));

        // Only the user is checked here, not the user's signKey, so "pdjPin" is set whenever a
        // user is logged in.
        if (LoginHelper.getLoginUser() != null) {
            requestEntity.putParam("pdjPin", LoginHelper.getLoginUser().signKey);
        }

        // 只记录接口名，请求内容含登录凭证
        if (requestEntity.getParams() != null) {
            Log.i("url", requestEntity.getParams().get("functionId") + "");
        } else {
            Log.i("url", "");
        }
    }

    /**
     * 获取所有用户地址
     *
     * @return
     */
    public static RequestEntity getAllAddressListUrl() {
        JSONObject json = new JSONObject();
        // Starts from an empty body and relies on addPin and baseUrl to identify the user.
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "addresspdj/getAddressList");
        addPin(requestEntity);
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取用户订单列表
     *
     * @return
     */
    public static RequestEntity getOrderList() {
        JSONObject json = new JSONObject();
        try {
            // Always asks for the first ten orders, starting at index 0.
            json.put("startIndex", 0);
            json.put("dataSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "order/listn");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取订单详情
     *
     * @return
     */
    public static RequestEntity getOrderDetail(String orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "order/infon");
        baseUrl(requestEntity);
        return requestEntity;
    }


    public static RequestEntity getXhdjCategory(String Id) {
        // Sends the ID as "storeId", with bizType "2", to the category search operation. Unlike
        // searchInShop4O2O, this body is written by hand rather than built from the search model.
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", Id);
            json.put("bizType", "2");
            json.put("imgType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "searchpdj/searchByCatInShop4O2O");
        baseUrl(requestEntity);
        return requestEntity;
    }


    /**
     * 广告banner
     *
     * @param Id
     * @return
     */
    public static RequestEntity getXhdjListBanner(String Id) {
        JSONObject json = new JSONObject();
        try {
            // Calls the same banner operation as getImgsByPosition, but with bizType "2".
            json.put("bizCode", Id);
            json.put("bizType", "2");
            json.put("imgType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "eshop/getImgsByPosition");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 特惠大家推荐
     *
     * @param Id
     * @return
     */
    public static RequestEntity getXhdjList(String Id) {
        JSONObject json = new JSONObject();
        try {
            // The ID is sent as "venderId", and bizType "2" is sent twice: once in the signed body
            // and once as a URL parameter.
            json.put("venderId", Id);
            json.put("bizType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "zone/getRecommendListByZone");
        requestEntity.putParam("bizType", "2");
        baseUrl(requestEntity);
        return requestEntity;
    }

}
