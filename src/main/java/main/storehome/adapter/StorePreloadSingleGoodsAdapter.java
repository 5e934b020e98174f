/*
 * Single-column store goods adapter. Beyond the coupon header, it maps each product's layout type
 * to one of several row layouts. getItemViewType turns each position into a view type from 0 to 7.
 * onCreateViewHolder inflates a layout by that type. convert binds the header holder for type 0
 * and SingleGoodsViewHolder for every other type. SingleGoodsViewHolder renders only the left
 * product of each GLBProduct. It picks a search or a store-home item controller from isSearch when
 * it is built, so setSearch and the cart setters must be called before rows are created. handNum
 * syncs in-cart state the same way as the double-column adapter and then redraws the list.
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
import main.storehome.view.StoreHomeGoodsItemViewHolder;
import main.storehome.view.StoreSearchGoodsItemViewHolder;

public class StorePreloadSingleGoodsAdapter extends StoreBaseGoodsAdapter<GLBProduct> {

    View headerview;
    /**
     * Read only inside SingleGoodsViewHolder's constructor, so it affects only holders built after
     * setSearch.
     */
    private boolean isSearch = false;

    public StorePreloadSingleGoodsAdapter(Context mContext, int mLayoutId, String orgCode, String storeId) {
        super(mContext, mLayoutId, orgCode, storeId);
    }

    public void setHeaderview(View mview) {
        headerview = mview;
    }

    /**
     * Resets both sides of every item to not-in-cart with count 0, then applies each cart sku.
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

        // The first id in deleteSkuIds, if any, marks which matching product gets the update flag.
        String skuId = "";

        if (deleteSkuIds != null && deleteSkuIds.size() > 0) {
            skuId = deleteSkuIds.get(0);
        }

        // A matching product is always marked incart. If the sku count is not an integer, the
        // parse throws before the count and the flag are set, so the count stays 0 from the reset.
        for (CartRequest.Sku sku : skus) {
            for (GLBProduct vo : getDatas()) {
                if (vo.getLeftsearchResultVO() !=null && sku.getId().equals(vo.getLeftsearchResultVO().getSkuId())) {
                    vo.getLeftsearchResultVO().setIncart(true);
                    try {
                        vo.getLeftsearchResultVO().setIncartCount(Integer.parseInt(sku.getNum()));

                        if (skuId.equals(vo.getLeftsearchResultVO().getSkuId())) {
                            vo.getLeftsearchResultVO().setIsupdatecartnum(true);
                        }
                    } catch (Exception e) {

                    }
                }
                if (vo.getRightsearchResultVO() !=null && sku.getId().equals(vo.getRightsearchResultVO().getSkuId())) {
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

        // Redraws all rows after the cart state has changed.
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
     * Position 0 with second category "-11" is the header (0). Products that are not single-small
     * all use type 1. Single-small products map layoutType 0 to 5 onto types 2 to 7. Example:
     * layoutType 3 gives 5, which is the no-logo single-line layout. Any other layoutType falls
     * back to 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && "-11".equals(mDatas.get(position).getSecondCatId())) {
            return 0;
        } else {
            if (!mDatas.get(position).isSingleSmall()) {
                return 1;
            } else {
                if (mDatas.get(position).getLayoutType() == 0) {
                    //双列大图
                    return 2;
                } else if (mDatas.get(position).getLayoutType() == 1) {
                    //单列大图
                    return 3;
                } else if (mDatas.get(position).getLayoutType() == 2) {
                    //双列无logo
                    return 4;
                } else if (mDatas.get(position).getLayoutType() == 3) {
                    //单列无logo
                    return 5;
                } else if (mDatas.get(position).getLayoutType() == 4) {
                    //双行买赠
                    return 6;
                } else if (mDatas.get(position).getLayoutType() == 5) {
                    //单列买赠
                    return 7;
                } else {
                    // Unknown layout types share type 2, which inflates mLayoutId like type 1.
                    return 2;
                }
            }


        }
    }

    /**
     * Type 0 gets the coupon layout. Types 3 to 7 each get their own layout, and 1, 2 and any
     * other type use mLayoutId. All non-header types share SingleGoodsViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UniversalViewHolder2 glbGoodsViewHolder;
        if (viewType == 0) {
            View mview = LayoutInflater.from(mContext).inflate(R.layout.store_glb_goods_coupon_item, null);
            if (mview != null && mview.getTag() != null) {
                glbGoodsViewHolder = (CouponHeaderViewHolder) mview.getTag();
            } else {
                glbGoodsViewHolder = new CouponHeaderViewHolder(mview);
            }
        } else {

            View mview;
            if (viewType == 3) {
                //单个大图
                mview = LayoutInflater.from(mContext).inflate(R.layout.store_home_goods_item_singleline, null);

            } else if (viewType == 4) {
                //双行无logo
                mview = LayoutInflater.from(mContext).inflate(R.layout.store_home_goods_item_nologo_doubleline, null);
            } else if (viewType == 5) {
                //单个大图无logo
                mview = LayoutInflater.from(mContext).inflate(R.layout.store_home_goods_item_nologo_singleline, null);
            } else if (viewType == 6) {
                //双行买赠
                mview = LayoutInflater.from(mContext).inflate(R.layout.store_home_goods_item_buypresent, null);
            } else if (viewType == 7) {
                //单列买赠
                mview = LayoutInflater.from(mContext).inflate(R.layout.store_home_goods_item_singleline_buypresent, null);
            } else {
                mview = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            }
            if (mview != null && mview.getTag() != null && mview.getTag() instanceof SingleGoodsViewHolder) {
                glbGoodsViewHolder = (SingleGoodsViewHolder) mview.getTag();
            } else {
                glbGoodsViewHolder = new SingleGoodsViewHolder(mview);
            }
        }
        return glbGoodsViewHolder;
    }

    /**
     * Only type 0 is treated as a header; the holder cast has to match how onCreateViewHolder
     * split the types.
     */
    @Override
    public void convert(UniversalViewHolder2 holder, GLBProduct product, int position) {
        if (product != null) {
            if (getItemViewType(position) == 0) {
                CouponHeaderViewHolder couponHeaderViewHolder = (CouponHeaderViewHolder) holder;
                couponHeaderViewHolder.handleview(product);
                holder.getConvertView().setTag(couponHeaderViewHolder);
            } else {
                SingleGoodsViewHolder singleGoodsViewHolder = (SingleGoodsViewHolder) holder;
                singleGoodsViewHolder.handleview(product);
                holder.getConvertView().setTag(singleGoodsViewHolder);
            }
        }
    }

    /**
     * Goods row holder. The title view is looked up by id and may be missing in some layouts, so
     * it is null-checked when binding.
     */
    public class SingleGoodsViewHolder extends UniversalViewHolder2 {
        public GLBProduct product;
        TextView secondetitle;
        StoreHomeGoodsItemViewHolder itemViewController;

        public SingleGoodsViewHolder(View itemView) {
            super(itemView);
            secondetitle = (TextView) itemView.findViewById(R.id.tv_goods_second_item_title);
            // The item controller type is fixed per holder: a search controller when isSearch was
            // true at construction, otherwise a store-home one.
            if (isSearch) {
                itemViewController = new StoreSearchGoodsItemViewHolder(mContext, itemView, orgCode, storeId, industry);
            } else {
                itemViewController = new StoreHomeGoodsItemViewHolder(mContext, itemView, orgCode, storeId, industry);
            }
            itemViewController.setCartViewHolder(cartViewHolder);
            itemViewController.setParams(animationListener);
            itemViewController.setIndustry(industry);
            itemViewController.setShowCart(showCart);
        }

        public void handleview(GLBProduct product) {
            if (secondetitle != null) {
                // Shows the name with the goods count in parentheses, for example "Fruit( 12 )".
                // Products with type 3 hide the title.
                secondetitle.setText(product.getSecondCatName() + "( " + product.getGoodsnums() + " )");
                if (product.getType() == 3) {
                    secondetitle.setVisibility(View.GONE);
                } else {
                    secondetitle.setVisibility(View.VISIBLE);
                }
            }
            this.product = product;

            // Copies the product's anchored flag onto its left search result before that result is
            // rendered.
            if (product.isAnchoredProduct()) {
                product.getLeftsearchResultVO().setAnchorProduct(true);
            } else {
                product.getLeftsearchResultVO().setAnchorProduct(false);
            }
            // Only the left search result is passed to the controller.
            itemViewController.handleview(product.getLeftsearchResultVO());
        }
    }

    /**
     * Header row holder. Each bind makes the shared headerview the only child of lin_header.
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
                titleview.setText("" + product.getSecondCatName());
                lin_header.removeAllViews();
                lin_header.addView(headerview);
            }
        }
    }

    /**
     * Call before rows are created; holders that already exist keep their controller type.
     */
    public void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

}
