/*
 * Binds store-home product rows from SearchResultVO items, keeps each item's in-cart flag and
 * count in step with a cart SKU list, and works out the next page number for 18-item pages.
 */
package main.storehome.adapter;

import android.content.Context;

import core.shopcart.data.CartRequest;

import java.util.List;

import jd.adapter.UniversalViewHolder2;

import main.csdj.model.storehome.SearchResultVO;
import main.storehome.view.StoreHomeGoodsItemViewHolder;

/**
 * 超市首页Adapter
 */
public class StoreGoodsAdapter extends StoreBaseGoodsAdapter<SearchResultVO> {

    public StoreGoodsAdapter(Context mContext, int mLayoutId, String orgCode, String storeId) {
        super(mContext, mLayoutId, orgCode, storeId);
    }

    /**
     * Builds a fresh StoreHomeGoodsItemViewHolder on each bind over the recycled view, passing the
     * adapter's current cart holder, animation listener, industry and showCart; a null item leaves
     * the view as it was.
     */
    @Override
    public void convert(UniversalViewHolder2 holder, SearchResultVO searchResultVO, int pos) {
        if (searchResultVO != null) {

            StoreHomeGoodsItemViewHolder viewHolder = new StoreHomeGoodsItemViewHolder(mContext, holder.getConvertView(), orgCode, storeId, industry);
            viewHolder.setCartViewHolder(cartViewHolder);
            viewHolder.setParams(animationListener);
            viewHolder.setIndustry(industry);
            viewHolder.setShowCart(showCart);
            viewHolder.handleview(searchResultVO);
        }
    }

    /**
     * Resets every item first so removed SKUs fall back to false and 0, then marks matches by
     * skuId. An unparsable num leaves the item in cart with count 0, and a repeated id keeps the
     * later count.
     */
    @Override
    public void handNum(List<String> deleteSkuIds, List<CartRequest.Sku> list, int pos) {
        for (SearchResultVO vo : getDatas()) {
            vo.setIncart(false);
            vo.setIncartCount(0);
        }

        for (CartRequest.Sku s : list) {
            for (SearchResultVO vo : getDatas()) {
                if (s.getId().equals(vo.getSkuId())) {
                    vo.setIncart(true);

                    try {
                        vo.setIncartCount(Integer.parseInt(s.getNum()));
                    } catch (Exception e) {

                    }

                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 36 items is exactly 2 pages, so this returns 3; 40 items rounds up to 3 pages, so it returns
     * 4.
     */
    @Override
    public int getCurrentPage() {
        // 每页18条，返回下一页的页码
        int i = getItemCount() / 18;
        if (getItemCount() % 18 != 0) {
            i = i + 1;

        }
        i = i + 1;
        return i;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
