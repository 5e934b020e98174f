package core.settlement.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import core.settlement.activity.SettlementActivity;
import core.settlement.base.Settlement;
import core.settlement.settlementnew.activity.SettlementNewActivity;

import java.util.List;

import jd.ProductVO;
import jd.data.request.MsdjDcSettleSend;
import jd.data.uimode.SettlementParams;

/**
 * Opens the settlement page for each kind of order. The page gets "type" (Settlement.CSDJ ...
 * Settlement.GROUP), "fromActivity" (the caller, so it can tell its own SettlementFrom event) and
 * "params", the SettlementParams as JSON.
 */
public class SettlementDispatcher {

    /** jumpAccountType of the cart check that asks for the new settlement page */
    public static final int JUMP_NEW_SETTLEMENT = 1;

    /**
     * 超市/门店购物车结算
     */
    public static void gotoCsdjSettlement(Activity activity, String storeId, String orgCode, String storeName) {
        gotoCsdjSettlement(activity, storeId, orgCode, storeName, 0);
    }

    public static void gotoCsdjSettlement(Activity activity, String storeId, String orgCode, String storeName, int jumpType) {
        SettlementParams params = new SettlementParams();
        params.trasfer(Settlement.CSDJ, storeId, orgCode, storeName);
        open(activity, Settlement.CSDJ, params, jumpType == JUMP_NEW_SETTLEMENT, null);
    }

    /**
     * 美食外卖结算
     */
    public static void gotoMsdjSettlement(Activity activity, int restaurantId, String restaurantName, MsdjDcSettleSend msdjDcSettleSend) {
        SettlementParams params = new SettlementParams();
        params.trasfer(Settlement.MEISHI, String.valueOf(restaurantId), "", restaurantName);
        params.trasferByMeishi(msdjDcSettleSend);
        open(activity, Settlement.MEISHI, params, false, null);
    }

    /**
     * 饿了么结算；totalStatus 为餐厅营业状态
     */
    public static void gotoElemeSettlement(Activity activity, long restaurantId, String restaurantName, int totalStatus, MsdjDcSettleSend msdjDcSettleSend) {
        SettlementParams params = new SettlementParams();
        params.trasfer(Settlement.ELEME, String.valueOf(restaurantId), "", restaurantName);
        params.trasferByEleme(msdjDcSettleSend);
        Bundle extra = new Bundle();
        extra.putInt("total_status", totalStatus);
        open(activity, Settlement.ELEME, params, false, extra);
    }

    /**
     * 单品（服务类）立即购买
     */
    public static void gotoSingleSettlement(Activity activity, String storeId, String orgCode, String storeName, List<ProductVO> skuList) {
        SettlementParams params = new SettlementParams();
        params.trasfer(Settlement.SINGLE, storeId, orgCode, storeName);
        params.setSkuList(skuList);
        open(activity, Settlement.SINGLE, params, false, null);
    }

    /**
     * 秒杀结算
     *
     * @param coupon 优惠券码，可为空
     * @param isNow  是否立即购买（"0"/"1"）
     */
    public static void gotoKillSettlement(Activity activity, String storeId, String coupon, String storeName, String orgCode, String isNow, List<ProductVO> skuList) {
        SettlementParams params = new SettlementParams();
        params.trasfer(Settlement.KILLING, storeId, orgCode, storeName);
        params.setCoupon(coupon);
        try {
            params.setIsNow(Integer.parseInt(isNow));
        } catch (Exception e) {
            params.setIsNow(0);
        }
        params.setSkuList(skuList);
        open(activity, Settlement.KILLING, params, false, null);
    }

    /**
     * 拼团结算
     */
    public static void gotoGroupBuySettlement(Activity activity, String storeId, String orgCode, List<ProductVO> skuList, String storeName) {
        SettlementParams params = new SettlementParams();
        params.trasfer(Settlement.GROUP, storeId, orgCode, storeName);
        params.setSkuList(skuList);
        open(activity, Settlement.GROUP, params, false, null);
    }

    private static void open(Activity activity, int type, SettlementParams params, boolean newPage, Bundle extra) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (extra != null) {
            bundle.putAll(extra);
        }
        bundle.putInt("type", type);
        bundle.putString("fromActivity", activity.toString());
        bundle.putString("params", new Gson().toJson(params));
        Intent intent = new Intent(activity, newPage ? SettlementNewActivity.class : SettlementActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
