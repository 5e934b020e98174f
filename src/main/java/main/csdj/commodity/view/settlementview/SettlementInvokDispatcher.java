/*
 * Static entry point that turns a settlement-bar click into an action. Each call first goes
 * through MyInfoAddToCartUtil.requestAddToCart: its add() callback picks a handler by settle type,
 * and its doNotAdd() sends the user home. The handlers add the product to the cart bar held by
 * CommodityActivity, or open single, group-buy or kill settlement with a one-item product list.
 * For Miaosha items, a server request must succeed before settlement opens. The small getters read
 * ids and names from a Result and its StoreInfo, and return null when either is missing.
 */
package main.csdj.commodity.view.settlementview;

import android.animation.Animator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.SubmitTools;

import com.google.gson.Gson;

import core.settlement.utils.SettlementDispatcher;
import core.shopcart.base.MiniCartSuceessListener;
import core.shopcart.utils.CartAnimationUtil;
import core.shopcart.view.MiniCartViewHolder;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoAddToCartUtil;
import jd.MyInfoUtil;
import jd.ProductVO;
import jd.animation.JDAnimation;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;

import main.csdj.activity.CommodityActivity;
import main.csdj.model.miaosharesult.MiaoshaSubmitData;
import main.csdj.model.pruductInfoNew.Result;
import main.csdj.model.pruductInfoNew.StoreInfo;

public class SettlementInvokDispatcher {

    /**
     * Settle types accepted by gotoSettlement; both overloads ignore any other value.
     */
    public static final int SETTLE_TYPE_ADD_CART = 1;
    public static final int SETTLE_TYPE_SINGLE = 2;
    public static final int SETTLE_TYPE_MIAOSHA = 3;
    public static final int SETTLE_TYPE_PINTUAN = 4;

    /**
     * Fallback toast text for the Miaosha flow. It is shown when the server sends no message, the
     * response cannot be parsed, or the request fails.
     */
    private static final String MIAOSHA_BUY_FAILED = "商品信息丢了，请稍后再试";


    /**
     * 触发结算实现
     *
     * @param activity
     * @param settleType
     * @param skuInfo          商品信息实体
     */
    public static void gotoSettlement(final Activity activity, final int settleType, final Result skuInfo) {
        // Nothing is dispatched here directly; the switch runs only when the callback reports
        // add().
        MyInfoAddToCartUtil.requestAddToCart(activity, new MyInfoUtil.IAddToCartCallBackListener() {
            @Override
            public void add() {
                // Each case breaks after its block, so exactly one handler runs for a known type.
                switch (settleType) {
                    case SETTLE_TYPE_ADD_CART: {
                        handleAddSkuToCartEvent(activity, skuInfo);
                    }
                    break;
                    case SETTLE_TYPE_PINTUAN: {
                        handlePintuanSettlementEvent(activity, skuInfo);
                    }
                    break;
                    case SETTLE_TYPE_SINGLE: {
                        handleSingleSettlement(activity, skuInfo);
                    }
                    break;
                    case SETTLE_TYPE_MIAOSHA: {
                        handleMiaoshaSettlementEvent(activity, skuInfo);
                    }
                    break;

                    default:
                        break;
                }
            }

            @Override
            public void doNotAdd() {
                // If the callback declines, the user is sent to the home screen instead of any
                // settlement.
                MyInfoUtil.goHome(activity);
            }
        });

    }

    /**
     * 触发结算实现
     *
     * @param activity
     * @param settleType
     * @param skuInfo          商品信息实体
     * @param addtoCartNum     购入数量
     * @param addtoCartSuccess 添加成功监听器
     * @param addtoCartError   失败监听器
     */
    public static void gotoSettlement(final Activity activity, final int settleType,
                                      final Result skuInfo, final int addtoCartNum,
                                      final String skuId,
                                      final MiniCartSuceessListener addtoCartSuccess,
                                      final JDErrorListener addtoCartError, final ViewGroup parentView, final View childView) {
        // This overload carries the count, the listeners and the animation views, and only
        // SETTLE_TYPE_ADD_CART uses them. Every other type falls into default and does nothing.
        MyInfoAddToCartUtil.requestAddToCart(activity, new MyInfoUtil.IAddToCartCallBackListener() {
            @Override
            public void add() {
                switch (settleType) {
                    case SETTLE_TYPE_ADD_CART: {
                        // parentView and childView are passed on; if either is null, the animation
                        // is skipped.
                        handleAddSkuToCartEvent(activity, skuInfo, addtoCartNum, skuId,
                                addtoCartSuccess, addtoCartError, parentView,childView);
                    }
                    break;


                    default:
                        break;
                }
            }

            @Override
            public void doNotAdd() {
                MyInfoUtil.goHome(activity);
            }
        });
    }
    /**
     * 生成商品列表用于结算
     *
     * @param mProductInfoData 商品实体
     * @return
     */
    private static List<ProductVO> generateSettlementList(Result mProductInfoData) {
        // A null product yields null, not an empty list.
        if (mProductInfoData == null) {
            return null;
        }
        List<ProductVO> resultList = new ArrayList<ProductVO>();
        ProductVO skuKill = new ProductVO();
        String skuId = getSkuId(mProductInfoData);
        String skuName = mProductInfoData.getName();
        // The list always holds one entry of quantity 1. For example, sku id "12345" becomes a
        // ProductVO with skuId 12345 and skuNum 1. An empty or non-numeric id skips setSkuId, but
        // the entry is still added with its name.
        if (!TextUtils.isEmpty(skuId)) {
            try {
                skuKill.setSkuId(Long.parseLong(skuId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        skuKill.setSkuNum(1);
        skuKill.setSkuName(skuName);
        resultList.add(skuKill);
        return resultList;
    }

    /**
     * 获取商品Id
     *
     * @param mProductInfoData 商品实体
     * @return 商品Id
     */
    public static String getSkuId(Result mProductInfoData) {
        // Null-safe accessor: returns null when the product is null.
        String skuId = null;
        if (mProductInfoData != null) {
            skuId = mProductInfoData.getSkuId();
        }
        return skuId;
    }

    /**
     * 获取店铺Id
     *
     * @param mProductInfoData 商品实体
     * @return 店铺Id
     */
    public static String getStoreId(Result mProductInfoData) {
        // Returns null if the product or its StoreInfo is null; getVenderId and getStoreName
        // follow the same pattern.
        String shopId = null;
        if (mProductInfoData != null) {
            StoreInfo storeInfo = mProductInfoData.getStoreInfo();
            if (storeInfo != null) {
                shopId = storeInfo.getStoreId();
            }
        }
        return shopId;
    }

    /**
     * 获取供应商Id
     *
     * @param mProductInfoData 商品实体
     * @return 供应商Id
     */
    public static String getVenderId(Result mProductInfoData) {
        String venderId = null;
        if (mProductInfoData != null) {
            // The vendor id comes from StoreInfo, not from the product itself.
            StoreInfo storeInfo = mProductInfoData.getStoreInfo();
            if (storeInfo != null) {
                venderId = storeInfo.getVenderId();
            }
        }
        return venderId;

    }

    /**
     * 获取供应商名称
     *
     * @param mProductInfoData 商品实体
     * @return 供应商名
     */
    public static String getStoreName(Result mProductInfoData) {
        String storeName = null;
        if (mProductInfoData != null) {
            StoreInfo storeInfo = mProductInfoData.getStoreInfo();
            if (storeInfo != null) {
                storeName = storeInfo.getStoreName();
            }
        }
        return storeName;

    }

    /**
     * 处理 CommodityActivity addToCart事件
     *
     * @param activity
     * @param skuInfo  商品信息实体
     */
    private static void handleAddSkuToCartEvent(final Activity activity, final Result skuInfo) {
        // The cart bar holder is taken from CommodityActivity. From any other activity, or with no
        // product, nothing is added.
        MiniCartViewHolder holder = null;
        if (activity != null && activity instanceof CommodityActivity) {
            holder = ((CommodityActivity) activity).mShopcartBottomBarViewHolder;
        }
        if (holder != null && skuInfo != null) {

            // This overload sends the product's in-cart count as the quantity and passes no
            // listeners.
            holder.addShopCart(getVenderId(skuInfo), getStoreId(skuInfo), getSkuId(skuInfo),
                    skuInfo.getInCartCount());
        }
    }

    /**
     * 处理 CommodityActivity addToCart事件
     *
     * @param activity
     * @param skuInfo          商品信息实体
     * @param skuCounts        加购数量
     * @param suceessListener  成功监听器
     * @param errorListener    失败监听器
     * @param parentView       动画所在的父布局，为null时不播放动画
     * @param childView        动画起始控件，为null时不播放动画
     */
    private static void handleAddSkuToCartEvent(final Activity activity, final Result skuInfo, final int skuCounts,
                                                final String skuId, final MiniCartSuceessListener suceessListener,
                                                final JDErrorListener errorListener, final ViewGroup parentView, final View childView) {

        // Returns before any animation when SubmitTools.canSubmit() is false or the sku id is
        // empty.
        if (!SubmitTools.canSubmit() || TextUtils.isEmpty(skuId)) {
            return;
        }
        if (activity != null && activity instanceof CommodityActivity) {
            final MiniCartViewHolder holder = ((CommodityActivity) activity).mShopcartBottomBarViewHolder;
            if (holder != null) {
                // With both views present, the cart request waits until the animation from
                // childView to the cart icon calls back. Otherwise it is sent at once.
                if(parentView!=null&&childView!=null){
                    CartAnimationUtil.addGoodAnimotion(activity, childView, holder.getIvCartBottomGoto(), parentView, new JDAnimation.callback() {
                        @Override
                        public void run(Animator animation) {
                            handleAddSkuToCartEvent(holder,activity,skuInfo,skuCounts,skuId,suceessListener, errorListener,
                                    parentView);

                        }
                    });
                }else
                {
                    handleAddSkuToCartEvent(holder,activity,skuInfo,skuCounts,skuId,suceessListener, errorListener,
                            parentView);
                }

            }

        }
    }
    /**
     * Sends the add-to-cart request through the holder and passes each result first to the
     * caller's listener and then to the holder's own listener.
     */
    private static void handleAddSkuToCartEvent(final MiniCartViewHolder holder, final Activity activity, final Result skuInfo, final int skuCounts,
                                                final String skuId, final MiniCartSuceessListener suceessListener,
                                                final JDErrorListener errorListener, final ViewGroup parentView) {

        if (holder != null) {

            holder.addShopCart(getVenderId(skuInfo), getStoreId(skuInfo), skuId, skuCounts, 0, new MiniCartSuceessListener() {
                @Override
                public void onResponse(String result, String storeId, List<String> skuIds, int type) {
                    // 先回调调用方，再回调购物车
                    if (suceessListener != null)
                        suceessListener.onResponse(result, storeId, skuIds, type);
                    if (holder != null) {
                        // The holder's success listener is fetched when the response arrives, not
                        // when the request is made.
                        MiniCartSuceessListener callback = holder.getSuccessLstener();
                        callback.onResponse(result, storeId, skuIds, type);
                    }

                }
            }, new JDErrorListener() {
                @Override
                public void onErrorResponse(String info, int addtocartType) {
                    // Errors follow the same order: the caller's listener, if any, then the
                    // holder's.
                    if (errorListener != null) {
                        errorListener.onErrorResponse(info, addtocartType);
                    }
                    if (holder != null) {
                        holder.getErrorListener().onErrorResponse(info, addtocartType);

                    }

                }
            });
        }

    }

    /***
     * 处理单独购买事件
     *
     * @param activity
     * @param skuInfo  商品信息实体
     */
    private static void handleSingleSettlement(final Activity activity, final Result skuInfo) {
        // A null product ends the flow without any message.
        if (skuInfo == null) {
            return;
        }
        // A logged-in user goes straight to single settlement with the store id, vendor id, store
        // name and a one-item list.
        if (LoginHelper.getInstance().isLogin()) {
            SettlementDispatcher.gotoSingleSettlement(activity, getStoreId(skuInfo), getVenderId(skuInfo),
                    getStoreName(skuInfo), generateSettlementList(skuInfo));

        } else {
            // Both login callbacks are empty, so a successful login does not go on to settlement
            // by itself.
            LoginHelper.getInstance().startLogin(activity, false, new LoginHelper.OnLoginListener() {
                @Override
                public void onSucess(LoginUser info) {

                }

                @Override
                public void onFailed() {

                }
            });

        }
    }

    /***
     * 处理秒杀商品结算实现
     *
     * @param activity
     * @param skuInfo  商品信息实体
     */
    private static void handleMiaoshaSettlementEvent(final Activity activity, final Result skuInfo) {
        if (skuInfo == null) {
            return;
        }
        // The server is contacted before any settlement opens, using the sku, store and vendor ids
        // of this product.
        RequestEntity re = ServiceProtocol.submitByMiaosha(getSkuId(skuInfo), getStoreId(skuInfo),
                getVenderId(skuInfo));
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                MiaoshaSubmitData submitBean = null;
                Gson gson = new Gson();
                try {
                    // Parse failures are caught and leave submitBean null, which leads to the
                    // fallback toast.
                    submitBean = gson.fromJson(response, MiaoshaSubmitData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (submitBean != null) {
                    // Three outcomes. Code "0" with a result whose status is true opens kill
                    // settlement. Code "0" with status false shows the result's message and, on
                    // CommodityActivity, refreshes its views and timer. Any other code, or a
                    // missing result, shows the top-level message. A missing message falls back to
                    // MIAOSHA_BUY_FAILED.
                    if ("0".equals(submitBean.getCode()) && submitBean.getResult() != null) {

                        if (submitBean.getResult().isStatus()) {
                            // Store id, store name and vendor id come from the product; the null
                            // and "0" arguments are passed exactly as written.
                            SettlementDispatcher.gotoKillSettlement(activity,
                                    getStoreId(skuInfo),
                                    null,
                                    getStoreName(skuInfo),
                                    getVenderId(skuInfo),
                                    "0",
                                    generateSettlementList(skuInfo));

                        } else {
                            ShowTools.toast(submitBean.getResult().getMsg() != null ? submitBean.getResult().getMsg() : MIAOSHA_BUY_FAILED);
                            if (activity != null && activity instanceof CommodityActivity) {
                                ((CommodityActivity) activity).refreshViewAndTimer();
                            }
                        }

                    } else {
                        ShowTools.toast(submitBean.getMsg() != null ? submitBean.getMsg() : MIAOSHA_BUY_FAILED);
                    }
                } else {
                    ShowTools.toast(MIAOSHA_BUY_FAILED);
                }


            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                // A failed request shows only the fallback text; the error detail is not
                // displayed.
                ShowTools.toast(MIAOSHA_BUY_FAILED);
            }
        };
        // The request is queued under the tag product/checkSubmit, and the listeners above run
        // when it completes.
        JDStringRequest mRequest = new JDStringRequest(re, listener, errorListener);
        PDJRequestManager.addRequest(mRequest, "product/checkSubmit");

    }
    /***
     * 处理拼团购买事件
     *
     * @param activity
     * @param skuInfo  商品信息实体
     */
    private static void handlePintuanSettlementEvent(final Activity activity, final Result skuInfo) {
        // Unlike single settlement, no login check is made before opening group-buy settlement.
        if (skuInfo == null) {
            return;
        }


            // In this call the store name comes after the product list.
            SettlementDispatcher.gotoGroupBuySettlement(activity, getStoreId(skuInfo), getVenderId(skuInfo),
                     generateSettlementList(skuInfo),getStoreName(skuInfo));

    }

}
