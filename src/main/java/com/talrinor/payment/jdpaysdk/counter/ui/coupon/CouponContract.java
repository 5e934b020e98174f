/*
 * Declares the two sides of the coupon screen. The view shows a ControlItem's coupons, manages its
 * title bar and leaves the page. The presenter handles choosing a coupon, choosing none, and the
 * back button. CouponFragment and CouponPresenterImpl implement them and are linked through
 * setPresenter.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.coupon;

import com.talrinor.payment.jdpaysdk.BasePresenter2;
import com.talrinor.payment.jdpaysdk.BaseView2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponItem;

public interface CouponContract {

    interface CouponPresenter extends BasePresenter2 {
        /**
         * 选择指定优惠券
         */
        public void selectCoupon(CouponItem item);
        /**
         * 不使用优惠券
         */
        public void onNoUseClicked();

        public void onBackClicked();
    }
    interface CouponView2 extends BaseView2<CouponPresenter> {
        /**
         * 展示数据
         */
        public void showCoupons(ControlItem controlItem);

        /**
         * 返回支付首页
         */
        public void goBack();


        public void setupTitleBar();

        /**
         * Leaves the page the way a back press does, unlike goBack.
         */
        public void closePage();

        /**
         * Gives the presenter an activity to run its network request with.
         */
        public CPActivity getCpActivity();

    }
}
