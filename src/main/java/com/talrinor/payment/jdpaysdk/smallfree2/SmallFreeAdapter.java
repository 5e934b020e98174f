/*
 * Binds the small-amount password-free limit options to a list view, one row per SmallFreeInfo,
 * and marks one row as the chosen option. setData stores the whole result data and takes its
 * option list from it. getView then compares each row's pid with the result data's open id, and
 * falls back to the first row when no id is set. Rows are recycled through a ViewHolder tag, so
 * inflation and view lookup happen only for new rows. getView reads both items and
 * payWayResultData, so setData has to run before the list draws rows.
 */
package com.talrinor.payment.jdpaysdk.smallfree2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayResultData;
import com.talrinor.payment.jdpaysdk.counter.entity.SmallFreeInfo;
import com.talrinor.payment.jdpaysdk.util.ListUtil;

import java.util.List;

/**
 * 小额免密数据适配器
 * 
 */
public class SmallFreeAdapter extends BaseAdapter {
	
	/**  全部数据 */
    private List<SmallFreeInfo> items;
    /**
     * UI工厂类
     */
    private LayoutInflater inflater;
    /**
     * 上下文
     */
    protected Context context = null;
    
    /**
     * The whole result data is kept, not just the list, because every row bind reads the currently
     * opened option id from it.
     */
    private PayWayResultData payWayResultData;
    public SmallFreeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * 展示展开小额免密数据
     */
    public void setData(PayWayResultData payWayResultData) {
    	this.payWayResultData = payWayResultData;
        // A null option list leaves the previous items in place, so the old rows stay on screen.
        if (payWayResultData.getSmallFreeInfo() != null) {
            items = payWayResultData.getSmallFreeInfo();
        }
        // Only a non-empty list triggers a redraw. An empty, non-null list replaces items without
        // notifying, so the list keeps its last drawn rows until some other refresh.
        if (!ListUtil.isEmpty(items)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // ListUtil.isEmpty also covers null, so before setData the count is 0 and getView is not
        // asked for any row.
        return ListUtil.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return ListUtil.isEmpty(items) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        SmallFreeInfo smallfree = items.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.jdpay_smallfree_limit_item, null);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.jdpay_small_free_desc);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.jdpay_small_free_img);
            // The holder is stored as the row's tag, so a recycled convertView skips the
            // findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each description gets "/笔" appended, so every row reads as a limit per transaction.
        viewHolder.descText.setText(smallfree.getDesc()+"/笔");
        // 已选中 打勾
        if (payWayResultData.getOpenSmallFreeId() != null) {
        	// A recycled row may still carry another row's look, so both branches set the icon
        	// visibility and text color explicitly.
        	if (payWayResultData.getOpenSmallFreeId().equals(smallfree.getPid())) {
        		viewHolder.descText.setTextColor(context.getResources().getColor(R.color.common_text_color_table));
        		viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.jdpay_icon_selected));
        		viewHolder.icon.setVisibility(View.VISIBLE);
        	} else {
        		viewHolder.icon.setVisibility(View.GONE);
        		viewHolder.descText.setTextColor(context.getResources().getColor(R.color.common_text_color_not_modify));
        		// Only unselected rows reset the typeface to normal; the selected branch leaves it
        		// as the layout or the recycled row had it.
        		viewHolder.descText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        	}
        } else { // 第一个选中
        	// With no open id, position 0 counts as chosen. This matches getOpenDesc in the
        	// presenter, which also falls back to index 0.
        	if (position == 0) {
        		viewHolder.descText.setTextColor(context.getResources().getColor(R.color.common_text_color_table));
        		viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.jdpay_icon_selected));
        		viewHolder.icon.setVisibility(View.VISIBLE);
        	} else {
        		viewHolder.icon.setVisibility(View.GONE);
        		viewHolder.descText.setTextColor(context.getResources().getColor(R.color.common_text_color_not_modify));
        		viewHolder.descText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        	}
        }
        return convertView;
    }

    /*********************** inner class **********************/

    public static class ViewHolder {
        /**
         * Holds the row's description text; the icon below shows the check mark on the chosen row
         * only.
         */
        public TextView descText;
        public ImageView icon;
    }
    
}
