/*
 * Feeds a ListView with the pay channels in a ChannelInfoResult's combinList, one row per
 * ChannelInfo. getView inflates or reuses a row, keeps its child views in a ViewHolder stored as
 * the row's tag, and hands it to bindItem. bindItem greys out unusable channels, fills the logo,
 * description, promotion and remark, and marks the channel whose pid equals commendChannel. Only
 * that marked row can show the installment line, and only when sourceType is
 * "SOURCE_TYPE_CONTINUE"; tapping that line opens PayDetailFragment. The adapter reads the
 * ChannelInfoResult it was given at each bind, so a change to commendChannel shows after
 * notifyDataSetChanged.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.combination2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfoResult;
import com.talrinor.payment.jdpaysdk.counter.entity.PlanInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PlanItem;
import com.talrinor.payment.jdpaysdk.counter.ui.installment.PayDetailFragment;
import com.talrinor.payment.jdpaysdk.util.ListUtil;
import com.talrinor.payment.jdpaysdk.widget.image.CPImageView;

import java.util.List;

public class CombinationAdapter extends BaseAdapter
{
    /**
     * Used to inflate rows and read colors, and cast to CPActivity in fragmentClickListener, so it
     * must be a CPActivity for the installment click to work.
     */
    protected Context context = null;
    /**
     * Shared by every installment row. It ignores which row was tapped and opens a new
     * PayDetailFragment through the host activity.
     */
    public View.OnClickListener fragmentClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            CPActivity cpActivity = (CPActivity) context;
            cpActivity.startFragment(new PayDetailFragment());
        }
    };
    /**
     * Kept as the same object the caller holds. The presenter changes commendChannel on that
     * object, and the next bind reflects it.
     */
    private ChannelInfoResult combinationInfo = null;
    /**
     * Compared with "SOURCE_TYPE_CONTINUE" in bindItem. It must be non-null, since equals is
     * called on it.
     */
    private String sourceType;

    public CombinationAdapter(Context context, ChannelInfoResult info,String type)
    {
        this.context = context;
        this.combinationInfo = info;
        sourceType = type;
    }

    /**
     * Switches every child view of the row together, then sets the two colors that differ. When
     * enabled, the main text gets the table color and the promotion text red. When disabled, both
     * get the not-modify color.
     */
    private void setItemEnabled(ViewHolder holder,boolean enable)
    {
        holder.logoView.setEnable(enable);
        holder.mainTextView.setEnabled(enable);
        holder.secondTextView.setEnabled(enable);
        holder.tipView.setEnabled(enable);
        holder.promotionTextView.setEnabled(enable);
        holder.promotionFrame.setEnabled(enable);
        holder.installmentLayout.setEnabled(enable);
        holder.installmentTextView.setEnabled(enable);
        holder.commonItemLayout.setEnabled(enable);
        if (enable)
        {
            holder.mainTextView.setTextColor(context.getResources().getColor(R.color.common_text_color_table));
            holder.promotionTextView.setTextColor(context.getResources().getColor(R.color.red));
        } else
        {
            holder.mainTextView.setTextColor(context.getResources().getColor(R.color.common_text_color_not_modify));
            holder.promotionTextView.setTextColor(context.getResources().getColor(R.color.common_text_color_not_modify));
        }
    }
    /**
     * Returns null when there is no data or the list is empty, so getItem and getView get null for
     * an empty adapter. Otherwise the position is passed straight to List.get.
     */
    public ChannelInfo getCombination(int position) {
        ChannelInfo result = null;
        if (combinationInfo == null 
                || ListUtil.isEmpty(combinationInfo.combinList)) {
            result = null;
        } else {
            result = combinationInfo.combinList.get(position);
        }
        
        return result;
    }
    
    /**
     * Returns without touching the row when any input is missing, including a null commendChannel;
     * in that case a reused row keeps what it showed before.
     */
    protected void bindItem(ViewHolder holder, ChannelInfo item) {
        if (holder == null 
                || item == null 
                || combinationInfo == null 
                || ListUtil.isEmpty(combinationInfo.combinList) 
                || combinationInfo.commendChannel == null) {
            return;
        }

        // Done first, so the enabled state and colors are in place before the texts are filled.
        setItemEnabled(holder,item.canUse);

        // An item without a logo clears the row's logo and any load still running for it, so a
        // reused row shows no logo or name of the item it showed before.
        if (!TextUtils.isEmpty(item.logo)) {
            holder.logoView.setImageUrl(item.logo);
        } else {
            Glide.clear(holder.logoView);
        }
        holder.mainTextView.setText(item.desc);
        
        if (!TextUtils.isEmpty(item.promotionInfo)) {
            holder.promotionFrame.setVisibility(View.VISIBLE);
            holder.promotionTextView.setText(item.promotionInfo);
        }else{
            holder.promotionFrame.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(item.remark)) {
            holder.secondTextView.setVisibility(View.VISIBLE);
            holder.secondTextView.setText(item.remark);
        }
        else{
            holder.secondTextView.setVisibility(View.GONE);
        }
     
        // Example: with commendChannel "A", the row for pid "A" gets the blue check and may show
        // installments, and every other row hides both. equals is called on commendChannel, which
        // the guard above has already checked for null.
        if (!combinationInfo.commendChannel.equals(item.pid)) {
            holder.tipView.setVisibility(View.GONE);
            holder.installmentLayout.setVisibility(View.GONE);
            
        }else {
            
            holder.tipView.setVisibility(View.VISIBLE);
            holder.tipView.setImageResource(R.drawable.jdpay_select_icon_blue);
            //设置分期item
            if (item.planInfo == null) {
                holder.installmentLayout.setVisibility(View.GONE);
                // Clearing the listener keeps a reused row from opening the detail page for an
                // item without plans.
                holder.installmentLayout.setOnClickListener(null);
            }
            else{
                final PlanInfo planInfo = item.planInfo;
                final List<PlanItem> list = planInfo.planList;
                if (!ListUtil.isEmpty(list)) {
                    // Shows the selectInfo of the plan whose pid equals defaultPlanId. If no plan
                    // matches, the text is left empty.
                    holder.installmentTextView.setText("");
                    if (!TextUtils.isEmpty(planInfo.defaultPlanId)) {
                      //当前默认选中的分期方案
                        for (PlanItem info : list) {
                            if (info.pid.equals(planInfo.defaultPlanId)) {
                                holder.installmentTextView.setText(info.selectInfo);
                            }
                        }
                    }
                    // Only the continue source shows the installment line and makes it clickable;
                    // other sources hide it even when plans exist.
                    if (sourceType.equals("SOURCE_TYPE_CONTINUE")) {
                        holder.installmentLayout.setVisibility(View.VISIBLE);
                        holder.installmentLayout.setOnClickListener(fragmentClickListener);
                    }
                    else{
                        holder.installmentLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.installmentLayout.setVisibility(View.GONE);
                    holder.installmentLayout.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public int getCount()
    {
        // Zero when there is no data, so the ListView asks for no rows in that case.
        return combinationInfo == null || ListUtil.isEmpty(combinationInfo.combinList) ? 0
                : combinationInfo.combinList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getCombination(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as ids, so an item's place in combinList is its only identity here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        ChannelInfo item = getCombination(position);

        ViewHolder holder = null;

        // A null convertView means a new row. It is inflated without attaching to parent, and its
        // views are found once and cached in the tag.
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.jdpay_pay_combination_by_item,
                    parent, false);

            holder = new ViewHolder();
            holder.logoView = (CPImageView) view.findViewById(R.id.jdpay_pay_combination_by_logo);
            holder.mainTextView = (TextView) view
                    .findViewById(R.id.jdpay_pay_combination_by_txt_main);
            holder.secondTextView = (TextView) view
                    .findViewById(R.id.jdpay_pay_combination_by_txt_second);
            holder.tipView = (ImageView) view.findViewById(R.id.jdpay_pay_combination_by_img_tip);
            holder.promotionTextView = (TextView) view.findViewById(R.id.jdpay_pay_combination_by_promation);
            holder.promotionFrame = (FrameLayout) view.findViewById(R.id.jdpay_pay_combination_by_promation_frame);
            holder.commonItemLayout = (RelativeLayout) view.findViewById(R.id.jdpay_pay_combination_by_layout_common_item);
            holder.installmentLayout = (RelativeLayout) view
                    .findViewById(R.id.jdpay_pay_combination_by_installment_text_layout);
            holder.installmentTextView = (TextView) view
                    .findViewById(R.id.jdpay_pay_combination_by_installment_text);
            view.setTag(holder);
            
        }
        else{
            // The tag is cast to ViewHolder, so a reused row must have been built by the branch
            // above.
            holder = (ViewHolder) view.getTag();
        
        }
        
        bindItem(holder, item);

        return view;
    }

    /**
     * Holds the row's child views so a reused row is rebound without new findViewById calls.
     */
    public static class ViewHolder {
        public CPImageView logoView = null;
        public TextView mainTextView = null;

        public TextView secondTextView = null;

        public ImageView tipView = null;

        public TextView promotionTextView = null;

        public View installmentLayout = null;

        // 分期付款详情
        public TextView installmentTextView = null;

        public RelativeLayout commonItemLayout = null;
        
        public FrameLayout promotionFrame = null;

    }
}
