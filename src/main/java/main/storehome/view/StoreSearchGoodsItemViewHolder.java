package main.storehome.view;

import android.content.Context;
import android.view.View;

import jd.point.DataPointUtils;

/**
 * 店内搜索结果中的商品行：与门店首页商品行相同，只是埋点记在店内搜索页（store_search）下
 */
public class StoreSearchGoodsItemViewHolder extends StoreHomeGoodsItemViewHolder {

    private static final String PAGE_NAME = "store_search";

    private String mIndustry;

    public StoreSearchGoodsItemViewHolder(Context context, View contentView, String orgcode, String storeid, String industry) {
        super(context, contentView, orgcode, storeid, industry);
        mIndustry = industry;
    }

    @Override
    public void setIndustry(String industry) {
        super.setIndustry(industry);
        mIndustry = industry;
    }

    @Override
    protected void maiDianForAdd() {
        DataPointUtils.addClick(mContext, PAGE_NAME, "click_add",
                "storeid", storeId,
                "skuid", resultVO.getSkuId(),
                "industry", mIndustry,
                "userAction", resultVO.getUserActionSku());
    }

    @Override
    protected void maiDianForDes() {
        DataPointUtils.addClick(mContext, PAGE_NAME, "click_reduce",
                "storeid", storeId,
                "skuid", resultVO.getSkuId(),
                "industry", mIndustry,
                "userAction", resultVO.getUserActionSku());
    }

    @Override
    protected void maiDianForDetail() {
        DataPointUtils.addClick(mContext, PAGE_NAME, "click_sku",
                "storeid", storeId,
                "skuid", resultVO.getSkuId(),
                "industry", mIndustry,
                "userAction", resultVO.getUserActionSku());
        DataPointUtils.getClickPvMap(mContext, "click_sku", "userAction", resultVO.getUserActionSku());
    }
}
