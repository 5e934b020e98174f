/*
 * Shows coupons in a RecyclerView. Every row uses the layout from TempleType.getLayout("2") and is
 * drawn through SettlementCouponControl with template id 3. setData replaces the whole list and
 * redraws it. Each ViewHolder owns one control, created in setViewHolder. For that reason
 * onCreateViewHolder must call setViewHolder before the holder is bound, or getControl returns
 * null.
 */
package core.myinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.settlement.adapter.SettlementCouponControl;
import core.shopcart.utils.TempleType;

import java.util.ArrayList;
import java.util.List;

import jd.CouponInfo;
import jd.adapter.UniversalViewHolder2;

/**
 * 结算页面优惠券页面
 */
public class GetCouonAdapter extends RecyclerView.Adapter<GetCouonAdapter.ViewHolder> {

    private Context context;
    private List<CouponInfo> couponList = new ArrayList<>();

    public GetCouonAdapter(Context context) {
        this.context = context;
    }

    /**
     * The items are copied into this adapter's own list, so later edits to the caller's list do
     * not show until setData is called again. A null list throws from addAll after the old rows
     * are already cleared.
     */
    public void setData(List<CouponInfo> listLabel) {
        couponList.clear();
        couponList.addAll(listLabel);
        notifyDataSetChanged();
    }

    @Override
    public GetCouonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(TempleType.getLayout("2"), null, false);
        UniversalViewHolder2 vHolder = UniversalViewHolder2.getHolder(view);

        ViewHolder viewHolder = new ViewHolder(vHolder.getConvertView());
        viewHolder.setViewHolder(vHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GetCouonAdapter.ViewHolder holder, final int position) {
        CouponInfo couponInfo = couponList.get(position);
        // Template id 3 is fixed for every row in this adapter.
        holder.getControl().handleView(couponInfo, 3);
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private UniversalViewHolder2 viewHolder;
        private SettlementCouponControl control;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public UniversalViewHolder2 getViewHolder() {
            return viewHolder;
        }

        public void setViewHolder(UniversalViewHolder2 viewHolder) {
            this.viewHolder = viewHolder;
            // The control is built once per holder, here, and each bind reuses it instead of
            // creating a new one.
            this.control = new SettlementCouponControl(context, viewHolder);
        }

        public SettlementCouponControl getControl() {
            return control;
        }
    }
}
