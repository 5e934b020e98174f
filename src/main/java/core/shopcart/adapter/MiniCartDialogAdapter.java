/*
 * Binds each MiniCartGiftInfo into a dialog row showing image, name, ladder name, stock-state
 * label, price pair, a selection mark and enabled or disabled colouring. activityType is fixed in
 * the constructor and decides which prices are visible, plus which toast and analytics event a
 * click produces. setParams supplies the org code, store id, choose limit and network callbacks
 * that the click handler reads later. A click on a usable row flips its checkType locally, redraws
 * that row and sends the choice through MiniCartTrasfer.requestSelectSuit.
 */
package core.shopcart.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.utils.PriceLogoUtils;
import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.shopcart.data.result.MiniCartGiftInfo;
import core.shopcart.view.MiniCartViewHolder;

import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;
import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;

public class MiniCartDialogAdapter extends UniversalAdapter2<MiniCartGiftInfo> {

    /**
     * These fields are written only by setParams and read only inside the row click handler. Until
     * setParams runs, giftCanChooseNum stays 0 and a click sends no selection request, only the
     * analytics event.
     */
    private String orgCode;
    private String storeId;
    /**
     * Set once from the constructor: 1 hides the current price, and 1 or 2 select the toast and
     * analytics event on click. Any other value shows both prices and records no click event.
     */
    private int activityType;
    private int giftCanChooseNum;
    private JDListener<String> listener;
    private JDErrorListener errorListener;
    private MiniCartViewHolder.CartShowListener showListener;
    public MiniCartDialogAdapter(Activity ctx, int activity) {
        super(ctx, R.layout.mini_cart_suit_dialog_item);
        this.activityType = activity;
    }

    @Override
    public void convert(UniversalViewHolder2 holder, final MiniCartGiftInfo cartItem, final int position) {
        ImageView image = holder.getViewById(R.id.iv_cart_dialog_item_img);
        JDDJImageLoader.getInstance().displayImage(cartItem.getImageUrl(), R.drawable.csdj_icon_goods_detail_default_img, image);
        TextView name = holder.getViewById(R.id.tv_cart_dialog_item_name);
        if (!TextUtils.isEmpty(cartItem.getSkuName())) {
            name.setText(cartItem.getSkuName());
        } else {
            name.setText("");
        }

        TextView activity = holder.getViewById(R.id.tv_cart_dialog_item_promotion);
        if (!TextUtils.isEmpty(cartItem.getLadderName())) {
            activity.setText(cartItem.getLadderName());
        } else {
            activity.setText("");
        }

        View view = holder.getViewById(R.id.view_cart_dialog_item);
        View view_icon = holder.getViewById(R.id.iv_cart_dialog_item_select);
        // checkType 1 marks the row as chosen, showing the tick and the tinted background. Any
        // other value hides the tick with INVISIBLE, so the row keeps its layout space, and resets
        // the background.
        if (cartItem.getCheckType() == 1) {
            view_icon.setVisibility(View.VISIBLE);
            view.setBackgroundColor(Color.parseColor("#fefdeb"));
        } else {
            view_icon.setVisibility(View.INVISIBLE);
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        TextView tv_nongthing = holder.getViewById(R.id.tv_cart_dialog_item_nothing);
        // The sku state is turned into a string before comparing. States 2 and 0 show the state
        // name text, and every other state hides the label with GONE.
        String state = cartItem.getSkuState() + "";
        if ("2".equals(state) || "0".equals(state)) {
            tv_nongthing.setVisibility(View.VISIBLE);
            tv_nongthing.setText(cartItem.getSkuStateName());
        } else {
            tv_nongthing.setVisibility(View.GONE);
        }

        TextView price = holder.getViewById(R.id.tv_cart_dialog_item_price);
        TextView base_price = holder.getViewById(R.id.tv_cart_dialog_item_baseprice);
        // setFlags replaces the paint's flags rather than adding one, so the base price paint ends
        // up with only strike-through set.
        base_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A non-empty price gets the currency sign prepended and is styled by
        // PriceLogoUtils.getSpan; an empty or null price shows a fixed placeholder text instead.
        if (!TextUtils.isEmpty(cartItem.getPrice())) {
            price.setText(PriceLogoUtils.getSpan("￥" + cartItem.getPrice(), 1, 0.5f));
        } else {
            price.setText("暂无报价");
        }

        if (!TextUtils.isEmpty(cartItem.getBasePrice())) {
            base_price.setText(PriceLogoUtils.getSpan("￥" + cartItem.getBasePrice(), 1, 0.5f));
        } else {
            base_price.setText("暂无报价");
        }

        // Type 1 shows only the struck-through base price; every other type shows both prices.
        if (activityType == 1) {
            price.setVisibility(View.GONE);
            base_price.setVisibility(View.VISIBLE);
        } else {
            price.setVisibility(View.VISIBLE);
            base_price.setVisibility(View.VISIBLE);
        }
        // Each branch sets the name colour, price colour and overlay visibility, so a recycled row
        // never keeps the previous item's enabled or disabled look.
        if (cartItem.isCanUse()) {
            name.setTextColor(Color.parseColor("#333333"));
            price.setTextColor(Color.parseColor("#ff5757"));

            holder.getViewById(R.id.iv_cart_dialog_item_img_bg).setVisibility(View.GONE);
        } else {
            name.setTextColor(Color.parseColor("#999999"));
            price.setTextColor(Color.parseColor("#ffa4a4"));

            holder.getViewById(R.id.iv_cart_dialog_item_img_bg).setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-positive giftCanChooseNum ignores the tap entirely. In that case neither
                // the toggle nor the "cannot choose" toast happens.
                if (giftCanChooseNum > 0) {
                    if (cartItem.isCanUse()) {
                        // skuId stays null when deselecting and carries the item's id when
                        // selecting. This is the only difference between the two requests sent.
                        String skuId = null;
                        if (cartItem.getCheckType() == 1) {
                            cartItem.setCheckType(0);
                        } else {
                            cartItem.setCheckType(1);
                            skuId = cartItem.getSkuId();
                        }
                        // The row is redrawn from the local flip before any network reply arrives,
                        // using the position captured when this row was bound.
                        notifyItemChanged(position);
                        // The hosting context's toString() serves as the request tag.
                        MiniCartTrasfer.INSTANCE.requestSelectSuit(orgCode, storeId, skuId, cartItem.getInfoId(), cartItem.getLadderId(), listener, errorListener, mContext.toString());
                    } else {
                        if (activityType == 1) {
                            ShowTools.toast("您无法领取该赠品");
                        } else if (activityType == 2) {
                            ShowTools.toast("您无法换购该商品");
                        }
                    }
                }

                // The analytics event is recorded for types 2 and 1 on every tap, whether or not
                // the selection itself was allowed.
                if (activityType == 2) {
                    DataPointUtils.addClick(mContext, "mini_shopcar", "click_sku_huangou", "storeid", storeId, "skuid", cartItem.getSkuId());
                } else if (activityType == 1) {
                    DataPointUtils.addClick(mContext, "mini_shopcar", "click_sku_zengpin", "storeid", storeId, "skuid", cartItem.getSkuId());
                }
            }
        });
    }


    /**
     * Must be called before taps are expected. Note that giftCanChooseNum only gates whether a tap
     * acts; it is not decremented when an item is chosen.
     */
    public void setParams(int giftCanChooseNum, String orgCode, String storeId, JDListener<String> listener, JDErrorListener errorListener, MiniCartViewHolder.CartShowListener showListener) {
        this.giftCanChooseNum = giftCanChooseNum;
        this.orgCode = orgCode;
        this.storeId = storeId;
        this.listener = listener;
        this.errorListener = errorListener;
        this.showListener = showListener;
    }

}
