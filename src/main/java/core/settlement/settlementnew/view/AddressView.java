/*
 * Shows the settlement page's delivery-address header in one of three states chosen by the data's
 * address type: 3 shows a saved address, 1 offers to create an address, 2 offers to choose one. It
 * also animates that header as the page's RecyclerView scrolls. calculateProgress turns the first
 * visible item's scroll offset into fractions from 0 to 1. A per-state update method then uses
 * those fractions to translate, fade and re-margin the child views, blending colours between white
 * and app_green. setView stores the data and sets which layouts are visible, snaps the fractions
 * to 0 or 1 and re-runs the scroll handling through reset with the last RecyclerView that
 * slideUpAndDown received. The two-argument initView must run before setView or any click, because
 * every view field is bound there.
 */
package core.settlement.settlementnew.view;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;
import base.utils.log.DLog;

import com.weltetia.pdj.core.R;

import core.settlement.activity.SettleAddressListActivity;
import core.settlement.model.data.common.SettleAddress;
import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.constract.AddressContract;
import core.settlement.settlementnew.data.uidata.AddressUIData;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.point.DataPointUtils;

public class AddressView extends AddressContract.View {
    private static final int MARGIN = 5;
    private static final boolean ALWAYS_RESPONSE_ADDRESS_TITLE_CLICK = true;
    /**
     * Title-bar text whose wording and colour showFakeHeaderView sets from the scroll state.
     */
    private TextView fakeTitleView;
    //信息返回图标
    private ImageView ivBack;
    //头部tab所在布局
    private View settlememtHeaderView;
    //数据源
    private AddressUIData data;
    //位置图标
    private ImageView ivLocation;
    //详细地址
    private RelativeLayout hasAddressLayout;
    private TextView addressContent;
    //配送地址
    private LinearLayout newAddressLayout;
    private TextView newAddressTip;
    //选择配送地址
    private LinearLayout selectDeliveryAddress;
    private TextView selectAddressTip;
    private TextView noAddress;
    //用户信息
    private RelativeLayout addressLayout;
    private TextView userName;
    private TextView userTelephone;
    private View userInfoView;
    //箭头
    private ImageView ivHasAddressArrow;
    private ImageView ivSelectAddressArrow;
    //添加
    private ImageView ivAdd;
    //配送到
    private TextView tvOrderDeliver;
    //地址
    private TextView tvNewAddressTitle;
    //切换配送地址
    private TextView tvSelectAddressTitle;
    private String addressName;
    private String storeId;
    /**
     * Id of the current address; it may be null, in which case 0 is sent to the address list.
     */
    private Long addressId;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * How far the header can move up, in px: the first item's height minus 50dp. It stays 0 until
     * calculateProgress has measured a child, and the divisions below check for that.
     */
    private int maxScrollDis;
    /**
     * Distance the address block rises when the header is fully collapsed, recomputed from the
     * measured slide view on each calculateProgress call.
     */
    private float maxDistance;
    /**
     * Rise of the saved-address block at full collapse. updateHasAddressView recomputes it each
     * time from dp constants.
     */
    private float fixHight;
    private float fixHight1;
    int contentHeight;
    private View borderNewAddressView;
    private View borderSelectAddressView;
    private View addressContentViewl;
    private TextView tvNewAddressFake;
    private View newAddressFakeView;
    private TextView tvSelectAddressFake;
    private View selectAddressFakeView;
    private ImageView ivRightAlpha;
    private TextView tvAddressContentFake;
    private View hasAddressFakeView;
    private boolean needLocationInfo;
    private boolean isMutiLine;
    /**
     * Line count of the address text, read after layout.
     */
    private int lineCount;
    /**
     * Line count copied only while the header is not collapsed. It picks the single-line or
     * multi-line animation in updateHasAddressView, so a collapsed header keeps the branch chosen
     * while it was still expanded.
     */
    private int tempLineCount;
    /**
     * Adapter position of the first visible item. Any value other than 0 means the header item has
     * scrolled past, and the progress values are then forced to 1.
     */
    int firstItemPosition;
    private int scrollEnd;
    /**
     * Header collapse fraction, distance / maxScrollDis, capped at 1.
     */
    private float progress;
    /**
     * Faster fraction that reaches 1 after 40dp of scrolling. It drives the fade of the user
     * details and the "deliver to" text colour.
     */
    private float progress1;
    /**
     * Fraction that reaches 1 at about 60% of maxScrollDis. It fades the add or select arrow icon.
     */
    float progressStart;
    /**
     * Fraction that stays 0 for about the first 40% of maxScrollDis, then rises to 1 by about its
     * end. It fades in the select-address title.
     */
    float progressEnd;
    /**
     * Estimated scroll distance, in px, of the first item.
     */
    private int distance;
    /**
     * Colour for tvOrderDeliver, moving from white to app_green as progress1 goes from 0 to 1.
     */
    private int evaluate;
    /**
     * Colour for the fake title, moving from app_green to white as progress goes from 0 to 1.
     */
    private int evaluate1;
    private int evaluate2;
    private int evaluate3;
    private int evaluateReverse;
    //是否跳转到地址列表
    private boolean isToAddressList;
    private float discance1StartY;
    private int discance1;
    private float discance2StartY;
    private MyInfoShippingAddress myInfoShippingAddress;
    private boolean isGet;


    public AddressView(Activity context, IDataManager dataManager) {
        super(context, dataManager);
    }


    /**
     * Empty; the two-argument overload below binds the views and listeners.
     */
    @Override
    public void initView(View contentView) {
    }

    @Override
    public void initView(View contentView, View titleView) {
        DLog.e("zfm", "**");
        ivBack = titleView.findViewById(R.id.iv_back);
        fakeTitleView = titleView.findViewById(R.id.address_txt_fake);
        settlememtHeaderView = contentView.findViewById(R.id.settlement_header_view);
        ivLocation = contentView.findViewById(R.id.location_logo);
        ivHasAddressArrow = contentView.findViewById(R.id.icon_more_has_address);
        borderNewAddressView = contentView.findViewById(R.id.new_delivery_address);
        ivAdd = contentView.findViewById(R.id.add_icon);
        borderSelectAddressView = contentView.findViewById(R.id.select_delivery_address);
        ivSelectAddressArrow = contentView.findViewById(R.id.select_icon);
        tvOrderDeliver = contentView.findViewById(R.id.tvTitle);
        tvNewAddressTitle = contentView.findViewById(R.id.new_address_title);
        tvSelectAddressTitle = contentView.findViewById(R.id.select_address_title);
        addressContentViewl = contentView.findViewById(R.id.address_content_view);
        tvAddressContentFake = contentView.findViewById(R.id.address_content_fake);
        hasAddressLayout = contentView.findViewById(R.id.has_address_layout);
        addressLayout = contentView.findViewById(R.id.address_layout);
        addressContent = contentView.findViewById(R.id.address_txt);
        userName = contentView.findViewById(R.id.user_info);
        userTelephone = contentView.findViewById(R.id.user_telephone);
        userInfoView = contentView.findViewById(R.id.user_info_view);
        ivRightAlpha = contentView.findViewById(R.id.iv_right_alpha);
        newAddressLayout = contentView.findViewById(R.id.new_address_layout);
        // Same id as borderSelectAddressView, so both fields hold the same view.
        selectDeliveryAddress = contentView.findViewById(R.id.select_delivery_address);
        selectAddressTip = contentView.findViewById(R.id.select_address);
        newAddressTip = contentView.findViewById(R.id.new_address);
        noAddress = contentView.findViewById(R.id.no_address);

        hasAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSettleAddressList();
            }
        });
        selectDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSettleAddressList();
            }
        });
        // This layout either opens the address list or goes straight to the address editor,
        // depending on isToAddressList from the last data.
        newAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToAddressList) {
                    toSettleAddressList();
                } else {
                    toCreateNewAddress();
                }
            }
        });


        // getLineCount is 0 until the TextView has been laid out, so it is read in a posted
        // Runnable that runs after layout.
        addressContent.post(new Runnable() {
            @Override
            public void run() {
                lineCount = addressContent.getLineCount();
                DLog.e("Behavior layout", "getLineCount() " + lineCount);
            }
        });

    }

    /**
     * Opens the address list with the current store, location flag and address id. A null id is
     * sent as 0, and a long id beyond int range is narrowed to its low 32 bits.
     */
    private void toSettleAddressList() {
        Intent intent = new Intent(context, SettleAddressListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        bundle.putBoolean("needCheckAddress", true);
        bundle.putBoolean("isNeedLocationInfo", needLocationInfo);
        bundle.putInt("needCheckDelivery", 1);
        bundle.putInt("currentAddressId", addressId != null ? new Long(addressId).intValue() : 0);
        // Passes the user's current shipping address as a Serializable extra.
        bundle.putSerializable("address", MyInfoHelper.getMyInfoShippingAddress());
        intent.putExtras(bundle);
        context.startActivity(intent);
        handleAddressClickedForMaidian();
    }

    /**
     * 地址栏点击处理
     */
    private void handleAddressClickedForMaidian() {
        if (progress == 1.0f) {
            DataPointUtils.addClick(context, "settlementinfo", "click_navigate");
        }
    }


    /**
     * The address editor gets the current shipping address, converted, only when location info is
     * needed; otherwise it gets null.
     */
    private void toCreateNewAddress() {
        handleAddressClickedForMaidian();
        MyInfoUtil.gotoEditAddress(context, true, needLocationInfo ? SettleAddress.convertAddress(MyInfoHelper.getMyInfoShippingAddress()) : null, 2, storeId, true, false);
    }

    /**
     * Tints through the compat wrapper, so callers must use the returned drawable and not the one
     * they passed in.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Animates the saved-address state (type 3) from the progress fields that calculateProgress
     * has just set. slideUpAndDown calls it only after that calculation.
     */
    private void updateHasAddressView() {
        // Once the header item has scrolled out, the block is drawn fully collapsed, whatever the
        // last calculation gave.
        if (firstItemPosition != 0) {
            progress = 1;
            progress1 = 1;
        }
        // The name, phone, location icon and arrow fade out over the first 40dp of scroll. For
        // example, progress1 = 0.25 gives an alpha of 0.75.
        userName.setAlpha(1 - progress1);
        userTelephone.setAlpha(1 - progress1);
        ivLocation.setAlpha(1 - progress1);
        ivHasAddressArrow.setAlpha(1 - progress1);
        // Margins move linearly with progress: the left margin from 10dp to 20dp, the right margin
        // from 35dp to 0, and the user info's left margin from 25dp to 35dp.
        float tempAddressContentViewMargin = UiTools.dip2px(10);
        int maxAddressContentViewMargin = UiTools.dip2px(20);
        float tempUserInfoViewMargin = UiTools.dip2px(25);
        int maxUserInfoViewMargin = UiTools.dip2px(35);
        float rightMargin = UiTools.dip2px(35);
        int maxAddressContentViewRightMargin = UiTools.dip2px(0);

        // Skips the whole update until maxScrollDis has been measured, which also avoids dividing
        // by zero below.
        if (maxScrollDis != 0) {
            DLog.d("Behavior layout", "lineCountlineCount " + lineCount + " ** " + contentHeight);
            if (tempLineCount <= 1) {
                DLog.d("linddddddddddd", "一行 ");
                // Offset that centres an 18dp line in a 50dp band, plus MARGIN dp and 18dp. At
                // density 2 this is 32 + 10 + 36 = 78px.
                fixHight = (UiTools.dip2px(50) - UiTools.dip2px(18)) / 2 + UiTools.dip2px(MARGIN) + UiTools.dip2px(18);

                // The rise grows in step with distance and is capped at fixHight. With fixHight
                // 78, maxScrollDis 200 and distance 80, it is 31.2px.
                float maxHight = fixHight / maxScrollDis * distance;
                if (maxHight >= fixHight) {
                    maxHight = fixHight;
                }

                // The header moves up by progress * maxScrollDis, which is about distance.
                // Shifting these children down by that amount minus maxHight leaves a net rise of
                // maxHight. With the numbers above, the shift is 80 - 31.2 = 48.8px.
                DLog.d("Behavior layout", "addressContent.setTranslationY " + (progress * maxScrollDis - maxHight));
                addressContentViewl.setTranslationY(progress * maxScrollDis - maxHight);
                tvOrderDeliver.setTranslationY(progress * maxScrollDis - maxHight);
                userInfoView.setTranslationY(progress * maxScrollDis - maxHight);

                ivLocation.setTranslationY(progress * maxScrollDis - maxHight);
                ivHasAddressArrow.setTranslationY(progress * maxScrollDis - maxHight);
                // At density 2 and progress 0.5, the left margin is 20 + (40 - 20) * 0.5 = 30px.
                int marginLeft = (int) (tempAddressContentViewMargin + (maxAddressContentViewMargin - tempAddressContentViewMargin) * progress);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addressContentViewl.getLayoutParams();

                int rightMargin1 = (int) (rightMargin + (maxAddressContentViewRightMargin - rightMargin) * progress);
                layoutParams.leftMargin = marginLeft;
                layoutParams.rightMargin = rightMargin1;
                addressContentViewl.setLayoutParams(layoutParams);

                int marginLeft1 = (int) (tempUserInfoViewMargin + (maxUserInfoViewMargin - tempUserInfoViewMargin) * progress);
                RelativeLayout.LayoutParams userInfoLayoutParams = (RelativeLayout.LayoutParams) userInfoView.getLayoutParams();
                userInfoLayoutParams.leftMargin = marginLeft1;
                userInfoView.setLayoutParams(userInfoLayoutParams);
            } else {
                DLog.d("linddddddddddd", "两行 ");
                fixHight = (UiTools.dip2px(50) - UiTools.dip2px(18)) / 2 + UiTools.dip2px(MARGIN) + UiTools.dip2px(18);
                DLog.d("Behavior layout", "firstItemPosition " + firstItemPosition + " AAAAAAprogressAAAAA2222 " + progress);

                // For a multi-line address the rise follows progress directly, so this branch is
                // taken only at progress 1, when the header is fully collapsed.
                float maxHight = fixHight * progress;
                if (maxHight >= fixHight) {
                    maxHight = fixHight;
                    // While collapsed, the container's current height is frozen, it is allowed to
                    // extend 25dp past its right edge, and the single-line fake text and the
                    // right-hand image take the place of the real text.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addressContentViewl.getLayoutParams();
                    layoutParams.height = addressContentViewl.getHeight();
                    layoutParams.rightMargin = -UiTools.dip2px(25);
                    addressContentViewl.setLayoutParams(layoutParams);
                    //两行
                    tvAddressContentFake.setVisibility(View.VISIBLE);
                    addressContent.setAlpha(0);
                    ivRightAlpha.setVisibility(View.VISIBLE);
                    isMutiLine = true;
                    DLog.d("wangyy", " maxHight1" + maxHight + " fixHight " + fixHight);
                } else {
                    // Below full collapse, the real text, the 35dp right margin and the hidden
                    // right-hand image are restored.
                    isMutiLine = false;
                    DLog.d("wangyy", "** maxHight1" + maxHight + " fixHight " + fixHight);
                    tvAddressContentFake.setVisibility(View.GONE);
                    addressContent.setAlpha(1);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addressContentViewl.getLayoutParams();
                    layoutParams.rightMargin = UiTools.dip2px(35);
                    addressContentViewl.setLayoutParams(layoutParams);

                    ivRightAlpha.setVisibility(View.INVISIBLE);
                }
                DLog.d("Behavior layout", "addressContent.setTranslationY2222 " + (progress * maxScrollDis - maxHight));
                addressContentViewl.setTranslationY(progress * maxScrollDis - maxHight);
                userInfoView.setTranslationY(progress * maxScrollDis - maxHight);
                ivLocation.setTranslationY(progress * maxScrollDis - maxHight);
                ivHasAddressArrow.setTranslationY(progress * maxScrollDis - maxHight);
                ivRightAlpha.setTranslationY(progress * maxScrollDis - maxHight);
                tvOrderDeliver.setTranslationY(progress * maxScrollDis - maxHight);
            }
        }
    }

    /**
     * Animates the select-address state (type 2). Unlike the other two states, it measures the
     * progress itself from selectDeliveryAddress.
     */
    private void updateSelectAddressView() {
        calculateProgress(selectDeliveryAddress, recyclerView, layoutManager);
        fixHight1 = maxDistance;
        // The rise grows with distance until it reaches maxDistance. Once it is capped, or once
        // the header item is gone, the arrow and title progress are forced to their end values.
        float maxHight = maxScrollDis != 0 ? fixHight1 / maxScrollDis * distance : 0;
        if (maxHight >= fixHight1 ||
                firstItemPosition != 0) {
            maxHight = fixHight1;
            progressStart = 1;
            progressEnd = 1;
        }
        int evaluate8 = (int) argbEvaluator.evaluate(progressStart, ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.app_green));
        DLog.d("Behavior layout", "addressContent.setTranslationY333 " + (progress * maxScrollDis - maxHight));

        selectDeliveryAddress.setTranslationY(progress * maxScrollDis - maxHight);
        tvOrderDeliver.setTranslationY(progress * maxScrollDis - maxHight);
        // The border fades out as the header collapses. For example, progress 0.4 gives an alpha
        // of (int)(255 * 0.6) = 153.
        borderSelectAddressView.getBackground().setAlpha((int) (255 * (1 - progress)));
        ivSelectAddressArrow.setAlpha(1 - progressStart);
        tvSelectAddressTitle.setAlpha(progressEnd);

    }

    /**
     * Animates the create-address state (type 1). slideUpAndDown has already measured the progress
     * from borderNewAddressView.
     */
    private void updateNewAddressView() {
        fixHight1 = maxDistance;
        DLog.d("Behavior layout", "fixHight1 " + fixHight1);
        float maxHight = maxScrollDis != 0 ? fixHight1 / maxScrollDis * distance : 0;
        if (maxHight >= fixHight1 ||
                firstItemPosition != 0) {
            maxHight = fixHight1;
            progressStart = 1;
            progressEnd = 1;
        }
        int evaluate8 = (int) argbEvaluator.evaluate(progressStart, ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.app_green));
        DLog.d("Behavior layout", "addressContent.setTranslationY333 " + (progress * maxScrollDis - maxHight));

        // Moves the border, the no-address tip and "deliver to" together, so they keep their
        // layout relative to each other.
        borderNewAddressView.setTranslationY(progress * maxScrollDis - maxHight);
        noAddress.setTranslationY(progress * maxScrollDis - maxHight);
        tvOrderDeliver.setTranslationY(progress * maxScrollDis - maxHight);

        borderNewAddressView.getBackground().setAlpha((int) (255 * (1 - progress)));
        ivAdd.setAlpha(1 - progressStart);
        DLog.d("Behavior layout", "wangyy " + progressStart + " ** " + progressEnd);
        // The new-address title is hidden at every scroll position.
        tvNewAddressTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * Re-runs the scroll handling with the last RecyclerView. Before slideUpAndDown has ever been
     * called both are null; calculateProgress then skips its measuring and only maxDistance is
     * refreshed.
     */
    private void reset() {
        slideUpAndDown(recyclerView, layoutManager, null);
    }

    @Override
    public void slideUpAndDown(RecyclerView recyclerView, LinearLayoutManager layoutManager, View tvTitleBar) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        if (firstItemPosition != 0) {
            progress = 1;
            progress1 = 1;
        }
        // Without data no state is known, so only changeAddressTitleEnable runs.
        if (data != null) {
            if (data.getAddressType() == 3) {
                DLog.d("Behavior layout", "has address");
                calculateProgress(addressContent, recyclerView, layoutManager);
                updateHasAddressView();
            } else if (data.getAddressType() == 1) {
                DLog.d("Behavior layout", "new_address");
                calculateProgress(borderNewAddressView, recyclerView, layoutManager);
                updateNewAddressView();
            } else if (data.getAddressType() == 2) {
                DLog.d("Behavior layout", "select_address");
                updateSelectAddressView();
            }

            DLog.d("Behavior layout", "progressssssssssssssssss " + progress);
            tvOrderDeliver.setTextColor(evaluate);
            showFakeHeaderView();
        }
        changeAddressTitleEnable();
    }


    /**
     * When the saved-address text is not on screen, the title text follows whichever tip is
     * showing: new address or select address. isShown also checks that the tip's parent views are
     * visible.
     */
    private void showFakeHeaderView() {
        if (!addressContent.isShown()) {
            if (newAddressTip.isShown()) {
                fakeTitleView.setText("新建收货地址");
            } else if (selectAddressTip.isShown()) {
                fakeTitleView.setText("选择收货地址");
            }
        }
        fakeTitleView.setTextColor(evaluate1);
    }


    /**
     * Measures the scroll state and sets every shared progress and colour field. It also moves the
     * header view up as a side effect.
     */
    private void calculateProgress(View slideView, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        DLog.d("Behavior layout", " slideView.getHeight() " + slideView.getHeight());
        // Uses integer division. At density 2, with a 60px slide view, maxDistance = 50 + 10 + 30
        // = 90px.
        maxDistance = (UiTools.dip2px(50) / 2) + UiTools.dip2px(5) + slideView.getHeight() / 2;
        DLog.d("Behavior layout", " maxDistance " + maxDistance);
        // Without a layout manager, or without a laid-out child, the previous progress values stay
        // in place.
        if (layoutManager != null) {
            View firstView = recyclerView.getChildAt(0);
            if (firstView != null) {

                firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            /*
             * 获取firstVisibleItem的高度以及该item的底部y值.
             */
                int firstViewHeight = firstView.getHeight();
                DLog.d("Behavior layout", " firstVisibleHeight " + firstViewHeight);
                int itemBottomY = layoutManager.getDecoratedBottom(firstView);
                DLog.d("Behavior layout", " firstItemBottom " + itemBottomY + " firstItemPosition " + firstItemPosition);
                // Treats each earlier item as having the first visible item's height. For example,
                // at position 0 with a height of 300 and a bottom of 220, the distance is 80px.
                distance = (firstItemPosition + 1) * firstViewHeight - itemBottomY;
                // Past the header item, the header is pinned fully up.
                if (firstItemPosition != 0) {
                    DLog.d("Behavior layout", "fieife00000000 " + (-maxScrollDis));
                    settlememtHeaderView.setTranslationY(-maxScrollDis);
                }
                // Progress is recomputed only while the estimated distance is less than one item
                // height.
                if (distance < firstViewHeight) {
                    DLog.d("Behavior layout", " distancedddddd " + distance + " recyclerView.getScrollY() " + recyclerView.computeVerticalScrollOffset() + " getTop " + firstView.getTop() + " firstVisibleHeight " + firstViewHeight);
                    // The header can collapse until 50dp of the item is left. With a 300px item at
                    // density 2, maxScrollDis is 300 - 100 = 200.
                    maxScrollDis = firstViewHeight - UiTools.dip2px(50);
                    DLog.d("Behavior layout", " maxScrollDis " + maxScrollDis);
                    if (firstItemPosition != 0) {
                        progress = 1;
                        progress1 = 1;
                        progressStart = 1;
                        progressEnd = 1;
                    } else {
                        if (firstView.getTop() == 0) {
                            DLog.d("Behavior layout", " firstVisibleItem.getTop()");
                            progress = 0;
                            progress1 = 0;
                        }
                        // With distance 80 and maxScrollDis 200, progress is 0.4.
                        progress = (float) distance / maxScrollDis;
                    }

                    DLog.d("Behavior layout", " progress " + progress);
                    if (progress > 1) {
                        progress = 1;
                    }
                    // At density 2, 40dp is 80px, so a distance of 80 already gives 1.
                    progress1 = (float) distance / UiTools.dip2px(40);
                    if (progress1 >= 1) {
                        progress1 = 1;
                    }

                    DLog.d("Behavior layout", " AAAAAAprogressAAAAA11 " + progress);

                    // maxScrollDis1 is half the range, using int division, with maxScrollDis2 20%
                    // above it and maxScrollDis3 20% below it. For 200 these are 100, 120 and 80.
                    float maxScrollDis1 = maxScrollDis / 2;
                    float maxScrollDis2 = maxScrollDis1 + maxScrollDis1 / 5;

                    float maxScrollDis3 = maxScrollDis1 - maxScrollDis1 / 5;

                    // With distance 80 this gives 80 / 120 = 0.67, reaching 1 at a distance of
                    // 120.
                    progressStart = (float) distance / maxScrollDis2;
                    if (progressStart > 1 || firstItemPosition != 0) {
                        progressStart = 1;
                    }

                    // With distance 80 this gives (80 - 80) / 120 = 0. It reaches 1 at 80 + 120 =
                    // 200, which is the end of the range.
                    progressEnd = (distance - maxScrollDis3) / maxScrollDis2;
                    if (progressEnd < 0) {
                        progressEnd = 0;
                    }
                    if (progressEnd > 1 || firstItemPosition != 0) {
                        progressEnd = 1;
                    }

                    changeAddressTitleEnable();

                    evaluate2 = (int) argbEvaluator.evaluate(progressStart, ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.app_green));
                    evaluate3 = (int) argbEvaluator.evaluate(progressEnd, ContextCompat.getColor(context, R.color.app_green), ContextCompat.getColor(context, R.color.white));
                    DLog.d("Behavior layout", "000000000 " + (-progress * maxScrollDis));
                    // The header moves up by the collapsed part of its range.
                    settlememtHeaderView.setTranslationY(-progress * maxScrollDis);
                    // The colours are interpolated by ArgbEvaluator between the two resource
                    // colours. progress1 = 0 gives pure white.
                    evaluate = (int) argbEvaluator.evaluate(progress1, ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.app_green));
                    evaluateReverse = (int) argbEvaluator.evaluate(progress1, ContextCompat.getColor(context, R.color.app_green), ContextCompat.getColor(context, R.color.white));
                    // evaluate1 runs in the opposite direction, from app_green to white, and is
                    // driven by the slower progress.
                    evaluate1 = (int) argbEvaluator.evaluate(progress, ContextCompat.getColor(context, R.color.app_green), ContextCompat.getColor(context, R.color.white));
                }
            }
        }
    }


    private void changeAddressTitleEnable() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.settlement_address_head;
    }


    /**
     * Replaces the shown state with the new data. If the view fields have not been bound by
     * initView yet, this throws.
     */
    @Override
    public void setView(AddressUIData data) {
        this.data = data;


        // Runs after the text set below has been laid out. A line count of 0 means there is no
        // layout yet, so nothing changes.
        addressContent.post(new Runnable() {
            @Override
            public void run() {
                if (addressContent.getLineCount() != 0) {
                    lineCount = addressContent.getLineCount();
                    DLog.e("Behavior layout", "getLineCount() " + lineCount);

                    // When collapsed, the fake text stays visible. Otherwise the line count is
                    // recorded and the container height is fixed to 21dp for one line, or left to
                    // wrap its content.
                    if (progress >= 1) {
                        addressContent.setAlpha(0);
                        tvAddressContentFake.setVisibility(View.VISIBLE);
                    } else {
                        tempLineCount = lineCount;
                        addressContent.setAlpha(1);
                        ViewGroup.LayoutParams params = addressContentViewl.getLayoutParams();
                        if (tempLineCount == 1) {
                            params.height = UiTools.dip2px(21);
                        } else {
                            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                        }
                        addressContentViewl.setLayoutParams(params);
                        tvAddressContentFake.setVisibility(View.GONE);
                    }
                }
            }
        });
        if (data != null) {

            // These are copied for the click handlers and the address-list extras.
            isToAddressList = data.isToAddressList();
            addressName = data.getAddress();
            storeId = data.getStoreId();
            addressId = data.getAddressId();
            needLocationInfo = data.isNeedLocationInfo();
            myInfoShippingAddress = data.getMyInfoShippingAddress();
            if (data.getAddressType() == 3) {
                hasAddressLayout.setVisibility(View.VISIBLE);
                addressContent.setText(data.getAddress());
                tvAddressContentFake.setText(data.getAddress());
                userName.setText(data.getName());
                userTelephone.setText(data.getMobile());
                newAddressLayout.setVisibility(View.GONE);
                selectDeliveryAddress.setVisibility(View.GONE);
            } else if (data.getAddressType() == 1) {
                hasAddressLayout.setVisibility(View.GONE);

                selectDeliveryAddress.setVisibility(View.GONE);
                newAddressLayout.setVisibility(View.VISIBLE);

                newAddressTip.setText(data.getNewOrSelectAddress());
                // The no-address tip shows only when its text is non-empty.
                if (!TextUtils.isEmpty(data.getNoAvailableAddressTip())) {
                    noAddress.setVisibility(View.VISIBLE);
                    noAddress.setText(data.getNoAvailableAddressTip());

                } else {
                    noAddress.setVisibility(View.GONE);
                }
            } else if (data.getAddressType() == 2) {
                hasAddressLayout.setVisibility(View.GONE);
                newAddressLayout.setVisibility(View.GONE);

                selectDeliveryAddress.setVisibility(View.VISIBLE);
                selectAddressTip.setText(data.getNewOrSelectAddress());
                noAddress.setVisibility(View.GONE);
            }
        }
        // Any partial scroll state is dropped: a fully collapsed header stays collapsed and
        // anything less goes back to 0. reset then recomputes from the live RecyclerView.
        if (progress >= 1) {
            progress = 1;
            progress1 = 1;
            progressStart = 1;
            progressEnd = 1;
        } else {
            progress = 0;
            progress1 = 0;
            progressStart = 0;
            progressEnd = 0;
        }
        reset();
    }
}
