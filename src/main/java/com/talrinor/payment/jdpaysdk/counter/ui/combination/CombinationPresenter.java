package com.talrinor.payment.jdpaysdk.counter.ui.combination;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.jd.jr.risk.manager.IEncryptCompletionBlock;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.ExtraInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.PlanInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PlanItem;
import com.talrinor.payment.jdpaysdk.counter.protocol.PayRequest;
import com.talrinor.payment.jdpaysdk.counter.ui.combination2.PayOptionFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.combination2.PayOptionPresenterImpl;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.util.payloading.circle.CircleController;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;
import com.talrinor.payment.jdpaysdk.widget.dialog.ControlInfoDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 组合支付：订单默认渠道加一个组合渠道（可选分期）一起支付。支付前先取风控数据
 * （超时或失败时不带），成功后结束动画再展示支付结果。
 */
public class CombinationPresenter {

    private final CounterProcessor2 payData;
    private final CombinationDataManager dataManager;
    private final CombinationView view;
    private NextStepData payResult;

    public CombinationPresenter(CounterProcessor2 payData, CombinationDataManager dataManager, CombinationView view) {
        this.payData = payData;
        this.dataManager = dataManager;
        this.view = view;
        view.setPresenter(this);
    }

    public void start() {
        view.initViews();
        view.initTitleBar();
        view.bindCircleListener();
        view.bindPayClick();
        view.setPayButtonText(view.getStringById(R.string.jdpay_common_confirm_pay));
        ControlItem main = mainChannel();
        ChannelInfo selected = dataManager.getSelectedChannel();
        if (main != null) {
            ChannelInfo mainInfo = new ChannelInfo();
            mainInfo.desc = main.desc;
            mainInfo.logo = main.logo;
            mainInfo.amountDesc = main.realAmount;
            mainInfo.remark = main.shouldPayDesc;
            view.showChannelInfo(mainInfo);
        }
        if (selected != null) {
            view.showPassiveChannelInfo(selected);
            if (!TextUtils.isEmpty(selected.promotionInfo)) {
                view.setPromotionText(selected.promotionInfo);
            }
        }
        view.bindCouponAndInstallmentViews(view.getInstallmentCouponLayout());
        view.bindNormalClicks();
        view.hideInstallmentInfo();
        view.hideCouponInfo();
        view.hideInstallmentCoupon();
        view.bindCouponAndInstallmentViews(view.getPassiveInstallmentCouponLayout());
        view.bindPassiveClicks();
        showPlan(selected);
        view.hideCouponInfo();
    }

    private ControlItem mainChannel() {
        if (payData.getOrderPayInfo() == null) {
            return null;
        }
        return payData.getOrderPayInfo().getDefaultChannel();
    }

    private void showPlan(ChannelInfo channel) {
        PlanInfo plan = channel == null ? null : channel.planInfo;
        if (plan == null || plan.isInvalid()) {
            view.hideInstallmentInfo();
            return;
        }
        view.showInstallmentInfo();
        view.setInstallmentLabel(plan.planLabel);
        for (PlanItem item : plan.planList) {
            if (item.pid != null && item.pid.equals(plan.defaultPlanId)) {
                view.setInstallmentContent(item.selectInfo);
            }
        }
    }

    /** 换组合渠道 */
    public void onChangeChannelClick() {
        CPActivity activity = view.getHostActivity();
        if (activity == null) {
            return;
        }
        PayOptionFragment fragment = PayOptionFragment.newInstance();
        new PayOptionPresenterImpl(fragment, dataManager, "combination");
        activity.startFragment(fragment);
    }

    public void onInstallmentClick() {
        choosePlan();
    }

    public void onPassiveInstallmentClick() {
        choosePlan();
    }

    public void onCouponClick() {
        ToastUtil2.makeText(view.getStringById(R.string.jdpay_pay_baitiao_coupon_content_no_coupon)).show();
    }

    public void onPassiveCouponClick() {
        onCouponClick();
    }

    /** 在组合渠道的分期中选一种 */
    private void choosePlan() {
        final ChannelInfo channel = dataManager.getSelectedChannel();
        CPActivity activity = view.getHostActivity();
        if (channel == null || channel.planInfo == null || channel.planInfo.isInvalid() || activity == null) {
            return;
        }
        final List<PlanItem> plans = channel.planInfo.planList;
        String[] names = new String[plans.size()];
        for (int i = 0; i < plans.size(); i++) {
            names[i] = plans.get(i).selectInfo;
        }
        new AlertDialog.Builder(activity)
                .setTitle(channel.planInfo.planLabel)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        channel.planInfo.defaultPlanId = plans.get(which).pid;
                        view.setInstallmentContent(plans.get(which).selectInfo);
                    }
                })
                .show();
    }

    /** 点支付：取风控数据，结果经页面回到 onPayFinished */
    public void onPayClick() {
        final CPActivity activity = view.getHostActivity();
        if (activity == null) {
            return;
        }
        view.showLoadingAnimation();
        view.resetPending();
        view.scheduleTimeout();
        CPActivity.mJDTDRiskService.payRiskValidationWithData(activity,
                activity.getString(R.string.app_name), "", "TDSDK_TYPE_NOTHING_PAYWAY",
                new IEncryptCompletionBlock() {
                    @Override
                    public void getEncryptedData(int resultCode, String data) {
                        if (resultCode == 0) {
                            view.handleTextResult(data);
                        } else {
                            view.handlePayFailed();
                        }
                    }
                });
    }

    /** 提交组合支付 */
    public void onPayFinished(String tdSignedData) {
        final CPActivity activity = view.getHostActivity();
        ControlItem main = mainChannel();
        ChannelInfo selected = dataManager.getSelectedChannel();
        if (activity == null || main == null || payData.counterProcessor == null) {
            view.resetCircleAnimation();
            return;
        }
        PayRequest request = new PayRequest();
        request.setOrderInfo(payData.getOrderPayParam());
        request.setPayChannelInfo(main);
        request.setBizMethod(main.bizMethod);
        request.setTdSignedData(tdSignedData);
        ExtraInfo extra = new ExtraInfo();
        extra.setBusinessType(payData.getBusinessType());
        if (selected != null) {
            request.combinChannelId = selected.pid;
            if (selected.planInfo != null) {
                extra.planId = selected.planInfo.defaultPlanId;
            }
        }
        request.extraInfo = extra;
        payData.counterProcessor.combindPay(activity, request, new PayCallback() {
            @Override
            public boolean onStart() {
                payData.canBack = false;
                return true;
            }

            @Override
            public void onFinish() {
                payData.canBack = true;
            }

            @Override
            public void onSuccess(Object result, Serializable extra) {
                payResult = (NextStepData) result;
                view.setCircleController(new CircleController() {
                    @Override
                    public void onCircleFinished(boolean finished) {
                        if (view.getHostActivity() instanceof CounterActivity && payResult != null) {
                            ((CounterActivity) view.getHostActivity()).handlePayResult(payResult);
                        }
                    }
                });
                view.showPaySuccessAnimation();
            }

            @Override
            public void onFailure(int code, String message, String extra) {
                view.resetCircleAnimation();
                view.setPayButtonText(view.getStringById(R.string.jdpay_common_confirm_pay));
                ToastUtil2.makeText(message).show();
            }

            @Override
            public void onVerifyFailure(String message, String extra, Object control) {
                view.resetCircleAnimation();
                view.setPayButtonText(view.getStringById(R.string.jdpay_common_confirm_pay));
                if (control instanceof ControlInfo && view.getHostActivity() instanceof CounterActivity) {
                    ((CounterActivity) view.getHostActivity()).showControlError(message, (ControlInfo) control,
                            new ControlInfoDialog(view.getHostActivity()));
                } else {
                    ToastUtil2.makeText(message).show();
                }
            }
        });
    }

    /** 放弃支付 */
    public void onQuitPay() {
        if (view.getHostActivity() instanceof CounterActivity) {
            payData.payStatus = "JDP_PAY_CANCEL";
            ((CounterActivity) view.getHostActivity()).finishWithResult(null, null);
        }
    }

    /** 返回键：先确认是否放弃支付 */
    public boolean onBackPressed() {
        view.showCancelDialog();
        return true;
    }
}
