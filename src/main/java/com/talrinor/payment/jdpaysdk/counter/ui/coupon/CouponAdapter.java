/*
 * Shows a pay channel's coupons in a ListView. getView inflates or reuses a row, caches its child
 * views in a ViewHolder kept as the row's tag, and bindCoupon fills the row from the CouponItem at
 * that position. Usable coupons are enabled, and the one whose pid matches the ControlItem's
 * default common coupon gets a blue check. Unusable coupons are greyed and never checked. The
 * default coupon is read once in the constructor, so a later change to it shows only in a new
 * adapter.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponItem;
import com.talrinor.payment.jdpaysdk.util.ListUtil;
import com.talrinor.payment.jdpaysdk.widget.image.CPImageView;

import java.util.List;

/**
 * 优惠券页的adapter
 */
public class CouponAdapter extends BaseAdapter {

  /**
   * Stays null when the constructor gets an empty list, which makes the count zero.
   */
  private List<CouponItem> coupons;
  /**
   * resources
   */
  protected Context context = null;
  /**
   * default coupon
   */
  private CouponItem defaultCoupon;

  /**
   * 构造函数
   *
   * @param context
   * @param fragment
   * @param coupons
   */
  public CouponAdapter(Context context, BaseFragment2 fragment, List<CouponItem> coupons,
                       ControlItem controlItem) {
    // Context, list and default coupon are stored only for a non-empty list. With an empty or null
    // list all three stay null, and getCount returns zero.
    if (!ListUtil.isEmpty(coupons)) {
      this.context = context;
      this.coupons = coupons;
      // The default coupon needs both the control item and its discount info; without either, no
      // row is checked.
      if (controlItem != null && controlItem.getDiscountOffInfo() != null) {
        this.defaultCoupon = controlItem.getDiscountOffInfo().getDefaultCommonCoupon();
      }
    }
  }

  /**
   * get a coupon
   *
   * @param position
   * @return
   */
  public CouponItem getCoupon(int position) {
    // Null for an empty list; otherwise the position goes straight to List.get.
    return ListUtil.isEmpty(coupons) ? null : coupons.get(position);
  }

  @Override
  public int getCount() {
    return ListUtil.isEmpty(coupons) ? 0 : coupons.size();
  }

  @Override
  public Object getItem(int position) {
    return getCoupon(position);
  }

  @Override
  public long getItemId(int position) {

    // Every row reports the same id. CouponFragment's click handler looks items up by position
    // instead.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    View view = convertView;

    ViewHolder holder = null;

    // New rows are inflated without attaching to parent, and their views are found once and cached
    // in the tag.
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.jdpay_pay_coupon_item, parent, false);

      holder = new ViewHolder();
      holder.layout = (ViewGroup) view.findViewById(R.id.jdpay_pay_coupon_layout_common_item);
      holder.logoView = (CPImageView) view.findViewById(R.id.jdpay_pay_coupon_logo);
      holder.mainTextView = (TextView) view.findViewById(R.id.jdpay_pay_coupon_txt_main);
      holder.timeTextView = (TextView) view.findViewById(R.id.jdpay_pay_coupon_txt_start_and_end_time);
      holder.useDescTextView = (TextView) view.findViewById(R.id.jdpay_pay_coupon_txt_use_desc);
      holder.tipView = (ImageView) view.findViewById(R.id.jdpay_pay_coupon_img_tip);
      holder.lineView = view.findViewById(R.id.jdpay_pay_coupon_view_line);
      holder.promotionTextView = (TextView) view.findViewById(R.id.jdpay_pay_coupon_txt_promation);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    // Binding runs for new and reused rows alike, so each field it sets is reset for the current
    // position.
    bindCoupon(holder, getCoupon(position));

    return view;
  }

  /**
   * Makes the row and logo visible and stores the item as the row's tag before checking the item.
   * For a null item nothing else changes, so a reused row keeps the previous coupon's texts.
   */
  protected void bindCoupon(ViewHolder holder, CouponItem item) {

    holder.layout.setVisibility(View.VISIBLE);
    holder.layout.setTag(item);
    holder.logoView.setVisibility(View.VISIBLE);
    if (item != null) {

      holder.logoView.setImageUrl(item.getLogo());

      holder.mainTextView.setText(item.getInfo());

      // The remark goes into the time view. It is hidden when empty so a reused row doesn't show
      // an old value.
      if (TextUtils.isEmpty(item.getRemark())) {
        holder.timeTextView.setVisibility(View.GONE);
      } else {
        holder.timeTextView.setVisibility(View.VISIBLE);
        holder.timeTextView.setText(item.getRemark());
      }

      if (TextUtils.isEmpty(item.getUseDesc())) {
        holder.useDescTextView.setVisibility(View.GONE);
      } else {
        holder.useDescTextView.setVisibility(View.VISIBLE);
        holder.useDescTextView.setText(item.getUseDesc());
      }

      holder.tipView.setVisibility(View.VISIBLE);
      // Clears any check image left on a reused row. The branches below then either set the check
      // or hide the tip.
      holder.tipView.setImageBitmap(null);

      // Both branches set the same views, so a reused row never keeps the other state. For
      // example, the main text takes the table color when usable and the not-modify color when
      // not.
      if (item.isCanUse()) {
        holder.layout.setEnabled(true);
        holder.logoView.setEnable(true);
        holder.mainTextView.setEnabled(true);
        holder.mainTextView.setTextColor(context.getResources().getColor(R.color.common_text_color_table));
        holder.timeTextView.setEnabled(true);
        holder.useDescTextView.setEnabled(true);
        // The check mark shows only for a usable coupon whose pid equals the default coupon's
        // non-empty pid. item.getPid() may be null here.
        if (defaultCoupon != null && !TextUtils.isEmpty(defaultCoupon.getPid()) && defaultCoupon.getPid().equals(item.getPid())) {
          holder.tipView.setImageResource(R.drawable.jdpay_select_icon_blue);
        } else {
          holder.tipView.setVisibility(View.GONE);
        }
      } else {
        holder.layout.setEnabled(false);
        holder.logoView.setEnable(false);
        holder.mainTextView.setEnabled(false);
        holder.mainTextView.setTextColor(context.getResources().getColor(R.color.common_text_color_not_modify));
        holder.timeTextView.setEnabled(false);
        holder.useDescTextView.setEnabled(false);
        holder.tipView.setVisibility(View.GONE);
      }
    }
  }

  public static class ViewHolder {
    public ViewGroup layout = null;
    public CPImageView logoView = null;

    public TextView mainTextView = null;

    public TextView timeTextView = null;

    public TextView useDescTextView = null;

    public ImageView tipView = null;
    public View lineView = null;
    public TextView promotionTextView = null;

  }

}
