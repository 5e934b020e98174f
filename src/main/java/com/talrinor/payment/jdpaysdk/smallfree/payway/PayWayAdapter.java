/*
 * Adapts a PayData to the pay way list. setData keeps only the entries whose isShow() is true.
 * getView fills each row's three text views and binds a click that forwards the row's PayWayInfo
 * to the presenter's onPayWayClicked. The list stays null until setData gets a non-empty list, and
 * until then the count is 0. The presenter calls setData from setAdapter, after it has updated the
 * smallfree remark.
 */
package com.talrinor.payment.jdpaysdk.smallfree.payway;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.counter.entity.PayData;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayInfo;
import com.talrinor.payment.jdpaysdk.util.ListUtil;

import java.util.ArrayList;

public class PayWayAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PayWayInfo> payWayInfoList;
    private PayWayContract.Presenter2 listener;
    public PayWayAdapter(Context context, PayWayContract.Presenter2 listener){
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Caches a row's views in the convertView tag, so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public LinearLayout itemLayout;
        public TextView descView;
        public TextView payWayDescView;
        public TextView remarkView;
    }

    /**
     * A fresh listener is set on every bind because a recycled row may now show a different
     * PayWayInfo, and the captured final item ties the click to this row.
     */
    private void bindClickListener(final ViewHolder holder, final PayWayInfo payWayInfo) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayWayClicked(payWayInfo);
            }
        });
    }

    //展示状态的payway
    private ArrayList<PayWayInfo> filterShowPayWays(PayData payData){
        // Order is kept. For example, [A shown, B hidden, C shown] gives [A, C], and the result
        // may be empty.
        ArrayList<PayWayInfo> showPayWays = new ArrayList<PayWayInfo>();
        for (int i = 0; i < payData.getPayWayInfoList().size();i ++) {
            if (payData.getPayWayInfoList().get(i).isShow()){
            	showPayWays.add(payData.getPayWayInfoList().get(i));
            }
        }
    	
    	return showPayWays;
    }
    
    public void setData(PayData payData){
    	// A null or empty list leaves the previous rows and skips the notify. payData itself must
    	// not be null.
    	if(!ListUtil.isEmpty(payData.getPayWayInfoList())){
    		payWayInfoList = filterShowPayWays(payData);
    		notifyDataSetChanged();
    	}
    }
    
    @Override
    public int getCount() {
        // A null or empty list counts as 0 rows, so the ListView requests no views before setData.
        return ListUtil.isEmpty(payWayInfoList) ? 0 : payWayInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must be below getCount; only the empty case is guarded.
        return ListUtil.isEmpty(payWayInfoList) ? null : payWayInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // This indexes directly, which holds because the ListView only asks for positions below
        // getCount.
        final PayWayInfo payWayInfo = payWayInfoList.get(position);
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Inflating without a parent drops the item layout's root layout params.
            convertView = inflater.inflate(R.layout.jdpay_pay_set_payway_listview_item, null);
            viewHolder.itemLayout = (LinearLayout)convertView.findViewById(R.id.jdpay_paysetpayway_item);
            viewHolder.descView = (TextView)convertView.findViewById(R.id.jdpay_paysetpayway_item_des);
            viewHolder.payWayDescView = (TextView)convertView.findViewById(R.id.jdpay_paysetpayway_item_paywaydesc);
            viewHolder.remarkView = (TextView)convertView.findViewById(R.id.jdpay_pay_set_payway_item_remark);
            convertView.setTag(viewHolder);

        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Each field is cleared when empty, so a recycled row never keeps the previous item's
        // text.
        if (!TextUtils.isEmpty(payWayInfo.getDesc())) {
            viewHolder.descView.setText(payWayInfo.getDesc());
        } else {
            viewHolder.descView.setText("");
        }
        
        if (!TextUtils.isEmpty(payWayInfo.getPayWayDesc())) {
        	viewHolder.payWayDescView.setText(payWayInfo.getPayWayDesc());
        } else {
        	viewHolder.payWayDescView.setText("");
        }

        if (!TextUtils.isEmpty(payWayInfo.getRemark())) {
            viewHolder.remarkView.setText(payWayInfo.getRemark());
        } else {
            viewHolder.remarkView.setText("");
        }

        bindClickListener(viewHolder,payWayInfo);

        return convertView;
    }
}
