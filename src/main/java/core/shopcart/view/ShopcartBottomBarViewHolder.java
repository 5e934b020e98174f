/*
 * Shows a bottom bar with the cart's total price, a freight tip and an item-count badge, and sends
 * add, change and delete cart requests. The constructor inflates the bar, attaches it and builds
 * one response listener. `initData` stores the org and store codes and requests the store's cart
 * totals through that listener, and `initSettleViewDataNew` renders the result. Each cart change
 * shows a progress dialog and sends the request through `ShopCartTrasfer`. `handleData` then reads
 * the reply and, on code "0", asks for the totals again through the same listener and notifies
 * `ShopCarDataListener`. `initData` must run before `onResumeData` or `gotoCart`, because both
 * read the codes it stores.
 */
package core.shopcart.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.shopcart.activity.ShopCartActivity;
import core.shopcart.adapter.ShopCartTrasfer;
import core.shopcart.base.CartSuceessListener;
import core.shopcart.data.CartQueryDataNew;

import java.util.ArrayList;
import java.util.List;

import core.shopcart.data.CartRequest;
import core.shopcart.data.CartServiceProtocol;
import jd.LoadResult;
import jd.LoginHelper;
import jd.app.Router;
import jd.ui.view.ErroBarHelper;
import jd.utils.FragmentUtil;
import jd.utils.PriceTools;
import jd.utils.ShowTools;

public class ShopcartBottomBarViewHolder {
    /**
     * Built lazily on the first `showProgressBar` call and reused after that; `hideProgressBar`,
     * `closeProgressBar` and `onDestory` dismiss it.
     */
    private Dialog mProgressDialog;
    /**
     * Short confirmation dialog shown only after a successful add; it is built once and hidden
     * 1000 ms after each show.
     */
    private Dialog mToast;
    /**
     * When false, every refresh hides the tip whatever its text; set through `setIsShowForTip`.
     */
    private boolean isShowTip = true;
    public static final String RESULT_CODE_SKU_IN_MIAOSHA="336";

    private View view;
    private TextView tv_cart_bottom_price;
    private TextView tv_cart_bootom_tip;
    private TextView tv_cart_bottom_num;
    private Button btn_cart_bottom_add;

    private Activity activity;


    /**
     * May be null; `handleData` checks it before each callback.
     */
    private ShopCarDataListener shopCarDataListener;
    /**
     * Together with `orgCode`, this holds the values from the last `initData` call and stays null
     * until then; `onResumeData` and `gotoCart` reuse both.
     */
    private String mStoreId;
    private String orgCode;
    /**
     * Shared by `initData` and by the refresh after a successful change, so every totals reply
     * takes the same parse-and-render path.
     */
    private JDListener listener;


    public ShopcartBottomBarViewHolder(Activity activity,
                                       ViewGroup parentView, ShopCarDataListener shopCarDataListener) {
        this.shopCarDataListener = shopCarDataListener;
        this.activity = activity;
        // Inflated with attachToRoot false, so the root keeps the parent's layout params but is
        // added to the parent explicitly below.
        view = LayoutInflater.from(activity).inflate(R.layout.cart_bottom_bar, parentView, false);
        // A clickable root consumes touches on the bar, so they don't reach views underneath it.
        view.setClickable(true);
        initView(view);
        initEvent(view);
        if (parentView != null) {
            parentView.removeView(view);
        }
        parentView.addView(view);

        // Only replies with code "0" reach the renderer; other codes and parse errors leave the
        // bar as it was, and errors are only printed.
        listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                try {
                    CartQueryDataNew mCartQueryDataNew = gson.fromJson(string, CartQueryDataNew.class);
                    if (mCartQueryDataNew != null && "0".equals(mCartQueryDataNew.getCode())) {

                        // A missing result is replaced with a zero count and zero price, so the
                        // bar renders its empty state (price hidden, badge invisible) instead of
                        // failing on null.
                        if (mCartQueryDataNew.getResult() == null) {
                            CartQueryDataNew.Result result = mCartQueryDataNew.new Result();
                            result.setTotalNum(0);
                            result.setTotalPriceValue(0d);
                            mCartQueryDataNew.setResult(result);
                        }
                        initSettleViewDataNew(mCartQueryDataNew);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void initView(View view) {
        tv_cart_bottom_price = (TextView) view.findViewById(R.id.tv_cart_bottom_price);
        tv_cart_bootom_tip = (TextView) view.findViewById(R.id.tv_cart_bootom_tip);
        tv_cart_bottom_num = (TextView) view.findViewById(R.id.tv_cart_bottom_num);
        btn_cart_bottom_add = (Button) view.findViewById(R.id.btn_cart_bottom_add);
    }

    private void initEvent(View view) {
        view.findViewById(R.id.iv_cart_bottom_goto).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoCart();
            }

        });
    }

    public View getView() {
        return view;
    }

    public void showTheButton(boolean isShow) {
        if (btn_cart_bottom_add != null) {
            btn_cart_bottom_add.setVisibility(isShow ? View.VISIBLE
                    : View.GONE);
        }
    }

    public Button getTheButton() {
        return btn_cart_bottom_add;
    }

    public void initData(String orgCode, String storeId) {
        this.mStoreId = storeId;
        this.orgCode = orgCode;
        // The codes are stored before the request, so a later `onResumeData` or `gotoCart` sees
        // them even if this request fails.
        ShopCartTrasfer.INSTANCE.requestGetStoreData(orgCode, storeId, listener, activity.toString());
    }

    public void onResumeData() {
        // Repeats the last `initData` request; before any `initData` call it passes two nulls.
        initData(orgCode, mStoreId);
    }

    public void onDestory() {
        closeProgressBar();
        if (mToast != null) {
            mToast.dismiss();
        }
    }

    private void closeProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showProgressBar() {
        // If the activity is null, no dialog is built and nothing is shown.
        if (mProgressDialog == null && activity != null) {
            mProgressDialog = new Dialog(activity, R.style.loading_dialog);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View v = inflater.inflate(R.layout.progress_dialog_layout, null);
            RelativeLayout container = (RelativeLayout) v.findViewById(R.id.progress_bar_container);
            // The dialog's content is the inner container found in the inflated layout, not the
            // layout's root.
            mProgressDialog.setContentView(container);
        }
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private void hideProgressBar() {
        // Dismisses only when `FragmentUtil.checkLifeCycle(activity, null, false)` returns true,
        // so the dialog stays up otherwise.
        if (mProgressDialog != null && FragmentUtil.checkLifeCycle(activity, null, false)) {
            mProgressDialog.dismiss();
        }
    }

    private void showToast() {
        if (mToast == null && activity != null) {
            mToast = new Dialog(activity, R.style.loading_dialog);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View v = inflater.inflate(R.layout.progress_toast_layout, null);
            mToast.setContentView(v);
        }
        if (mToast != null) {
            mToast.show();
            // Posted on the bar's view so the hide runs on the UI thread 1000 ms later; every call
            // posts its own hide.
            view.postDelayed(new Runnable() {

                @Override
                public void run() {
                    hideToast();
                }
            }, 1000);
        }
    }

    private void hideToast() {
        if (mToast != null && FragmentUtil.checkLifeCycle(activity, null, false)) {
            mToast.dismiss();
        }
    }

    /**
     * Passes a null target view, so `addShopcarSuccess` receives null for it.
     */
    public void addShopCart(final String orgCode, final String storeId, String skuId, int num) {
        addShopCart(orgCode, storeId, skuId, num, null);
    }


    /**
     * Does nothing, with no callback, when the user isn't logged in; otherwise sends
     * `ACTION_CHANGE` with the given count, and a success shows no toast dialog.
     */
    public void changeShopCart(final String orgCode, final String storeId, final String skuId, final int num, final View targetView) {
        if (LoginHelper.getInstance().isLogin()) {
            showProgressBar();
            ShopCartTrasfer.INSTANCE.requestChangeShop("",
                    orgCode, storeId, skuId, num, CartServiceProtocol.ACTION_CHANGE, new CartSuceessListener() {
                        @Override
                        public void onResponse(String string, String storeId, String skuId, int operateType) {
                            // The progress dialog is hidden before parsing, so a parse failure
                            // can't leave it on screen; the catch shows a fixed error toast.
                            hideProgressBar();
                            try {
                                // `storeId` and `skuId` here are the callback's own parameters,
                                // which shadow the method's arguments; only `orgCode` comes from
                                // the outer call.
                                handleData(orgCode, storeId, skuId, string, targetView, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ShowTools.toast("数据异常");
                            }
                        }
                    }, new JDErrorListener() {
                        @Override
                        public void onErrorResponse(String s, int errorCode) {
                            // On a network error only a generic toast appears;
                            // `ShopCarDataListener` is not told.
                            hideProgressBar();
                            ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                        }
                    }, activity.toString());
        }
    }

    /**
     * Logged-in users only; sends `TYPE_DELETE` through `requestRemoveGood` and handles the reply
     * like a change, without the toast dialog.
     */
    public void deleteShopCart(final String orgCode, final String storeId, final String skuId, final int num, final View targetView) {
        if (LoginHelper.getInstance().isLogin()) {
            showProgressBar();
            List<CartRequest.Sku> skus = new ArrayList<>();
            skus.add(new CartRequest.Sku(skuId, "" + num));
            ShopCartTrasfer.INSTANCE.requestRemoveGood(storeId, orgCode, storeId, skuId, num, ShopCartTrasfer.TYPE_DELETE,
                    new CartSuceessListener() {
                        @Override
                        public void onResponse(String string, String storeId, String skuId, int operateType) {
                            hideProgressBar();
                            try {
                                handleData(orgCode, storeId, skuId, string, targetView, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ShowTools.toast("数据异常");
                            }
                        }
                    }, new JDErrorListener() {
                        @Override
                        public void onErrorResponse(String s, int errorCode) {
                            hideProgressBar();
                            ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                        }
                    }, activity.toString());
        }
    }

    /**
     * The only path that passes true to `handleData`, so only a successful add shows the short
     * toast dialog.
     */
    public void addShopCart(final String orgCode, final String storeId, final String skuId, final int num, final View targetView) {
        if (LoginHelper.getInstance().isLogin()) {
            showProgressBar();
            ShopCartTrasfer.INSTANCE.requestChangeShop("",
                    orgCode, storeId, skuId, num, CartServiceProtocol.ACTION_ADD, new CartSuceessListener() {
                        @Override
                        public void onResponse(String string, String storeId, String skuId, int operateType) {
                            hideProgressBar();
                            try {
                                handleData(orgCode, storeId, skuId, string, targetView, true);
                            }catch (Exception e){
                                e.printStackTrace();
                                ShowTools.toast("数据异常");
                            }
                        }
                    }, new JDErrorListener() {
                        @Override
                        public void onErrorResponse(String s, int errorCode) {
                            hideProgressBar();
                            ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                        }
                    }, activity.toString());
        }
    }

    // 处理购物车操作结果，成功后刷新底栏
    private void handleData(String orgCode, String storeId, String skuId, String string, View targetView, boolean isShowShopCartAnim) throws Exception{

        LoadResult cartQueryData;
        Gson gson = new Gson();
        cartQueryData = gson.fromJson(string, LoadResult.class);
        // If Gson returns null (for example on an empty body), `getCode` throws and the caller's
        // catch shows the error toast.
        if ("0".equals(cartQueryData.getCode())) {
            // On success the totals are requested again, and the bar updates when that second
            // reply arrives, not now.
            ShopCartTrasfer.INSTANCE.requestGetStoreData(orgCode, storeId, listener, activity.toString());
            if(shopCarDataListener!=null) {
                shopCarDataListener.addShopcarSuccess(skuId, targetView);
            }
            if(isShowShopCartAnim) {
                showToast();
            }
        } else {
            // A failure with an empty message is silent: there is no toast and `addShopcartFailed`
            // is not called.
            if (!TextUtils.isEmpty(cartQueryData.getMsg())) {
                ShowTools.toast(cartQueryData.getMsg());
                if(shopCarDataListener!=null) {
                    shopCarDataListener.addShopcartFailed(cartQueryData.getCode());
                }
            }
        }
    }

    private void initSettleViewDataNew(CartQueryDataNew cartQueryData) {
        double totalprice = cartQueryData.getResult().getTotalPriceValue();
        String strTip = cartQueryData.getResult().getFreightTip();
        // With a zero total the price is hidden and the tip gets more room at size 13; next to a
        // price it shrinks to size 10.
        if (totalprice == 0.0) {
            tv_cart_bottom_price.setVisibility(View.GONE);
            if(TextUtils.isEmpty(strTip)){
                tv_cart_bootom_tip.setVisibility(View.GONE);
            }else {
                tv_cart_bootom_tip.setVisibility(View.VISIBLE);
                tv_cart_bootom_tip.setTextSize(13);
            }
        } else {
            tv_cart_bottom_price.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(strTip)) {
                tv_cart_bootom_tip.setVisibility(View.GONE);
            } else {
                tv_cart_bootom_tip.setVisibility(View.VISIBLE);
                tv_cart_bootom_tip.setTextSize(10);
            }
        }

        // For example, a total of 12.5 gives "￥" followed by `PriceTools.ParsePrice(12.5)`, with
        // only the first character, the currency sign, drawn at 0.625 of the text size.
        SpannableString span = new SpannableString("￥" + PriceTools.ParsePrice(totalprice));
        span.setSpan(new RelativeSizeSpan(0.625f), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_cart_bottom_price.setText(span);
        tv_cart_bootom_tip.setText(strTip);
        // This overrides the visibility chosen above: with `isShowTip` true, even an empty tip is
        // made visible.
        if (isShowTip) {
            tv_cart_bootom_tip.setVisibility(View.VISIBLE);
        } else {
            tv_cart_bootom_tip.setVisibility(View.GONE);
        }
        int totalnumstr = cartQueryData.getResult().getTotalNum();
        // A count of 0 makes the badge INVISIBLE, which keeps its space; 7 shows "7" and 150 shows
        // "99+".
        if (totalnumstr == 0) {
            tv_cart_bottom_num.setVisibility(View.INVISIBLE);
        } else {
            if (totalnumstr > 99) {
                tv_cart_bottom_num.setText("99+");
            } else {
                tv_cart_bottom_num.setText(totalnumstr + "");
            }
            tv_cart_bottom_num.setVisibility(View.VISIBLE);
        }
    }

    private void gotoCart() {
        // `checkLogin` decides whether to go on; when it returns false, the cart screen is not
        // opened.
        boolean isContine = LoginHelper.getInstance().checkLogin(activity);
        if (isContine) {
            Bundle bundle = new Bundle();
            // Both values are null unless `initData` ran first.
            bundle.putString("storeId", mStoreId);
            bundle.putString("orgCode", orgCode);
            Router.getInstance().open(ShopCartActivity.class, activity, bundle);
        }
    }

    public void setIsShowForTip(boolean isShowTip) {
        this.isShowTip = isShowTip;
    }

    /**
     * `addShopcarSuccess` is called after a cart reply with code "0", with the SKU and the target
     * view given to the call. `addShopcartFailed` is called with the server code when a non-zero
     * reply carries a message.
     */
    public interface ShopCarDataListener {
        public void addShopcarSuccess(String skuId, View targetView);
        public void addShopcartFailed(String code);
    }
}
