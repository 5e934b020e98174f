/*
 * Drives the coupon page on top of a PayInfoParam that holds the current pay channel. start sets
 * the title bar and shows that channel's coupons. Picking a usable coupon only writes its pid as
 * the channel's default coupon and returns. Choosing no coupon sends a request through
 * CounterPayClient; on a non-empty reply, it stores the first returned coupon with setAmountInfo
 * and then returns. Progress is shown when the request starts and dismissed when it finishes, the
 * latter only while the view is attached.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.coupon;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talrinor.maframe.ResultHandler;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.bury.BuryAdapter;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponBindResult;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponItem;
import com.talrinor.payment.jdpaysdk.counter.process.CounterPayClient;
import com.talrinor.payment.jdpaysdk.counter.ui.payinfo.PayInfoParam;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.util.ListUtil;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

/**
 * 优惠券页
 */
public class CouponPresenterImpl implements CouponContract.CouponPresenter {

    private final CouponContract.CouponView2 view;
    private final CounterProcessor2 payManager;
    /**
     * Holds the pay channel that the page reads and writes; both choosing a coupon and choosing
     * none change it.
     */
    private PayInfoParam couponManager;

    public CouponPresenterImpl(@NonNull CouponContract.CouponView2 view,
                               @NonNull CounterProcessor2 payManager,
                               @NonNull PayInfoParam couponManager) {
        this.view = view;
        this.payManager = payManager;
        this.couponManager = couponManager;
        view.setPresenter(this);
    }

    /**
     * 发请求
     *
     * @param payToken
     * @param commonItemToken
     * @param couponPid
     */
    private void requestCoupon(String payToken, String commonItemToken, String couponPid) {
        // The request is built on the view's activity and also carries the order parameters from
        // payManager.
        new CounterPayClient(view.getCpActivity())
                .setPayChannelCoupon(payToken, commonItemToken, couponPid, payManager.getOrderPayParam(),
                        new ResultHandler() {

                            // Not an override: onSuccess casts the reply to CouponBindResult and
                            // calls this. Nothing happens if the view has been detached in the
                            // meantime.
                            protected void handleResult(CouponBindResult data, String encrypt) {
                                if (view.isViewAttached()) {
                                    // A null reply or an empty coupon list is treated as a failure
                                    // with code 1, showing the encrypt string as the toast text.
                                    if (data == null || ListUtil.isEmpty(data.getCommonCouponList())) {
                                        onFailure(1, encrypt);
                                    } else {

                                        if (couponManager.getPayChannel() != null && couponManager.getPayChannel().getDiscountOffInfo() != null) {
                                            // The default coupon id is set to the same constant
                                            // the request sent, so no coupon is checked when the
                                            // list is shown again.
                                            couponManager.getPayChannel().getDiscountOffInfo().setDefaultCouponId("JDPCOUPONDISUSE");
                                        }
                                        // Only the first coupon of the reply is used, to update
                                        // the amount info.
                                        CouponItem item = data.getCommonCouponList().get(0);
                                        couponManager.setAmountInfo(item);
                                        view.goBack();
                                    }
                                }
                            }

                            @Override
                            protected boolean onStart() {
                                // Shows progress with no tag, through the view's
                                // checkCounterState.
                                return view.checkCounterState(null);
                            }

                            @Override
                            protected void onSuccess(Object data, String encrypt) {
                                handleResult((CouponBindResult) data, encrypt);
                            }

                            @Override
                            protected void onFailure(int rspCode, String message) {
                                super.onFailure(rspCode, message);
                                // Every failure, including the empty-reply case above, is shown to
                                // the user as a toast with the message.
                                ToastUtil2.makeText(message).show();
                            }

                            @Override
                            protected void onFinish() {
                                // Runs after both success and failure. The attached check keeps a
                                // finished request from touching a removed page.
                                if (view.isViewAttached()) {
                                    view.refreshData();
                                }
                            }
                        });
    }
    @Override
    public void start() {
        setupTitleBar();
        loadCoupons();
    }

    @Override
    public void selectCoupon(CouponItem item) {
        // Unusable coupons are ignored: no request is sent and the page does not change.
        if (item.isCanUse()) {
            ControlItem payChannel = couponManager.getPayChannel();
            if(!TextUtils.isEmpty(payChannel.desc)) {
                AutoBurier.onEvent(BuryAdapter.getCombinCouponDescOnClick(payChannel.desc));
            }
            // Relies on discount info being present, which holds whenever a coupon row can be
            // clicked, because CouponFragment only builds the list when it exists. Choosing a
            // coupon sends no request; only the default id changes.
            payChannel.getDiscountOffInfo().setDefaultCouponId(item.getPid());
            view.goBack();
        }
    }

    /**
     * 不选择优惠券
     */
    @Override
    public void onNoUseClicked() {
        ControlItem payChannel = couponManager.getPayChannel();
        // Passes the channel's token and id as the pay token and item token, with the constant
        // coupon id that means no coupon.
        requestCoupon(payChannel.token, payChannel.id, "JDPCOUPONDISUSE");
    }

    @Override
    public void onBackClicked() {
        // Back leaves the page without changing the coupon choice.
        view.closePage();
    }

    public void loadCoupons() {
        view.showCoupons(couponManager.getPayChannel());
    }

    public void setupTitleBar() {
        view.setupTitleBar();
    }
}
