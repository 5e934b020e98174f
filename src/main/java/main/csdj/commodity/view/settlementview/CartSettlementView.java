/*
 * Bottom bar for ordinary products that inflates nothing of its own; it borrows the cart bar
 * holder and the cart button view, which are injected through the setters. setData only records
 * the product and its MiaoshaInfo, and initViews, draw and handleEvent do nothing here.
 */
package main.csdj.commodity.view.settlementview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import core.shopcart.view.MiniCartViewHolder;

import main.csdj.commodity.view.CartButtonView;
import main.csdj.model.pruductInfoNew.MiaoshaInfo;
import main.csdj.model.pruductInfoNew.Result;

public class CartSettlementView extends BaseSettlementView implements ISettlementView {
    public MiniCartViewHolder mShopcartBottomBarViewHolder;
    private CartButtonView mCartButtonView;

    public Result mProductInfoData;
    //秒杀标识
    private MiaoshaInfo mMiaoshaInfo;

    public CartSettlementView(Activity activity) {
        super(activity);
        initViews();
    }


    @Override
    public void initViews() {

    }

    @Override
    public void draw() {

    }

    @Override
    public ViewGroup.LayoutParams getViewParams() {
        // Fills the parent in both directions, unlike the base class's wrap-content height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return params;
    }

    @Override
    public void handleEvent() {

    }

    @Override
    public void setData(Object object) {
        // A non-Result argument keeps the previous product, and the MiaoshaInfo is then re-read
        // from that product.
        if (object != null && object instanceof Result) {
            mProductInfoData = (Result) object;
        }
        if (mProductInfoData != null) {
            mMiaoshaInfo = mProductInfoData.getMiaoshaInfo();
        }
    }

    @Override
    public View getView() {
        // Returns null until setCartHolder has supplied a holder.
        return mShopcartBottomBarViewHolder == null ? null : mShopcartBottomBarViewHolder.getView();
    }

    public void setCartButtonView(CartButtonView cartButtonView) {
        this.mCartButtonView = cartButtonView;
    }

    public void setCartHolder(MiniCartViewHolder holder) {
        this.mShopcartBottomBarViewHolder = holder;
    }

    @Override
    public View getMainBtn() {
        return null;
    }

    @Override
    public View getSecondBtn() {
        // The second button is the injected cart button view's add button; this bar has no main
        // button.
        return mCartButtonView != null ? mCartButtonView.getAddButton() : null;
    }
}
