/*
 * Fills a minimal coupon card from a CouponInfo: price, title, and type description with limit
 * rule, while the validity time is hidden. The price uses the same single-character padding and
 * getSpan2 call as the other card. Views are looked up once from the holder in the constructor,
 * and the context argument is not kept.
 */
package core.settlement.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import jd.CouponInfo;
import jd.adapter.UniversalViewHolder2;
import jd.utils.StringTools;

public class SettlementCouponControl3 {
    private TextView tvPrice;
    private TextView tvName;
    private TextView tvMj;
    private TextView tvTime;
    
    public SettlementCouponControl3(Context mContext, UniversalViewHolder2 holder) {
        initViews(holder);
    }
    
    public void handleView(CouponInfo couponInfo, int fromWhere) {
        // An amount and unit that join to "8" become "8 ", so getSpan2 receives length 2.
        String couponMoney = couponInfo.getAmount() + couponInfo.getAmountUnit();
        if (couponMoney.equals("免") || couponMoney.length() == 1) {
            couponMoney = couponMoney + " ";
        }
        tvPrice.setText(StringTools.getSpan2(couponMoney, couponMoney.length(), 0.5f));
        tvName.setText("" + couponInfo.getCouponTitle());
        tvMj.setText(couponInfo.getCouponTypeDesc() + " " + couponInfo.getLimitRule());
        tvTime.setVisibility(View.GONE);
    }
    
    private void initViews(UniversalViewHolder2 holder) {
        tvPrice = (TextView) holder.getViewById(R.id.tv_coupon_item_quota_price);
        tvName = (TextView) holder.getViewById(R.id.tv_coupon_item_vender_name);
        tvMj = (TextView) holder.getViewById(R.id.tv_coupon_item_vender_mj);
        tvTime = (TextView) holder.getViewById(R.id.tv_coupon_item_time);
    }
    
}
