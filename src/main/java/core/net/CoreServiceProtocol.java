/*
 * Builds the RequestEntity objects that the app sends for ordering, settlement, mini cart,
 * after-sales, complaints, payment contracts, the cashier and invoices. Each builder is a static
 * factory with no state of its own. It fills a JSON body, either by serializing a request model
 * with Gson and reparsing the text into a JSONObject, or by putting fields one by one. It then
 * wraps the body in a RequestEntity aimed at the inherited BASE_URL, stores the endpoint name
 * under the "functionId" parameter, usually sets the entity's method field to 0 or 1, and finally
 * calls the inherited baseUrl. Many cart and settlement builders return null when building the
 * body throws, so callers must check; most other builders print the exception and still return an
 * entity whose body may be partial or null.
 */
package core.net;

import android.text.TextUtils;

import base.net.open.RequestEntity;

import com.google.gson.Gson;

import core.receipt.model.InvoiceInfoVO;
import core.receipt.util.ReceiptGlobalManager;
import jd.data.groupbuy.GroupBuyCreateOrderRequest;
import jd.data.request.CsdjCreateOrderRequest;
import jd.data.request.CsdjSettlementQt;
import jd.data.request.ElemeCreateOrderRequest;
import jd.data.request.ElemeSettlementRequest;
import jd.data.request.GroupBuySettlementQt;
import jd.data.request.KillCreateOrderRequest;
import jd.data.request.KillSettlementQt;
import jd.data.request.MsdCreatOrderRequest;
import jd.data.request.MsdjDcSettleSend;
import jd.data.request.SingleCreateOrderRequest;
import jd.data.request.SingleSettlementQt;
import core.settlement.settlementnew.data.SettlementNewQT;
import core.shopcart.data.CartRequest;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.config.Constant;
import jd.net.ServiceProtocol;
import jd.utils.StatisticsReportUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoreServiceProtocol extends ServiceProtocol {

    /**
     * Action codes for the two mini cart check builders. Codes 3 and 4 are read only by
     * miniCartCheckOrUncheck, and 5 and 6 only by miniCartCheckOrUncheckAll. Passing a code to the
     * wrong method selects no endpoint and leaves functionId empty.
     */
    public static final int ACTIONTYPE_CHECKED = 3;
    public static final int ACTIONTYPE_UNCHECKED = 4;
    public static final int ACTIONTYPE_CHECKEDALL = 5;
    public static final int ACTIONTYPE_UNCHECKEDALL = 6;

    /**
     * 美食订单
     */
    public static RequestEntity getSubmitOrderForMeishi(
            MsdCreatOrderRequest msdOrderCreatSend) {
        // Serializes the order model to JSON text with Gson and reparses it into a JSONObject, so
        // that org.json can add a field Gson does not know about before sending.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(msdOrderCreatSend);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
            // Runs only if the reparse succeeded. If the JSONObject constructor throws, json stays
            // null, this put is skipped, and the entity below is still built with a null body, so
            // this builder does not return null.
            json.put("orderPlatform", Constant.ANDROID_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId",
                "daojiameishi/order/createOrder20");
        // Set before baseUrl. Each builder in this class that constructs an entity calls baseUrl
        // last, after functionId and method are already in place.
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 饿了么订单
     */
    public static RequestEntity getSubmitOrderForEleme(
            ElemeCreateOrderRequest msdOrderCreatSend) {
        // Uses the same Gson-then-JSONObject conversion as the food order builder, but adds no
        // extra field. A parse failure is only printed, and the request carries a null body
        // instead of the builder returning null.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(msdOrderCreatSend);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId",
                "eleme/order/submitOrder20");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 秒杀订单
     */
    public static RequestEntity getSubmitOrderForKill(KillCreateOrderRequest request) {
        // The seckill submit follows the same pattern: if conversion fails, the entity is still
        // returned with a null body and method value 1.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(request);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId",
                "seckilling/order/create20");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 团购订单
     */
    public static RequestEntity getSubmitOrderForGroupBuy(GroupBuyCreateOrderRequest request) {
        // Group-buy submit differs from the seckill one only in the request model and the
        // functionId.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(request);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId",
                "group/order/submit");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * Settlement for the food-ordering flow. Unlike the seckill, group-buy, csdj and single
     * settlement builders further down, it returns an entity with a null body instead of null when
     * the reparse fails. It also uses method value 1 where those use 0.
     */
    public static RequestEntity getMsdjSettleRequestEntity(
            MsdjDcSettleSend msdjDcSettleSend) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(msdjDcSettleSend);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId",
                "daojiameishi/order/settleAccounts320");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * Mirrors getMsdjSettleRequestEntity, differing only in the request model and the functionId.
     */
    public static RequestEntity getElemeSettleRequestEntity(
            ElemeSettlementRequest elemeSettlementRequest) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(elemeSettlementRequest);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId",
                "eleme/order/settleAccounts320");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity getSubmitOrder(CsdjCreateOrderRequest request) {
        // Everything sits inside one try, including the entity constructor, putParam and baseUrl.
        // Any exception at any step therefore returns this initial null, and the caller never
        // receives a partly configured entity.
        RequestEntity requestEntity = null;
        try {
            requestEntity = new RequestEntity(BASE_URL, new JSONObject(new Gson().toJson(request)));
            requestEntity.putParam("functionId", "order/submit34");
            requestEntity.method = 1;
            baseUrl(requestEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestEntity;
    }

    /**
     * Uses the same single try as getSubmitOrder; only the functionId differs, so a failure again
     * yields null.
     */
    public static RequestEntity getSubmitOrderForSingle(SingleCreateOrderRequest request) {
        RequestEntity requestEntity = null;
        try {
            requestEntity = new RequestEntity(BASE_URL, new JSONObject(new Gson().toJson(request)));
            requestEntity.putParam("functionId", "singlecategory/order/submit34");
            requestEntity.method = 1;
            baseUrl(requestEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestEntity;
    }

    public static RequestEntity getSecKillSettleRequestEntity(KillSettlementQt request) {
        // Only the JSON conversion is guarded. A failure takes the early return with null, so the
        // code after the try can rely on requestEntity being non-null.
        RequestEntity requestEntity = null;
        try {
            requestEntity = new RequestEntity(BASE_URL, new JSONObject(new Gson().toJson(request)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        requestEntity.putParam("functionId", "settlement/getAccountSkuKill");
        // These settlement queries use method value 0, whereas the submit builders above use 1.
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * Follows the seckill settlement pattern exactly: null on conversion failure, method 0
     * afterwards.
     */
    public static RequestEntity getGroupBuySettleRequestEntity(GroupBuySettlementQt request) {
        RequestEntity requestEntity = null;
        try {
            requestEntity = new RequestEntity(BASE_URL, new JSONObject(new Gson().toJson(request)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        requestEntity.putParam("functionId", "settlement/getGroupBuyAccount");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 大库结算
     */
    public static RequestEntity getCsdjSettleRequestEntity(CsdjSettlementQt request) {
        RequestEntity requestEntity = null;
        try {
            JSONObject json = new JSONObject(new Gson().toJson(request));
            // addPage is applied to the parsed body before it is wrapped, so whatever it
            // contributes travels inside the JSON body. cartQuery2 is the only other builder here
            // that calls it.
            addPage(json);
            requestEntity = new RequestEntity(BASE_URL, json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        requestEntity.putParam("functionId", "marketsettle/getCurrentAccount");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * Single-store settlement repeats the guarded conversion and early null return of the builders
     * above; only the model and functionId change.
     */
    public static RequestEntity getSingleSettleRequestEntity(SingleSettlementQt request) {
        RequestEntity requestEntity = null;
        try {
            requestEntity = new RequestEntity(BASE_URL, new JSONObject(new Gson().toJson(request)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        requestEntity.putParam("functionId", "settlement/getAccountServer");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }


    /**
     * 商品勾选 取消勾选
     */
    public static RequestEntity miniCartCheckOrUncheck(String orgCode, String skuId, String storeId, int actionType) {
        JSONObject json = null;
        try {
            // Like every CartRequest builder in this class, this one sets a cart UUID from
            // StatisticsReportUtil.getUUIDMD5(), positionType "2" and isReturnCart true. The block
            // is copied into each method, so a change here must be repeated in every copy.
            CartRequest cartRequest = new CartRequest();
            cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
            cartRequest.setPositionType("2");
            cartRequest.setIsReturnCart(true);
            cartRequest.setStoreId(storeId);
            // The single-item check sends firstStore as an empty string, while the check-all
            // variant passes the caller's firstStore.
            cartRequest.setFirstStore("");
            cartRequest.setOrgCode(orgCode);
            // Coordinates are added only when a shipping address is present. Without one, the
            // request goes out with CartRequest's defaults for lat and lng.
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                double lat = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
                double lon = MyInfoHelper.getMyInfoShippingAddress().getLongitude();

                // Concatenation with "" uses Double.toString, so a latitude of 39.9 is sent as
                // "39.9" and 0.0 as "0.0". Very small or very large values appear in exponent
                // form, such as "1.0E-4".
                cartRequest.setLat(lat + "");
                cartRequest.setLng(lon + "");
            }
            // The SKU goes out with an empty quantity string. Only miniCartChangeNum and
            // miniCartRemoveGood put a number in that slot.
            CartRequest.Sku sku = new CartRequest.Sku(skuId, "");
            List<CartRequest.Sku> skus = new ArrayList<>();
            skus.add(sku);
            cartRequest.setSkus(skus);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(cartRequest);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the body returns null before an entity exists.
            return null;
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        // Starts empty, so an actionType other than 3 or 4 (for example 5) still produces a
        // returned entity whose functionId is "".
        String functionId = "";
        if (actionType == ACTIONTYPE_CHECKED)
            functionId = "cartV3_3_0/checkItem";
        else if (actionType == ACTIONTYPE_UNCHECKED)
            functionId = "cartV3_3_0/uncheckItem";
        requestEntity.method = 0;
        requestEntity.putParam("functionId", functionId);
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 全部勾选 全部取消勾选
     */
    public static RequestEntity miniCartCheckOrUncheckAll(String orgCode, String firstStore, String storeId, int actionType) {
        JSONObject json = null;
        try {
            CartRequest cartRequest = new CartRequest();
            cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
            cartRequest.setPositionType("2");
            cartRequest.setIsReturnCart(true);
            cartRequest.setStoreId(storeId);
            // Here the caller's firstStore is passed through, unlike the single-item builder,
            // which blanks it.
            cartRequest.setFirstStore(firstStore);
            cartRequest.setOrgCode(orgCode);
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                double lat = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
                double lon = MyInfoHelper.getMyInfoShippingAddress().getLongitude();

                cartRequest.setLat(lat + "");
                cartRequest.setLng(lon + "");
            }
            // No SKU list is attached. The body identifies the target only through storeId,
            // firstStore, orgCode and the cart UUID.
            Gson gson = new Gson();
            String jsonStr = gson.toJson(cartRequest);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        // Only 5 maps to checkAllItems and 6 to uncheckAllItems. Passing 3 or 4 here leaves
        // functionId empty, and the entity is still returned.
        String functionId = "";
        if (actionType == ACTIONTYPE_CHECKEDALL)
            functionId = "cartV3_3_0/checkAllItems";
        else if (actionType == ACTIONTYPE_UNCHECKEDALL)
            functionId = "cartV3_3_0/uncheckAllItems";
        requestEntity.method = 0;
        requestEntity.putParam("functionId", functionId);
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 查询mini购物车
     *
     * @param loginComeFlag
     * @param orgCode
     * @param storeId
     * @return
     */
    public static RequestEntity miniCartQuery(boolean loginComeFlag, String orgCode, String storeId) {
        JSONObject json = null;
        try {
            CartRequest cartRequest = new CartRequest();
            cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
            cartRequest.setPositionType("2");
            cartRequest.setIsReturnCart(true);
            cartRequest.setStoreId(storeId);
            cartRequest.setOrgCode(orgCode);
            // The flag is only ever set to true. When loginComeFlag is false the setter is skipped
            // and the field keeps CartRequest's default.
            if (loginComeFlag) {
                cartRequest.setLoginNotNewPersonTime(true);
            }
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                double lat = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
                double lon = MyInfoHelper.getMyInfoShippingAddress().getLongitude();

                cartRequest.setLat(lat + "");
                cartRequest.setLng(lon + "");
            }
            String request = new Gson().toJson(cartRequest);
            json = new JSONObject(request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        RequestEntity entity = new RequestEntity(BASE_URL, json);
        // Most cart calls here use method value 0. homeCartQuery and getPopSkuList use 1, and
        // deleteShopCar leaves the field at its default.
        entity.method = 0;
        entity.putParam("functionId", "cartV3_3_0/querySingleCart");
        baseUrl(entity);
        return entity;
    }

    /**
     * 清空mini购物车
     *
     * @param orgCode
     * @param storeId
     * @return
     */
    public static RequestEntity miniCartClear(String orgCode, String storeId) {
        // The body is identical to miniCartVerify's (identity fields and coordinates, no SKUs), so
        // the two calls differ only in functionId.
        JSONObject json = null;
        try {
            CartRequest cartRequest = new CartRequest();
            cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
            cartRequest.setPositionType("2");
            cartRequest.setIsReturnCart(true);
            cartRequest.setStoreId(storeId);
            cartRequest.setOrgCode(orgCode);
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                double lat = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
                double lon = MyInfoHelper.getMyInfoShippingAddress().getLongitude();

                cartRequest.setLat(lat + "");
                cartRequest.setLng(lon + "");
            }
            String request = new Gson().toJson(cartRequest);
            json = new JSONObject(request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        RequestEntity entity = new RequestEntity(BASE_URL, json);
        entity.method = 0;
        // removeAllItems is sent with method 0. deleteShopCar builds the same body for
        // removesinglecart but never assigns method.
        entity.putParam("functionId", "cartV3_3_0/removeAllItems");
        baseUrl(entity);
        return entity;
    }

    /**
     * Builds a quantity change for one SKU. changeNum becomes the SKU's quantity text, and isAdd
     * and chgNumReturnType travel as separate fields.
     */
    public static RequestEntity miniCartChangeNum(String orgCode, String storeId, String skuId, int changeNum, int chgNumReturnType, boolean isAdd) {
        JSONObject json = null;
        try {
            CartRequest cartRequest = new CartRequest();
            cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
            cartRequest.setPositionType("2");
            cartRequest.setIsReturnCart(true);
            cartRequest.setStoreId(storeId);
            cartRequest.setOrgCode(orgCode);
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                double lat = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
                double lon = MyInfoHelper.getMyInfoShippingAddress().getLongitude();

                cartRequest.setLat(lat + "");
                cartRequest.setLng(lon + "");
            }
            // isAdd and chgNumReturnType are copied as given. Nothing compares changeNum with the
            // current count or rejects zero or negative values, so changeNum -1 is sent as "-1".
            cartRequest.setAdd(isAdd);
            cartRequest.setChgNumReturnType(chgNumReturnType);
            // The int becomes text by concatenation, so changeNum 3 is sent as the quantity "3".
            CartRequest.Sku sku = new CartRequest.Sku(skuId, changeNum + "");
            List<CartRequest.Sku> skus = new ArrayList<>();
            skus.add(sku);
            cartRequest.setSkus(skus);
            String request = new Gson().toJson(cartRequest);
            json = new JSONObject(request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        RequestEntity entity = new RequestEntity(BASE_URL, json);
        entity.method = 0;
        entity.putParam("functionId", "cartV3_3_0/changeItemNum");
        baseUrl(entity);
        return entity;
    }

    /**
     * 下单前校验
     *
     * @param orgCode
     * @param storeId
     * @return
     */
    public static RequestEntity miniCartVerify(String orgCode, String storeId) {
        JSONObject json = null;
        try {
            CartRequest cartRequest = new CartRequest();
            cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
            cartRequest.setPositionType("2");
            cartRequest.setIsReturnCart(true);
            cartRequest.setStoreId(storeId);
            cartRequest.setOrgCode(orgCode);
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                double lat = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
                double lon = MyInfoHelper.getMyInfoShippingAddress().getLongitude();

                cartRequest.setLat(lat + "");
                cartRequest.setLng(lon + "");
            }
            String request = new Gson().toJson(cartRequest);
            json = new JSONObject(request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The only null result comes from the catch above. Otherwise the entity always carries the
        // verifySettle functionId with method 0.
        RequestEntity entity = new RequestEntity(BASE_URL, json);
        entity.method = 0;
        entity.putParam("functionId", "cartV3_3_0/verifySettle");
        baseUrl(entity);
        return entity;
    }

    /**
     * mini购物车删除赠品
     *
     * @param orgCode
     * @param storeId
     * @param infoIds
     * @return
     */
    public static RequestEntity miniCartDeleteGifts(String orgCode, String storeId, String[] infoIds) {
        JSONObject json = null;
        try {
            CartRequest cartRequest = new CartRequest();
            cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
            cartRequest.setPositionType("2");
            cartRequest.setIsReturnCart(true);
            cartRequest.setStoreId(storeId);
            cartRequest.setOrgCode(orgCode);
            // The caller's infoIds array is handed to the request and serialized by Gson as a JSON
            // array of strings. No SKU list is sent with it.
            cartRequest.setInfoIds(infoIds);
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                double lat = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
                double lon = MyInfoHelper.getMyInfoShippingAddress().getLongitude();

                cartRequest.setLat(lat + "");
                cartRequest.setLng(lon + "");
            }
            Gson gson = new Gson();
            String jsonStr = gson.toJson(cartRequest);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        RequestEntity entity = new RequestEntity(BASE_URL, json);
        entity.method = 0;
        entity.putParam("functionId", "cartV3_3_0/removeGifts");
        baseUrl(entity);
        return entity;
    }

    /**
     * 批量查询购物车数据求和
     *
     * @param lists
     * @return
     */
    public static RequestEntity homeCartQuery(ArrayList<String> lists) {
        // Builds the body by hand rather than from a CartRequest, holding the store id list,
        // chgNumReturnType and the cart UUID.
        JSONObject json = new JSONObject();
        Gson gson = new Gson();
        try {
            // Gson turns the list into JSON text such as ["101","102"]. Reparsing it into a
            // JSONArray makes it nest as a real array instead of a quoted string.
            String jsonStr = gson.toJson(lists);
            JSONArray storeListJson = new JSONArray(jsonStr);
            // Here chgNumReturnType is the fixed string "2", whereas miniCartChangeNum takes the
            // value from its caller.
            json.put("chgNumReturnType", "2");
            json.put("storeIds", storeListJson);
            json.put("cartUuid", StatisticsReportUtil.getUUIDMD5());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        RequestEntity entity = new RequestEntity(BASE_URL, json);
        // One of the two cart calls in this class that use method value 1.
        entity.method = 1;
        entity.putParam("functionId", "cartV3_3_0/getstoresum");
        baseUrl(entity);
        return entity;
    }

    /**
     * mini购物车删除商品
     *
     * @param orgCode
     * @param storeId
     * @param skuId
     * @param num
     * @return
     */
    public static RequestEntity miniCartRemoveGood(String orgCode, String storeId, String skuId, int num) {
        JSONObject json = null;
        try {
            CartRequest cartRequest = new CartRequest();
            cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
            cartRequest.setPositionType("2");
            cartRequest.setIsReturnCart(true);
            cartRequest.setStoreId(storeId);
            cartRequest.setOrgCode(orgCode);
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                double lat = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
                double lon = MyInfoHelper.getMyInfoShippingAddress().getLongitude();

                cartRequest.setLat(lat + "");
                cartRequest.setLng(lon + "");
            }
            // Unlike the check builders and miniCartRemoveGoods, this SKU carries a count, so num
            // 2 is sent as "2".
            CartRequest.Sku sku = new CartRequest.Sku(skuId, num + "");
            List<CartRequest.Sku> skus = new ArrayList<>();
            skus.add(sku);
            cartRequest.setSkus(skus);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(cartRequest);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        RequestEntity entity = new RequestEntity(BASE_URL, json);
        entity.method = 0;
        // removeItem handles one SKU; miniCartRemoveGoods sends several ids to removeItems.
        entity.putParam("functionId", "cartV3_3_0/removeItem");
        baseUrl(entity);
        return entity;
    }

    /**
     * Builds the all-carts query. It puts storeId into firstStore, insists on non-zero
     * coordinates, and runs addPage on the body.
     */
    public static RequestEntity cartQuery2(String orgCode, String storeId) {
        RequestEntity requestEntity = null;
        JSONObject json = null;
        try {
            CartRequest cartRequest = new CartRequest();
            cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
            cartRequest.setPositionType("2");
            cartRequest.setIsReturnCart(true);
            // storeId goes into firstStore, and the CartRequest's own storeId is left unset.
            cartRequest.setFirstStore(storeId);
            cartRequest.setOrgCode(orgCode);
            // The address is read without the null guard that the other cart builders use. A null
            // address throws inside the try, and the catch turns that into a null return.
            double lat = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
            double lon = MyInfoHelper.getMyInfoShippingAddress().getLongitude();
            // A coordinate of exactly 0.0 on either axis returns null with no request. For
            // example, lat 31.2 with lon 0.0 yields null, where the other cart builders would
            // simply send "0.0".
            if (lat == 0.0 || lon == 0.0)
                return requestEntity;
            cartRequest.setLat(lat + "");
            cartRequest.setLng(lon + "");
            String request = new Gson().toJson(cartRequest);
            json = new JSONObject(request);
            // addPage runs on the finished body, after the coordinates have been serialized into
            // it.
            addPage(json);
        } catch (Exception e) {
            e.printStackTrace();
            // requestEntity is still null here, so an exception gives the same null result as the
            // coordinate check.
            return requestEntity;
        }
        requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.method = 0;
        requestEntity.putParam("functionId", "cartV3_3_0/queryallcarts");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * Takes storeId before orgCode, the reverse of the other cart builders, so callers must supply
     * the arguments in this order.
     */
    public static RequestEntity deleteShopCar(String storeId, String orgCode) {
        JSONObject json = null;
        try {
            CartRequest cartRequest = new CartRequest();
            cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
            cartRequest.setPositionType("2");
            cartRequest.setIsReturnCart(true);
            cartRequest.setStoreId(storeId);
            cartRequest.setOrgCode(orgCode);
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                double lat = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
                double lon = MyInfoHelper.getMyInfoShippingAddress().getLongitude();

                cartRequest.setLat(lat + "");
                cartRequest.setLng(lon + "");
            }

            String request = new Gson().toJson(cartRequest);
            json = new JSONObject(request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // No method is assigned, so the entity keeps whatever default RequestEntity gives the
        // field. ComplainDeliveryMan, deleteOneReceipt and getAllReceiptList do the same.
        RequestEntity entity = new RequestEntity(BASE_URL, json);
        entity.putParam("functionId", "cartV3_3_0/removesinglecart");
        baseUrl(entity);
        return entity;
    }

    public static RequestEntity miniCartRemoveGoods(String orgCode, String storeId, List<String> skuIds) {
        JSONObject json = null;
        try {
            CartRequest cartRequest = new CartRequest();
            cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
            cartRequest.setPositionType("2");
            cartRequest.setIsReturnCart(true);
            cartRequest.setStoreId(storeId);
            cartRequest.setOrgCode(orgCode);
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                double lat = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
                double lon = MyInfoHelper.getMyInfoShippingAddress().getLongitude();
                cartRequest.setLat(lat + "");
                cartRequest.setLng(lon + "");
            }
            // Each id becomes a Sku with an empty quantity, in list order. An empty list sends an
            // empty skus array; a null list throws in the loop, and the catch turns that into a
            // null return.
            List<CartRequest.Sku> skus = new ArrayList<>();
            CartRequest.Sku sku = null;
            for (String strSku : skuIds) {
                sku = new CartRequest.Sku(strSku, "");
                skus.add(sku);
            }
            cartRequest.setSkus(skus);
            String request = new Gson().toJson(cartRequest);
            json = new JSONObject(request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.method = 0;
        requestEntity.putParam("functionId", "cartV3_3_0/removeItems");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * Selects a gift for one SKU by sending the SKU id together with infoId and ladderId to the
     * addGift endpoint.
     */
    public static RequestEntity miniCartSuitSelect(String orgCode, String storeId, String skuId, String infoId, String ladderId) {
        JSONObject json = null;
        try {
            CartRequest cartRequest = new CartRequest();
            cartRequest.setCartUuid(StatisticsReportUtil.getUUIDMD5());
            cartRequest.setPositionType("2");
            cartRequest.setIsReturnCart(true);
            cartRequest.setStoreId(storeId);
            cartRequest.setOrgCode(orgCode);
            if (MyInfoHelper.getMyInfoShippingAddress() != null) {
                double lat = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
                double lon = MyInfoHelper.getMyInfoShippingAddress().getLongitude();

                cartRequest.setLat(lat + "");
                cartRequest.setLng(lon + "");
            }
            CartRequest.Sku sku = null;
            List<CartRequest.Sku> skus = new ArrayList<>();
            sku = new CartRequest.Sku(skuId, "");
            skus.add(sku);
            cartRequest.setSkus(skus);
            // These setters come after setSkus with no effect on the result, because Gson
            // serializes the whole object only afterwards.
            cartRequest.setInfoId(infoId);
            cartRequest.setLadderId(ladderId);
            String request = new Gson().toJson(cartRequest);
            json = new JSONObject(request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        RequestEntity entity = new RequestEntity(BASE_URL, json);
        entity.method = 0;
        entity.putParam("functionId", "cartV3_3_0/addGift");
        baseUrl(entity);
        return entity;
    }

    /**
     * 获取物流信息
     *
     * @param orderId
     * @param storeId
     * @param orderLat   订单的经纬度值
     * @param orderLng
     * @param deliverLat 配送员当前的经纬度
     * @param deliverLng
     * @return
     */
    public static RequestEntity getOrderDeliveryRoute(String orderId, String storeId, double orderLat, double orderLng, double deliverLat, double deliverLng) {
        // Starts null so that each guard below can return it directly.
        RequestEntity requestEntity = null;
        String pin = null;
        // The pin is read only when a user is logged in. Otherwise it stays null, and the next
        // check stops the request.
        if (LoginHelper.getInstance().getLoginUser() != null) {
            pin = LoginHelper.getInstance().getLoginUser().pin;
        }
        // No request is built without a pin, an orderId and a storeId. TextUtils.isEmpty treats ""
        // as missing, so orderId "" also returns null.
        if (pin == null || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(storeId))
            return requestEntity;
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("storeId", storeId);
            // Coordinates are put as doubles under buyer and deliveryMan keys. The key spelling,
            // including the lower-case "lng" and "lat" after deliveryMan, is sent exactly as
            // written.
            json.put("buyerLng", orderLng);
            json.put("buyerLat", orderLat);
            json.put("deliveryManlng", deliverLng);
            json.put("deliveryManlat", deliverLat);
            json.put("pin", pin);
        } catch (Exception e) {
            e.printStackTrace();
            // org.json rejects NaN and infinite doubles, so a deliverLat of Double.NaN makes put
            // throw and the method returns null.
            return requestEntity;
        }
        requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "order/coordinate");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity getCouponByCode(String code) {
        // The body holds only the exchange code. A failed put is printed, and the entity is still
        // returned with whatever the body contains.
        JSONObject json = new JSONObject();
        try {
            json.put("exchangeCode", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "share/exchangeCouponByCode");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 催单
     *
     * @param orderId
     * @return
     */
    public static RequestEntity getUrgeOrder(String orderId) {
        // Same single-field shape as getCouponByCode, keyed by orderId, but with method value 1.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "order/urge");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity ComplainDeliveryMan(String orderId) {
        // The courier complaint carries only orderId, and method is never set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, jsonObject);
        requestEntity.putParam("functionId", "complain/complainDeliveryMan");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取可用地址列表
     *
     * @param storeId
     * @param needCheckDelivery
     * @return
     */
    public static RequestEntity getAddressList(String storeId, int needCheckDelivery) {
        // needCheckDelivery is sent as the int given, with no range check.
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("needCheckDelivery", needCheckDelivery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "addresspdj/getAddressList");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取商品可申请金额
     *
     * @param orderId
     * @param applySkuList
     * @return
     */
    public static RequestEntity getRefundMoney(String orderId, String applySkuList, String serviceOrder, String dealCode) {
        JSONObject json = new JSONObject();
        Gson gson = new Gson();
        try {
            json.put("orderId", orderId);
            json.put("serviceOrder", serviceOrder);
            json.put("dealCode", dealCode);
            // applySkuList arrives as JSON text and is parsed so it nests as an array; null or
            // empty skips the key. If the text is not a JSON array, the parse throws after
            // orderId, serviceOrder and dealCode are already in the body, so the request goes out
            // without applySkuList.
            if (!TextUtils.isEmpty(applySkuList)) {
                JSONArray listJson = new JSONArray(applySkuList);
                json.put("applySkuList", listJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "afs/refundMoney");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取退货类型
     *
     * @param orderId
     * @param applySkuList
     * @return
     */
    public static RequestEntity getSkuReturnType(String orderId, String applySkuList, String serviceOrder,
                                                 String afsResponseId, String afsResponse, String afsRemark, String questionPicList, String dealCode, long cashMoney, String giftList) {
        // The scalar fields go in first, and the three list strings are parsed last, each only
        // when non-empty.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("serviceOrder", serviceOrder);
            json.put("afsResponseId", afsResponseId);
            json.put("afsResponse", afsResponse);
            json.put("afsRemark", afsRemark);
            json.put("dealCode", dealCode);
            // cashMoney is put as the long it arrives as, without conversion.
            json.put("cashMoney", cashMoney);
            // Parsing stops at the first malformed list. If questionPicList is not a JSON array,
            // neither newGiftList nor applySkuList is added, yet the entity is still returned.
            if (!TextUtils.isEmpty(questionPicList)) {
                JSONArray quesobj = new JSONArray(questionPicList);
                json.put("questionPicList", quesobj);
            }
            if (!TextUtils.isEmpty(giftList)) {
                JSONArray giftobj = new JSONArray(giftList);
                // giftList is sent under the key "newGiftList", not "giftList".
                json.put("newGiftList", giftobj);
            }
            if (!TextUtils.isEmpty(applySkuList)) {
                JSONArray skuobj = new JSONArray(applySkuList);
                json.put("applySkuList", skuobj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "afs/skuReturnType350");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 语音码口令
     *
     * @return
     */
    public static RequestEntity getVoiceCode() {
        // Sends an empty JSON object; only the functionId selects the call.
        JSONObject json = new JSONObject();
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "other/voicecode/trigger");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 设置店铺关注信息
     *
     * @param orderId
     * @return
     */
    public static RequestEntity setStoreFollowInfo(String orderId, String storeId, String orgCode, boolean toFollow) {
        JSONObject json = new JSONObject();
        // The boolean becomes 1 for follow and 0 for unfollow, sent as "attention".
        int follow = toFollow ? 1 : 0;
        try {
            json.put("orderId", orderId);
            json.put("attention", follow);
            json.put("orgCode", orgCode);
            // storeId is omitted entirely when null or empty, so an empty storeId never reaches
            // the server as "".
            if (!TextUtils.isEmpty(storeId)) {
                json.put("storeId", storeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "other/store/watch/toggle");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取普通订单完成红包
     *
     * @param orderId
     * @return
     */
    public static RequestEntity getWXCoupon(String orderId) {
        // Single-field body keyed by orderId, sent with method value 1.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "other/finish/wxcoupon");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 举报页面
     *
     * @return
     */
    public static RequestEntity getJuBao() {
        // Empty body like getVoiceCode, but with method value 0.
        JSONObject json = new JSONObject();
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "reveal/to");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 投诉页面
     *
     * @return
     */
    public static RequestEntity getTouSu(String orderId) {
        // Carries only orderId, with method 0, to load the complaint page data.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "complain/complaintPage");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 提交投诉
     */
    public static RequestEntity commitTouSu(String orderId, int complaintReceiver, String complaintContent, int complaintType, String phone,
                                            JSONArray imageUrls, int isBinding) {
        // The fields are put in order. If any put throws, the later fields are skipped, and the
        // entity is still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("complaintReceiver", complaintReceiver);
            json.put("complaintContent", complaintContent);
            json.put("complaintType", complaintType);
            json.put("phone", phone);
            // imageUrls is attached as the given JSONArray only when it is non-null; isBinding is
            // put afterwards either way.
            if (imageUrls != null) {
                json.put("imageUrls", imageUrls);
            }
            json.put("isBinding", isBinding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "complain/submit");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity commitJubao(String storeId, int complaintReceiver, String complaintContent, int complaintType, String phone,
                                            JSONArray imageUrls) {
        // The report submission mirrors commitTouSu but is keyed on storeId instead of orderId and
        // sends no isBinding.
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", storeId);
            json.put("complaintReceiver", complaintReceiver);
            json.put("complaintContent", complaintContent);
            json.put("complaintType", complaintType);
            json.put("phone", phone);
            if (imageUrls != null) {
                json.put("imageUrls", imageUrls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "reveal/submit");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 取消订单/退款
     *
     * @param orderId
     * @return
     */
    public static RequestEntity backoutOrder(Long orderId) {
        JSONObject json = new JSONObject();
        try {
            // orderId is a boxed Long, which org.json stores and writes as a JSON number.
            json.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "order/backout");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity updateOrderLonLat(String storeId, String orderId, String lon, String lat) {
        // The coordinates arrive already as strings and are sent unchanged. The parameters are
        // ordered lon before lat, while the keys are userLongitude and userLatitude.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("storeId", storeId);
            json.put("userLongitude", lon);
            json.put("userLatitude", lat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "rcs/userAddressInfo/saveAndTransmit");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 查询售后详情
     *
     * @param orderId
     * @param storeId
     * @param orgCode
     * @param serviceOrder
     * @return
     */
    public static RequestEntity getSupportDetail(String orderId, String storeId, String orgCode, String serviceOrder) {
        // The body has the same four fields as getSupportTrackingStatus; the two calls differ only
        // in functionId.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("orgCode", orgCode);
            json.put("storeId", storeId);
            json.put("serviceOrder", serviceOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "afs/afsProgress");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 售后物流跟踪信息
     *
     * @param orderId
     * @param storeId
     * @param orgCode
     * @param serviceOrder
     * @return
     */
    public static RequestEntity getSupportTrackingStatus(String orderId, String storeId, String orgCode, String serviceOrder) {
        // Same body as getSupportDetail, sent to the tracking endpoint.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("orgCode", orgCode);
            json.put("storeId", storeId);
            json.put("serviceOrder", serviceOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "afs/trackingStatus");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }
    /**
     * 获取购物车中符合并单条件的sku
     * @return
     */
    public static RequestEntity getPopSkuList(boolean isWholeStore,String orgCode,String storeId,String activityId,String inputMergeOrderSuits) {
        JSONObject json = new JSONObject();
        try {
            // The suits string is parsed before any put. If it is not a valid JSON array, the
            // exception skips every field, and an entity with an empty body is still returned.
            JSONArray array = new JSONArray(inputMergeOrderSuits);
            json.put("cartUuid", StatisticsReportUtil.getUUIDMD5());
            // isWholeStore is sent as a JSON boolean, not as 0 or 1.
            json.put("isWholeStore",isWholeStore);
            json.put("orgCode",orgCode);
            json.put("storeId",storeId);
            json.put("activityId",activityId);
            json.put("inputMergeOrderSuits",array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "cartV3_3_0/mergeOrderGetGoods");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }


    /**
     * 获取并单优惠商品
     * @return
     */
    public static RequestEntity getMergeOrder(boolean isWholeStore,String orgCode,String storeId,String activityId) {
        // The body carries cartUuid, orgCode, storeId and activityId, sent with method 0.
        JSONObject json = new JSONObject();
        try {
            json.put("cartUuid", StatisticsReportUtil.getUUIDMD5());
            json.put("orgCode",orgCode);
            json.put("storeId",storeId);
            json.put("activityId",activityId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "cartV3_3_0/mergeOrderGetBundleDiscountSku");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 开通免密支付协议
     * @return
     */
    public static RequestEntity getFreePayApply() {
        // Delegates with paySource "1". getFreePayApplyNative passes "8", and both end up with
        // payWay "10".
        return getFreePayApply("1");
    }

    public static RequestEntity getFreePayApply(String paySource) {
        JSONObject json = new JSONObject();
        try {
            // paySource comes from the caller, while payWay is fixed at "10".
            json.put("paySource",paySource);
            json.put("payWay","10");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "account/applyContract");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity getFreePayApplyNative() {
        return getFreePayApply("8");
    }

    /**
     * 关闭免密支付协议
     *
     * @return
     */
    public static RequestEntity getFreePayClose() {
        // Closing always sends paySource "1" and payWay "10", the same pair as the no-argument
        // getFreePayApply.
        JSONObject json = new JSONObject();
        try {
            json.put("paySource","1");
            json.put("payWay","10");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "account/closeContract");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 查询免密支付协议状态
     *
     * @return
     */
    public static RequestEntity getFreePayQuery(String paySource, String payWay) {
        // Both values come from the caller; the three wrappers below fix the common pairs.
        JSONObject json = new JSONObject();
        try {
            json.put("paySource",paySource);
            json.put("payWay",payWay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "account/queryContractStatus");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    public static RequestEntity getH5FreePayQuery() {
        // H5 query pair: paySource "1", payWay "10".
        return getFreePayQuery("1","10");
    }

    public static RequestEntity getNativeWXFreePayQuery() {
        // Native WeChat pair: paySource "8", payWay "10".
        return getFreePayQuery("8","10");
    }

    public static RequestEntity getNativeJDFreePayQuery() {
        // The only wrapper here that changes payWay, sending "20" with paySource "8".
        return getFreePayQuery("8", "20");
    }

    /**
     * 查询免密支付协议状态描述
     *
     * @return
     */
    public static RequestEntity getFreePayDesc() {
        // Uses the same fixed pair as getFreePayClose, but with method value 0.
        JSONObject json = new JSONObject();
        try {
            json.put("paySource", "1");
            json.put("payWay", "10");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "account/queryContractDesc");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 新结算接口
     * @return
     */
    public static RequestEntity settleNew(SettlementNewQT settlementNewQT) {
        // As in the early order builders, a failed reparse leaves json null and an entity with a
        // null body is still returned. This differs from the settlement builders above, which
        // return null.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(settlementNewQT);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "marketsettle/getCurrentAccountNew");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 初始化原生收银台
     *
     * @param token
     * @return
     */
    public static RequestEntity initNativeCashier(String token) {
        // The body holds only the cashier token, sent with method 1.
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "cashier/initCashierPageInfo");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取微信支付的信息
     *
     * @param token token
     * @param orderId   订单号
     * @param openId    openId
     * @return
     */
    public static RequestEntity weChatPrePay(String token, String orderId, String openId) {
        // token, orderId and openId are put unchecked. An empty openId is sent as "".
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("orderId", orderId);
            json.put("openId", openId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "cashier/weChatPrePay");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取京东支付的信息
     *
     * @param token
     * @param orderId
     * @return
     */
    public static RequestEntity jdPay(String token, String orderId) {
        // Same token and orderId body as getPayDescribe, but with method value 1.
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "cashier/jdPay");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取主支付方式的介绍
     *
     * @param token token
     * @param orderId   订单号
     * @return
     */
    public static RequestEntity getPayDescribe(String token, String orderId) {
        // Same body as jdPay, with method value 0.
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "cashier/getPayDescribe");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 获取售后单头像
     * @return
     */
    public static RequestEntity getSaleSupportList() {
        JSONObject json = new JSONObject();
        try {
            // Catches only JSONException, the checked exception put declares. fromSource is sent
            // as the int 1.
            json.put("fromSource", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "mine/getAfsInfo");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 免密支付
     * @return
     */
    public static RequestEntity getFreePayRecordStatus(String token,
                                                       String orderId, String paySource) {
        // Three string fields with method 0; paySource comes from the caller here, not from a
        // fixed value.
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("orderId", orderId);
            json.put("paySource",paySource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "cashier/getFreePayRecordStatus");
        requestEntity.method = 0;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 京东支付
     * @return
     */
    public static RequestEntity getJDPayRecordStatus(String token) {
        // Token-only body, sent with method value 1.
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "cashier/getPayRecordStatus");
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    //===============================发票相关=====================================//

    private static String getReceiptFunctionId(boolean hasReceiptInfo) {
        // true selects the update endpoint and false the insert endpoint; saveReceiptToServer is
        // the only caller here.
        return hasReceiptInfo ? "invoiceweb/updateInvoiceInfo" : "invoiceweb/insertInvoiceInfo";
    }

    /**
     * 保存发票信息到服务器
     *
     * @return
     */
    public static RequestEntity saveReceiptToServer(InvoiceInfoVO receipt) {

        Gson gson = new Gson();

        // Serialization happens before the null check below, so the body is built from whatever
        // receipt is passed.
        String jsonStr = gson.toJson(receipt);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A receipt counts as already stored only when it is non-null and
        // ReceiptGlobalManager.isValidReceiptId accepts its invoice id. In every other case,
        // including a null receipt, the insert endpoint is chosen.
        boolean hasReceiptInfo = null != receipt && ReceiptGlobalManager.isValidReceiptId(receipt.getInvoiceId());

        // A failed reparse leaves json null, and the entity is still built and returned.
        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", getReceiptFunctionId(hasReceiptInfo));
        requestEntity.method = 1;
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 从服务器删除发票
     */
    public static RequestEntity deleteOneReceipt(long receiptId) {
        JSONObject json = new JSONObject();
        try {
            // The id is the only body field, put as a long; method stays at the entity's default.
            json.put("invoiceId", receiptId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestEntity requestEntity = new RequestEntity(BASE_URL, json);
        requestEntity.putParam("functionId", "invoiceweb/deleteInvoiceInfo");
        baseUrl(requestEntity);
        return requestEntity;
    }

    /**
     * 从服务器获取该用户的所有发票
     */
    public static RequestEntity getAllReceiptList() {
        // Sends a fresh empty JSONObject; only the functionId identifies the call, and method is
        // left unset.
        RequestEntity requestEntity = new RequestEntity(BASE_URL, new JSONObject());
        requestEntity.putParam("functionId", "invoiceweb/getInvoiceInfo");
        baseUrl(requestEntity);
        return requestEntity;
    }

}
