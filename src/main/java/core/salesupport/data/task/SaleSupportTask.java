/*
 * Sends the after-sale requests for an order to the server and turns each JSON reply into a model
 * object for the caller. Every public method except cancelUploadPicTask builds a success listener
 * and an error listener around the caller's TaskCallback. It then builds a JDStringRequest from a
 * URL that ServiceProtocol or CoreServiceProtocol produces and queues it with PDJRequestManager
 * under the caller's tag. Replies reach the callback later through those listeners: a parsed
 * object goes to onResponse, while a network error's text, or an empty string after a local parse
 * failure, goes to onErrorResponse. The class keeps no state of its own, and the tag is the only
 * thing that links separate requests.
 */
package core.salesupport.data.task;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.utils.log.DLog;

import com.google.gson.Gson;

import core.TaskCallback;
import core.net.CoreServiceProtocol;
import core.salesupport.data.model.AfsInfo;
import core.salesupport.data.model.AfsOrderDetail;
import core.salesupport.data.model.AfsOrderListData;
import core.salesupport.data.model.AfsSku;
import core.salesupport.data.model.ApplyAfsChoiceData;
import core.salesupport.data.model.CancelAfsOrderData;
import core.salesupport.data.model.Gift;
import core.salesupport.data.model.LogDetailData;
import core.salesupport.data.model.OrderProductsData;
import core.salesupport.data.model.SatifySupportServiceData;
import core.salesupport.data.model.SkuAfsDealData;
import core.salesupport.data.model.SkuReturnTypeData;
import core.salesupport.data.model.SubmitAfsData;
import core.salesupport.data.model.TrackingStatusData;
import core.salesupport.data.model.UpdateAfsImgData;
import core.salesupport.data.model.UpdateAfsOrderData;

import java.util.List;

import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;

/**
 * Holds only static request builders. Each call creates its own Gson and listeners, so nothing in
 * this class carries over from one call to the next.
 */
public class SaleSupportTask {

    /**
     * Queues a request built from the order id alone and hands the reply to the callback as
     * SkuAfsDealData. The callback may be null: each listener checks it before every use, so the
     * request still runs and its outcome is simply dropped.
     */
    public static void getSkuAfsDeals(String orderId, final TaskCallback taskCallback, String tag) {

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // The try block also covers the callback's own onResponse. If that throws after
                // receiving the object, the same callback then gets onErrorResponse with an empty
                // string, so one reply can produce both calls.
                try {
                    // If the body is empty, Gson returns null without throwing, and that null is
                    // passed to onResponse rather than reported as an error.
                    SkuAfsDealData skuAfsDealData = gson.fromJson(response, SkuAfsDealData.class);
                    if (taskCallback != null) {
                        // The parsed object is forwarded without its contents being inspected, so
                        // any status or message the server puts inside the JSON is left for the
                        // callback to check.
                        taskCallback.onResponse(skuAfsDealData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        // An empty string marks a failure in parsing here. A failure reported by
                        // the request layer instead carries the text that the error listener below
                        // forwards.
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        // Only the error text is forwarded. The numeric code is dropped, so callers cannot branch
        // on it.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(ServiceProtocol.getSkuAfsDeals(orderId), listener, errorListener);
        // The request is queued under the caller's tag, which is the same key that
        // cancelUploadPicTask hands to PDJRequestManager.cancelAll.
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    /**
     * Follows the same flow as getSkuAfsDeals and parses into the same SkuAfsDealData type, but
     * its URL comes from ServiceProtocol.getSaleSupportTypeList with the SKU and
     * promotionTypeForAfs added. One handler can therefore read the result of either call.
     */
    public static void getSupportTypeList(String orderId, String sku, String promotionTypeForAfs, final TaskCallback taskCallback, String tag) {

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    SkuAfsDealData skuAfsDealData = gson.fromJson(string, SkuAfsDealData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(skuAfsDealData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        // The three arguments reach the URL builder exactly as given; no null or empty check
        // happens in this class.
        JDStringRequest stringRequest = new JDStringRequest(ServiceProtocol.getSaleSupportTypeList(orderId, sku, promotionTypeForAfs), listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    /**
     * Sends dealCode for the order's serviceOrder and parses the reply as ApplyAfsChoiceData, the
     * same type that getRefundMoney delivers.
     */
    public static void applyAfsChoice(String orderId, String serviceOrder, String dealCode, final TaskCallback taskCallback, String tag) {

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    ApplyAfsChoiceData applyAfsChoiceData = gson.fromJson(string, ApplyAfsChoiceData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(applyAfsChoiceData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(ServiceProtocol.applyAfsChoice(orderId, serviceOrder, dealCode), listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    // 获取售后方式
    public static void getSkuReturnType(String orderId, List<AfsSku> applySkuList, String serviceOrder,
                                        String afsResponseId, String afsResponse, String afsRemark, List<String> questionPicList, String dealCode,
                                        long cashMoney, List<Gift> giftList, final TaskCallback taskCallback, String tag) {
        // One Gson instance serves both directions here: it turns the lists below into JSON
        // strings for the request and parses the reply inside the listener. It is final so the
        // anonymous listener can capture it.
        final Gson gson = new Gson();

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                try {
                    SkuReturnTypeData skuReturnTypeData = gson.fromJson(string, SkuReturnTypeData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(skuReturnTypeData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        JDStringRequest stringRequest;
        // Lists travel as JSON text inside the request parameters. questionPicList and giftList
        // become an empty string when null, but applySkuList is always serialized, so a null list
        // there becomes Gson's text null. A picture list holding two URL strings becomes a JSON
        // array of those two strings. cashMoney is passed through as a long without any
        // conversion.
        stringRequest = new JDStringRequest(CoreServiceProtocol.getSkuReturnType(orderId, gson.toJson(applySkuList), serviceOrder,
                afsResponseId, afsResponse, afsRemark, questionPicList == null ? "" : gson.toJson(questionPicList), dealCode, cashMoney,
                giftList == null ? "" : gson.toJson(giftList)), listener, errorListener);

        PDJRequestManager.addRequest(stringRequest, tag);
    }

    // 提交免予退货
    public static void submitOnlyRefundAfs(String orderId, String serviceOrder, String afsResponseId, String afsResponse, String afsRemark,
                                           long cashMoney, List<Gift> newGiftList, List<String> questionPicList, List<AfsSku> applySkuList,
                                           final TaskCallback taskCallback, String tag) {
        // Uses the same one-Gson pattern and list-to-JSON step as getSkuReturnType and parses the
        // reply as SubmitAfsData. submitAfs uses the same type, so one handler can read the result
        // of either submission.
        final Gson gson = new Gson();

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                try {
                    SubmitAfsData submitAfsData = gson.fromJson(string, SubmitAfsData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(submitAfsData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        // The argument order differs from getSkuReturnType: gifts come before pictures, and the
        // SKU list comes last, as ServiceProtocol.submitOnlyRefundAfs takes them. Swapping two of
        // these String arguments would still compile but send the wrong data. newGiftList and
        // questionPicList fall back to an empty string when null, while a null applySkuList is
        // sent as the text null.
        JDStringRequest stringRequest = new JDStringRequest(ServiceProtocol.submitOnlyRefundAfs(orderId, serviceOrder, afsResponseId,
                afsResponse, afsRemark, cashMoney, newGiftList == null ? "" : gson.toJson(newGiftList), questionPicList == null ? ""
                : gson.toJson(questionPicList), gson.toJson(applySkuList)), listener, errorListener);

        PDJRequestManager.addRequest(stringRequest, tag);
    }

    // 提交需要取件申请
    public static void submitAfs(String orderId, String serviceOrder, String customerName, String mobile, String pickupTime,
                                 final TaskCallback taskCallback, String tag) {

        // Sends the pickup contact and time as plain strings with no JSON step. customerName,
        // mobile and pickupTime are forwarded in whatever format the caller built.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    SubmitAfsData submitAfsData = gson.fromJson(string, SubmitAfsData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(submitAfsData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(ServiceProtocol.submitAfs(orderId, serviceOrder, customerName, mobile,
                pickupTime), listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    /**
     * Identifies the record by the four keys orderId, storeId, orgCode and serviceOrder and parses
     * the reply as LogDetailData. satifyAfsOrder, updateAfsOrder, cancelAfsOrder, getSupportDetail
     * and getSupportTrackingStatus take the same four keys.
     */
    public static void getLogDetail(String orderId, String storeId, String orgCode, String serviceOrder,
                                    final TaskCallback taskCallback, String tag) {

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    LogDetailData logDetailData = gson.fromJson(string, LogDetailData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(logDetailData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(ServiceProtocol.getLogDetail(orderId, storeId, orgCode, serviceOrder), listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    // 获取返现金
    public static void getRefundMoney(String orderId, List<AfsSku> applySkuList, String serviceOrder, String dealCode,
                                      final TaskCallback taskCallback, String tag) {
        // The outer Gson only serializes applySkuList for the request; the listener builds its own
        // instance for the reply. Unlike getSkuReturnType and submitOnlyRefundAfs, this method
        // sends a null applySkuList as an empty string.
        final Gson gson = new Gson();

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    // The reply shares the ApplyAfsChoiceData type with applyAfsChoice, so the
                    // same model class carries both results.
                    ApplyAfsChoiceData applyAfsChoiceData = gson.fromJson(string, ApplyAfsChoiceData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(applyAfsChoiceData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        // dealCode and serviceOrder are forwarded unchanged next to the serialized SKU list. The
        // URL builder here is CoreServiceProtocol, not ServiceProtocol.
        JDStringRequest stringRequest = new JDStringRequest(
                CoreServiceProtocol.getRefundMoney(orderId, applySkuList == null ? "" : gson.toJson(applySkuList), serviceOrder, dealCode),
                listener, errorListener);

        PDJRequestManager.addRequest(stringRequest, tag);
    }

    //售后满意度
    public static void satifyAfsOrder(String orderId, String storeId, String orgCode, String serviceOrder, int updateType,
                                      final TaskCallback taskCallback, String tag) {

        // Builds its request with the same ServiceProtocol.updateAfsOrder call and the same
        // argument list as updateAfsOrder, so the only request-side difference between the two
        // methods is the updateType value each caller passes. The reply is read as
        // SatifySupportServiceData.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    SatifySupportServiceData satifySupportService = gson.fromJson(string, SatifySupportServiceData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(satifySupportService);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        // updateType is an int handed straight to the URL builder, and no range check happens in
        // this class.
        JDStringRequest stringRequest = new JDStringRequest(ServiceProtocol.updateAfsOrder(orderId, storeId, orgCode, serviceOrder, updateType)
                , listener, errorListener);

        PDJRequestManager.addRequest(stringRequest, tag);
    }

    // 更改售后单
    public static void updateAfsOrder(String orderId, String storeId, String orgCode, String serviceOrder, int updateType,
                                      final TaskCallback taskCallback, String tag) {

        // Sends the four record keys plus updateType and parses the reply as UpdateAfsOrderData.
        // The accepted values of updateType are not checked here; they depend on the server.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    UpdateAfsOrderData updateAfsOrderData = gson.fromJson(string, UpdateAfsOrderData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(updateAfsOrderData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(ServiceProtocol.updateAfsOrder(orderId, storeId, orgCode, serviceOrder, updateType)
                , listener, errorListener);

        PDJRequestManager.addRequest(stringRequest, tag);
    }

    // 作废售后单
    public static void cancelAfsOrder(String orderId, String storeId, String orgCode, String serviceOrder,
                                      final TaskCallback taskCallback, String tag) {

        // Uses the same four record keys as getLogDetail and parses the reply as
        // CancelAfsOrderData. No updateType is sent, unlike updateAfsOrder.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    CancelAfsOrderData cancelAfsOrderData = gson.fromJson(string, CancelAfsOrderData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(cancelAfsOrderData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(ServiceProtocol.cancelAfsOrder(orderId, storeId, orgCode, serviceOrder), listener,
                errorListener);

        PDJRequestManager.addRequest(stringRequest, tag);
    }

    // 上传图片到售后服务
    public static void updateAfsImg(String afsImg, final TaskCallback taskCallback, String tag) {

        // Sends one image, passed as the string afsImg, through ServiceProtocol.updateAfsImg and
        // parses the reply as UpdateAfsImgData. Uploading several pictures takes one call per
        // image.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    UpdateAfsImgData updateAfsImgData = gson.fromJson(string, UpdateAfsImgData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(updateAfsImgData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(ServiceProtocol.updateAfsImg(afsImg), listener, errorListener);
        // Only this request switches response caching off. Every other request in this class keeps
        // JDStringRequest's default.
        stringRequest.setShouldCache(false);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    public static void cancelUploadPicTask(String tag) {
        // Passes the tag straight to PDJRequestManager.cancelAll. Every method here queues its
        // request under the caller's tag, so a tag shared with non-upload requests reaches those
        // requests too.
        PDJRequestManager.cancelAll(tag);
    }

    // 获取可售后（购买）的商品
    public static void getOrderProductList(String orderId, final TaskCallback taskCallback, String tag) {
        // Needs only orderId and parses the reply as OrderProductsData.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    OrderProductsData orderProductsData = gson.fromJson(string, OrderProductsData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(orderProductsData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(ServiceProtocol.getOrderProductList(orderId), listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    //  所有售后单信息（售后订单促销信息）
    public static void getSkuAfsOrderList(String orderId, String sku, String storeId, String orgCode, String promotionTypeForAfs,
                                          final TaskCallback taskCallback, String tag) {

        // Takes the SKU and promotionTypeForAfs, as getSupportTypeList does, plus the store keys
        // storeId and orgCode, and parses the reply as AfsOrderListData.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    AfsOrderListData afsOrderListData = gson.fromJson(string, AfsOrderListData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(afsOrderListData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(ServiceProtocol.getSkuAfsOrderList(orderId, sku, storeId, orgCode,
                promotionTypeForAfs), listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    // 获取售后单信息
    public static void getSupportDetail(String orderId, String storeId, String orgCode, String serviceOrder,
                                        final TaskCallback taskCallback, String tag) {

        // The URL comes from CoreServiceProtocol, as it does for getSkuReturnType, getRefundMoney,
        // getSupportTrackingStatus and getSaleSupportList. The reply becomes AfsOrderDetail.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    AfsOrderDetail afsOrderDetail = gson.fromJson(string, AfsOrderDetail.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(afsOrderDetail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(CoreServiceProtocol.getSupportDetail(orderId, storeId, orgCode, serviceOrder),
                listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    // 获取跟踪状态
    public static void getSupportTrackingStatus(String orderId, String storeId, String orgCode, String serviceOrder,
                                                final TaskCallback taskCallback, String tag) {

        // Takes the same four keys and URL builder class as getSupportDetail and parses the reply
        // as TrackingStatusData.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    TrackingStatusData trackingStatusData = gson.fromJson(string, TrackingStatusData.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(trackingStatusData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };

        JDStringRequest stringRequest = new JDStringRequest(CoreServiceProtocol.getSupportTrackingStatus(orderId, storeId, orgCode,
                serviceOrder), listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }

    // 全部售后单列表
    public static void getSaleSupportList(final TaskCallback taskCallback, String tag) {

        // Takes no order arguments, so the URL depends only on
        // CoreServiceProtocol.getSaleSupportList. The tag is the caller's only handle for
        // cancelling this request.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // This is the only listener in the class that writes the raw body to the debug
                // log, under the sale_support tag, before parsing it, so the full response text
                // ends up in that log.
                DLog.d("sale_support", "sale:" + response);
                Gson gson = new Gson();

                // Like the other listeners, a parse failure is reported with an empty error
                // string through the callback's onErrorResponse.
                try {
                    AfsInfo afsInfo = gson.fromJson(response, AfsInfo.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(afsInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }

            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };
        // Unlike every other method here, nothing the caller passes affects this request's URL or
        // parameters.
        JDStringRequest stringRequest = new JDStringRequest(CoreServiceProtocol.getSaleSupportList(), listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, tag);
    }
}
