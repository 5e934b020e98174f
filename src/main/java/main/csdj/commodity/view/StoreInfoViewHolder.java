/*
 * Builds and fills the store header at the top of a store page, choosing its layout by pageType.
 * pageType is matched against the simple class names of ProductFragment and SellerCouponFragment,
 * and any other value leaves rootView null. onCreateView must run before setView, because the
 * setters write into views it finds. Both variants share the store name, logo and delivery-time
 * notice. The product variant adds a star row, opening time and a coupon link that switches the
 * host activity's fragment. The coupon variant adds styled sales, score and freight texts. The
 * notice's close button posts a DataSyncEvent of sync type 1 on the EventBus.
 * closeDeliverTimeTipView collapses the notice, and it animates only the first time for each
 * StoreInfo.
 */
package main.csdj.commodity.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;

import com.example.appmain.R;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;

import jd.DataSyncEvent;
import jd.StoreInfo;
import jd.utils.CsdjUtil;

import main.csdj.activity.CsdjStoreHomeActivity;
import main.csdj.fragment.ProductFragment;
import main.csdj.fragment.SellerCouponFragment;
import main.csdj.util.StoreHomeUtils;

public class StoreInfoViewHolder {
    private Animation animation;
    private Activity context;
    private RelativeLayout deliverTimeTipView;
    /**
     * Target height for the collapse, read on every animation frame together with startHeight.
     */
    private int endHeight;
    private EventBus eventBus;
    private ImageView ivCancel;
    private ImageView ivStoreLogo;
    private int isNullCount;
    private String pageType;
    private View rootView;
    private View saleNumView;
    private LinearLayout starContainer;
    private int startHeight;
    private StoreInfo storeInfo;
    private LinearLayout storeInfoView;
    private TextView tvCouponMore;
    private TextView tvDeliverTimeTip;
    private TextView tvFeight;
    private TextView tvMonthSaleNum;
    private TextView tvOpenningTime;
    private TextView tvSaleNum;
    private TextView tvStoreName;
    private TextView tvStoreStar;

    public StoreInfoViewHolder(Activity context, EventBus eventBus, String pageType) {
        this.isNullCount = 0;
        this.context = context;
        this.eventBus = eventBus;
        this.pageType = pageType;
    }

    /**
     * Each call inflates a new layout and finds its views again, replacing any earlier rootView.
     */
    public View onCreateView() {
        if (ProductFragment.class.getSimpleName().equals(this.pageType)) {
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.store_home_store_info_view, null);
            initCommonView();
            initViewForProduct();
        } else if (SellerCouponFragment.class.getSimpleName().equals(this.pageType)) {
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.store_home_seller_coupon_store_info_view, null);
            initCommonView();
            initViewForSellerCoupon();
        }
        return this.rootView;
    }

    /**
     * Sets only the product-page fields. On the coupon layout these stay null, so
     * setViewForProduct and setVisibleForCoupon need this variant.
     */
    private void initViewForProduct() {
        this.starContainer = (LinearLayout) this.rootView.findViewById(R.id.star_container);
        this.tvCouponMore = (TextView) this.rootView.findViewById(R.id.tv_coupon_more);
        this.tvOpenningTime = (TextView) this.rootView.findViewById(R.id.tv_openning_time);
        this.tvCouponMore.setOnClickListener(new View.OnClickListener() {

            // Casts the context to CsdjStoreHomeActivity, so any other host activity throws
            // ClassCastException when the link is clicked.
            public void onClick(View v) {
                ((CsdjStoreHomeActivity) StoreInfoViewHolder.this.context).switchToFragmentByButton("tag_seller_coupon_fragment");
            }
        });
    }

    private void initViewForSellerCoupon() {
        this.saleNumView = this.rootView.findViewById(R.id.sale_num_view);
        this.tvSaleNum = (TextView) this.rootView.findViewById(R.id.tv_sale_num);
        this.tvMonthSaleNum = (TextView) this.rootView.findViewById(R.id.tv_month_sale_num);
        this.tvStoreStar = (TextView) this.rootView.findViewById(R.id.tv_store_star);
        this.tvFeight = (TextView) this.rootView.findViewById(R.id.tv_feight);
    }

    private void initCommonView() {
        this.storeInfoView = (LinearLayout) this.rootView.findViewById(R.id.store_info_container);
        this.deliverTimeTipView = (RelativeLayout) this.rootView.findViewById(R.id.view_notice_bg);
        this.tvDeliverTimeTip = (TextView) this.rootView.findViewById(R.id.tv_notice_content);
        this.ivCancel = (ImageView) this.rootView.findViewById(R.id.iv_notice_close);
        this.ivStoreLogo = (ImageView) this.rootView.findViewById(R.id.img_store_logo);
        this.tvStoreName = (TextView) this.rootView.findViewById(R.id.tv_store_name);
        this.ivCancel.setOnClickListener(new View.OnClickListener() {

            // The close button hides nothing itself. It only posts a DataSyncEvent with sync type
            // 1 on the shared bus.
            public void onClick(View v) {
                DataSyncEvent dataSyncEvent = new DataSyncEvent();
                dataSyncEvent.setEventSyncType(1);
                StoreInfoViewHolder.this.eventBus.post(dataSyncEvent);
            }
        });
    }

    /**
     * The info is stored even when null. closeDeliverTimeTipView later reads this field, so it
     * needs a non-null StoreInfo set here first.
     */
    public void setView(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
        if (storeInfo != null) {
            if (ProductFragment.class.getSimpleName().equals(this.pageType)) {
                setViewForCommon(storeInfo);
                setViewForProduct(storeInfo);
            } else if (SellerCouponFragment.class.getSimpleName().equals(this.pageType)) {
                setViewForCommon(storeInfo);
                setViewForSellerCoupon(storeInfo);
            }
        }
    }

    /**
     * Writes into starContainer and tvOpenningTime, which exist only after onCreateView built the
     * product layout.
     */
    public void setViewForProduct(StoreInfo storeInfo) {
        CsdjUtil.showStar(this.context, storeInfo.getStoreStar(), this.starContainer);
        StoreHomeUtils.initTimeView(this.tvOpenningTime, storeInfo);
    }

    public void setViewForSellerCoupon(StoreInfo storeInfo) {
        String btnName;
        // Each text is set only when its value is present, otherwise the layout's own text stays.
        // For example, an in-sale count of "12" becomes "12" plus one unit character, and only the
        // "12" is styled.
        if (!TextUtils.isEmpty(storeInfo.getInSaleNum())) {
            btnName = storeInfo.getInSaleNum() + "\u4ef6";
            setTextStyle(this.tvSaleNum, btnName);
        }
        if (!TextUtils.isEmpty(storeInfo.getMonthSaleNum())) {
            btnName = storeInfo.getMonthSaleNum() + "\u5355";
            setTextStyle(this.tvMonthSaleNum, btnName);
        }
        // A score of 4.25 rounds HALF_UP to one decimal as 4.3, and 4.0 shows as "4.0", each
        // followed by the unit character. A score of zero or below leaves the view unchanged.
        if (!(storeInfo.getStoreStar() <= 0.0d)) {
            btnName = BigDecimal.valueOf(storeInfo.getStoreStar()).setScale(1, RoundingMode.HALF_UP).doubleValue() + "\u5206";
            setTextStyle(this.tvStoreStar, btnName);
        }
        if (!TextUtils.isEmpty(storeInfo.getShopFreeFreight())) {
            this.tvFeight.setText(storeInfo.getShopFreeFreight());
        }
    }

    // Enlarges and colours everything but the trailing unit character.
    private void setTextStyle(TextView textView, String str) {
        // The string must be at least two characters long, or the spans cover nothing. The size
        // 17 is in dp.
        SpannableString msp = new SpannableString(str);
        msp.setSpan(new AbsoluteSizeSpan(17, true), 0, str.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3434")), 0, str.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(msp);
    }

    public void setViewForCommon(StoreInfo storeInfo) {
        // An empty tip hides the whole notice bar with GONE, so it takes no space.
        if (TextUtils.isEmpty(storeInfo.getDeliveryTimeTip())) {
            this.deliverTimeTipView.setVisibility(View.GONE);
        } else {
            this.deliverTimeTipView.setVisibility(View.VISIBLE);
            this.tvDeliverTimeTip.setText(storeInfo.getDeliveryTimeTip());
        }
        DJImageLoader.getInstance().displayImage(storeInfo.getStoreUrl(), R.drawable.csdj_store_bg, null, this.ivStoreLogo, 6);
        this.tvStoreName.setText(storeInfo.getStoreName());
    }

    public void closeDeliverTimeTipView() {
        // When this StoreInfo was already animated, any running animation is dropped and the
        // notice hides at once, so the collapse runs only once.
        if (this.storeInfo.isAnimed()) {
            this.deliverTimeTipView.clearAnimation();
            this.deliverTimeTipView.setVisibility(View.GONE);
            return;
        }
        this.endHeight = 0;
        // The collapse starts from the height measured now. If the view has not been laid out yet,
        // this is 0 and the collapse has nothing to shrink.
        this.startHeight = this.deliverTimeTipView.getHeight();
        // Collapses the notice view from its current height down to zero.
        this.animation = new Animation() {

            protected void applyTransformation(float interpolatedTime, Transformation t) {
                ViewGroup.LayoutParams params = StoreInfoViewHolder.this.deliverTimeTipView.getLayoutParams();
                // Height goes linearly from startHeight to endHeight. With a start of 120 px at
                // interpolatedTime 0.5, (0 - 120) * 0.5 + 120 = 60. requestLayout makes the parent
                // lay out again on each frame.
                params.height = (int) ((StoreInfoViewHolder.this.endHeight - StoreInfoViewHolder.this.startHeight) * interpolatedTime + StoreInfoViewHolder.this.startHeight);
                StoreInfoViewHolder.this.deliverTimeTipView.requestLayout();
            }

            public void initialize(int width, int height, int parentWidth, int parentHeight) {
                super.initialize(width, height, parentWidth, parentHeight);
            }

            // Returning true tells the framework that this animation changes the view's bounds,
            // not only how it is drawn.
            public boolean willChangeBounds() {
                return true;
            }
        };
        this.animation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            // After the collapse, GONE keeps the bar out of the layout even though its layout
            // params now hold a height of 0.
            public void onAnimationEnd(Animation animation) {
                StoreInfoViewHolder.this.deliverTimeTipView.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.animation.setDuration(300);
        this.deliverTimeTipView.startAnimation(this.animation);
        // The flag is set when the animation starts, not when it ends, so a second call during the
        // 300 ms collapse takes the instant-hide path.
        this.storeInfo.setIsAnimed(true);
    }

    /**
     * Takes a View visibility constant. tvCouponMore exists only in the product layout.
     */
    public void setVisibleForCoupon(int value) {
        this.tvCouponMore.setVisibility(value);
    }
}
