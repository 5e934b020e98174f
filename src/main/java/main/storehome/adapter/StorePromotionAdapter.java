/*
 * Binds store promotion floors (GoodsInfo) to rows that use the store_activity_item layout. On
 * each bind, convert builds a fresh StorePromotionItemViewController for the row view. It hands
 * the controller the cart animation listener and the mini cart holder when they are set, plus the
 * activity and store ids, and it skips floors with no data. handNum syncs in-cart state only on
 * items of "product5" floors and then rebinds the list.
 */
package main.storehome.adapter;

import android.content.Context;

import com.example.appmain.R;

import core.shopcart.data.CartRequest;
import core.shopcart.utils.CartAnimationListener;
import core.shopcart.view.MiniCartViewHolder;

import java.util.List;

import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;

import main.storehome.data.GoodsInfo;
import main.storehome.data.PromotionFloorData;
import main.storehome.view.StorePromotionItemViewController;

/**
 * @function：店铺首页，活动界面
 */
public class StorePromotionAdapter extends UniversalAdapter2<GoodsInfo> {
    /**
     * Passed to each controller only when it is not null.
     */
    MiniCartViewHolder miniCartViewHolder;
    Context mcontext;
    private String activityId;
    private String storeId;

    CartAnimationListener animationListener;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }


    public StorePromotionAdapter(Context context) {
        super(context, R.layout.store_activity_item);
        mcontext = context;
    }

    public void setAnimationListener(CartAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setCartViewHolder(MiniCartViewHolder cartViewHolder) {
        miniCartViewHolder = cartViewHolder;
    }

    /**
     * Passed to each controller's handleview on every bind.
     */
    private boolean isShowcart;

    public boolean isShowcart() {
        return isShowcart;
    }

    public void setShowcart(boolean showcart) {
        isShowcart = showcart;
    }

    /**
     * A new controller is built on every bind, so setter changes take effect at the next refresh.
     */
    @Override
    public void convert(UniversalViewHolder2 holder, GoodsInfo goodsInfo, int position) {
        if (goodsInfo != null && goodsInfo.getData() != null &&
                goodsInfo.getData().size() > 0) {
            StorePromotionItemViewController controller = new StorePromotionItemViewController(mcontext, holder.getConvertView());
            if (animationListener != null) {
                controller.setParams(animationListener);
            }

            if (miniCartViewHolder != null) {
                controller.setCartViewHolder(miniCartViewHolder);
            }

            controller.setActivityId(activityId);
            controller.setStoreId(storeId);
            controller.handleview(goodsInfo, isShowcart);
        }
    }


    /**
     * With no skus, any product5 item still marked in cart is cleared to count 0.
     */
    public void handNum(List<String> deteleSkuIds, List<CartRequest.Sku> skus, int type) {
        if (skus == null || skus.size() < 1) {

            //Goodsinfo
            for (GoodsInfo goodsInfo : getDatas()) {
                if ("product5".equals(goodsInfo.getFloorStyle()))
                    for (PromotionFloorData floorData : goodsInfo.getData()) {
                        if (floorData.getSkuInfo().isIncart()) {
                            floorData.getSkuInfo().setIncart(false);
                            floorData.getSkuInfo().setIncartCount(0);
                        }
                    }
            }

        } else {
            // Otherwise every product5 item is checked against each sku in order. A non-matching
            // sku clears an in-cart item, and a match sets incart and its count and then stops.
            // Example: skus [B, A] and item A in cart with count 2. B clears it, then A sets it
            // again with A's count.
            for (GoodsInfo goodsInfo : getDatas()) {
                //Goodsinfo
                if ("product5".equals(goodsInfo.getFloorStyle()))
                    for (PromotionFloorData floorData : goodsInfo.getData()) {
                        for (CartRequest.Sku sku : skus) {
                            if (floorData.getSkuInfo().getSkuId().equals(sku.getId())) {
                                floorData.getSkuInfo().setIncart(true);
                                // If num is not an integer, incart stays true and the count is
                                // left as it was. That is 0 when an earlier sku cleared it, or the
                                // old count when this was the first sku.
                                try {
                                    floorData.getSkuInfo().setIncartCount(Integer.parseInt(sku.getNum()));
                                } catch (Exception e) {

                                }

                                break;
                            } else if (floorData.getSkuInfo().isIncart()) {
                                floorData.getSkuInfo().setIncart(false);
                                floorData.getSkuInfo().setIncartCount(0);
                            }
                        }
                    }
            }

        }

        // Rebinds every row, which builds new controllers that show the updated cart state.
        notifyDataSetChanged();
    }

}
