/*
 * Turns a list of GLBProduct rows, each holding an optional left and right item, into RecyclerView
 * holders whose views are driven by a GLBGoodsItemViewController. onCreateViewHolder builds a
 * GLBGoodsViewHolder, and convert hands a row to that holder's controller and stores the holder as
 * the view's tag. handNum rewrites the cart flags and counts on the row data from a cart snapshot,
 * then redraws the whole list.
 */
package main.storeglbhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.shopcart.data.CartRequest;

import java.util.List;

import jd.adapter.UniversalViewHolder2;

import main.storeglbhome.data.GLBProduct;
import main.storeglbhome.viewcontroller.GLBGoodsItemViewController;
import main.storehome.adapter.StoreBaseGoodsAdapter;

public class GLBGoodsAdapter extends StoreBaseGoodsAdapter<GLBProduct> {

    public GLBGoodsAdapter(Context context, int layoutId, String orgCode, String storeId) {
        super(context, layoutId, orgCode, storeId);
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
     * RecyclerView 创建 ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root view's layout parameters are not resolved
        // against a parent.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        GLBGoodsViewHolder GLBGoodsViewHolder;
        // A holder already stored as the view's tag is reused; otherwise a new holder is built,
        // which also creates its own item controller.
        if (view != null && view.getTag() != null) {
            GLBGoodsViewHolder = (GLBGoodsViewHolder) view.getTag();
        } else {
            GLBGoodsViewHolder = new GLBGoodsViewHolder(view);
        }

        return GLBGoodsViewHolder;
    }

    /**
     * RecyclerView ViewHolder 绑定 数据
     */
    @Override
    public void convert(UniversalViewHolder2 holder, GLBProduct data, int position) {
        if (data != null) {
            GLBGoodsViewHolder viewHolder = (GLBGoodsViewHolder) holder;

            viewHolder.handleview(data);
            // Storing the holder as the view's tag is what lets onCreateViewHolder find it again
            // through getTag.
            holder.getConvertView().setTag(holder);
            // The accessibility description is the second category name followed by the goods
            // count in parentheses, for example a name "Fruit" and count 12 give "Fruit(12)".
            holder.getConvertView().setContentDescription(data.getSecondCatName()+"("+data.getGoodsnums()+")");

        }
    }

    /**
     * 根据购物车商品刷新左右两侧商品的加购状态和数量
     */
    @Override
    public void handNum(List<String> deleteSkuIds,List<CartRequest.Sku> skus, int type) {
        // The first pass clears the in-cart state on both sides of every row, so an item that has
        // left the cart shows zero, since the second pass only sets items present in the snapshot.
        for (GLBProduct post : getDatas()) {
            if (post.getLeftsearchResultVO() != null) {
                post.getLeftsearchResultVO().setIncart(false);
                post.getLeftsearchResultVO().setIncartCount(0);
                post.getLeftsearchResultVO().setIsupdatecartnum(false);
            }
            if (post.getRightsearchResultVO() != null) {
                post.getRightsearchResultVO().setIncart(false);
                post.getRightsearchResultVO().setIncartCount(0);
                post.getRightsearchResultVO().setIsupdatecartnum(false);
            }
        }
        // Only the first id in deleteSkuIds is used when choosing which item gets the cart-number
        // update flag.
        String skuId ="";
        if(deleteSkuIds != null &&  deleteSkuIds.size()>0){
            skuId = deleteSkuIds.get(0);
        }
        // The second pass compares every cart sku against both sides of every row; a matching side
        // is marked in cart with the parsed quantity, so a num of "3" gives a count of 3.
        for (CartRequest.Sku info : skus) {
            for (GLBProduct post : getDatas()) {
                if (post.getLeftsearchResultVO() != null) {
                    if (info.getId().equals(post.getLeftsearchResultVO().getSkuId())) {
                        post.getLeftsearchResultVO().setIncart(true);
                        // If num fails to parse, the side stays marked in cart but keeps the count
                        // 0 from the first pass, and its update flag is not set.
                        try {
                            post.getLeftsearchResultVO().setIncartCount(Integer.parseInt(info.getNum()));
                            if(skuId.equals(post.getLeftsearchResultVO().getSkuId())){

                                post.getLeftsearchResultVO().setIsupdatecartnum(true);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                if (post.getRightsearchResultVO() != null) {
                    if (info.getId().equals(post.getRightsearchResultVO().getSkuId())) {
                        post.getRightsearchResultVO().setIncart(true);
                        try {
                            post.getRightsearchResultVO().setIncartCount(Integer.parseInt(info.getNum()));
                            if(skuId.equals(post.getRightsearchResultVO().getSkuId())){

                                post.getRightsearchResultVO().setIsupdatecartnum(true);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }

        // The whole list is redrawn because any row may have changed.
        notifyDataSetChanged();
    }

    public class GLBGoodsViewHolder extends UniversalViewHolder2 {

        GLBGoodsItemViewController itemViewController;

        public GLBProduct product;

        /**
         * Each holder owns one controller bound to its view, set up once with the adapter's org
         * code, store id, industry, cart visibility, cart holder and animation listener.
         */
        public GLBGoodsViewHolder(View view) {
            super(view);
            itemViewController = new GLBGoodsItemViewController( mContext, view, orgCode,
                    storeId,GLBGoodsAdapter.this.industry, "allgoods" );
            itemViewController.setShowCart(showCart);
            itemViewController.setCartViewHolder(cartViewHolder);
            itemViewController.setParams(animationListener);
        }

        /**
         * Keeps the row on the holder and leaves all view binding to the controller.
         */
        public void handleview(GLBProduct data) {
            this.product = data;
            itemViewController.handleview(product);
        }

    }
}
