/*
 * Base class for the store goods list adapters. It holds the cart display flag, the mini cart
 * holder, the cart animation listener, the industry and the store codes, and subclasses pass these
 * to each row holder they build. It also declares the hooks each subclass must supply for cart
 * sync and paging.
 */
package main.storehome.adapter;

import android.content.Context;

import core.shopcart.data.CartRequest;
import core.shopcart.utils.CartAnimationListener;
import core.shopcart.view.MiniCartViewHolder;

import java.util.List;

import jd.adapter.UniversalAdapter2;

public abstract class StoreBaseGoodsAdapter<T> extends UniversalAdapter2<T> {

    protected boolean showCart = true;
    protected MiniCartViewHolder cartViewHolder;
    protected CartAnimationListener animationListener;
    protected String industry;
    protected String orgCode;
    protected String storeId;

    /**
     * Protected count that subclasses return from getTotalCount; it starts at 0.
     */
    protected int totalCount = 0;

    public StoreBaseGoodsAdapter(Context mContext, int mLayoutId, String orgCode, String storeId){
        super(mContext, mLayoutId);
        this.orgCode =orgCode;
        this.storeId = storeId;
    }

    public void setShowCart(){

    }

    public void setShowCart(boolean showCart){
        this.showCart = showCart;
    }

    public boolean isShowCart() {
        return showCart;
    }

    public void setCartViewHolder(MiniCartViewHolder cartViewHolder) {
        this.cartViewHolder = cartViewHolder;
    }

    public void setParams(CartAnimationListener animationListener){
        this.animationListener = animationListener;
    }

    public void setIndustry(String industry){
        this.industry = industry;
    }


    public void setOrgCode(String orgCode,String storeId){
        this.orgCode = orgCode;
        this.storeId = storeId;
    }

    /**
     * Subclasses reset the in-cart state on their items, apply it again from the cart sku list,
     * and then refresh the list.
     */
    public abstract void handNum(List<String> deleteSkuIds, List<CartRequest.Sku> skus, int type);


    public abstract int getTotalCount();

    public abstract void setTotalCount(int currtentcount);

    public abstract int getCurrentPage();

}
