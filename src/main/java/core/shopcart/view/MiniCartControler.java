/*
 * Binds one mini-cart row, a store header plus one product line, from a MiniCartItem to views
 * looked up through UniversalViewHolder2, and turns taps on that row into cart requests sent
 * through MiniCartTrasfer. The constructor resolves the views and registers this object as their
 * click listener, and handleView can then be called again and again as the row is reused.
 * Rendering runs showTop and then showBody, whose steps must keep their order because later steps
 * overwrite the checkbox icon, dividers and colours that earlier steps set. Every click handler
 * reads the item from the last handleView call, and setParams must be called before any tap that
 * sends a request, because progressBarHelper is used without a null check. Request results come
 * back only through the success and error listeners; each request also receives
 * mContext.toString().
 */
package core.shopcart.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.utils.UiTools;

import com.cpiz.android.bubbleview.BubbleStyle;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.weltetia.pdj.core.R;

import core.shopcart.adapter.MiniCartTrasfer;
import core.shopcart.base.MiniCartSuceessListener;
import core.shopcart.data.result.PromotePrice;
import core.shopcart.data.uibean.MiniCartItem;

import java.util.List;

import main.csdj.model.pruductInfoNew.Tag;
import jd.adapter.UniversalViewHolder2;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.ui.view.LiuFlowLayout;
import jd.ui.view.ProgressBarHelper2;
import jd.ui.view.TextStyleView;
import jd.utils.PriceTools;
import jd.utils.StoreHomeHelper;
import jd.utils.TagTools;

/**
 * MiniCart单个View与数据处理
 */
public class MiniCartControler implements View.OnClickListener {
    /**
     * Source of every view reference; the views are resolved once in the constructor, so a
     * controller stays tied to one row layout and shows different items by calling handleView
     * again.
     */
    private UniversalViewHolder2 holder;

    private View csdjCartBody;
    private ImageView ivShopcartBodySelect;
    private ImageView ivShopcartBodyImage;
    private TextView tvShopcartBodyImagebg, tvShopcartBodyLimit;
    private TextView tvShopcartBodyName;
    private ImageView ivShopcartBodyDecrease, ivShopcartBodyAdd;
    private TextView tvShopcartBodyNum;
    private TextView tvShopcartBodyPrice;
    private TextView tvShopcartBodyCount;
    private LiuFlowLayout shopcartPriceLayout;
    private TextStyleView tvShopcartBasePrice;
    private LiuFlowLayout viewShopcartBodyTag;
    private LinearLayout viewShopcartBodyTagNumPrice;
    private View viewShopcartBodySelect;
    private View viewShopcartBodyRight;
    private LinearLayout llShopcartBodyNumgroup;
    private View shopcartBodyTopDeliver;
    private View shopcartBodyTopFullDeliver;
    private View shopcartBodySelectTopFullDeliver;
    private View shopcartBodySelectBottomFullDeliver;
    private View csdjCartTop;

    private LinearLayout viewShopcartTopSuit;
    private TextView tvShopcartTopSuitContent;
    private BubbleTextView bubblewView;
    private LinearLayout viewShopcartTopSuitMore;
    private ImageView ivShopcartTopSuitTip;
    private TextView tvShopcartTopSuitMore;
    private TextView tvShopcartTopClear;
    private View llShopcartTopClear;
    private TextView tvShopcartTopTip;

    /**
     * Item shown by the last handleView call; null until then. Each click path checks it and its
     * top and body parts before use, so taps act on whatever item the row currently displays.
     */
    private MiniCartItem mCartItem;

    /**
     * The success listener, errorListener and progressBarHelper below are filled only by
     * setParams; the two listeners are passed into every MiniCartTrasfer request made from this
     * row.
     */
    private MiniCartSuceessListener suceessListener;
    private JDErrorListener errorListener;
    private ProgressBarHelper2 progressBarHelper;
    /**
     * Passed straight into the suit dialog built in onClickSuit; this class never calls it itself.
     */
    private MiniCartSuitDialog.OnItemSelectedListener suitSelectedListener;

    private Activity mContext;
    /**
     * Hidden just before the suit dialog opens and also handed to the dialog through its
     * setParams.
     */
    private MiniCartViewHolder.CartShowListener showListener;

    /**
     * Asked to show the add-on popup when the suit "more" area is tapped and the body's add-on
     * flag is 1.
     */
    private MiniCartViewHolder.CartShowPopListener showPopListener;

    private int position;

    public void setSuitSelectedListener(MiniCartSuitDialog.OnItemSelectedListener suitSelectedListener) {
        this.suitSelectedListener = suitSelectedListener;
    }

    public void setShowListener(MiniCartViewHolder.CartShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * initViewById must run before initEvent, because initEvent dereferences the fields that the
     * lookup fills.
     */
    public MiniCartControler(Activity context, UniversalViewHolder2 holder) {
        this.holder = holder;
        mContext = context;
        initViewById();
        initEvent();
    }

    /**
     * Each cast must match the view type declared for that id in the row layout, otherwise a
     * ClassCastException is thrown while the controller is being built.
     */
    private void initViewById() {
        csdjCartBody = holder.getViewById(R.id.mini_cart_body);
        viewShopcartBodyRight = holder.getViewById(R.id.ll_shopcart_body_right);
        viewShopcartBodyTagNumPrice = (LinearLayout) holder
                .getViewById(R.id.view_shopcart_body_tag_num_price);
        ivShopcartBodySelect = (ImageView) holder
                .getViewById(R.id.iv_shopcart_body_select);
        ivShopcartBodyImage = (ImageView) holder
                .getViewById(R.id.iv_shopcart_body_image);
        tvShopcartBodyImagebg = (TextView) holder
                .getViewById(R.id.tv_shopcart_body_imagebg);
        viewShopcartBodyTag = (LiuFlowLayout) holder
                .getViewById(R.id.view_shopcart_body_tag);
        viewShopcartBodySelect = holder.getViewById(R.id.ll_shopcart_body_left);
        llShopcartBodyNumgroup = (LinearLayout) holder.getViewById(R.id.ll_shopcart_body_numgroup);
        ivShopcartBodyDecrease = (ImageView) holder
                .getViewById(R.id.iv_shopcart_body_decrease);
        tvShopcartBodyNum = (TextView) holder
                .getViewById(R.id.tv_shopcart_body_num);
        ivShopcartBodyAdd = (ImageView) holder
                .getViewById(R.id.iv_shopcart_body_add);
        tvShopcartBodyPrice = (TextView) holder
                .getViewById(R.id.tv_shopcart_body_price);
        tvShopcartBodyCount = (TextView) holder
                .getViewById(R.id.tv_shopcart_body_count);
        shopcartPriceLayout = (LiuFlowLayout) holder
                .getViewById(R.id.shopcart_price_layout);
        tvShopcartBasePrice = (TextStyleView) holder
                .getViewById(R.id.tv_shopcart_base_price);
        tvShopcartBodyName = (TextView) holder
                .getViewById(R.id.tv_shopcart_body_name);
        tvShopcartBodyLimit = (TextView) holder
                .getViewById(R.id.tv_shopcart_body_limit);

        csdjCartTop = holder.getViewById(R.id.mini_cart_top);
        llShopcartTopClear = holder.getViewById(R.id.view_shopcart_top_clear);
        tvShopcartTopClear = (TextView) holder
                .getViewById(R.id.tv_shopcart_top_clear);
        tvShopcartTopTip = (TextView) holder
                .getViewById(R.id.tv_shopcart_top_tip);

        viewShopcartTopSuit = (LinearLayout) holder
                .getViewById(R.id.view_shopcart_top_suit);
        ivShopcartTopSuitTip = (ImageView) holder
                .getViewById(R.id.iv_shopcart_top_suit_tip);
        viewShopcartTopSuitMore = (LinearLayout) holder
                .getViewById(R.id.view_shopcart_top_suit_more);
        tvShopcartTopSuitMore = (TextView) holder
                .getViewById(R.id.tv_shopcart_top_suit_more);
        tvShopcartTopSuitContent = (TextView) holder
                .getViewById(R.id.tv_shopcart_top_suit_content);
        bubblewView = (BubbleTextView) holder.getViewById(R.id.bubblewView);

        shopcartBodyTopDeliver = holder.getViewById(R.id.view_cart_body_line);
        shopcartBodyTopFullDeliver = holder.getViewById(R.id.view_cart_body_cartfullline);
        shopcartBodySelectBottomFullDeliver = holder.getViewById(R.id.view_select_bottomline);
        shopcartBodySelectTopFullDeliver = holder.getViewById(R.id.view_select_topline);
    }

    /**
     * All seven views share this object as their listener, and onClick tells them apart by view
     * id. The number group has no branch of its own in onClick, so a tap on its background is
     * consumed here and starts nothing.
     */
    private void initEvent() {
        ivShopcartBodyDecrease.setOnClickListener(this);
        ivShopcartBodyAdd.setOnClickListener(this);
        viewShopcartTopSuitMore.setOnClickListener(this);
        tvShopcartTopClear.setOnClickListener(this);
        viewShopcartBodySelect.setOnClickListener(this);
        viewShopcartBodyRight.setOnClickListener(this);
        llShopcartBodyNumgroup.setOnClickListener(this);
    }

    /**
     * Must be called before the add, decrease, delete or select taps, since those paths call
     * progressBarHelper.showProgressBar() directly.
     */
    public void setParams(MiniCartSuceessListener suceessListener,
                          JDErrorListener errorListener, ProgressBarHelper2 progressBarHelper) {
        this.errorListener = errorListener;
        this.suceessListener = suceessListener;
        this.progressBarHelper = progressBarHelper;
    }

    /**
     * Receives the clear-invalid-goods tap; the tapped view carries the CartTop in its tag when it
     * arrives.
     */
    private View.OnClickListener onClickListenerForTop;

    public void setOnClickListenerForTop(View.OnClickListener onClickListenerForTop) {
        this.onClickListenerForTop = onClickListenerForTop;
    }

    /**
     * The item is stored first so the click handlers see it. showTop returns early when the top or
     * body part is null, and showBody returns early when the body part is null.
     */
    public void handleView(MiniCartItem item) {
        mCartItem = item;
        showTop();
        showBody();
    }

    @Override
    public void onClick(final View v) {
        // The tapped view is disabled for 200 ms; a disabled view does not dispatch clicks, so a
        // second tap 100 ms after the first is dropped instead of sending a second request.
        int id = v.getId();
        v.setEnabled(false);
        v.postDelayed(new Runnable() {

            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 200);
        if (id == R.id.tv_shopcart_top_clear) {
            clearInvalidGoods(v);
        } else if (id == R.id.iv_shopcart_body_decrease) {
            onClickRemove();
        } else if (id == R.id.iv_shopcart_body_add) {
            onClickAdd();
        } else if (id == R.id.view_shopcart_top_suit_more) {
            // Both the body and top parts are needed because the popup path reads the activity id
            // and the store id. With add-on flag 1 the popup gets the tag left by
            // handleSuitTextView, either "bundleddiscount" or null. Any other flag value opens the
            // older suit dialog instead.
            if (mCartItem != null && mCartItem.getCartBody() != null && mCartItem.getCartTop() != null) {
                if (mCartItem.getCartBody().getAddOnOff() == 1) {//限时降价
                    if (showPopListener != null) {
                        String activityId = mCartItem.getCartBody().getActivityId();
                        String tag = (String) viewShopcartTopSuitMore.getTag();
                        showPopListener.show(activityId, tag);
                    }
                    DataPointUtils.addClick(mContext, "mini_shopcar", "makeup_order", "storeid", mCartItem
                            .getCartTop().getStoreId());
                } else {//充值等兼容老逻辑
                    onClickSuit();
                }
            }
        } else if (id == R.id.ll_shopcart_body_left) {
            onCheckedChangedForSingle();
        } else if (id == R.id.ll_shopcart_body_right) {
            // Opens the product page with the store, org code, sku, both price strings and the
            // row's image view, then records the click with the sku id.
            if (mCartItem != null && mCartItem.getCartTop() != null && mCartItem.getCartBody() != null) {
                String storeId = mCartItem.getCartTop().getStoreId();
                String orgCode = mCartItem.getCartTop().getOrgCode();
                String skuId = mCartItem.getCartBody().getSkuId();
                ImageView imageView = ivShopcartBodyImage;
                String skuName = mCartItem.getCartBody().getSkuName();
                String basicPrice = mCartItem.getCartBody().getBasePrice();
                String realTimePrice = mCartItem.getCartBody().getPrice();
                StoreHomeHelper.gotoProductDetail(mContext, storeId, orgCode, skuId, imageView, skuName, basicPrice, realTimePrice, "");
                DataPointUtils.addClick(mContext, "mini_shopcar", "click_sku",
                        "skuid", mCartItem.getCartBody().getSkuId());
            }
        }
    }

    /**
     * 清除无效商品
     */
    private void clearInvalidGoods(final View view) {
        // Writes the CartTop into the clicked view's tag, replacing any earlier tag, so the outer
        // listener can tell which store's invalid goods to clear. Nothing happens when no top
        // listener is set.
        if (mCartItem != null && mCartItem.getCartTop() != null && mCartItem.getCartBody() != null) {
            if (onClickListenerForTop != null) {
                view.setTag(mCartItem.getCartTop());
                onClickListenerForTop.onClick(view);
            }
        }
    }

    /**
     * The request carries the new absolute quantity, not a step. A line holding 3 asks for 4. The
     * progress bar is shown before sending, and hiding it is left to the listeners.
     */
    private void onClickAdd() {
        if (mCartItem != null && mCartItem.getCartBody() != null && mCartItem.getCartTop() != null) {
            String storeId = mCartItem.getCartTop().getStoreId();
            String skuId = mCartItem.getCartBody().getSkuId();
            DataPointUtils.addClick(mContext, "mini_shopcar", "click_add",
                    "storeid", storeId, "skuid", skuId);
            progressBarHelper.showProgressBar();
            // The same org code, store id and sku id triple identifies the line in every
            // MiniCartTrasfer call made by this class.
            MiniCartTrasfer.INSTANCE.requestAddGood(mCartItem.getCartTop().getOrgCode(),
                    mCartItem.getCartTop().getStoreId(), mCartItem.getCartBody().getSkuId(),
                    mCartItem.getCartBody().getCartNum() + 1, suceessListener,
                    errorListener, mContext.toString());
        }
    }

    /**
     * 数量减一
     */
    private void onClickRemove() {
        // The decrease click is recorded in every case, before the choice is made between lowering
        // the quantity and deleting the line.
        if (mCartItem != null && mCartItem.getCartBody() != null && mCartItem.getCartTop() != null) {
            int num = mCartItem.getCartBody().getCartNum();
            String storeId = mCartItem.getCartTop().getStoreId();
            String skuId = mCartItem.getCartBody().getSkuId();
            String status = mCartItem.getCartBody().getSkuState();
            DataPointUtils.addClick(mContext, "mini_shopcar", "click_reduce",
                    "storeid", storeId, "skuid", skuId);
            // Lowers the quantity only when more than one is held, the sku state is neither "2"
            // nor "0", and the line is not a gift. Otherwise the whole line is deleted. Example: 3
            // becomes a request for 2, while 1, a gift line holding 5, or a line in state "0" all
            // go to onClickDelete.
            if (num > 1 && !"2".equals(status) && !"0".equals(status) && !mCartItem.getCartBody().isGift()) {
                progressBarHelper.showProgressBar();
                MiniCartTrasfer.INSTANCE.requestRemoveGood(mCartItem.getCartTop().getOrgCode(),
                        storeId, skuId, num - 1, suceessListener, errorListener, mContext.toString());
            } else {
                onClickDelete();
            }
        }
    }

    /**
     * 删除商品
     */
    private void onClickDelete() {
        // Shows the progress bar and then picks one of two endpoints: gift lines go through the
        // suit removal request together with their info id, and all other lines through
        // requestDeleteGood.
        if (mCartItem == null || mCartItem.getCartTop() == null || mCartItem.getCartBody() == null) {
            return;
        }
        progressBarHelper.showProgressBar();
        if (mCartItem.getCartBody().isGift()) {//凑单删除
            MiniCartTrasfer.INSTANCE.requestRemoveGoodForSuit(mCartItem.getCartTop().getOrgCode(), mCartItem
                            .getCartTop().getStoreId(), mCartItem.getCartBody().getSkuId(),
                    mCartItem.getCartBody().getInfoId(),
                    suceessListener, errorListener, mContext.toString());
        } else {//商品删除
            MiniCartTrasfer.INSTANCE.requestDeleteGood(mCartItem.getCartTop().getOrgCode(), mCartItem
                            .getCartTop().getStoreId(), mCartItem.getCartBody().getSkuId(),
                    suceessListener, errorListener, mContext.toString());
        }
    }

    /**
     * 去凑单，打开Suit Dialog
     */
    private void onClickSuit() {
        // Only the body part is checked here; the top part read below was checked by onClick
        // before this call.
        if (mCartItem == null || mCartItem.getCartBody() == null) {
            return;
        }
        // 套装 & 没有赠品可凑
        if ("suit".equals(mCartItem.getCartBody().getSuitType()) || mCartItem.getCartBody().getGiftList() == null
                || mCartItem.getCartBody().getGiftList().isEmpty()) {
            return;
        }
        // "exchange" maps to 2 and "gift" maps to 1. Any other suit type stays 0, still opens the
        // dialog, and logs no click event below.
        int suitType = 0;//1赠品,2换购
        if ("exchange".equals(mCartItem.getCartBody().getSuitType())) {
            suitType = 2;
        }
        if ("gift".equals(mCartItem.getCartBody().getSuitType())) {
            suitType = 1;
        }
        // The dialog and its arguments are built at tap time, so it holds the gift list and store
        // ids of the item shown when the tap happened, even though it is shown 200 ms later.
        final MiniCartSuitDialog dialog = new MiniCartSuitDialog(mContext, mCartItem
                .getCartBody().getGiftCanChooseNum(), suitType,
                mCartItem.getCartBody().getGiftNumsDesc());
        dialog.setParams(mCartItem.getCartTop().getStoreId(), mCartItem
                        .getCartTop().getOrgCode(), mCartItem.getCartBody()
                .getGiftList(), suitSelectedListener, showListener);

        // The cart view is asked to hide first; the dialog is then shown 200 ms later through a
        // runnable posted on the body view.
        if (showListener != null) {
            showListener.hide();
        }
        csdjCartBody.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 显示新的SuitDialog
                dialog.show();
            }
        }, 200);

        if (suitType == 2) {//换购
            DataPointUtils.addClick(mContext, "mini_shopcar", "click_huangou",
                    "storeid", mCartItem.getCartTop().getStoreId(), "skuid", mCartItem.getCartBody()
                            .getSkuId());
        } else if (suitType == 1) {//赠品
            DataPointUtils.addClick(mContext, "mini_shopcar", "click_zengpin",
                    "storeid", mCartItem.getCartTop().getStoreId(), "skuid", mCartItem.getCartBody()
                            .getSkuId());

        }
    }


    /**
     * 展示门店和清空按钮
     */
    private void showTop() {
        // The header shows only when the top part's isShow is true, and its clear button shows
        // only when the store is marked sold out. Hidden headers also hide the clear button with
        // them.
        if (mCartItem == null || mCartItem.getCartTop() == null || mCartItem.getCartBody() == null) {
            return;
        }
        // 门店，不能删除 只能展示
        if (mCartItem.getCartTop().isShow()) {
            csdjCartTop.setVisibility(View.VISIBLE);
            if (mCartItem.getCartTop().isSoldOut()) {
                llShopcartTopClear.setVisibility(View.VISIBLE);
            } else {
                llShopcartTopClear.setVisibility(View.GONE);
            }
        } else {
            csdjCartTop.setVisibility(View.GONE);
        }
    }

    /**
     * 商品内容
     */
    private void showBody() {
        if (mCartItem == null || mCartItem.getCartBody() == null) {
            return;
        }
        // The checkbox is set here to an enabled, full-size icon that matches the selection state.
        // This must come before showSuitInfo and showStock, which may swap it for a 5 dp dot or a
        // disabled icon.
        if (mCartItem.getCartBody().isCheckType()) {
            setImageSelect(R.drawable.icon_coupon_selected, true, false);
        } else {
            setImageSelect(R.drawable.icon_coupon_unselect, true, false);
        }
        showImageAndNameAndNum();
        showTagAndPrice();
        showSuitInfo();
        showStock();
    }

    /**
     * 展示价格标签栏
     */
    private void showTagAndPrice() {
        // 限时降价
        PromotePrice pp = mCartItem.getCartBody().getPromotePriceDisplay();
        // With a promotional price display, the normal price row, the count and the tag row are
        // hidden. The tag, number and price rows are rebuilt from nothing: removeAllViews keeps a
        // reused row from piling up copies. The promoted row is added first and the basic row
        // second, each only when its price string is non-empty.
        if (pp != null) {

            shopcartPriceLayout.setVisibility(View.GONE);
            tvShopcartBodyCount.setVisibility(View.GONE);
            viewShopcartBodyTag.setVisibility(View.GONE);

            viewShopcartBodyTagNumPrice.setVisibility(View.VISIBLE);
            viewShopcartBodyTagNumPrice.removeAllViews();

            if (!TextUtils.isEmpty(pp.getPromotePrice())) {
                viewShopcartBodyTagNumPrice.addView(getTagNumPrice(pp
                        .getPromotePrice(), pp.getPromoteNum(), pp.getPromoteTag()));
            }
            if (!TextUtils.isEmpty(pp.getBasicPrice())) {
                viewShopcartBodyTagNumPrice.addView(getTagNumPrice(pp.getBasicPrice(), pp.getBasicNum(), pp.getBasicTag()));
            }

        } else {

            viewShopcartBodyTagNumPrice.setVisibility(View.GONE);
            shopcartPriceLayout.setVisibility(View.VISIBLE);

            // Without a promotional display there are three cases: a valid current price, only a
            // valid base price, or neither.
            String strPrice = mCartItem.getCartBody().getPrice();
            String strBasePrice = mCartItem.getCartBody().getBasePrice();
            int count = mCartItem.getCartBody().getCartNum();

            if (PriceTools.isPrice(strPrice)) {
                // 价格
                setPriceSpan(tvShopcartBodyPrice, "￥" + strPrice);
                // Promotion type 6 strikes through the price and shows "X" plus the count.
                // setFlags replaces every paint flag, so the other branch sets anti-alias, kerning
                // and bitmap-text flags again to clear a strike left by an earlier item.
                if (mCartItem.getCartBody().getPromotionType() == 6) {
                    // 中划线
                    tvShopcartBodyPrice.getPaint().setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG);
                    tvShopcartBodyCount.setVisibility(View.VISIBLE);
                    tvShopcartBodyCount.setText("X" + count);
                } else {
                    tvShopcartBodyPrice.getPaint().setFlags(
                            Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                    tvShopcartBodyCount.setVisibility(View.GONE);
                }
                // A value of -1 from either price string hides the base price. Otherwise the base
                // price shows struck through only when it is higher: a price of 8.50 with a base
                // of 10.00 shows ￥10.00 crossed out, and a base of 8.50 hides it.
                double price = PriceTools.getPriceFromStr(strPrice);
                double basePrice = PriceTools.getPriceFromStr(strBasePrice);
                if (price != -1 && basePrice != -1) {
                    // 原价
                    if (basePrice > price) {
                        tvShopcartBasePrice.setVisibility(View.VISIBLE);
                        tvShopcartBasePrice.setHasDeleteLine(true);
                        setPriceSpan(tvShopcartBasePrice, "￥" + strBasePrice);
                    } else {
                        tvShopcartBasePrice.setVisibility(View.GONE);
                    }
                } else {
                    tvShopcartBasePrice.setVisibility(View.GONE);
                }
            } else if (PriceTools.isPrice(strBasePrice)) {
                // 价格
                setPriceSpan(tvShopcartBodyPrice, "￥" + strBasePrice);
                tvShopcartBodyPrice.getPaint().setFlags(
                        Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                tvShopcartBodyCount.setVisibility(View.GONE);
                tvShopcartBasePrice.setVisibility(View.GONE);
            } else {
                // 非正常价格
                if ("暂无报价".equals(strPrice) || "暂无报价".equals(strBasePrice)) {
                    tvShopcartBodyPrice.setText("暂无报价");
                } else {
                    // 价格异常
                    tvShopcartBodyPrice.setTextColor(mContext.getResources()
                            .getColor(R.color.cart_text_error));
                    tvShopcartBodyPrice.setText(mContext.getResources().getString(
                            R.string.cart_body_price_error_tip));
                }
            }

            // 标签
            List<Tag> tags = mCartItem.getCartBody().getTags();
            // More than one tag is cut down to the first one by clearing and refilling the item's
            // own list, so the model keeps just one tag for later binds. With no tags the row
            // becomes INVISIBLE, which keeps its space, rather than GONE.
            if (tags != null && !tags.isEmpty()) {
                if (tags.size() > 1) {
                    Tag tag = tags.get(0);
                    tags.clear();
                    tags.add(tag);
                }
                TagTools.setProductTag(viewShopcartBodyTag, tags);
                viewShopcartBodyTag.setVisibility(View.VISIBLE);
            } else {
                viewShopcartBodyTag.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Inflates one row that shows "￥" plus the price, the tag and "X" plus the count. Because the
     * inflate has a null parent, the layout_ attributes on the XML root are dropped and the parent
     * applies its defaults.
     */
    private View getTagNumPrice(String price, int num, Tag tag) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cart_tag_item_view, null);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        setPriceSpan(tvPrice, "￥" + price);
        TagTools.setProductTag(tvTag, tag, false);
        tvNum.setText("X" + num);
        return view;
    }

    /**
     * 凑单或赠品
     */
    private void showSuitInfo() {
        // Items in a suit group form a block. The first item shows the suit header and a short top
        // divider, later items a full-width one. The select column's top line always shows and its
        // bottom line hides on the last item, which joins the group visually.
        if (mCartItem.getCartBody().isSuit()) {
            if (mCartItem.getCartBody().isFirst()) {
                viewShopcartTopSuit.setVisibility(View.VISIBLE);

                shopcartBodyTopFullDeliver.setVisibility(View.GONE);
                shopcartBodyTopDeliver.setVisibility(View.VISIBLE);

                handleSuitTextView(mCartItem.getCartBody().getSuitDescrip(), mCartItem.getCartBody().getSuitName(),
                        mCartItem.getCartBody().getSuitType(), mCartItem.getCartBody().getGiftButton(),
                        mCartItem.getCartBody().getGiftType(), mCartItem.getCartBody().getSuitName(),
                        mCartItem.getCartBody().getButton(), mCartItem.getCartBody().getColorCode());
            } else {
                viewShopcartTopSuit.setVisibility(View.GONE);

                shopcartBodyTopFullDeliver.setVisibility(View.VISIBLE);
                shopcartBodyTopDeliver.setVisibility(View.GONE);
            }

            shopcartBodySelectTopFullDeliver.setVisibility(View.VISIBLE);
            if (mCartItem.getCartBody().isLast()) {
                shopcartBodySelectBottomFullDeliver.setVisibility(View.INVISIBLE);
            } else {
                shopcartBodySelectBottomFullDeliver.setVisibility(View.VISIBLE);
            }
            // Gift members of exchange or gift suits replace the checkbox with a small disabled
            // dot, because they are not selected one by one.
            if ("exchange".equals(mCartItem.getCartBody().getSuitType())) {
                // 换购凑单
                if (mCartItem.getCartBody().isGift()) {
                    setImageSelect(R.drawable.icon_mini_cart_exchange_dot, false, true);
                }

            } else if ("gift".equals(mCartItem.getCartBody().getSuitType())) {
                // 赠品凑单
                if (mCartItem.getCartBody().isGift()) {
                    setImageSelect(R.drawable.icon_mini_cart_gift_dot, false, true);
                }
            }
        } else {
            viewShopcartTopSuit.setVisibility(View.GONE);

            // A plain non-gift item draws the select column's bottom line only when it has gifts,
            // which links it to the gift lines that follow. A gift with promotion type 6 is drawn
            // as a group member, with a hidden bottom line when it is last.
            if (!mCartItem.getCartBody().isGift()) {
                shopcartBodyTopDeliver.setVisibility(View.VISIBLE);
                shopcartBodyTopFullDeliver.setVisibility(View.GONE);
                shopcartBodySelectTopFullDeliver.setVisibility(View.INVISIBLE);
                // 普通商品
                if (mCartItem.getCartBody().getGiftCounts() > 0) {
                    // 凑单条目
                    shopcartBodySelectBottomFullDeliver.setVisibility(View.VISIBLE);
                } else {
                    // 普通条目
                    shopcartBodySelectBottomFullDeliver.setVisibility(View.INVISIBLE);
                }
            } else if (mCartItem.getCartBody().getPromotionType() == 6) {
                shopcartBodyTopDeliver.setVisibility(View.GONE);
                shopcartBodyTopFullDeliver.setVisibility(View.VISIBLE);
                shopcartBodySelectTopFullDeliver.setVisibility(View.VISIBLE);
                if (!mCartItem.getCartBody().isLast()) {
                    shopcartBodySelectBottomFullDeliver.setVisibility(View.VISIBLE);
                } else {
                    shopcartBodySelectBottomFullDeliver.setVisibility(View.INVISIBLE);
                }
            }

        }

        // 去掉数量选择区域
        if (mCartItem.getCartBody().getPromotionType() == 6) {
            setImageSelect(R.drawable.icon_mini_cart_exchange_dot, false, true);
            llShopcartBodyNumgroup.setVisibility(View.GONE);
        } else {
            llShopcartBodyNumgroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示位置：商品信息栏上方
     * <p/>
     * 优先取button，固定展示为下button
     * 兼容老版本，看能否显示去凑单
     */
    private void handleSuitTextView(String suits[], String strFullName, String suitType,
                                    String strMoreName, int giftType, String suitName,
                                    String button, String color) {
        // The "more" text, its clickability and its tag are reset first because the row is reused;
        // otherwise an earlier item's button and "bundleddiscount" tag would carry over.
        tvShopcartTopSuitMore.setVisibility(View.GONE);
        viewShopcartTopSuitMore.setClickable(false);
        viewShopcartTopSuitMore.setTag(null);

        // 赠品标示
        if (TextUtils.isEmpty(color) || TextUtils.isEmpty(strFullName)) {
            viewShopcartTopSuit.setVisibility(View.GONE);
        } else {
            viewShopcartTopSuit.setVisibility(View.VISIBLE);

            // 赠品标签
            if ("suit".equals(suitType) || "fullpiecediscount".equals(suitType) || "fullpiecesales".equals(suitType)
                    || "bundleddiscount".equals(suitType)) {
                bubblewView.setFillColor(Color.parseColor(color));
                bubblewView.setText(suitName);
            } else {
                if (!TextUtils.isEmpty(strMoreName)) {
                    viewShopcartTopSuitMore.setClickable(true);
                    //套装内去凑单
                    if ("bundleddiscount".equals(suitType)) {
                        viewShopcartTopSuitMore.setTag("bundleddiscount");
                    }
                    tvShopcartTopSuitMore.setVisibility(View.VISIBLE);
                    tvShopcartTopSuitMore.setText(strMoreName);
                }
                // 换购与满赠
                if ("exchange".equals(suitType)) {
                    bubblewView.setFillColor(Color.parseColor(color));
                    bubblewView.setText("换购");
                } else if ("gift".equals(suitType)) {
                    bubblewView.setFillColor(Color.parseColor(color));
                    bubblewView.setText("满赠");
                }
            }
        }

        // 根据标签文字长度调整气泡箭头位置
        String str = bubblewView.getText().toString().toString();
        if (str.length() > 2) {
            bubblewView.setArrowPosDelta(UiTools.dip2px(17));
            bubblewView.setArrowPosPolicy(BubbleStyle.ArrowPosPolicy.SelfBegin);
        } else {
            bubblewView.setArrowPosPolicy(BubbleStyle.ArrowPosPolicy.TargetCenter);
        }

        // 优先展示button,固定展示为下button
        if (!TextUtils.isEmpty(button)) {
            tvShopcartTopSuitMore.setVisibility(View.VISIBLE);
            viewShopcartTopSuitMore.setClickable(true);
            tvShopcartTopSuitMore.setText(button);
            if ("bundleddiscount".equals(suitType)) {
                viewShopcartTopSuitMore.setTag("bundleddiscount");
            }
        } else {
            // 兼容老版本
            if (mCartItem.getCartBody().getAddOnOff() == 1) {
                //套装内去凑单
                viewShopcartTopSuitMore.setClickable(true);
                if ("bundleddiscount".equals(suitType)) {
                    viewShopcartTopSuitMore.setTag("bundleddiscount");
                }
                tvShopcartTopSuitMore.setVisibility(View.VISIBLE);
                tvShopcartTopSuitMore.setText("去凑单");
            } else {
                tvShopcartTopSuitMore.setVisibility(View.GONE);
            }
        }

        // 拼接赠品展示文案
        if (suits != null && suits.length != 0) {
            int length = suits.length;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                String text = suits[i];
                if (i < length - 1) {
                    stringBuilder.append(text + "，");
                } else {
                    stringBuilder.append(text);
                }
            }
            tvShopcartTopSuitContent.setText(stringBuilder);
        } else {
            tvShopcartTopSuitContent.setText("");
        }
    }

    //设置库存相关
    private void showStock() {
        // Sku states other than "2" and "0" get normal colours and a limit line. That line shows
        // the state name and the promotion tip joined by a full-width space, or whichever of the
        // two is non-empty, or is hidden. Gift lines can only be decreased; other lines can be
        // added and decreased.
        String status = mCartItem.getCartBody().getSkuState();
        if (!"2".equals(status) && !"0".equals(status)) {
            // 正常
            csdjCartBody.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.cart_item_normal));

            tvShopcartBodyName.setTextColor(Color.parseColor("#333333"));
            tvShopcartBodyPrice.setTextColor(Color.parseColor("#ff5757"));
            tvShopcartBodyNum.setTextColor(Color.parseColor("#333333"));

            String strPromotion = mCartItem.getCartBody().getPromotionTip();
            String strStateName = mCartItem.getCartBody().getSkuStateName();
            if (!TextUtils.isEmpty(strStateName)) {
                tvShopcartBodyLimit.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(strPromotion)) {
                    tvShopcartBodyLimit.setText(strStateName + "　" + strPromotion);
                } else {
                    tvShopcartBodyLimit.setText(strStateName);
                }
            } else if (!TextUtils.isEmpty(strPromotion)) {
                tvShopcartBodyLimit.setVisibility(View.VISIBLE);
                tvShopcartBodyLimit.setText(strPromotion);
            } else {
                tvShopcartBodyLimit.setVisibility(View.GONE);
            }

            tvShopcartBodyImagebg.setVisibility(View.GONE);

            if (mCartItem.getCartBody().isGift()) {
                handleNumGroup(false, true);
            } else {
                handleNumGroup(true, true);
            }
        } else {
            // States "2" and "0" grey the row, allow only decrease, and show the state name over
            // the image. The disabled checkbox icon is skipped only for gift members of exchange
            // or gift suits, which keep the dot set in showSuitInfo.
            csdjCartBody.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.cart_item_grep));
            tvShopcartBodyName.setTextColor(Color.parseColor("#999999"));
            tvShopcartBodyPrice.setTextColor(Color.parseColor("#999999"));
            tvShopcartBodyNum.setTextColor(Color.parseColor("#999999"));
            tvShopcartBodyLimit.setVisibility(View.GONE);

            handleNumGroup(false, true);

            boolean isNeedOut = true;
            if ("exchange".equals(mCartItem.getCartBody().getSuitType())) {
                // 换购凑单
                if (mCartItem.getCartBody().isGift()) {
                    isNeedOut = false;
                }
            } else if ("gift".equals(mCartItem.getCartBody().getSuitType())) {
                // 赠品凑单
                if (mCartItem.getCartBody().isGift()) {
                    isNeedOut = false;
                }
            }
            if (isNeedOut) {
                setImageSelect(R.drawable.icon_cart_disable, false, false);
            }
            tvShopcartBodyImagebg.setVisibility(View.VISIBLE);
            tvShopcartBodyImagebg.setText(mCartItem.getCartBody()
                    .getSkuStateName());
        }
        // 名称或价格异常时保持错误颜色
        if (TextUtils.isEmpty(mCartItem.getCartBody().getSkuName())) {
            tvShopcartBodyName.setTextColor(mContext.getResources().getColor(
                    R.color.cart_text_error));
        }
        if (mContext.getResources().getString(R.string.cart_body_price_error_tip)
                .equals(tvShopcartBodyPrice.getText().toString())) {
            tvShopcartBodyPrice.setTextColor(mContext.getResources()
                    .getColor(R.color.cart_text_error));
        }
    }

    //商品名称、图片、数量
    private void showImageAndNameAndNum() {
        JDDJImageLoader.getInstance().displayImage(mCartItem.getCartBody().getImageUrl(),
                R.drawable.default_product, null, ivShopcartBodyImage, 6);
        String strName = mCartItem.getCartBody().getSkuName();
        // An empty name shows the error string in the error colour. The colour set here is later
        // replaced in showStock and then restored by its final checks.
        if (TextUtils.isEmpty(strName)) {
            // 商品名称为空显示错误
            strName = mContext.getResources().getString(R.string.cart_body_name_error_tip);
            tvShopcartBodyName.setTextColor(mContext.getResources().getColor(
                    R.color.cart_text_error));
            tvShopcartBodyName.setText(strName);
        } else {
            tvShopcartBodyName.setText(strName);
        }
        // The count is always the body's cart number, even when promotion type 6 hides the
        // quantity controls.
        tvShopcartBodyNum.setText(mCartItem.getCartBody().getCartNum() + "");
    }

    /**
     * Shrinks the first character, the "￥" that every caller prepends, to 0.6 of the text size. An
     * empty string would make the span range out of bounds.
     */
    private void setPriceSpan(TextView tvPrice, String payPrice) {
        SpannableString the_span = new SpannableString(payPrice);
        the_span.setSpan(new RelativeSizeSpan(0.6F), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(the_span);
    }

    /**
     * 处理商品数量操作的UI显示
     */
    private void handleNumGroup(boolean isAddEnable, boolean isDecreaseEnable) {
        ivShopcartBodyAdd.setClickable(isAddEnable);
        ivShopcartBodyDecrease.setClickable(isDecreaseEnable);
        tvShopcartBodyNum.setClickable(isAddEnable);
        if (isAddEnable) {
            ivShopcartBodyAdd.setImageResource(R.drawable.storehome_icon_add);
        } else {
            ivShopcartBodyAdd.setImageResource(R.drawable.storehome_icon_add_disable);
        }
        if (isDecreaseEnable) {
            ivShopcartBodyDecrease.setImageResource(R.drawable.storehome_icon_decrease);
        } else {
            ivShopcartBodyDecrease.setImageResource(R.drawable.storehome_icon_decrease);
        }
    }

    /**
     * Stores the popup listener used by onClick together with the row position.
     */
    public void setShowPopListener(MiniCartViewHolder.CartShowPopListener showPopListener, int position) {
        this.showPopListener = showPopListener;
        this.position = position;
    }

    /**
     * 处理商品选中操作的UI显示
     */
    private void onCheckedChangedForSingle() {
        // Gift lines and lines in state "2" or "0" ignore the tap. Otherwise the current check
        // state picks unselect or select, and the choice is logged. The icon is not changed here;
        // it changes only when showBody runs again with new data.
        if (mCartItem == null || mCartItem.getCartTop() == null || mCartItem.getCartBody() == null || mCartItem.getCartBody().isGift()) {
            return;
        }
        String status = mCartItem.getCartBody().getSkuState();
        if ("2".equals(status) || "0".equals(status)) {
            return;
        }
        // 调用选中或取消选中接口
        progressBarHelper.showProgressBar();
        if (mCartItem.getCartBody().isCheckType()) {
            MiniCartTrasfer.INSTANCE.requestUnSelect(mCartItem.getCartTop().getOrgCode(), mCartItem
                    .getCartTop().getStoreId(), mCartItem.getCartBody().getSkuId(),
                    suceessListener, errorListener, mContext.toString());

            DataPointUtils.addClick(mContext, "mini_shopcar", "filter_one", "storeid", mCartItem.getCartTop().getStoreId(), "checked", "false");
        } else {
            MiniCartTrasfer.INSTANCE.requestSelect(mCartItem.getCartTop().getOrgCode(), mCartItem
                            .getCartTop().getStoreId(), mCartItem.getCartBody().getSkuId(),
                    suceessListener, errorListener, mContext.toString());
            DataPointUtils.addClick(mContext, "mini_shopcar", "filter_one", "storeid", mCartItem.getCartTop().getStoreId(), "checked", "true");
        }
    }

    /**
     * 设置商品复选框
     */
    private void setImageSelect(int id, boolean isEnable, boolean isSuit) {
        // Changes the size by editing the view's existing LayoutParams, so the view must already
        // have params from its layout. 5 dp is used for suit dots and 20 dp for the normal
        // checkbox, and setLayoutParams asks for a new layout pass.
        ivShopcartBodySelect.setImageResource(id);
        ivShopcartBodySelect.setEnabled(isEnable);
        ViewGroup.LayoutParams params = ivShopcartBodySelect.getLayoutParams();
        if (isSuit) {
            params.width = UiTools.dip2px(5);
            params.height = UiTools.dip2px(5);
        } else {
            params.width = UiTools.dip2px(20);
            params.height = UiTools.dip2px(20);
        }
        ivShopcartBodySelect.setLayoutParams(params);
    }


}
