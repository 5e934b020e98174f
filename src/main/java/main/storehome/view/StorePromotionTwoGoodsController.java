/*
 * Binds one row of up to two promotion products, each shown by a
 * StorePromotionGoodsItemViewController in the goods1 and goods2 slots. The item controllers are
 * made in the constructor, so the store and activity setters forward straight to them. The cart
 * holder and animation listener are only stored until handelview copies them into the item
 * controllers, so they must be set first. A missing second product leaves its slot invisible but
 * still taking up space.
 */
package main.storehome.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.example.appmain.R;

import core.shopcart.utils.CartAnimationListener;
import core.shopcart.view.MiniCartViewHolder;

import main.storehome.data.PromotionFloorData;

public class StorePromotionTwoGoodsController {
    Context context;
    View mview;
    StorePromotionGoodsItemViewController goodsItemViewController1;
    StorePromotionGoodsItemViewController goodsItemViewController2;
    LinearLayout lin_goods1, lin_goods2;
    CartAnimationListener animationListener;
    MiniCartViewHolder cartViewHolder;
    private String storeId;
    private String activityId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
        this.goodsItemViewController1.setStoreId(storeId);
        this.goodsItemViewController2.setStoreId(storeId);
    }

    /**
     * Forwards to both item controllers, which exist from construction on.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
        this.goodsItemViewController1.setActivityId(activityId);
        this.goodsItemViewController2.setActivityId(activityId);

    }

    public StorePromotionTwoGoodsController(Context context, View view) {
        this.context = context;
        this.mview = view;
        initView(view);
    }

    /**
     * Unlike the three-wide row, the item controllers are not marked as three-wide. The storeId
     * and activityId forwarded here are still null at this point; the setters supply the real
     * values later.
     */
    public void initView(View view) {
        this.lin_goods1 = (LinearLayout) view.findViewById(R.id.goods1);
        this.lin_goods2 = (LinearLayout) view.findViewById(R.id.goods2);
        this.goodsItemViewController1 = new StorePromotionGoodsItemViewController(context, lin_goods1);
        this.goodsItemViewController2 = new StorePromotionGoodsItemViewController(context, lin_goods2);
        this.goodsItemViewController1.setActivityId(activityId);
        this.goodsItemViewController1.setStoreId(storeId);
        this.goodsItemViewController2.setActivityId(activityId);
        this.goodsItemViewController2.setStoreId(storeId);
    }

    public void setParams(CartAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setCartViewHolder(MiniCartViewHolder cartViewHolder) {
        this.cartViewHolder = cartViewHolder;
    }

    /**
     * Hides the row only when both products are null. Otherwise both item controllers get the
     * current cart holder and listener first, and a null slot is made INVISIBLE so a single
     * product keeps half the row's width.
     */
    public void handelview(PromotionFloorData goods1data, PromotionFloorData goods2data, boolean isShowcart) {
        if (goods1data == null && goods2data == null) {
            this.mview.setVisibility(View.GONE);
        } else {
            this.mview.setVisibility(View.VISIBLE);
            goodsItemViewController1.setCartViewHolder(cartViewHolder);
            goodsItemViewController1.setParams(animationListener);
            goodsItemViewController2.setCartViewHolder(cartViewHolder);
            goodsItemViewController2.setParams(animationListener);
            if (goods1data != null) {
                lin_goods1.setVisibility(View.VISIBLE);
                goodsItemViewController1.handleview(goods1data.getSkuInfo(), isShowcart);
            } else {
                lin_goods1.setVisibility(View.INVISIBLE);
            }
            if (goods2data == null) {
                lin_goods2.setVisibility(View.INVISIBLE);
            } else {
                lin_goods2.setVisibility(View.VISIBLE);
                goodsItemViewController2.handleview(goods2data.getSkuInfo(), isShowcart);
            }
        }
    }

}
