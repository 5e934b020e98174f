package core.settlement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.myinfo.view.CheckOverSizeTextView;

import jd.CouponInfo;
import jd.adapter.UniversalViewHolder2;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.utils.StringTools;

/**
 * Binds one coupon card inside a reused row: the constructor looks up the child views once, and
 * handleView fills them from a CouponInfo. fromWhere picks the layout: 0 is a normal card that
 * opens the coupon on tap, 4 is greyed, and 1 is the settlement pick list with select mark,
 * unavailable reason and an optional tip mark. Any other value gives a bare card. Detail or reason
 * text is shown collapsed in txt_tip1 while the full text waits hidden in txt_tip. The over-size
 * callback decides whether an arrow and tap target appear, and clickDetailListener swaps the two
 * views. The bound coupon, fromWhere and isFlag are fields read by both click listeners, so taps
 * act on the last coupon bound.
 */
public class SettlementCouponControl1 {
    
    private Context mContext;
    private RelativeLayout rlCoupon;
    // 最上层view
    private View topView;
    private TextView tvPrice;
    private TextView txtReason;
    private CheckOverSizeTextView txt_tip1;
    private TextView tvType;
    private TextView tvName;
    private TextView tvMj;
    private TextView tvTime;
    private ImageView imageTip;
    private ImageView ivSelect;
    private ImageView itemState;
    private RelativeLayout rel_circle;
    private RelativeLayout rel_circles;
    private RelativeLayout linearReason;
    private LinearLayout linearCoupon;
    private TextView txt_tip;
    private ImageView imageReason;
    private TextView txtExpired;
    
    private TextView txtMark;
    /**
     * Last coupon passed to handleView; both listeners read it at click time, not at bind time.
     */
    private CouponInfo couponInfo;
    
    private String storeId;
    /**
     * Screen code from handleView; clickDetailListener reads it again to pick arrow icons and the
     * reason label's visibility.
     */
    private int fromWhere;
    /**
     * Set through setTip; on code 1 the tip text is shown only for the coupon whose code equals
     * the stored code.
     */
    private String tipFortipForSettlement;
    private String codeFortipForSettlement;
    
    /**
     * Starts true, meaning collapsed; each tap on the detail area flips it.
     */
    private boolean isFlag = true;
    
    public SettlementCouponControl1(Context context, UniversalViewHolder2 holder) {
        this.mContext = context;
        initViews(holder);
    }
    
    /**
     * Each lookup goes through the holder, and the casts require the row layout to contain these
     * ids with these view types.
     */
    private void initViews(UniversalViewHolder2 holder) {
        topView = holder.getViewById(R.id.top_view_bg);
        rlCoupon = (RelativeLayout) holder.getViewById(R.id.rl_myinfo_coupon);
        tvPrice = (TextView) holder.getViewById(R.id.tv_coupon_item_quota_price);
        tvType = (TextView) holder.getViewById(R.id.tv_coupon_item_quota_type);
        tvName = (TextView) holder.getViewById(R.id.tv_coupon_item_vender_name);
        tvMj = (TextView) holder.getViewById(R.id.tv_coupon_item_vender_mj);
        tvTime = (TextView) holder.getViewById(R.id.tv_coupon_item_time);
        imageTip = (ImageView) holder.getViewById(R.id.image_tip);
        ivSelect = (ImageView) holder.getViewById(R.id.iv_coupon_item_new);
        itemState = (ImageView) holder.getViewById(R.id.iv_coupon_item_state);
        rel_circle = (RelativeLayout) holder.getViewById(R.id.rel_circle);
        rel_circles = (RelativeLayout) holder.getViewById(R.id.rel_circles);
        linearReason = (RelativeLayout) holder.getViewById(R.id.linear_reason);
        linearCoupon = (LinearLayout) holder.getViewById(R.id.linear_coupon);
        txt_tip = (TextView) holder.getViewById(R.id.txt_tip);
        txt_tip1 = (CheckOverSizeTextView) holder.getViewById(R.id.txt_tip1);
        imageReason = (ImageView) holder.getViewById(R.id.image_reason);
        txtReason = (TextView) holder.getViewById(R.id.txt_reason_content);
        txtMark = (TextView) holder.getViewById(R.id.txt_mark);
        txtExpired = (TextView) holder.getViewById(R.id.txt_expired);
    }
    
    public void handleView(CouponInfo couponInfo, int fromWhere) {
        this.couponInfo = couponInfo;
        this.fromWhere = fromWhere;
        
        // State 1 hides the status stamp, and states 2, 3 and 4 show used, expired or empty
        // artwork. Any other value shows the stamp without changing its drawable.
        int state = couponInfo.getState();
        if (state == 1) {
            itemState.setVisibility(View.GONE);
        } else {
            itemState.setVisibility(View.VISIBLE);
            
            if (state == 2) {
                itemState.setBackgroundResource(R.drawable.coupon_used);
            } else if (state == 3) {
                itemState.setBackgroundResource(R.drawable.coupon_expired);
            } else if (state == 4) {
                itemState.setBackgroundResource(R.drawable.coupon_empty);
            }
        }
        
        // Amount and unit are joined as text, e.g. "5" and "元" give "5元". A one-character result
        // such as "免" gets a trailing space, so getSpan2 always receives a string, and a length,
        // of at least two.
        String couponMoney = couponInfo.getAmount() + couponInfo.getAmountUnit();
        if (couponMoney.equals("免") || couponMoney.length() == 1) {
            couponMoney = couponMoney + " ";
        }
        tvPrice.setText(StringTools.getSpan2(couponMoney, couponMoney.length(), 0.5f));
        tvName.setText(couponInfo.getCouponTitle());
        tvMj.setText(couponInfo.getCouponTypeDesc() + " " + couponInfo.getLimitRule());
        tvTime.setText(couponInfo.getAvilableDate() + "");
        // The collapsed arrow is dimmed only for the greyed code 4; clickDetailListener makes the
        // same choice for the up arrow.
        if (fromWhere == 4) {
            imageReason.setImageResource(R.drawable.icon_more_down_disable);
        } else {
            imageReason.setImageResource(R.drawable.icon_more_down);
        }
        if (fromWhere == 0) {
            if (!TextUtils.isEmpty(couponInfo.getCouponDetail())) {
                // Line breaks become spaces for the collapsed copy, while txt_tip keeps the raw
                // text for the expanded view.
                String couponDetail = couponInfo.getCouponDetail().replace("\r\n", " ");
                txt_tip1.setVisibility(View.VISIBLE);
                txt_tip1.setText(couponDetail);
                // 检测字数后，显示或隐藏箭头
                txt_tip1.setOnOverLineChangedListener(new CheckOverSizeTextView.OnOverSizeChangedListener() {
                    @Override
                    public void onChanged(boolean isOverLine) {
                        if (isOverLine) {
                            imageReason.setVisibility(View.VISIBLE);
                            linearReason.setOnClickListener(clickDetailListener);
                        } else {
                            imageReason.setVisibility(View.GONE);
                            linearReason.setOnClickListener(null);
                        }
                    }
                });
                txt_tip.setText(couponInfo.getCouponDetail());
                txt_tip.setVisibility(View.GONE);
                linearReason.setVisibility(View.VISIBLE);
                imageTip.setVisibility(View.VISIBLE);
                txtReason.setVisibility(View.GONE);
            } else {
                linearReason.setVisibility(View.GONE);
                imageTip.setVisibility(View.GONE);
            }
            setNormalText();
            // Only an expire tag of exactly "0" shows the expiring-soon label.
            if ("0".equals(couponInfo.getExpireTag())) {
                txtExpired.setText("即将过期");
                txtExpired.setVisibility(View.VISIBLE);
            } else {
                txtExpired.setVisibility(View.GONE);
            }
            // Only code 0 makes the whole card open the coupon's target.
            rlCoupon.setOnClickListener(clickGoToListener);
            ivSelect.setVisibility(View.GONE);
            rel_circles.setVisibility(View.VISIBLE);
            rel_circle.setVisibility(View.GONE);
            linearCoupon.setBackgroundResource(R.drawable.coupon_content_bg1);
        } else if (fromWhere == 4) {
            if (!TextUtils.isEmpty(couponInfo.getCouponDetail())) {
                String couponDetail = couponInfo.getCouponDetail().replace("\r\n", " ");
                txt_tip1.setVisibility(View.VISIBLE);
                txt_tip1.setText(couponDetail);
                // 检测字数后，显示或隐藏箭头
                txt_tip1.setOnOverLineChangedListener(new CheckOverSizeTextView.OnOverSizeChangedListener() {
                    @Override
                    public void onChanged(boolean isOverLine) {
                        if (isOverLine) {
                            imageReason.setVisibility(View.VISIBLE);
                            linearReason.setOnClickListener(clickDetailListener);
                        } else {
                            imageReason.setVisibility(View.GONE);
                            linearReason.setOnClickListener(null);
                        }
                    }
                });
                txt_tip.setText(couponInfo.getCouponDetail());
                txt_tip.setVisibility(View.GONE);
                linearReason.setVisibility(View.VISIBLE);
                imageTip.setVisibility(View.VISIBLE);
                txtReason.setVisibility(View.GONE);
            } else {
                linearReason.setVisibility(View.GONE);
                imageTip.setVisibility(View.GONE);
            }
            ivSelect.setVisibility(View.GONE);
            // Besides greying, setPreyText clears the card click and hides the tip icon and the
            // select mark.
            setPreyText();
            rel_circles.setVisibility(View.VISIBLE);
            rel_circle.setVisibility(View.GONE);
            linearCoupon.setBackgroundResource(R.drawable.coupon_content_bg1);
        } else if (fromWhere == 1) {
            // The check mark shows only for a coupon in state 1 that is also selected.
            if (state == 1) {
                if (couponInfo.isSelected()) {
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelect.setVisibility(View.GONE);
                }
            } else {
                ivSelect.setVisibility(View.GONE);
            }
            // Any use value other than AVAILABLE, null included, takes the unavailable branch.
            if ("AVAILABLE".equals(couponInfo.getUse())) {
                rel_circle.setVisibility(View.GONE);
                linearReason.setVisibility(View.GONE);
                txtReason.setVisibility(View.GONE);
                setNormalText();
            } else {
                // Greying runs here and hides ivSelect, so an unavailable coupon never shows the
                // check mark, even when selected.
                setPreyText();
                txtReason.setText("不可用原因");
                txtReason.setVisibility(View.VISIBLE);
                String unavailableReason = couponInfo.getUnavailableReason().replace("\r\n", " ");
                txt_tip1.setVisibility(View.VISIBLE);
                txt_tip1.setText(unavailableReason);
                // 检测字数后，显示或隐藏箭头
                txt_tip1.setOnOverLineChangedListener(new CheckOverSizeTextView.OnOverSizeChangedListener() {
                    @Override
                    public void onChanged(boolean isOverLine) {
                        if (isOverLine) {
                            imageReason.setVisibility(View.VISIBLE);
                            linearReason.setOnClickListener(clickDetailListener);
                        } else {
                            imageReason.setVisibility(View.GONE);
                            linearReason.setOnClickListener(null);
                        }
                    }
                });
                txt_tip.setText(couponInfo.getUnavailableReason());
                txt_tip.setVisibility(View.GONE);
                rel_circle.setVisibility(View.VISIBLE);
                linearReason.setVisibility(View.VISIBLE);
            }
            // On code 1 the tip icon is hidden in both branches.
            imageTip.setVisibility(View.GONE);
            // The mark needs a non-empty settlement code equal to this coupon's code, plus
            // non-empty tip text. Code "A1" with an empty tip on coupon "A1" still hides it.
            if (!TextUtils.isEmpty(codeFortipForSettlement) && couponInfo.getCouponCode().equals(codeFortipForSettlement)) {
                if (TextUtils.isEmpty(tipFortipForSettlement)) {
                    txtMark.setVisibility(View.GONE);
                } else {
                    txtMark.setVisibility(View.VISIBLE);
                    txtMark.setText(tipFortipForSettlement);
                }
            } else {
                txtMark.setVisibility(View.GONE);
            }
            linearCoupon.setBackgroundResource(R.drawable.coupon_content_bg);
        } else {
            rel_circles.setVisibility(View.GONE);
            rel_circle.setVisibility(View.GONE);
            ivSelect.setVisibility(View.GONE);
            linearCoupon.setBackgroundResource(R.drawable.coupon_content_bg1);
        }
    }
    
    /**
     * Serialises the coupon's params to a JSON string with Gson and passes it with the target to
     * OpenRouter. It then logs a click_use event keyed by coupon code.
     */
    View.OnClickListener clickGoToListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View view) {
            Gson gson = new Gson();
            String jsonObject = gson.toJson(couponInfo.getParams());
            OpenRouter.toActivity(mContext, couponInfo.getTo(), jsonObject);
            DataPointUtils.addClick(mContext, null, "click_use", "couponid", couponInfo.getCouponCode());
        }
    };
    
    View.OnClickListener clickDetailListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View view) {
            // Expanding shows the full txt_tip, turns the arrow up and records true in the coupon.
            // Collapsing reverses each of those steps.
            if (isFlag) {
                if (fromWhere == 4) {
                    imageReason.setImageResource(R.drawable.icon_more_up_disable);
                } else {
                    imageReason.setImageResource(R.drawable.icon_more_up);
                }
                // The reason label stays visible in both states only on the settlement screen,
                // code 1.
                if (fromWhere == 1) {
                    txtReason.setVisibility(View.VISIBLE);
                } else {
                    txtReason.setVisibility(View.GONE);
                }
                txt_tip.setVisibility(View.VISIBLE);
                txt_tip1.setVisibility(View.GONE);
                couponInfo.setExpand(true);
                isFlag = false;
            } else {
                if (fromWhere == 4) {
                    imageReason.setImageResource(R.drawable.icon_more_down_disable);
                } else {
                    imageReason.setImageResource(R.drawable.icon_more_down);
                }
                if (fromWhere == 1) {
                    txtReason.setVisibility(View.VISIBLE);
                } else {
                    txtReason.setVisibility(View.GONE);
                }
                txt_tip1.setVisibility(View.VISIBLE);
                txt_tip.setVisibility(View.GONE);
                couponInfo.setExpand(false);
                isFlag = true;
            }
            // This local store id comes from the coupon's params, not from the field, and stays
            // empty when params is null.
            String storeId = "";
            if (couponInfo.getParams() != null) {
                storeId = couponInfo.getParams().getStoreId();
            }
            
            DataPointUtils.addClick(mContext, "settle_coupon", "click_reason", "couponid", couponInfo.getCouponCode(), "storeid", storeId);
        }
    };
    
    /**
     * Applies #cccccc to the texts and sets the grey header. It also drops the card click and
     * hides the tip icon and select mark, so callers wanting those must set them afterwards.
     */
    private void setPreyText() {
        int prey = Color.parseColor("#cccccc");
        tvPrice.setTextColor(prey);
        txt_tip.setTextColor(prey);
        txt_tip1.setTextColor(prey);
        tvMj.setTextColor(prey);
        tvName.setTextColor(prey);
        tvTime.setTextColor(prey);
        txtReason.setTextColor(prey);
        topView.setBackgroundResource(R.drawable.coupon_top_grap_title);
        rlCoupon.setOnClickListener(null);
        imageTip.setVisibility(View.GONE);
        ivSelect.setVisibility(View.GONE);
    }
    
    /**
     * Restores normal colours only for price, name, rule and reason plus the header; txt_tip,
     * txt_tip1 and time keep their current colours.
     */
    private void setNormalText() {
        tvPrice.setTextColor(Color.parseColor("#ff4f64"));
        tvName.setTextColor(Color.parseColor("#333333"));
        tvMj.setTextColor(Color.parseColor("#ff5757"));
        txtReason.setTextColor(Color.parseColor("#656565"));
        topView.setBackgroundResource(R.drawable.coupon_top_title);
    }
    
    public String getStoreId() {
        return storeId;
    }
    
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    
    /**
     * handleView compares the code with the bound coupon's code, but only on screen code 1.
     */
    public void setTip(String tipFortipForSettlement, String codeFortipForSettlement) {
        this.tipFortipForSettlement = tipFortipForSettlement;
        this.codeFortipForSettlement = codeFortipForSettlement;
    }
}
