/*
 * Binds after-sales service orders to list rows and reports row taps through an optional listener.
 * Each row shows the order number, handling name and status, item count and refund amount, a type
 * icon chosen by deal code, product images and a divider. The listener is read at tap time, so
 * setting it after binding still takes effect.
 */
package core.salesupport.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.salesupport.data.model.AfsInfoVO;
import core.salesupport.data.model.SkuDetailVO;
import core.salesupport.view.AfsProductListView;
import core.salesupport.view.TextViewDrawableUtil;

import java.util.ArrayList;
import java.util.List;

import jd.adapter.UniversalAdapter2;
import jd.adapter.UniversalViewHolder2;

public class AfsInfoAdapter extends UniversalAdapter2<AfsInfoVO> {
    private onItemClickListener onItemClickListener;

    public AfsInfoAdapter(Context context) {
        super(context, R.layout.salesupport_order_list_item);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(UniversalViewHolder2 holder, AfsInfoVO order, final int position) {
        holder.setText(R.id.tv_serviceorder, "服务单号：" + order.getServiceOrder());
        holder.setText(R.id.tv_afs_status, order.getDealName() + "," + order.getAfsStatus());

        holder.setText(R.id.tv_num_and_price, "共" + order.getSkuTotalNum() + "件");
        ((TextView) holder.getViewById(R.id.tv_num_and_price)).append("\n退款:￥" + order.getAfsMoney());

        // "40" and "10" each pick their own icon; any other code, null included, falls through to
        // the third icon.
        if ("40".equals(order.getDealCode())) {
            //直接退款
            TextViewDrawableUtil.setDrawableLeft((TextView) holder.getViewById(R.id.tv_afs_status), R.drawable.shouhou_icon_tuikuan, 18, 18, 5);
        } else if ("10".equals(order.getDealCode())) {
            //仅退款
            TextViewDrawableUtil.setDrawableLeft((TextView) holder.getViewById(R.id.tv_afs_status), R.drawable.icon_only_refund, 18, 18, 5);
        } else {
            //换货
            TextViewDrawableUtil.setDrawableLeft((TextView) holder.getViewById(R.id.tv_afs_status), R.drawable.shouhou_icon_huanhuo, 18, 18, 5);
        }

        List<SkuDetailVO> skuDetailVOs = order.getSkuList();
        List<String> skuImgList = new ArrayList<>();
        // A null sku list still leads to setData with an empty list, so a recycled row never keeps
        // another order's images.
        if (skuDetailVOs != null) {
            for (int j = 0; j < skuDetailVOs.size(); j++) {
                skuImgList.add(skuDetailVOs.get(j).getImg());
            }
        }
        ((AfsProductListView) holder.getViewById(R.id.product_list_container)).setData(skuImgList);
        holder.getViewById(R.id.top_line).setVisibility(View.INVISIBLE);

        // Only non-last rows show the bottom line, with a 15dp left margin; the last row hides it
        // and the changed params are not applied there.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getViewById(R.id.bottom_line).getLayoutParams();
        params.setMargins(UiTools.dip2px(15), 0, 0, 0);
        if (position == getItemCount() - 1) {
            holder.getViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
            holder.getViewById(R.id.bottom_line).setLayoutParams(params);
        }

        // The bound position is captured at bind time and passed to the listener; with no listener
        // set, taps are ignored.
        holder.getViewById(R.id.constraint_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }
}
