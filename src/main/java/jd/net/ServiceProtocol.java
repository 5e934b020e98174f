package jd.net;

import android.text.TextUtils;

import base.net.open.RequestEntity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.AddGiftData;
import jd.CommentSubmitData;
import jd.FloorActProductBean;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.SkuCommentBatchRequest;
import jd.app.JDApplication;
import jd.utils.StatisticsReportUtil;
import jd.weixin.StoreCateData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pdj.myinfo.data.MyInfoFeedback;

/**
 * Builders of the server calls. Each one puts its arguments into a JSON body and sets the
 * "functionId" parameter that selects the server function; baseUrl then adds the body, the device
 * parameters and the signature. BASE_HOST and BASE_URL are settings (the test screen switches
 * them).
 */
public class ServiceProtocol {

    public static String BASE_HOST = "gw.o2o.example";
    public static String BASE_URL = "https://" + BASE_HOST + "/client";

    /**
     * Adds the body, the common parameters and the signature. The signature comes from the native
     * signer (jd.net.z); where that library is not there, the request goes unsigned.
     */
    public static void baseUrl(RequestEntity requestEntity) {
        if (requestEntity.json == null) {
            requestEntity.json = new JSONObject();
        }
        requestEntity.putParam("body", requestEntity.json.toString());
        StatisticsReportUtil.initDeviceInfoStr(requestEntity);
        if (requestEntity.method == 0) {
            requestEntity.putParam("_jdrandom", String.valueOf(System.currentTimeMillis()));
        }
        z.sign(requestEntity);
    }

    /** The page the request comes from, for the server's statistics. */
    public static void addPage(JSONObject json) {
        try {
            json.put("pageSource", JDApplication.pageSource == null ? "" : JDApplication.pageSource);
            json.put("pageLevel", JDApplication.pageLevel == null ? "" : JDApplication.pageLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The chosen delivery address's position and city, when there is one. */
    public static void addAddress(JSONObject json) throws JSONException {
        MyInfoShippingAddress address = MyInfoHelper.getMyInfoShippingAddress();
        if (address != null) {
            json.put("longitude", address.getLongitude());
            json.put("latitude", address.getLatitude());
            json.put("cityId", address.getCityId());
            json.put("coordType", "2");
        }
    }

    private static JSONObject toJson(Object bean) {
        try {
            return new JSONObject(new Gson().toJson(bean));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    private static Object listJson(List<?> list) {
        return list == null ? new JSONArray() : new JSONArray(list);
    }

    private static RequestEntity build(JSONObject json, String functionId, int method) {
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", functionId);
        requestEntity.method = method;
        baseUrl(requestEntity);
        return requestEntity;
    }


    public static RequestEntity RequestDoFollow(boolean isFollow, String storeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("isFollow", isFollow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "other/store/watch/toggle", 0);
    }


    public static RequestEntity getProductSearchList(String key, String catId, String storeId, String sortType, String promotLable, int page, String orgCode, String skuId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("catId", catId);
            json.put("storeId", storeId);
            json.put("sortType", sortType);
            json.put("promotLable", promotLable);
            json.put("page", page);
            json.put("orgCode", orgCode);
            json.put("skuId", skuId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "productsearch/search", 0);
    }


    public static RequestEntity getDataPoint(String params) {
        JSONObject json = new JSONObject();
        try {
            json.put("points", params.startsWith("[") ? new JSONArray(params) : (Object) params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "datapoint/upload", 1);
    }


    public static RequestEntity deleteOrder(String orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/delete", 0);
    }


    public static RequestEntity homeSearchSearchByStore(String key, String page, String industryLabel, String catIds, String promotLabels, String discountRange, String time) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("page", page);
            json.put("industryLabel", industryLabel);
            json.put("catIds", catIds);
            json.put("promotLabels", promotLabels);
            json.put("discountRange", discountRange);
            json.put("time", time);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "homesearch/searchByStore", 0);
    }


    public static RequestEntity homeSearchSearchByStore(String key, String page, String industryLabel, String catIds, String promotLabels, String discountRange, String time, int currentPage, String mdPoint, String mdFrom) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("page", page);
            json.put("industryLabel", industryLabel);
            json.put("catIds", catIds);
            json.put("promotLabels", promotLabels);
            json.put("discountRange", discountRange);
            json.put("time", time);
            json.put("currentPage", currentPage);
            json.put("mdPoint", mdPoint);
            json.put("mdFrom", mdFrom);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "homesearch/searchByStore", 0);
    }


    public static RequestEntity getStationCoupon(String storeId, String orgCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("orgCode", orgCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "coupon/getStationCoupon", 0);
    }


    public static RequestEntity getGrabList(long timeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("timeId", timeId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "seckilling/grabList", 0);
    }


    public static RequestEntity getCoupon4(String couponCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("couponCode", couponCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "coupon/grabCoupon", 0);
    }


    public static RequestEntity getAddressList() {
        JSONObject json = new JSONObject();
        return build(json, "addresspdj/getAddressList", 0);
    }


    public static RequestEntity checkcontainstoreId(String storeId, double longitude, double latitude) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("longitude", longitude);
            json.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "addresspdj/checkContainStoreId", 0);
    }


    public static RequestEntity uploadTencentLocation(String appid, String requestId, String dataId, String index, String lat, String lon) {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", appid);
            json.put("requestId", requestId);
            json.put("dataId", dataId);
            json.put("index", index);
            json.put("lat", lat);
            json.put("lon", lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "lbs/uploadLocation", 0);
    }


    public static RequestEntity updateAfsOrder(String orderId, String storeId, String orgCode, String serviceOrder, int updateType) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("storeId", storeId);
            json.put("orgCode", orgCode);
            json.put("serviceOrder", serviceOrder);
            json.put("updateType", updateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "afs/updateAfsOrder", 0);
    }


    public static RequestEntity submitAfs(String orderId, String serviceOrder, String customerName, String mobile, String pickupTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("serviceOrder", serviceOrder);
            json.put("customerName", customerName);
            json.put("mobile", mobile);
            json.put("pickupTime", pickupTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "afs/submitAfs", 1);
    }


    public static RequestEntity sendMsgNewNumUpdate(String mobile, String rkey) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("rkey", rkey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "login/sendMsgNewNumUpdate", 0);
    }


    public static RequestEntity sendMsgNewNum(String mobile, String rkey) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("rkey", rkey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "login/sendMsgNewNum", 0);
    }


    public static RequestEntity sendMesOldNum() {
        JSONObject json = new JSONObject();
        return build(json, "login/sendMsgOldNum", 0);
    }


    public static RequestEntity sendFeedBack(MyInfoFeedback feedback) {
        JSONObject json = toJson(feedback);
        return build(json, "feedback/submit", 1);
    }


    public static RequestEntity searchkey(String storeId, String orgCode, String catId, String key, String sortType, int page, String mdPoint, String mdFrom) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("orgCode", orgCode);
            json.put("catId", catId);
            json.put("key", key);
            json.put("sortType", sortType);
            json.put("page", page);
            json.put("mdPoint", mdPoint);
            json.put("mdFrom", mdFrom);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "storeIndexSearch/searchByKey", 0);
    }


    public static RequestEntity jdLogin() {
        JSONObject json = new JSONObject();
        return build(json, "login/jdLogin", 1);
    }


    public static RequestEntity homeSearchSearchByGoods(String key, String sortType, String industryLabel, String catIds, String promotLabels, String discountRange) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("sortType", sortType);
            json.put("industryLabel", industryLabel);
            json.put("catIds", catIds);
            json.put("promotLabels", promotLabels);
            json.put("discountRange", discountRange);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "homesearch/searchByGoods", 0);
    }


    public static RequestEntity getStroreIdInCoordinatorAndType(String industryType, String limitId) {
        JSONObject json = new JSONObject();
        try {
            json.put("industryType", industryType);
            json.put("limitId", limitId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "address/getStroreIdInCoordinatorAndType", 0);
    }


    public static RequestEntity getSaveDjAddress(MyInfoShippingAddress address) {
        JSONObject json = toJson(address);
        return build(json, "addresspdj/saveDjAddress", 1);
    }


    public static RequestEntity getRedPackageFromHome() {
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "coupon/getRedPackageFromHome", 0);
    }


    public static RequestEntity getOrderNoEvaluationList(int startIndex) {
        JSONObject json = new JSONObject();
        try {
            json.put("startIndex", startIndex);
            json.put("dataSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/noEvaluationList", 0);
    }


    public static RequestEntity getOrderListNew(int startIndex) {
        JSONObject json = new JSONObject();
        try {
            json.put("startIndex", startIndex);
            json.put("dataSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/listn", 0);
    }


    public static RequestEntity getMsgCenterNotice() {
        JSONObject json = new JSONObject();
        return build(json, "msg/getMsgCenterNotice", 0);
    }


    public static RequestEntity getHotWords_list(List<String> storeIds, String channelId) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeIds", listJson(storeIds));
            json.put("channelId", channelId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "search/getHotWords", 0);
    }


    public static RequestEntity getFavorList(int page, int pageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("pageSize", pageSize);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "other/store/watch/list", 0);
    }


    public static RequestEntity getCouponNumForPayParam(String unique, boolean isWaiMai) {
        JSONObject json = new JSONObject();
        try {
            json.put("unique", unique);
            json.put("isWaiMai", isWaiMai);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "coupon/getCouponNumForPay", 0);
    }


    public static RequestEntity getCouponListParam(int pageNo, int pageSize, int state) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
            json.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "coupon/getCouponList", 0);
    }


    public static RequestEntity getCities() {
        JSONObject json = new JSONObject();
        return build(json, "addresspdj/getCities", 0);
    }


    public static RequestEntity getAllProductSearchList(StoreCateData storeCateData) {
        JSONObject json = toJson(storeCateData);
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "productsearch/searchAll", 0);
    }


    public static RequestEntity getAddresspdj(boolean isNew, MyInfoShippingAddress address) {
        JSONObject json = toJson(address);
        return build(json, "addresspdj/" + (isNew ? "addAddress" : "updateAddress"), 1);
    }


    public static RequestEntity checkBeforeToStoreDetail(double longitude, double latitude, String storeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            json.put("storeId", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/checkBeforeToStoreDetail", 0);
    }


    public static RequestEntity verifyPassword(String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "login/verifyPassword", 1);
    }


    public static RequestEntity verifyOldNumYanZhengMa(String code) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "login/verifyOldNumCode", 0);
    }


    public static RequestEntity verifyNewNumYanZhengMa(String code, String rkey, String mobile) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("rkey", rkey);
            json.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "login/verifyNewNumCode", 0);
    }


    public static RequestEntity verifyChangeBindingYanZhengMa(String code, String rkey, String mobile) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("rkey", rkey);
            json.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "login/verifyChangeBindingCode", 0);
    }


    public static RequestEntity updateLastUsedTime(String addressId) {
        JSONObject json = new JSONObject();
        try {
            json.put("addressId", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "addresspdj/updateLastUsedTime", 0);
    }


    public static RequestEntity updateAfsImg(String afsImg) {
        JSONObject json = new JSONObject();
        try {
            json.put("afsImg", afsImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "afs/updateAfsImg", 1);
    }


    public static RequestEntity submitOnlyRefundAfs(String orderId, String serviceOrder, String afsResponseId, String afsResponse, String afsRemark, long cashMoney, String newGiftList, String questionPicList, String applySkuList) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("serviceOrder", serviceOrder);
            json.put("afsResponseId", afsResponseId);
            json.put("afsResponse", afsResponse);
            json.put("afsRemark", afsRemark);
            json.put("cashMoney", cashMoney);
            json.put("newGiftList", newGiftList);
            json.put("questionPicList", questionPicList);
            json.put("applySkuList", applySkuList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "afs/submitOnlyRefund", 1);
    }


    public static RequestEntity submitByMiaosha(String skuId, String storeId, String venderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("skuId", skuId);
            json.put("storeId", storeId);
            json.put("venderId", venderId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "seckilling/order/checkSubmit", 0);
    }


    public static RequestEntity paySign(String productName, String orderId, String storeId, boolean isGroup) {
        JSONObject json = new JSONObject();
        try {
            json.put("productName", productName);
            json.put("orderId", orderId);
            json.put("storeId", storeId);
            json.put("isGroup", isGroup);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "pay/paySign", 0);
    }


    public static RequestEntity newPaySign(String productName, String orderId, String payType, boolean isGroup, String fromPage) {
        JSONObject json = new JSONObject();
        try {
            json.put("productName", productName);
            json.put("orderId", orderId);
            json.put("payType", payType);
            json.put("isGroup", isGroup);
            json.put("fromPage", fromPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "pay/newPaySign", 0);
    }


    public static RequestEntity homeSearchTabCateList() {
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "homesearch/tabCateList", 0);
    }


    public static RequestEntity homeSearchSearchByStoreToMore(String key, String sortType, String industryTags, String storeId, int page, String catIds, String promotLabels, String discountRange, boolean isCate, String mdPoint, String mdFrom) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("sortType", sortType);
            json.put("industryTags", industryTags);
            json.put("storeId", storeId);
            json.put("page", page);
            json.put("catIds", catIds);
            json.put("promotLabels", promotLabels);
            json.put("discountRange", discountRange);
            json.put("isCate", isCate);
            json.put("mdPoint", mdPoint);
            json.put("mdFrom", mdFrom);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "homesearch/searchByStoreToMore", 0);
    }


    public static RequestEntity groupbuygetGroupBuyDetails(String groupId) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "group/getGroupBuyDetails", 0);
    }


    public static RequestEntity getaddgift(AddGiftData addGiftData) {
        JSONObject json = toJson(addGiftData);
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "cartV3_3_0/addGift", 0);
    }


    public static RequestEntity getTwoDimensionsRecommendSkus(String storeId, String skuId, String venderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("skuId", skuId);
            json.put("venderId", venderId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "searchpdj/getRecommendSkus", 0);
    }


    public static RequestEntity getTuanList() {
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "group/getTuanList", 0);
    }


    public static RequestEntity getSuggest_list(String key, List<String> storeIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("storeIds", listJson(storeIds));
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "search/getSuggestList", 0);
    }


    public static RequestEntity getStoreInfoNew(String storeId, String skuId, String promotionType, String activityId) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("skuId", skuId);
            json.put("promotionType", promotionType);
            json.put("activityId", activityId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "storeindex/getStoreInfoNew", 0);
    }


    public static RequestEntity getStoreInfo(String storeId, String skuId, String promotionType, String activityId) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("skuId", skuId);
            json.put("promotionType", promotionType);
            json.put("activityId", activityId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "storeindex/getStoreInfo", 0);
    }


    public static RequestEntity getStoreComments(String storeId, int commentType, String tagKey, int viewType, int pageSize, int pageNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("commentType", commentType);
            json.put("tagKey", tagKey);
            json.put("viewType", viewType);
            json.put("pageSize", pageSize);
            json.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "storecomment/getStoreComments", 0);
    }


    public static RequestEntity getStoreActivityInfo(String storeId, Integer activityId, String flag, int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("activityId", activityId);
            json.put("flag", flag);
            json.put("page", page);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "storeindex/getActivityInfo", 0);
    }


    public static RequestEntity getStateMap(String orderId, double deliveryManLat, double deliveryManLng) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("deliveryManLat", deliveryManLat);
            json.put("deliveryManLng", deliveryManLng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/getStateMap", 0);
    }


    public static RequestEntity getSpuInfo(String storeId, String skuId, String orgCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("skuId", skuId);
            json.put("orgCode", orgCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "product/getSpuInfo", 0);
    }


    public static RequestEntity getSkuComment(String skuId, String storeId, int commentType, int isQuality) {
        JSONObject json = new JSONObject();
        try {
            json.put("skuId", skuId);
            json.put("storeId", storeId);
            json.put("commentType", commentType);
            json.put("isQuality", isQuality);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "product/getSkuComment", 0);
    }


    public static RequestEntity getSkuAfsOrderList(String orderId, String skuId, String storeId, String orgCode, String promotionType) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("skuId", skuId);
            json.put("storeId", storeId);
            json.put("orgCode", orgCode);
            json.put("promotionType", promotionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "afs/getSkuAfsOrderList", 0);
    }


    public static RequestEntity getSkuAfsDeals(String orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "afs/getSkuAfsDeals", 0);
    }


    public static RequestEntity getSettleList(int pageNo, int pageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "invite/getSettleList", 0);
    }


    public static RequestEntity getSeckillFloor() {
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "seckilling/getSeckillFloor", 0);
    }


    public static RequestEntity getSaleSupportTypeList(String orderId, String skuId, String promotionType) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("skuId", skuId);
            json.put("promotionType", promotionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "afs/getSaleSupportTypeList", 0);
    }


    public static RequestEntity getSMSToken() {
        JSONObject json = new JSONObject();
        return build(json, "gw/getSMSToken", 0);
    }


    public static RequestEntity getRedPacketByWordCommandGame(String word) {
        JSONObject json = new JSONObject();
        try {
            json.put("word", word);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "coupon/getRedPacketByWordCommand", 0);
    }


    public static RequestEntity getRecommendPoiList(String longitude, String latitude) {
        JSONObject json = new JSONObject();
        try {
            json.put("longitude", longitude);
            json.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "addresspdj/getRecommendPoiList", 0);
    }


    public static RequestEntity getPromotions() {
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "coupon/getPromotions", 0);
    }


    public static RequestEntity getProductInfo(String storeId, String skuId) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("skuId", skuId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "product/info", 0);
    }


    public static RequestEntity getProductInfo(String storeId, String skuId, String venderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("skuId", skuId);
            json.put("venderId", venderId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "product/info", 0);
    }


    public static RequestEntity getPoiListNew(String keyword, String cityName) {
        JSONObject json = new JSONObject();
        try {
            json.put("keyword", keyword);
            json.put("cityName", cityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "addresspdj/getPoiListNew", 0);
    }


    public static RequestEntity getPoiListByCoordinateNew(String longitude, String latitude) {
        JSONObject json = new JSONObject();
        try {
            json.put("longitude", longitude);
            json.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "addresspdj/getPoiListByCoordinateNew", 0);
    }


    public static RequestEntity getPatchConfig() {
        JSONObject json = new JSONObject();
        return build(json, "other/getPatchConfig", 0);
    }


    public static RequestEntity getOrderStatus(String orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/getOrderStatus", 0);
    }


    public static RequestEntity getOrderProductList(String orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/getOrderProductList", 0);
    }


    public static RequestEntity getOrderDetailNew(String orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/infon", 0);
    }


    public static RequestEntity getOrderCommentNew(String orderId, String pin, String operationType) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("pin", pin);
            json.put("operationType", operationType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/getOrderCommentNew", 0);
    }


    public static RequestEntity getOrderComment(String orderId, String pin) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("pin", pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/getOrderComment", 0);
    }


    public static RequestEntity getNewActListByStoreid(String activityId, ArrayList<FloorActProductBean.StoreItem> storeList) {
        JSONObject json = new JSONObject();
        try {
            json.put("activityId", activityId);
            json.put("storeList", new JSONArray(new Gson().toJson(storeList)));
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "act/getNewActListByStoreId", 0);
    }


    public static RequestEntity getNewAct(String activityId, String storeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("activityId", activityId);
            json.put("storeId", storeId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "act/getNewAct", 0);
    }


    public static RequestEntity getMyWallet() {
        JSONObject json = new JSONObject();
        return build(json, "mine/getMyWallet", 0);
    }


    public static RequestEntity getMyModuleInfo() {
        JSONObject json = new JSONObject();
        return build(json, "mine/getMyModuleInfo", 0);
    }


    public static RequestEntity getMyInfoScore(int pageSize, int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", pageSize);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "mine/getMyScore", 0);
    }


    public static RequestEntity getMyInfo() {
        JSONObject json = new JSONObject();
        return build(json, "mine/getMyInfo", 0);
    }


    public static RequestEntity getMyComments(int pageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "mine/getMyComments", 0);
    }


    public static RequestEntity getMsgList(int msgType) {
        JSONObject json = new JSONObject();
        try {
            json.put("msgType", msgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "msg/getMsgList", 0);
    }


    public static RequestEntity getMsgCenterItems() {
        JSONObject json = new JSONObject();
        return build(json, "msg/getMsgCenterItems", 0);
    }


    public static RequestEntity getMiaoshaList() {
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "seckilling/getMiaoshaStoreList", 0);
    }


    public static RequestEntity getMiaoShaFloor() {
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "seckilling/getMiaoShaFloor", 0);
    }


    public static RequestEntity getMeiShiRestaurantInfo(int cityID, int areaID, int restaurantId) {
        JSONObject json = new JSONObject();
        try {
            json.put("cityID", cityID);
            json.put("areaID", areaID);
            json.put("restaurantId", restaurantId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "daojiameishi/restaurant/getRestaurantInfo", 0);
    }


    public static RequestEntity getLogDetail(String orderId, String storeId, String orgCode, String serviceOrder) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("storeId", storeId);
            json.put("orgCode", orgCode);
            json.put("serviceOrder", serviceOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "afs/getLogDetail", 0);
    }


    public static RequestEntity getLastUsedAddress() {
        JSONObject json = new JSONObject();
        return build(json, "addresspdj/getLastUsedAddress", 0);
    }


    public static RequestEntity getJdAddress(String jdPin) {
        JSONObject json = new JSONObject();
        try {
            json.put("jdPin", jdPin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "addresspdj/getJdAddress", 0);
    }


    public static RequestEntity getIsNeedDD() {
        JSONObject json = new JSONObject();
        return build(json, "other/getIsNeedDD", 0);
    }


    public static RequestEntity getImgsByPosition() {
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "eshop/getImgsByPosition", 0);
    }


    public static RequestEntity getImgsByPosition(String storeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "eshop/getImgsByPosition", 0);
    }


    public static RequestEntity getHomeBottomRecomend(String currentPage, String pageSize, String storeId, String rankType) {
        JSONObject json = new JSONObject();
        try {
            json.put("currentPage", TextUtils.isEmpty(currentPage) ? "1" : currentPage);
            json.put("pageSize", pageSize);
            json.put("storeId", storeId);
            json.put("rankType", rankType);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "zone/recommendStoreList", 0);
    }


    public static RequestEntity getGroupGoupList() {
        JSONObject json = new JSONObject();
        return build(json, "group/getMyGroupList", 0);
    }


    public static RequestEntity getGroundPushInfo(int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "invite/getGroundPushInfo", 0);
    }


    public static RequestEntity getGlbStoreInfo(String storeId, String activityType, int page, String context) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("activityType", activityType);
            json.put("page", page);
            json.put("context", context);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "storeindex/getGlbStoreInfo", 0);
    }


    public static RequestEntity getGiftActivity(List storeIds, String activityId) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeIds", listJson(storeIds));
            json.put("activityId", activityId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "act/getGiftActivity", 0);
    }


    public static RequestEntity getFixedResource(double longitude, double latitude) {
        JSONObject json = new JSONObject();
        try {
            json.put("longitude", longitude);
            json.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "cartV3_3_0/getFixedResource", 0);
    }


    public static RequestEntity getEvaluationDataNew(String pin) {
        JSONObject json = new JSONObject();
        try {
            json.put("pin", pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/getEvaluationData", 0);
    }


    public static RequestEntity getElemeRestaurantList3(String payment, int orderBy, int pageSize, int flavor) {
        JSONObject json = new JSONObject();
        try {
            json.put("payment", payment);
            json.put("orderBy", orderBy);
            json.put("pageSize", pageSize);
            json.put("flavor", flavor);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "eleme/restaurant/getRestaurantList", 0);
    }


    public static RequestEntity getElemeRestaurantList2(String payment, int orderBy, int page, int categoryId) {
        JSONObject json = new JSONObject();
        try {
            json.put("payment", payment);
            json.put("orderBy", orderBy);
            json.put("page", page);
            json.put("categoryId", categoryId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "eleme/restaurant/getRestaurantList", 0);
    }


    public static RequestEntity getElemeRestaurantInfo(String restaurantId) {
        JSONObject json = new JSONObject();
        try {
            json.put("restaurantId", restaurantId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "eleme/restaurant/getRestaurantInfo", 0);
    }


    public static RequestEntity getElemeChoice() {
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "eleme/restaurant/getChoice", 0);
    }


    public static RequestEntity getDiscountActivity(List storeIds, String activityId, int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("storeIds", listJson(storeIds));
            json.put("activityId", activityId);
            json.put("page", page);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "act/getDiscountActivity", 0);
    }


    public static RequestEntity getDcListUrl(int restaurantId, int cityID, int areaID) {
        JSONObject json = new JSONObject();
        try {
            json.put("restaurantId", restaurantId);
            json.put("cityID", cityID);
            json.put("areaID", areaID);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "daojiameishi/address/foodlist", 0);
    }


    public static RequestEntity getCoupon5(String couponId) {
        JSONObject json = new JSONObject();
        try {
            json.put("couponId", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "coupon/grabCouponNew", 0);
    }


    public static RequestEntity getCmsTypeAll() {
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "zone/getCmsTypeAll", 0);
    }


    public static RequestEntity getAddressPosition(String region, String address) {
        JSONObject json = new JSONObject();
        try {
            json.put("region", region);
            json.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "addresspdj/getAddressPosition", 0);
    }


    public static RequestEntity checkBeforeToProductDetail(double longitude, double latitude, String storeId, String skuId) {
        JSONObject json = new JSONObject();
        try {
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            json.put("storeId", storeId);
            json.put("skuId", skuId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/checkBeforeToProductDetail", 0);
    }


    public static RequestEntity cancelOrder(String orderId, String cancelCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("cancelCode", cancelCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/cancel", 0);
    }


    public static RequestEntity cancelAfsOrder(String orderId, String storeId, String orgCode, String serviceOrder) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("storeId", storeId);
            json.put("orgCode", orgCode);
            json.put("serviceOrder", serviceOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "afs/cancelAfsOrder", 0);
    }


    public static RequestEntity bindingPhoneNum(String pin, String u4, String mobile) {
        JSONObject json = new JSONObject();
        try {
            json.put("pin", pin);
            json.put("u4", u4);
            json.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "login/bindingPhoneNum", 0);
    }


    public static RequestEntity applyAfsChoice(String orderId, String serviceOrder, String dealCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("serviceOrder", serviceOrder);
            json.put("dealCode", dealCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "afs/applyAfsChoice", 0);
    }


    public static RequestEntity SubmmitSkuBatchComment(CommentSubmitData commentSubmitData) {
        JSONObject json = toJson(commentSubmitData);
        return build(json, "order/submitSkuBatchComment", 1);
    }


    public static RequestEntity SubmmitBatchComment(String orderId, String scoreSpeed, String scoreService, List<SkuCommentBatchRequest> skuComments) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("scoreSpeed", scoreSpeed);
            json.put("scoreService", scoreService);
            json.put("skuComments", new JSONArray(new Gson().toJson(skuComments)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/submitBatchComment", 1);
    }


    public static RequestEntity LoginByPhoneNum(String xpin, String xa2, String mobile, String signKey) {
        JSONObject json = new JSONObject();
        try {
            json.put("xpin", xpin);
            json.put("xa2", xa2);
            json.put("mobile", mobile);
            json.put("signKey", signKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "login/loginByPhoneNum", 1);
    }


    public static RequestEntity CloseNoCommentList() {
        JSONObject json = new JSONObject();
        return build(json, "order/closeNoCommentList", 0);
    }


    public static RequestEntity CheckSingleProduct(String orderId, String cartUuid) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("cartUuid", cartUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/checkSingleProduct", 0);
    }


    public static RequestEntity CheckOrderCommentStatus(String orderId, String orgCode, String pin) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("orgCode", orgCode);
            json.put("pin", pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/checkOrderCommentStatus", 0);
    }


    public static RequestEntity delAddress(int addressId) {
        JSONObject json = new JSONObject();
        try {
            json.put("addressId", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "addresspdj/delAddress", 0);
    }


    public static RequestEntity getCmsmChannel(String channelId) {
        JSONObject json = new JSONObject();
        try {
            json.put("channelId", channelId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "zone/getChannelDetail", 0);
    }


    public static RequestEntity getDataPointExposure(String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "datapoint/exposure", 0);
    }


    public static RequestEntity getEleme2RestaurantMenu(long restaurantId) {
        JSONObject json = new JSONObject();
        try {
            json.put("restaurantId", restaurantId);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "eleme/restaurant/getMenu", 0);
    }


    public static RequestEntity getLoginTicket(String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "login/getLoginTicket", 0);
    }


    public static RequestEntity getRequestYanZhengMaUrl(String mobile, String smsToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("smsToken", smsToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "login/sendSmsCode", 1);
    }


    public static RequestEntity getRestaurantListUrl() {
        JSONObject json = new JSONObject();
        try {
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "daojiameishi/restaurant/getRestaurantListByLL", 0);
    }


    public static RequestEntity getRestaurantListUrl(int cityID, int areaID) {
        JSONObject json = new JSONObject();
        try {
            json.put("cityID", cityID);
            json.put("areaID", areaID);
            addAddress(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "daojiameishi/restaurant/getRestaurantListByLL", 0);
    }


    public static RequestEntity getVerityUrl(String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "other/verifyUrl", 0);
    }


    public static RequestEntity uploadPhoto(String image) {
        JSONObject json = new JSONObject();
        try {
            json.put("image", image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "order/uploadPhoto", 1);
    }


    public static RequestEntity getAppConfig() {
        JSONObject json = new JSONObject();
        return build(json, "other/getAppConfig", 0);
    }


    public static RequestEntity getRedDot() {
        JSONObject json = new JSONObject();
        return build(json, "mine/getRedDot", 0);
    }


    public static RequestEntity updateNewCoupon() {
        JSONObject json = new JSONObject();
        return build(json, "coupon/updateNewCoupon", 0);
    }


    public static RequestEntity checkVersion(String appVersion) {
        JSONObject json = new JSONObject();
        try {
            json.put("appVersion", appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "other/checkVersion", 0);
    }


    public static RequestEntity getFlashAdv(int cityId) {
        JSONObject json = new JSONObject();
        try {
            json.put("cityId", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build(json, "zone/getFlashAdv", 0);
    }

}
