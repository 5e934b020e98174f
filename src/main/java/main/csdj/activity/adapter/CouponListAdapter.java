/*
 * RecyclerView adapter that lists coupons. Each row is inflated through UniversalViewHolder and
 * drawn by a SettlementCouponControl. The store name and store id held by the adapter are applied
 * on every bind, so set them before the list is shown. Calling setData again resets them to the
 * new values.
 */
package main.csdj.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.appmain.R;

import core.settlement.adapter.SettlementCouponControl;

import java.util.ArrayList;
import java.util.List;

import jd.Coupon;
import jd.adapter.UniversalViewHolder;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder>{
	
	/**
	 * The adapter owns this list. setData copies entries into it, so later changes to the caller's
	 * list do not reach the rows until setData is called again.
	 */
	private List<Coupon> couponList=new ArrayList<Coupon>();
	private Context context;
	private String storeId,storeName;
	
	public CouponListAdapter(Context context){
		this.context=context;
	}
	/**
	 * couponList must be non-null, because addAll is called on it directly.
	 */
	public void setData(List<Coupon> couponList){
		this.couponList.clear();
		this.couponList.addAll(couponList);
		this.notifyDataSetChanged();
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		UniversalViewHolder vHolder = UniversalViewHolder.getHolder(context,null,parent,R.layout.myinfo_coupon_list_item2);
		ViewHolder viewHolder=new ViewHolder(vHolder.getConvertView());
		// The control is built when the holder is attached. Without this call getControl returns
		// null and onBindViewHolder would fail.
		viewHolder.setViewHolder(vHolder);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Coupon mCoupon = couponList.get(position);
		// Writes the adapter's store name into the Coupon object itself, so the shared Coupon
		// instance keeps that name after binding.
		mCoupon.setStoreName(storeName);
		holder.getControl().setStoreId(storeId);
		holder.getControl().handleView(mCoupon,2);
	}

	@Override
	public int getItemCount() {
		return couponList.size();
	}
	
	public void setStoreName(String storeName){
		this.storeName=storeName;
	}
	/**
	 * Despite its name, this stores the store id that onBindViewHolder hands to each row's
	 * control.
	 */
	public void setMaidian(String storeId){
		this.storeId=storeId;
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder{

		private UniversalViewHolder viewHolder;
		private SettlementCouponControl control;
		
		public ViewHolder(View itemView) {
			super(itemView);
		}
		
		public UniversalViewHolder getViewHolder() {
			return viewHolder;
		}
		public void setViewHolder(UniversalViewHolder viewHolder) {
			this.viewHolder = viewHolder;
			// Each holder gets one control, built with the outer adapter's context. It is reused
			// across rebinds, and each bind calls handleView with the new coupon.
			control=new SettlementCouponControl(context,viewHolder,0.75f);
		}
		public SettlementCouponControl getControl(){
			return control;
		}
		
	}
	
	
}
