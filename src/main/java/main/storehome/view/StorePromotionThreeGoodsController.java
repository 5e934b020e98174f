/*
 * Binds one row of up to three promotion products, each shown by its own
 * StorePromotionGoodsItemViewController placed in the goods1, goods2 and goods3 slots. The three
 * item controllers are made in the constructor, so the store and activity setters can forward
 * their values to them at once. The cart listener and cart holder are only stored by their setters
 * and are copied into the item controllers when handelview runs, so they must be set before that
 * call. Empty slots are made invisible rather than gone, so a short last row keeps its column
 * widths.
 */
package main.storehome.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.example.appmain.R;

import core.shopcart.utils.CartAnimationListener;
import core.shopcart.view.MiniCartViewHolder;

import main.storehome.data.PromotionFloorData;

public class StorePromotionThreeGoodsController {
    Context context;
    View mview;
    StorePromotionGoodsItemViewController goodsItemViewController1;
    StorePromotionGoodsItemViewController goodsItemViewController2;
    StorePromotionGoodsItemViewController goodsItemViewController3;
    /**
     * Slot containers for the three products; each is handed to its item controller at
     * construction.
     */
    LinearLayout lin_goods1, lin_goods2, lin_goods3;
    CartAnimationListener animationListener;
    MiniCartViewHolder cartViewHolder;
    private String storeId;
    private String activityId;

    /**
     * Forwards to all three item controllers, which exist from construction, so this may be called
     * any time after the constructor.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
        this.goodsItemViewController1.setStoreId(storeId);
        this.goodsItemViewController2.setStoreId(storeId);
        this.goodsItemViewController3.setStoreId(storeId);
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
        this.goodsItemViewController1.setActivityId(activityId);
        this.goodsItemViewController2.setActivityId(activityId);
        this.goodsItemViewController3.setActivityId(activityId);
    }

    public StorePromotionThreeGoodsController(Context context, View view) {
        this.context = context;
        this.mview = view;
        initView(view);
    }

    /**
     * Marks each item controller as part of a three-wide row. The storeId and activityId passed
     * here are still null, because initView runs from the constructor before any setter; the
     * setters supply the real values later.
     */
    public void initView(View view) {
        this.lin_goods1 = (LinearLayout) view.findViewById(R.id.goods1);
        this.lin_goods2 = (LinearLayout) view.findViewById(R.id.goods2);
        this.lin_goods3 = (LinearLayout) view.findViewById(R.id.goods3);
        this.goodsItemViewController1 = new StorePromotionGoodsItemViewController(context, lin_goods1);
        this.goodsItemViewController2 = new StorePromotionGoodsItemViewController(context, lin_goods2);
        this.goodsItemViewController3 = new StorePromotionGoodsItemViewController(context, lin_goods3);
        this.goodsItemViewController1.setIsthree(true);
        this.goodsItemViewController1.setActivityId(activityId);
        this.goodsItemViewController1.setStoreId(storeId);
        this.goodsItemViewController2.setIsthree(true);
        this.goodsItemViewController2.setActivityId(activityId);
        this.goodsItemViewController2.setStoreId(storeId);
        this.goodsItemViewController3.setIsthree(true);
        this.goodsItemViewController3.setActivityId(activityId);
        this.goodsItemViewController3.setStoreId(storeId);
    }

    public void setParams(CartAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setCartViewHolder(MiniCartViewHolder cartViewHolder) {
        this.cartViewHolder = cartViewHolder;
    }

    /**
     * Hides the whole row only when all three slots are null. Otherwise each item controller first
     * receives the current cart holder and listener, then each non-null slot is bound from its
     * product's SKU info.
     */
    public void handelview(PromotionFloorData goods1data, PromotionFloorData goods2data, PromotionFloorData goods3data, boolean isShowcart) {
        if (goods1data == null && goods2data == null && goods3data == null) {
            this.mview.setVisibility(View.GONE);
        } else {
            this.mview.setVisibility(View.VISIBLE);
            goodsItemViewController1.setCartViewHolder(cartViewHolder);
            goodsItemViewController1.setParams(animationListener);
            goodsItemViewController2.setCartViewHolder(cartViewHolder);
            goodsItemViewController2.setParams(animationListener);
            goodsItemViewController3.setCartViewHolder(cartViewHolder);
            goodsItemViewController3.setParams(animationListener);
            if (goods1data != null) {
                lin_goods1.setVisibility(View.VISIBLE);
                goodsItemViewController1.handleview(goods1data.getSkuInfo(), isShowcart);
            } else {
                // INVISIBLE keeps the slot's space, so the remaining products stay in their
                // columns in a partly filled row.
                lin_goods1.setVisibility(View.INVISIBLE);
            }
            if (goods2data == null) {
                lin_goods2.setVisibility(View.INVISIBLE);
            } else {
                lin_goods2.setVisibility(View.VISIBLE);
                goodsItemViewController2.handleview(goods2data.getSkuInfo(), isShowcart);
            }
            if (goods3data == null) {
                lin_goods3.setVisibility(View.INVISIBLE);
            } else {
                lin_goods3.setVisibility(View.VISIBLE);
                goodsItemViewController3.handleview(goods3data.getSkuInfo(), isShowcart);
            }
        }
    }

}
