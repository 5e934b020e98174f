/*
 * Binds each takeaway SkuVO to a read-only list row showing its name, its price formatted by
 * PriceTools with a ￥ prefix, and its quantity as x followed by the count; it handles no taps.
 */
package core.settlement.adapter;

import android.app.Activity;

import com.weltetia.pdj.core.R;

import jd.data.common.SkuVO;

import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;
import jd.utils.PriceTools;

/**
 * 外卖商品adapter
 */
public class WaiMaiProductAdapter extends UniversalAdapter<SkuVO> {
    public WaiMaiProductAdapter(Activity ctx) {
        super(ctx, R.layout.waimai_product_list_item);
    }

    @Override
    public void convert(UniversalViewHolder holder, SkuVO sku, int position) {
        holder.setText(R.id.tv_product_name, sku.getName());
        holder.setText(R.id.tv_product_price, "￥" + PriceTools.ParsePrice(sku.getPrice()));
        holder.setText(R.id.tv_product_num, "x" + sku.getQuantity());
    }
}
