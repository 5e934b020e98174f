/*
 * Runs the server checks and page jumps behind the buy-again and go-to-store actions on order
 * pages, plus converters from order products to cart and product lists. Each check first needs a
 * network connection, puts a progress bar on the caller's parent view and sends a request. Both
 * the response and error listeners remove the bar. The JSON reply is parsed with Gson, and its
 * code and result pick a page jump, a notice dialog or a toast. The static methods take every
 * argument explicitly. An instance from getInstance keeps only a context and fills in isGlb false,
 * an empty topImg and pageId 0.
 */
package core.myorder.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.NetUtils;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.google.gson.Gson;

import core.myorder.data.CheckRangeData;
import core.myorder.data.OrderDetalBean;
import core.myorder.data.Pruduct;
import core.myorder.data.RebuyFatotries;
import core.myorder.data.SingleProductData;
import core.settlement.utils.SettlementDispatcher;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.OrderGoType;
import jd.ProductVO;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.skuinfo;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.StoreHomeHelper;

public class ReBuyTools {

    /**
     * Set only by getInstance. The instance methods hand it to the static ones.
     */
    private Context context;
    /** 再次购买时的地址选择弹窗，改址页完成后关闭它 */
    public AddressSelecte addressSelecte = new AddressSelecte();

    public static class AddressSelecte {
        /**
         * Created eagerly, so it is non-null until a caller replaces it.
         */
        public PopupWindow popupWindow = new PopupWindow();
    }

    /** Binds the static checks to one context, for pages that hold no isGlb/topImg/pageId. */
    public static ReBuyTools getInstance(Context context) {
        ReBuyTools tools = new ReBuyTools();
        tools.context = context;
        return tools;
    }

    /**
     * Runs the static single-product check with the default store arguments, so a store-home
     * result opens a normal store home.
     */
    public void IsSingleProduct(RebuyFatotries fatotries) {
        IsSingleProduct(context, fatotries, false, "", 0L);
    }

    /**
     * Opens a normal store home, since isGlb is false, without any server check.
     */
    public void GotoShopDetail(String storeId, String venderId) {
        GotoStoreHome(context, storeId, venderId, false, "", "", 0L);
    }

    /**
     * Opens the product detail without any server check, using the short form with no image or
     * price.
     */
    public void GotoGoodDetail(String storeId, String venderId, String sku) {
        GotoGoodDetail(context, storeId, venderId, sku);
    }

    /**
     * 单品结算
     */
    public static void IsSingleProduct(final Context context, final RebuyFatotries fatotries, final boolean isGlb, final String topImg, final Long pageId) {
        // Sends the order id and cart uuid. With no network it only shows a toast and sends
        // nothing.
        if (NetUtils.isNetworkConnected(context)) {
            ProgressBarHelper.addProgressBar(fatotries.getParentview());
            RequestEntity entity = ServiceProtocol.CheckSingleProduct(fatotries.getOrderId(), fatotries.getCartUuid());
            JDListener<String> listener = new JDListener<String>() {
                @Override
                public void onResponse(String s) {
                    // The progress bar is removed before parsing, so it goes away even when the
                    // reply cannot be read.
                    ProgressBarHelper.removeProgressBar(fatotries.getParentview());
                    Gson gson = new Gson();
                    try {
                        SingleProductData singleproduct = gson.fromJson(s, SingleProductData.class);
                        // Only code "0" reads the result. Results 1 to 4 each lead to one action,
                        // and any other value does nothing. A null code or result throws inside
                        // the try and shows an error toast.
                        if (singleproduct != null && singleproduct.getCode().equals("0")) {
                            // The context is cast to Activity here. A non-Activity context throws
                            // and ends in the generic error toast.
                            if (1 == singleproduct.getResult()) {
                                //单品商品
                                SettlementDispatcher.gotoSingleSettlement((Activity) context, fatotries.getStoreId(), fatotries.getVenderId(), fatotries.getStoreName(), fatotries.getSkus());
                            }
                            if (2 == singleproduct.getResult()) {
                                // Notice dialogs use the parent view's context, not the context
                                // argument, and have one dismiss button with no listener.
                                JDDJDialogFactory.createDialog(fatotries.getParentview().getContext()).setTitle("温馨提示").setMsg("该商品已下架").setSecondMsg("可到门店查看其它相似商品").setSecondOnClickListener("知道了", null, true).show();
                            }
                            if (3 == singleproduct.getResult()) {
                                JDDJDialogFactory.createDialog(fatotries.getParentview().getContext()).setTitle("温馨提示").setMsg("该商品已售罄商家正在补货").setSecondMsg("请稍后购买").setSecondOnClickListener("知道了", null, true).show();
                            }
                            if (4 == singleproduct.getResult()) {
                                JDDJDialogFactory.createDialog(fatotries.getParentview().getContext()).setTitle("温馨提示").setMsg("此门店已下线").setSecondMsg("去其它门店逛逛吧").setSecondOnClickListener("知道了", null, true).show();
                            }
                            if (singleproduct.getResult() == 0) {
                                // Result 0 leads to the store home only when checkLogin returns
                                // true. The store-home calls here pass 1 as the last argument,
                                // while GotoStoreHome passes 0 or omits it.
                                boolean isContine = LoginHelper.getInstance().checkLogin((Activity) context);
                                if (isContine) {
                                    if (isGlb) {
                                        StoreHomeHelper.gotoGlbHome(context, fatotries.getStoreId(), fatotries.getVenderId(), topImg, fatotries.getStoreName(), pageId,1);
                                    } else {
                                        StoreHomeHelper.gotoStoreHome(context, fatotries.getStoreId(), fatotries.getVenderId(),1);
                                    }
                                }
                            }
                        } else if (singleproduct != null && "10000".equals(singleproduct.getCode())) {
                            // Code "10000" shows the server message as a dialog title. Any other
                            // non-"0" code with a non-empty message shows it as a toast, and the
                            // rest are ignored.
                            JDDJDialogFactory.createDialog(context).setTitle(singleproduct.getMsg()).setSecondOnClickListener("知道了", null, true).show();
                        } else if (singleproduct != null && !"0".equals(singleproduct.getCode()) && !TextUtils.isEmpty(singleproduct.getMsg())) {
                            ShowTools.toast(singleproduct.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ShowTools.toast("网络开小差，请稍后再试哦~");
                    }
                }
            };
            JDErrorListener errorListener = new JDErrorListener() {
                @Override
                public void onErrorResponse(String volleyError, int code) {
                    ProgressBarHelper.removeProgressBar(fatotries.getParentview());
                    // Every network error gets the same fixed toast, whatever the error text or
                    // code.
                    ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
                }
            };
            JDStringRequest stringRequest = new JDStringRequest(entity, listener, errorListener);
            // Queued under a tag taken from context.toString().
            PDJRequestManager.addRequest(stringRequest, context.toString());
        } else {
            ShowTools.toast("请检查您的网络连接!");
        }
    }

    /**
     * 判断是否在配送范围，且未下线
     */
    public static void IsShopOpen(final Context context, final RebuyFatotries fatotries, final OrderGoType type, final boolean isGlb, final String topImg, final Long pageId) {
        if (NetUtils.isNetworkConnected(context)) {
            ProgressBarHelper.addProgressBar(fatotries.getParentview());
            DLog.i("zhangsan===========","shopaddprogressbar");
            // Checks the store against the coordinates held in fatotries. Result 1 opens the store
            // home, 0 does nothing and 2 shows a store-offline dialog.
            RequestEntity entity = ServiceProtocol.checkBeforeToStoreDetail(fatotries.getLongtitude(), fatotries.getLatitude(), fatotries.getStoreId());
            JDListener<String> listener = new JDListener<String>() {
                @Override
                public void onResponse(String s) {
                    ProgressBarHelper.removeProgressBar(fatotries.getParentview());
                    DLog.i("zhangsan===========","shopremoveprogressbar");
                    Gson gson = new Gson();
                    try {
                        CheckRangeData rangeData = gson.fromJson(s, CheckRangeData.class);
                        // A null code throws inside the try and ends in the generic error toast.
                        // So does a non-"0" code with a null message.
                        if (rangeData != null && rangeData.getCode().equals("0")) {
                            if (rangeData.getResult() == 1) {
                                // isGlb, topImg and pageId pass straight through, so the kind of
                                // store home follows the caller's flags.
                                GotoStoreHome(context, fatotries.getStoreId(), fatotries.getVenderId(),isGlb,topImg,fatotries.getStoreName(),pageId);
                            }
                            if (rangeData.getResult() == 0) {
                            }
                            if (rangeData.getResult() == 2) {
                                JDDJDialogFactory.createDialog(fatotries.getParentview().getContext()).setTitle("温馨提示").setMsg("此门店已下线").setSecondMsg("去其它门店逛逛吧").setSecondOnClickListener("知道了", null, true).show();
                            }
                        } else if (rangeData != null && !rangeData.getCode().equals("0") && !rangeData.getMsg().isEmpty()) {
                            ShowTools.toast(rangeData.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ShowTools.toast("网络开小差，请稍后再试哦~");
                    }
                }
            };
            // Mirrors the single-product error path: the bar is removed and the fixed network
            // toast is shown.
            JDErrorListener errorListener = new JDErrorListener() {
                @Override
                public void onErrorResponse(String volleyError, int code) {
                    ProgressBarHelper.removeProgressBar(fatotries.getParentview());
                    DLog.i("zhangsan===========","shopremoveprogressbar");
                    ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
                }
            };
            JDStringRequest stringRequest = new JDStringRequest(entity, listener, errorListener);
            PDJRequestManager.addRequest(stringRequest, context.toString());
        } else {
            ShowTools.toast("请检查您的网络连接!");
        }
    }

    /**
     * Picks the store-home kind by isGlb. storeName, topImg and pageId are used only on the isGlb
     * path.
     */
    public static void GotoStoreHome(Context context, String storeid, String venderId, boolean isGlb, String topImg, String storeName, Long pageId) {
        if (isGlb) {
            StoreHomeHelper.gotoGlbHome(context, storeid, venderId, topImg, storeName, pageId);
        } else {
            StoreHomeHelper.gotoStoreHome(context, storeid, venderId, 0);
        }
    }

    /**
     * 商品判断
     */
    public static void IsGoodsExit(final Context context, final RebuyFatotries fatotries) {
        //跳转商品详情页
        if (NetUtils.isNetworkConnected(context)) {
            ProgressBarHelper.addProgressBar(fatotries.getParentview());
            DLog.i("zhangsan===========","goodsaddprogressbar");
            // Sends 0.0 for both coordinates along with the store and sku ids. Result 1 opens the
            // product detail, 2 reports the store offline and 3 reports the product missing.
            RequestEntity entity = ServiceProtocol.checkBeforeToProductDetail(0.0, 0.0, fatotries.getStoreId(), fatotries.getSkuId());
            JDListener<String> listener = new JDListener<String>() {
                @Override
                public void onResponse(String s) {
                    ProgressBarHelper.removeProgressBar(fatotries.getParentview());
                    DLog.i("zhangsan===========","goodsremoveprogressbar");
                    Gson gson = new Gson();
                    try {
                        CheckRangeData rangeData = gson.fromJson(s, CheckRangeData.class);
                        if (rangeData != null && rangeData.getCode().equals("0")) {
                            if (rangeData.getResult() == 1) {
                                // Passes the name, image view and real price from fatotries on to
                                // the detail page.
                                GotoGoodDetail(context, fatotries.getStoreId(), fatotries.getVenderId(), fatotries.getSkuId(), fatotries.getGoodsname(), fatotries.getImageView(), fatotries.getRealprice());
                            }
                            if (rangeData.getResult() == 2) {
                                JDDJDialogFactory.createDialog(fatotries.getParentview().getContext()).setTitle("温馨提示").setMsg("此商品所在门店已下线").setSecondMsg("去其它门店逛逛吧").setSecondOnClickListener("知道了", null, true).show();
                            }
                            if (rangeData.getResult() == 3) {
                                JDDJDialogFactory.createDialog(fatotries.getParentview().getContext()).setTitle("温馨提示").setMsg("门店中此商品已不存在").setSecondMsg("去其它门店逛逛吧").setSecondOnClickListener("知道了", null, true).show();

                            }
                        } else if (rangeData != null && !rangeData.getCode().equals("0") && !rangeData.getMsg().isEmpty()) {
                            ShowTools.toast(rangeData.getMsg());
                        }
                    } catch (Exception e) {
                        ProgressBarHelper.removeProgressBar(fatotries.getParentview());
                        DLog.i("zhangsan===========","goodsremoveprogressbar");
                        e.printStackTrace();
                        ShowTools.toast("网络开小差，请稍后再试哦~");
                    }


                }
            };
            JDErrorListener errorListener = new JDErrorListener() {
                @Override
                public void onErrorResponse(String volleyError, int code) {
                    ProgressBarHelper.removeProgressBar(fatotries.getParentview());
                    DLog.i("zhangsan===========","goodsremoveprogressbar");
                    ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
                }
            };
            JDStringRequest stringRequest = new JDStringRequest(entity, listener, errorListener);
            PDJRequestManager.addRequest(stringRequest, context.toString());
        } else {
            ShowTools.toast("请检查您的网络连接!");
        }
    }

    public static void GotoGoodDetail(Context context, String storeid, String venderId, String sku) {
        // Opens the product detail with no image view, empty name and price strings, and the
        // source tag "fromOrder".
        StoreHomeHelper.gotoProductDetail(context, storeid, venderId, sku, (ImageView) null, "", "", "", "fromOrder");
    }

    /**
     * 跳转商品详情页
     */
    public static void GotoGoodDetail(Context context, String storeid, String venderId, String sku, String goodsname, ImageView imageView, String realprice) {
        // Uses the same source tag as the short form, but fills in the name, image view and real
        // price. The remaining string stays empty.
        StoreHomeHelper.gotoProductDetail(context, storeid, venderId, sku, imageView, goodsname, "", realprice, "fromOrder");
    }

    /**
     * Builds one skuinfo per product in list order, with the sku turned into a String and the
     * count kept. An empty list gives an empty list, and a null list throws.
     */
    public static List<skuinfo> GetInCartData(List<Pruduct> productList) {
        List<skuinfo> cartlist = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            skuinfo data = new skuinfo(String.valueOf(productList.get(i).getSku()), productList.get(i).getNum());
            cartlist.add(data);
        }
        return cartlist;
    }

    /**
     * Builds one ProductVO per product with sku, count and name. Duplicate skus stay as separate
     * entries.
     */
    public static List<ProductVO> GetProductVOData(List<Pruduct> productList) {
        List<ProductVO> cartlist = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            ProductVO data = new ProductVO();
            data.setSkuId(productList.get(i).getSku());
            data.setSkuNum(productList.get(i).getNum());
            data.setSkuName(productList.get(i).getName());
            cartlist.add(data);
        }
        return cartlist;
    }

    /**
     * Same conversion as GetInCartData, for order-detail beans.
     */
    public static List<skuinfo> GetDetailInCartData(List<OrderDetalBean> productList) {
        List<skuinfo> cartlist = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            skuinfo data = new skuinfo(String.valueOf(productList.get(i).getSku()), productList.get(i).getNum());
            cartlist.add(data);
        }
        return cartlist;
    }

    /**
     * Same conversion as GetProductVOData, for order-detail beans. Entries follow the order of the
     * input list.
     */
    public static List<ProductVO> GetDetailProductVOData(List<OrderDetalBean> productList) {
        List<ProductVO> cartlist = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            ProductVO data = new ProductVO();
            data.setSkuId(productList.get(i).getSku());
            data.setSkuNum(productList.get(i).getNum());
            data.setSkuName(productList.get(i).getName());
            cartlist.add(data);
        }
        return cartlist;
    }


}
