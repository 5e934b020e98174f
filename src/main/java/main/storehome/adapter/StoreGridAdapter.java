/*
 * Binds SearchResultVO items into grid cells and syncs their cart state from a SKU list, except
 * when the position argument is 2. It uses the same 18-item page arithmetic as the list adapter.
 * The cart-button choice for each cell is read from isShowCart() at bind time.
 */
package main.storehome.adapter;

import android.content.Context;

import core.shopcart.data.CartRequest;

import java.util.List;

import jd.adapter.UniversalViewHolder2;

import main.csdj.model.storehome.SearchResultVO;
import main.storehome.view.StoreGridGoodsItemViewHolder;

/**
 * 超市首页的Adapter
 */

public class StoreGridAdapter extends StoreBaseGoodsAdapter<SearchResultVO> {

    /**
     * Starts as "1"; the shown code only reads it through getSortType.
     */
    private String sortType = "1";

    public String getSortType() {
        return sortType;
    }

    public StoreGridAdapter(Context mContext, int mLayoutId, String orgCode, String storeId) {
        super(mContext, mLayoutId, orgCode, storeId);
    }

    /**
     * Only the five-argument constructor sets this, and it hands the same value to setShowCart.
     * The items follow isShowCart(), so a later setShowCart call also reaches them.
     */
    private boolean isShowCart;

    public StoreGridAdapter(Context mContext, int mLayoutId, String orgCode, String storeId, boolean showCart) {
        super(mContext, mLayoutId, orgCode, storeId);
        this.isShowCart = showCart;
        setShowCart(showCart);
    }

    /**
     * Unlike the list adapter, the cell holder gets no cart holder or animation listener here,
     * only industry and the showCart value.
     */
    @Override
    public void convert(UniversalViewHolder2 holder, SearchResultVO searchResultVO, int pos) {
        if (searchResultVO != null) {
            StoreGridGoodsItemViewHolder viewHolder = new StoreGridGoodsItemViewHolder(mContext, holder.getConvertView(), orgCode, storeId, industry);
            viewHolder.setIndustry(industry);
            viewHolder.setShowCart(isShowCart());
            viewHolder.handleview(searchResultVO);
        }

    }

    /**
     * Every item is cleared before the pos check. When pos is 2, no SKU gets re-marked, so the
     * whole grid shows nothing in cart. For any other pos, matches by skuId get flagged and take
     * the parsed num; a parse failure prints the stack trace and leaves the count at 0.
     */
    @Override
    public void handNum(List<String> deleteSkuIds, List<CartRequest.Sku> list, int pos) {
        for (SearchResultVO vo : getDatas()) {
            vo.setIncart(false);
            vo.setIncartCount(0);
        }

        if (pos != 2) {
            for (CartRequest.Sku s : list) {
                for (SearchResultVO vo : getDatas()) {
                    if (s.getId().equals(vo.getSkuId())) {
                        vo.setIncart(true);

                        try {
                            vo.setIncartCount(Integer.parseInt(s.getNum()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts full pages, rounds a partial page up, then adds one: 18 items returns 2, and 19 items
     * returns 3.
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
