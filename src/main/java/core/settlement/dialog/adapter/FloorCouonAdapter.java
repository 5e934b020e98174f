/*
 * Lists CouponInfo rows in a RecyclerView. Each row is inflated from the layout TempleType gives
 * for "2" and drawn by its own SettlementCouponControl. setData() copies the given list into the
 * adapter's own list and refreshes it. onBindViewHolder passes the non-empty storeId and orgCode
 * to the row's control, then has it render the coupon with the from value given at construction.
 */
package core.settlement.dialog.adapter;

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

public class FloorCouonAdapter extends RecyclerView.Adapter<FloorCouonAdapter.ViewHolder> {
    /**
     * The adapter owns this list; it is never null, and setData replaces its contents rather than
     * keeping the caller's list.
     */
    private List<CouponInfo> couponList=new ArrayList<>();
    private Context context;
    private String storeId;
    private String orgCode;
    private int from;
    public FloorCouonAdapter(Context context,int from){
        this.context=context;
        this.from = from;
    }
    /**
     * The constructors chain, each adding one field to the shorter form.
     */
    public FloorCouonAdapter(Context context,int from,String storeId){
        this(context,from);
        this.storeId=storeId;
    }

    public  FloorCouonAdapter(Context context, int from,String storeId, String orgCode){
        this(context,from,storeId);
        this.orgCode = orgCode;
    }


    public void setData(List<CouponInfo> couponList){
        this.couponList.clear();
        this.couponList.addAll(couponList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType.
        View view= LayoutInflater.from(context).inflate(TempleType.getLayout("2"), null,false);
        UniversalViewHolder2 vHolder=UniversalViewHolder2.getHolder(view);
        ViewHolder viewHolder=new ViewHolder(vHolder.getConvertView());
        // setViewHolder also creates the row's SettlementCouponControl, so it must run before any
        // bind.
        viewHolder.setViewHolder(vHolder);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CouponInfo coupon = couponList.get(position);
        // An empty or null id is not passed on, so a recycled row's control keeps whatever it last
        // received.
        if (!TextUtils.isEmpty(storeId)){
            holder.getControl().setStoreId(storeId);
        }

        if (!TextUtils.isEmpty(orgCode)){
            holder.getControl().setOrgCode(orgCode);
        }
        holder.getControl().handleView(coupon, from);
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
              // One control per view holder, reused across binds as rows are recycled.
              control=new SettlementCouponControl(context,viewHolder);
          }

          public SettlementCouponControl getControl() {
              return control;
          }
      }
}
