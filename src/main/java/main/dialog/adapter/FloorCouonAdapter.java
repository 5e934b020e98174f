/*
 * Shows a list of CouponInfo items in a RecyclerView, one row per coupon. Each row's layout comes
 * from TempleType and is wrapped in a UniversalViewHolder2, and each ViewHolder gets one
 * SettlementCouponControl that fills the row on every bind using the adapter's from value. setData
 * replaces the whole list and redraws. storeId is optional and is passed to the control only when
 * it is non-empty.
 */
package main.dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 楼层数据适配器
 * @ClassName FloorCouonAdapter
 */
public class FloorCouonAdapter extends RecyclerView.Adapter<FloorCouonAdapter.ViewHolder>{
	private Context context;
	/**
	 * The adapter owns this list: setData copies into it, so later changes to the caller's list
	 * don't reach the adapter. It starts empty, so getItemCount is 0 until setData runs.
	 */
	private List<CouponInfo> couponList = new ArrayList<>();
	private int from;
	private String storeId;

	public FloorCouonAdapter(Context context, int from){
		this.context = context;
		this.from = from;
	}
	public FloorCouonAdapter(Context context, int from, String storeId){
		this.context = context;
		this.from = from;
		this.storeId = storeId;
	}

	/**
	 * Passing null throws a NullPointerException from addAll after the list has already been
	 * cleared.
	 */
	public void setData(List<CouponInfo> couponList){
		this.couponList.clear();
		this.couponList.addAll(couponList);
		notifyDataSetChanged();
	}

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout's own layout_* attributes are not applied; the
        // RecyclerView's defaults are used instead.
        View view = LayoutInflater.from(context).inflate(TempleType.getLayout("2"), null,false);
        UniversalViewHolder2 vHolder = UniversalViewHolder2.getHolder(view);
        ViewHolder viewHolder = new ViewHolder(vHolder.getConvertView());
        // setViewHolder must run before any bind, because it creates the control that
        // onBindViewHolder uses; without it getControl returns null.
        viewHolder.setViewHolder(vHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CouponInfo couponInfo = couponList.get(position);
		// storeId is the same for every row, so setting it again on each bind of a reused holder
		// is harmless.
		if(!TextUtils.isEmpty(storeId)){
			holder.getControl().setStoreId(storeId);
		}
        holder.getControl().handleView(couponInfo,from);
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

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
			// The control is built once per holder and reused each time the holder is rebound to
			// another coupon.
			control = new SettlementCouponControl(context, viewHolder);
        }

        public SettlementCouponControl getControl() {
            return control;
        }
    }
}
