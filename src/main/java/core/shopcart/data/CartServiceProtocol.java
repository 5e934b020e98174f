package core.shopcart.data;

import base.net.open.RequestEntity;

import com.google.gson.Gson;

import core.net.CoreServiceProtocol;

import java.util.ArrayList;
import java.util.List;

import jd.MyInfoHelper;
import jd.utils.StatisticsReportUtil;

import org.json.JSONObject;

/**
 * 全部购物车（购物车页）的请求：与迷你购物车的请求体相同（CartRequest），走 cart/* 接口，
 * firstStore 为从门店进入购物车时排在最前的门店。返回为门店购物车列表（CartResult）。
 */
public class CartServiceProtocol extends CoreServiceProtocol {

    /** 单个商品的操作类型，与 ShopCartTrasfer.requestChangeShop 的 actionType 相同 */
    public static final int ACTION_REMOVE = 0;
    public static final int ACTION_ADD = 1;
    public static final int ACTION_CHANGE = 2;
    public static final int ACTION_CHECK = 3;
    public static final int ACTION_UNCHECK = 4;
    /** 门店全选、全不选，与 ShopCartTrasfer.requestChangeShops 的 actionType 相同 */
    public static final int ACTION_CHECK_ALL = 6;
    public static final int ACTION_UNCHECK_ALL = 7;

    /**
     * 查询全部购物车
     */
    public static RequestEntity cartQuery(String firstStore, String orgCode) {
        CartRequest cartRequest = newRequest(firstStore, orgCode, null);
        return build(cartRequest, "cart/query");
    }

    /**
     * 查询全部购物车中的一个门店
     */
    public static RequestEntity cartQuerySingle(String orgCode, String storeId) {
        CartRequest cartRequest = newRequest("", orgCode, storeId);
        return build(cartRequest, "cart/query");
    }

    /**
     * 单个商品：删除、加购、改数量、勾选、取消勾选。num 为加购数量或新的数量。
     * 未知的 actionType 返回 null。
     */
    public static RequestEntity cartChangeItem(String firstStore, String orgCode, String storeId, String skuId, int num, int actionType) {
        String functionId;
        if (actionType == ACTION_REMOVE) {
            functionId = "cart/removeItem";
        } else if (actionType == ACTION_ADD) {
            functionId = "cart/addItem";
        } else if (actionType == ACTION_CHANGE) {
            functionId = "cart/changeItemNum";
        } else if (actionType == ACTION_CHECK) {
            functionId = "cart/checkItem";
        } else if (actionType == ACTION_UNCHECK) {
            functionId = "cart/uncheckItem";
        } else {
            return null;
        }
        CartRequest cartRequest = newRequest(firstStore, orgCode, storeId);
        cartRequest.setAdd(actionType == ACTION_ADD);
        List<CartRequest.Sku> skus = new ArrayList<>();
        skus.add(new CartRequest.Sku(skuId, num + ""));
        cartRequest.setSkus(skus);
        return build(cartRequest, functionId);
    }

    /**
     * 门店内全选（ACTION_CHECK_ALL）或全不选（ACTION_UNCHECK_ALL），其它值返回 null。
     */
    public static RequestEntity cartCheckAll(String firstStore, String orgCode, String storeId, int actionType) {
        String functionId;
        if (actionType == ACTION_CHECK_ALL) {
            functionId = "cart/checkAllItems";
        } else if (actionType == ACTION_UNCHECK_ALL) {
            functionId = "cart/uncheckAllItems";
        } else {
            return null;
        }
        return build(newRequest(firstStore, orgCode, storeId), functionId);
    }

    /**
     * 删除套装/赠品（按 infoId）
     */
    public static RequestEntity cartRemoveGifts(String firstStore, String orgCode, String storeId, String[] infoIds) {
        CartRequest cartRequest = newRequest(firstStore, orgCode, storeId);
        cartRequest.setInfoIds(infoIds);
        return build(cartRequest, "cart/removeGifts");
    }

    /**
     * 删除门店内的多个商品
     */
    public static RequestEntity cartRemoveItems(String orgCode, String storeId, List<String> skuIds) {
        CartRequest cartRequest = newRequest("", orgCode, storeId);
        List<CartRequest.Sku> skus = new ArrayList<>();
        for (String skuId : skuIds) {
            skus.add(new CartRequest.Sku(skuId, ""));
        }
        cartRequest.setSkus(skus);
        return build(cartRequest, "cart/removeItems");
    }

    private static CartRequest newRequest(String firstStore, String orgCode, String storeId) {
        CartRequest cartRequest = new CartRequest();
        cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
        cartRequest.setPositionType("2");
        cartRequest.setIsReturnCart(true);
        cartRequest.setFirstStore(firstStore);
        cartRequest.setOrgCode(orgCode);
        cartRequest.setStoreId(storeId);
        if (MyInfoHelper.getMyInfoShippingAddress() != null) {
            cartRequest.setLat(MyInfoHelper.getMyInfoShippingAddress().getLatitude() + "");
            cartRequest.setLng(MyInfoHelper.getMyInfoShippingAddress().getLongitude() + "");
        }
        return cartRequest;
    }

    private static RequestEntity build(CartRequest cartRequest, String functionId) {
        JSONObject json;
        try {
            json = new JSONObject(new Gson().toJson(cartRequest));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        RequestEntity entity = new RequestEntity(BASE_URL, json);
        entity.method = 0;
        entity.putParam("functionId", functionId);
        baseUrl(entity);
        return entity;
    }
}
