/*
 * Shows ProductTypeVo rows grouped into sections by second category and promotion label. setList
 * tags each row with a title type before handing the list to the base adapter. convert then uses
 * that tag to show or hide the row's section title, and it keeps the last bound title view for
 * getheaderView. Cart sync walks the nested SearchResultVO of each row. Paging is flat: the total
 * is the list size and the page is always 0.
 */
package main.storehome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import core.shopcart.data.CartRequest;

import java.util.List;

import jd.adapter.UniversalViewHolder2;

import main.storehome.data.ProductTypeVo;
import main.storehome.view.StoreHomeGoodsItemViewHolder;

public class StoreNoReloadGoodsAdapter extends StoreBaseGoodsAdapter<ProductTypeVo> {
    //用来标记 吸附在顶部的View
    public static final int FIRST_STICKY_VIEW = 1;
    //用来标记 有吸附在顶部的View
    public static final int HAS_STICKY_VIEW = 2;
    //用来标记 没有吸附在顶部的View
    public static final int NONE_STICKY_VIEW = 3;

    /**
     * Clears the current items before any check. So null or empty input leaves the adapter empty
     * and returns without calling super.setList.
     */
    @Override
    public void setList(List<ProductTypeVo> datas) {
        getDatas().clear();
        if (datas == null || datas.isEmpty() || datas.size() == 0) {
            return;
        }
        String secondCatId = datas.get(0).getSecondCatId();
        String promotLabel = datas.get(0).getPromotLabel();
        // A row starts a new section when either its secondCatId or its promotLabel differs from
        // the row before. For example, rows (A,x), (A,x), (B,x), (B,y) get types 1, 3, 2, 2.
        for (int i = 0; i < datas.size(); i++) {
            ProductTypeVo vo = datas.get(i);
            //如果当前的headerId不等于上一个headerId,说明到了下一个section
            if (i == 0) {//一开始先把第一个设置为 FIRST_STICKY_VIEW
                vo.getSearchResultVO().setTitletype(FIRST_STICKY_VIEW);
            } else if (!(secondCatId.equals(vo.getSecondCatId()) && (promotLabel.equals(vo.getPromotLabel())))) {
                vo.getSearchResultVO().setTitletype(HAS_STICKY_VIEW);
            } else {
                vo.getSearchResultVO().setTitletype(NONE_STICKY_VIEW);
            }
            // Always compares against the previous row, not against the section's first row.
            secondCatId = vo.getSecondCatId();
            promotLabel = vo.getPromotLabel();
        }

        super.setList(datas);


    }

    public StoreNoReloadGoodsAdapter(Context mContext, int mLayoutId, String orgCode, String storeId) {
        super(mContext, mLayoutId, orgCode, storeId);

    }

    /**
     * Overwritten on each bind, so it holds the title view of the most recently bound row.
     */
    private TextView secondetitle;

    /**
     * Rows of type FIRST_STICKY_VIEW and HAS_STICKY_VIEW show their title, for example "Drinks( 12
     * )". NONE_STICKY_VIEW rows hide it.
     */
    @Override
    public void convert(UniversalViewHolder2 holder, ProductTypeVo productTypeVo, int pos) {
        if (productTypeVo != null && productTypeVo.getSearchResultVO() != null) {
            secondetitle = (TextView) holder.getConvertView().findViewById(R.id.tv_goods_second_item_title);
            secondetitle.setText(productTypeVo.getSecondCatName() + "( " + productTypeVo.getCatenum() + " )");
            if (productTypeVo.getSearchResultVO().getTitletype() == NONE_STICKY_VIEW) {
                secondetitle.setVisibility(View.GONE);
            } else {
                secondetitle.setVisibility(View.VISIBLE);
            }

            StoreHomeGoodsItemViewHolder viewHolder = new StoreHomeGoodsItemViewHolder(mContext, holder.getConvertView(), orgCode, storeId, industry);
            viewHolder.setCartViewHolder(cartViewHolder);
            viewHolder.setParams(animationListener);
            viewHolder.setIndustry(industry);
            viewHolder.setShowCart(showCart);
            viewHolder.handleview(productTypeVo.getSearchResultVO());
            // Puts the row's ProductTypeVo in the view's tag, and the same title text in the
            // content description.
            holder.getConvertView().setTag(productTypeVo);
            holder.getConvertView().setContentDescription(productTypeVo.getSecondCatName() + "( " + productTypeVo.getCatenum() + " )");
        }
    }

    @Override
    public int getTotalCount() {
        return getDatas().size();
    }

    @Override
    public void setTotalCount(int totalCount) {

    }

    @Override
    public int getCurrentPage() {
        return 0;
    }

    /**
     * Returns the title view from the last convert call, or null before any row with a
     * SearchResultVO has been bound.
     */
    public View getheaderView() {
        return secondetitle;
    }

    /**
     * Same reset-then-match pass as the other adapters, but it reads and writes the nested
     * SearchResultVO of each row. pos is not consulted, and a num that fails to parse is dropped
     * without logging, leaving the count at 0.
     */
    @Override
    public void handNum(List<String> deleteSkuIds, List<CartRequest.Sku> list, int pos) {
        for (ProductTypeVo vo : getDatas()) {
            vo.getSearchResultVO().setIncart(false);
            vo.getSearchResultVO().setIncartCount(0);
        }
        for (CartRequest.Sku s : list) {
            for (ProductTypeVo vo : getDatas()) {
                if (s.getId().equals(vo.getSearchResultVO().getSkuId())) {
                    vo.getSearchResultVO().setIncart(true);

                    try {
                        vo.getSearchResultVO().setIncartCount(Integer.parseInt(s.getNum()));
                    } catch (Exception e) {

                    }

                }
            }
        }
        notifyDataSetChanged();
    }
}
