/*
 * Shows store goods as a RecyclerView list of GLBProduct rows, which may start with one coupon
 * header row. getItemViewType decides per position whether a row is the header or a goods row.
 * onCreateViewHolder inflates the matching layout and builds a holder. convert casts the holder
 * back by the same type and binds the product. Goods holders copy the cart settings from the base
 * class when they are built, so those setters must run before rows are created. handNum syncs
 * in-cart counts on the left and right products of every item and then redraws all rows.
 */
package main.storehome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appmain.R;

import core.shopcart.data.CartRequest;

import java.util.List;

import jd.adapter.UniversalViewHolder2;

import main.storeglbhome.data.GLBProduct;
import main.storeglbhome.viewcontroller.GLBGoodsItemViewController;

public class StorePreloadDoubleGoodsAdapter extends StoreBaseGoodsAdapter<GLBProduct> {

    /**
     * One shared view that each coupon header row moves into its container when bound; set it
     * before any header row is bound.
     */
    View headerview;

    public void setHeaderview(View mview) {
        headerview = mview;
    }

    public StorePreloadDoubleGoodsAdapter(Context mContext, int mLayoutId, String orgCode, String storeId) {
        super(mContext, mLayoutId, orgCode, storeId);
    }

    /**
     * Only position 0 can be a header, and only when its second category id is "-11" (type 0).
     * Every other row is type 1. For example, "-11" at position 2 still gives 1.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0 && "-11".equals(mDatas.get(position).getSecondCatId())) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Any type other than 1 gets the coupon header layout. A holder already stored as the view's
     * tag is reused; otherwise a new one is built on the view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UniversalViewHolder2 glbGoodsViewHolder;
        if (viewType == 1) {

            View mview = LayoutInflater.from(mContext).inflate(mLayoutId, null);

            if (mview != null && mview.getTag() != null && mview.getTag() instanceof GLBGoodsViewHolder) {
                glbGoodsViewHolder = (GLBGoodsViewHolder) mview.getTag();
            } else {
                glbGoodsViewHolder = new GLBGoodsViewHolder(mview);
            }
        } else {
            View mview = LayoutInflater.from(mContext).inflate(R.layout.store_glb_goods_coupon_item, null);
            if (mview != null && mview.getTag() != null) {
                glbGoodsViewHolder = (CouponHeaderViewHolder) mview.getTag();
            } else {
                glbGoodsViewHolder = new CouponHeaderViewHolder(mview);
            }
        }
        return glbGoodsViewHolder;
    }

    /**
     * The type is worked out again here from the position, so the cast matches the holder made in
     * onCreateViewHolder. The holder is then stored as the row view's tag.
     */
    @Override
    public void convert(UniversalViewHolder2 holder, GLBProduct product, int position) {
        if (product != null) {
            if (getItemViewType(position) == 1) {
                GLBGoodsViewHolder glbGoodsViewHolder = (GLBGoodsViewHolder) holder;
                glbGoodsViewHolder.handleview(product);
                holder.getConvertView().setTag(glbGoodsViewHolder);
            } else {
                CouponHeaderViewHolder couponHeaderViewHolder = (CouponHeaderViewHolder) holder;
                couponHeaderViewHolder.handleview(product);
                holder.getConvertView().setTag(couponHeaderViewHolder);
            }
        }
    }

    /**
     * First every left and right product is cleared to not-in-cart with count 0, so items missing
     * from skus end up cleared.
     */
    @Override
    public void handNum(List<String> deleteSkuIds, List<CartRequest.Sku> skus, int type) {

        for (GLBProduct vo : getDatas()) {
            if (vo.getLeftsearchResultVO() != null) {
                vo.getLeftsearchResultVO().setIncart(false);
                vo.getLeftsearchResultVO().setIncartCount(0);
                vo.getLeftsearchResultVO().setIsupdatecartnum(false);
            }
            if (vo.getRightsearchResultVO() != null) {
                vo.getRightsearchResultVO().setIncart(false);
                vo.getRightsearchResultVO().setIncartCount(0);
                vo.getRightsearchResultVO().setIsupdatecartnum(false);
            }
        }
        // Only the first id in deleteSkuIds, if there is one, is used. It picks which matching
        // product gets the update flag.
        String skuId = "";

        if (deleteSkuIds != null && deleteSkuIds.size() > 0) {
            skuId = deleteSkuIds.get(0);
        }

        // Loops over each cart sku and each item, comparing sku ids with both sides. Example: sku
        // {id "A", num "3"} and deleteSkuIds ["A"] give the left product "A" incart true, count 3
        // and update flag true. If num is "x", parsing throws, so the count stays 0 from the reset
        // and no flag is set, but incart stays true.
        for (CartRequest.Sku sku : skus) {
            for (GLBProduct vo : getDatas()) {
                if (vo.getLeftsearchResultVO() != null && sku.getId().equals(vo.getLeftsearchResultVO().getSkuId())) {
                    vo.getLeftsearchResultVO().setIncart(true);
                    try {
                        vo.getLeftsearchResultVO().setIncartCount(Integer.parseInt(sku.getNum()));

                        if (skuId.equals(vo.getLeftsearchResultVO().getSkuId())) {
                            vo.getLeftsearchResultVO().setIsupdatecartnum(true);
                        }
                    } catch (Exception e) {

                    }
                }
                if (vo.getRightsearchResultVO() != null && sku.getId().equals(vo.getRightsearchResultVO().getSkuId())) {
                    vo.getRightsearchResultVO().setIncart(true);
                    try {
                        vo.getRightsearchResultVO().setIncartCount(Integer.parseInt(sku.getNum()));

                        if (skuId.equals(vo.getRightsearchResultVO().getSkuId())) {
                            vo.getRightsearchResultVO().setIsupdatecartnum(true);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
        // Rebinds every row so the new in-cart values are shown.
        notifyDataSetChanged();
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public int getCurrentPage() {
        return 0;
    }

    @Override
    public void setTotalCount(int totalCount) {

    }


    /**
     * Goods row holder. It hands the whole GLBProduct to a GLBGoodsItemViewController, which is
     * built with the adapter's store codes and the "storeinfo" tag.
     */
    public class GLBGoodsViewHolder extends UniversalViewHolder2 {
        public GLBProduct product;
        GLBGoodsItemViewController itemViewController;

        public GLBGoodsViewHolder(View itemView) {
            super(itemView);
            // The cart flag, cart holder and listener are read once, here. Changing them on the
            // adapter later does not reach holders that already exist.
            itemViewController = new GLBGoodsItemViewController(mContext, itemView, orgCode, storeId, industry, "storeinfo");
            itemViewController.setShowCart(showCart);
            itemViewController.setCartViewHolder(cartViewHolder);
            itemViewController.setParams(animationListener);

        }

        public void handleview(GLBProduct product) {
            this.product = product;
            itemViewController.handleview(product);
        }
    }

    /**
     * Header row holder. It shows the second category name and hosts the shared headerview.
     */
    public class CouponHeaderViewHolder extends UniversalViewHolder2 {
        public GLBProduct product;
        TextView titleview;
        LinearLayout lin_header;

        public CouponHeaderViewHolder(View itemView) {
            super(itemView);
            titleview = (TextView) itemView.findViewById(R.id.header_goods_second_title);
            lin_header = (LinearLayout) itemView.findViewById(R.id.lin_coupon_info);

        }


        public void handleview(GLBProduct product) {
            if (product != null) {
                this.product = product;
                // The string concatenation means a null name shows as the text "null".
                titleview.setText("" + product.getSecondCatName());
                // Clears the container first, so each bind leaves headerview as its only child.
                lin_header.removeAllViews();
                lin_header.addView(headerview);
            }
        }
    }

}
