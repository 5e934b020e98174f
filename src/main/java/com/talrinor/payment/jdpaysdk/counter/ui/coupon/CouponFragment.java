/*
 * Hosts the coupon list. onCreateView finds the title bar and ListView. Each onResume asks the
 * presenter to start, which sets up the title bar and calls showCoupons to attach a new
 * CouponAdapter. Row clicks, the title's right button and the back button all go to the presenter,
 * which answers through goBack, closePage, checkCounterState and refreshData. The presenter must
 * be set with setPresenter before the page is touched.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.coupon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.bury.BuryAdapter;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponItem;
import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;

/**
 * 优惠券列表
 */
public class CouponFragment extends BaseFragment2 implements CouponContract.CouponView2 {
    private CPTitleBar titleBar;
    private CouponAdapter adapter;
    private ListView listView;
    private CouponContract.CouponPresenter presenter;

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    @Override
    public void refreshData() {
        // Ends the progress started by checkCounterState; the coupon request calls it when it
        // finishes.
        dismissProgress();
    }

    @Override
    public boolean checkCounterState(String controlTag) {
        // Called when the coupon request starts; returns what showProgress reports for the tag.
        return showProgress(controlTag);
    }

    @Override
    public void setPresenter(@NonNull CouponContract.CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCoupons(ControlItem item) {
        // item must be non-null. An event with the channel description is recorded only when there
        // is one.
        if(!TextUtils.isEmpty(item.desc)) {
            AutoBurier.onEvent(BuryAdapter.getCombinCouponDesc(item.desc));
        }
        // Without discount info no adapter is set and no rows can be clicked. So every clickable
        // coupon belongs to a channel that had discount info at this point.
        if(item.getDiscountOffInfo() != null) {
            adapter = new CouponAdapter(activity,this, item.getDiscountOffInfo().getCouponList(),item);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public boolean isViewAttached() {
        return isAdded();
    }

    @Override
    public void goBack() {
        // Returns to the previous fragment in the host activity; used after a coupon choice is
        // made.
        activity.backToFragment();
    }

    @Override
    public void setupTitleBar() {
        titleBar.getTitleTxt().setText(activity.getResources().getString(R.string.jdpay_pay_coupon_title));

        // The right button is the no-coupon action; its click goes to presenter.onNoUseClicked
        // below.
        titleBar.getTitleRightBtn().setText(activity.getResources().getString(R.string.jdpay_pay_coupon_title_nouse));
        titleBar.getTitleRightBtn().setTextColor(activity.getResources().getColor(R.color.pay_txt_link));

        titleBar.getTitleLeftImg().setImageUrl("", R.drawable.jdpay_icon_back);
        titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the presenter, which answers with closePage.
                presenter.onBackClicked();
            }
        });

        titleBar.getTitleRightBtn().setVisibility(View.VISIBLE);
        titleBar.getTitleRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNoUseClicked();
            }
        });
        activity.setTitleBar(titleBar);
    }

    @Override
    public void closePage() {
        // Behaves like the system back key.
        activity.onBackPressed();
    }

    @Override
    public CPActivity getCpActivity() {
        // Returns the hosting CPActivity, which the presenter uses to build the request client.
        return getHostActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jdpay_pay_coupon_fragment, container, false);
        titleBar = (CPTitleBar) view.findViewById(R.id.jdpay_pay_coupon_title);
        listView = (ListView) view.findViewById(R.id.jdpay_pay_coupon_listview);
        return view;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is taken from the adapter by position and passed on unchecked; the
            // presenter ignores unusable coupons.
            CouponItem item = (CouponItem) parent.getAdapter().getItem(position);
            presenter.selectCoupon(item);
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        if(presenter != null) {
            presenter.start();
        }
        // Redraws the rows so a changed coupon state shows on return.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
