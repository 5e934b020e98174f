package core;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.google.gson.Gson;

import core.net.CoreServiceProtocol;
import core.pay.nativepay.data.GetFreePayRecordData;
import core.pay.nativepay.data.InitCashierRespData;
import core.pay.nativepay.data.JDPayData;
import core.pay.nativepay.data.PayDescData;
import core.pay.nativepay.data.QueryWXFreeSecretData;
import core.pay.nativepay.data.WXFreeSecretPayData;
import core.settlement.model.data.common.BackoutOrderData;
import core.settlement.model.data.common.VoiceCodeData;
import core.settlement.model.data.result.CouponNumResult;
import core.settlement.model.data.result.SubmitOrderResult;
import core.settlement.settlementnew.SettlementTaskCallback;
import core.settlement.settlementnew.data.CouponListResult;
import core.settlement.settlementnew.data.SettlementData;
import core.settlement.settlementnew.data.SettlementNewQT;

import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;

import org.json.JSONObject;

/**
 * Requests of the settlement page and of the native cashier. Each one sends its RequestEntity,
 * parses the reply with Gson into the type that its callback takes and hands it over.
 * A SettlementTaskCallback hears onCatchException when the reply cannot be parsed or its handling
 * throws; a plain TaskCallback hears onErrorResponse("") then. A null callback drops the result.
 */
public class SettlementTask {

    private static final Gson gson = new Gson();

    private static <T> void request(RequestEntity requestEntity, final Class<T> clazz, final TaskCallback<T> taskCallback, String requestTag) {
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                if (taskCallback == null) {
                    return;
                }
                try {
                    T data = gson.fromJson(response, clazz);
                    taskCallback.onResponse(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback instanceof SettlementTaskCallback) {
                        ((SettlementTaskCallback) taskCallback).onCatchException();
                    } else {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int errorcode) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(error);
                }
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(requestEntity, listener, errorListener), requestTag);
    }

    /**
     * 新结算页：结算
     */
    public static void settleNew(SettlementNewQT settlementNewQT, SettlementTaskCallback<SettlementData> taskCallback, String requestTag) {
        request(CoreServiceProtocol.settleNew(settlementNewQT), SettlementData.class, taskCallback, requestTag);
    }

    /**
     * 新结算页：提交订单，requestEntity 由 SettlementTrasfer 生成
     */
    public static void submitOrder(RequestEntity requestEntity, SettlementTaskCallback<SubmitOrderResult> taskCallback, String requestTag) {
        request(requestEntity, SubmitOrderResult.class, taskCallback, requestTag);
    }

    /**
     * 结算页优惠券列表（分页）
     */
    public static void getCouponList(String firstPlaceVoucherCode, String addItemVoucherCode, Integer mostDiscountFlag, String unique, int pageNo, TaskCallback taskCallback, String requestTag) {
        JSONObject json = new JSONObject();
        try {
            json.put("firstPlaceVoucherCode", firstPlaceVoucherCode);
            json.put("addItemVoucherCode", addItemVoucherCode);
            json.put("mostDiscountFlag", mostDiscountFlag);
            json.put("unique", unique);
            json.put("pageNo", pageNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(ServiceProtocol.BASE_URL, json);
        requestEntity.putParam("functionId", "marketsettle/getVoucherList");
        requestEntity.method = 0;
        ServiceProtocol.baseUrl(requestEntity);
        request(requestEntity, CouponListResult.class, taskCallback, requestTag);
    }

    /**
     * 可用优惠券数量
     */
    public static void getAvailableCouponNum(String unique, TaskCallback<CouponNumResult> taskCallback, String requestTag) {
        request(ServiceProtocol.getCouponNumForPayParam(unique, false), CouponNumResult.class, taskCallback, requestTag);
    }

    /**
     * 取消未支付订单
     */
    public static void backoutOrder(Long orderId, TaskCallback<BackoutOrderData> taskCallback, String requestTag) {
        request(CoreServiceProtocol.backoutOrder(orderId), BackoutOrderData.class, taskCallback, requestTag);
    }

    /**
     * 触发语音验证码
     */
    public static void getVoiceCode(TaskCallback<VoiceCodeData> taskCallback, String requestTag) {
        request(CoreServiceProtocol.getVoiceCode(), VoiceCodeData.class, taskCallback, requestTag);
    }

    /**
     * 原生收银台初始化
     */
    public static void initNativeCashier(String token, SettlementTaskCallback<InitCashierRespData> taskCallback, String requestTag) {
        request(CoreServiceProtocol.initNativeCashier(token), InitCashierRespData.class, taskCallback, requestTag);
    }

    /**
     * 开通微信免密支付
     */
    public static void openWXFreeSecretPay(SettlementTaskCallback<WXFreeSecretPayData> taskCallback, String requestTag) {
        request(CoreServiceProtocol.getFreePayApplyNative(), WXFreeSecretPayData.class, taskCallback, requestTag);
    }

    /**
     * 查询京东免密支付是否开通
     */
    public static void queryJDFreeSecretStatus(SettlementTaskCallback<QueryWXFreeSecretData> taskCallback, String requestTag) {
        request(CoreServiceProtocol.getNativeJDFreePayQuery(), QueryWXFreeSecretData.class, taskCallback, requestTag);
    }

    /**
     * 查询微信免密支付是否开通
     */
    public static void queryWXFreeSecretStatus(SettlementTaskCallback<QueryWXFreeSecretData> taskCallback, String requestTag) {
        request(CoreServiceProtocol.getNativeWXFreePayQuery(), QueryWXFreeSecretData.class, taskCallback, requestTag);
    }

    /**
     * 免密支付结果
     */
    public static void getFreePayRecordStatus(String token, String orderId, String paySource, SettlementTaskCallback<GetFreePayRecordData> taskCallback, String requestTag) {
        request(CoreServiceProtocol.getFreePayRecordStatus(token, orderId, paySource), GetFreePayRecordData.class, taskCallback, requestTag);
    }

    /**
     * 支付记录状态
     */
    public static void getJDPayRecordStatus(String token, SettlementTaskCallback<GetFreePayRecordData> taskCallback, String requestTag) {
        request(CoreServiceProtocol.getJDPayRecordStatus(token), GetFreePayRecordData.class, taskCallback, requestTag);
    }

    /**
     * 京东支付参数
     */
    public static void jdPay(String token, String orderId, SettlementTaskCallback<JDPayData> taskCallback, String requestTag) {
        request(CoreServiceProtocol.jdPay(token, orderId), JDPayData.class, taskCallback, requestTag);
    }

    /**
     * 主支付方式说明
     */
    public static void getPayDescribe(String token, String orderId, SettlementTaskCallback<PayDescData> taskCallback, String requestTag) {
        request(CoreServiceProtocol.getPayDescribe(token, orderId), PayDescData.class, taskCallback, requestTag);
    }
}
