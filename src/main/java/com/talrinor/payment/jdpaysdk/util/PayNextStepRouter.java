/*
 * Sends a payment flow to its next screen or outcome from the step name in a NextStepRequest.
 * routeNextStep picks a branch by isAddBackStack and then switches on the step name. Code-entry
 * steps open a counter page, the birthday step a birthday page, pay info and channel steps a pay
 * info page, and the login step a login check page. Finish steps deliver the result or close the
 * activity, and a dialog step shows control errors. Each helper builds a fragment with its
 * presenter, then asks the source fragment's stack whether to replace the current page or push.
 */
package com.talrinor.payment.jdpaysdk.util;

import android.support.annotation.NonNull;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.counter.entity.ButtonLinkType;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepRequest;
import com.talrinor.payment.jdpaysdk.counter.ui.verify.VerifyFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.combination.CombinationPaymentFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.process.ProcessFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.login.LoginCheckModel;
import com.talrinor.payment.jdpaysdk.counter.ui.login.LoginFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.login.LoginPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.birthday.BirthdayFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.birthday.BirthdayModel;
import com.talrinor.payment.jdpaysdk.counter.ui.birthday.BirthdayPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.AddCardPayPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterFragmentFactory;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterPayPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.PayResultRetryPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.payinfo.PayInfoFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.payinfo.PayInfoParam;
import com.talrinor.payment.jdpaysdk.counter.ui.payinfo.PayPresenter;
import com.talrinor.payment.jdpaysdk.widget.dialog.ControlInfoDialog;

/**
 * 处理下一步的工具类
 */
public class PayNextStepRouter {

    /**
     * The branches differ in two steps: with a back stack the birthday page may be pushed and a
     * dialog needs a non-empty control list; without one the birthday page always becomes the
     * first fragment and the dialog depends on request.isShowDialog(). Step names not listed do
     * nothing, and a null name throws NullPointerException from the String switch.
     */
    public static void routeNextStep(NextStepRequest request, CheckParam checkParam) {
        if (request.isAddBackStack()) {
            switch (request.getNextStep()) {
                case "InputSMS":
                    // Normal SMS mode is written to the pay status before the page is built,
                    // matching the false flag passed to the factory.
                    request.getPayData().getPayStatus().setBigSmsMode(false);
                    showPayInfoFragment(request, checkParam, false);
                    break;
                // As InputSMS, but big SMS mode is set true on both the pay status and the
                // factory.
                case "InputBigSMS":
                    request.getPayData().getPayStatus().setBigSmsMode(true);
                    showPayInfoFragment(request, checkParam, true);
                    break;
                case "InputBirthDay":
                    // false lets showBirthdayFragment replace or push depending on the source
                    // fragment's stack.
                    showBirthdayFragment(request, checkParam, false);
                    break;
                case "Success":
                case "Finish":
                case "JDP_FINISH":
                    // With result data the activity handles the pay result; with none it finishes
                    // with a null result and message.
                    if (request.getData() != null) {
                        ((CounterActivity) request.getContext()).handlePayResult(request.getData());
                    } else {
                        ((CounterActivity) request.getContext()).finishWithResult(null, null);
                    }
                    break;
                // PayInfo and TOSELECTPAYCHANNEL build the same page: a PayInfoFragment with a
                // PayPresenter whose parameters come from the processor's pay info and order pay
                // parameters, always pushed with startFragment.
                case "PayInfo": {
                    final CounterProcessor2 processor = request.getPayData();
                    final PayInfoParam param = PayInfoParam.createPayInfo(processor.getPayInfo(), processor.getOrderPayParam());
                    PayInfoFragment fragment = PayInfoFragment.newInstance();
                    PayPresenter presenter = new PayPresenter(fragment, processor, param);
                    ((CounterActivity) request.getContext()).startFragment(fragment);
                }
                break;
                case "TOSELECTPAYCHANNEL": {
                    final CounterProcessor2 processor = request.getPayData();
                    final PayInfoParam param = PayInfoParam.createPayInfo(processor.getPayInfo(), processor.getOrderPayParam());
                    PayInfoFragment fragment = PayInfoFragment.newInstance();
                    PayPresenter presenter = new PayPresenter(fragment, processor, param);
                    ((CounterActivity) request.getContext()).startFragment(fragment);
                }
                break;
                case "Dialog":
                    // Shown only when controlInfo exists and its control list is non-empty;
                    // otherwise this step does nothing.
                    if (request.getPayData().controlInfo != null){
                        if (request.getPayData().controlInfo != null && !ListUtil.isEmpty(request.getPayData().controlInfo.controlList) ) {
                            final ControlInfoDialog dialog = new ControlInfoDialog((CounterActivity) request.getContext());
                            //需要设置dialog的监听器
                            dialog.setListener(new ControlInfoDialog.ErrorDialogListener() {
                                @Override
                                public void onShow() {
                                }

                                @Override
                                public void onButtonClick(CheckErrorInfo errorInfo) {
                                    // A FINISH link returns to the previous fragment through the
                                    // activity; every other link is passed back to the dialog's
                                    // own handleButtonLink.
                                    if (ButtonLinkType.FINISH.equals(errorInfo.btnLink)) {
                                        ((CounterActivity) request.getContext()).backToFragment();
                                    } else {
                                        dialog.handleButtonLink(errorInfo.btnLink);
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                }
                            });
                            ((CounterActivity) request.getContext()).showControlError(request.getErrorMessage(), request.getPayData().controlInfo,dialog);
                        }
                    }
                    break;
                // showPayOptionFragment builds a LoginFragment with a LoginPresenter, not a pay
                // option page.
                case "TOLOGINPAGE":
                    showPayOptionFragment(request);
                    break;
            }
        } else {
            switch (request.getNextStep()) {
                case "InputSMS":
                    request.getPayData().getPayStatus().setBigSmsMode(false);
                    showPayInfoFragment(request, checkParam, false);
                    break;
                case "InputBigSMS":
                    request.getPayData().getPayStatus().setBigSmsMode(true);
                    showPayInfoFragment(request, checkParam, true);
                    break;
                case "InputBirthDay":
                    // true makes the birthday page the first fragment without consulting any
                    // fragment stack.
                    showBirthdayFragment(request, checkParam, true);
                    break;
                case "Success":
                case "Finish":
                case "JDP_FINISH":
                    if (request.getData() != null) {
                        ((CounterActivity) request.getContext()).handlePayResult(request.getData());
                    } else {
                        ((CounterActivity) request.getContext()).finishWithResult(null, null);
                    }
                    break;
                case "PayInfo": {
                    final CounterProcessor2 processor = request.getPayData();
                    final PayInfoParam param = PayInfoParam.createPayInfo(processor.getPayInfo(), processor.getOrderPayParam());
                    PayInfoFragment fragment = PayInfoFragment.newInstance();
                    PayPresenter presenter = new PayPresenter(fragment, processor, param);
                    ((CounterActivity) request.getContext()).startFragment(fragment);
                }
                break;
                case "TOSELECTPAYCHANNEL": {
                    final CounterProcessor2 processor = request.getPayData();
                    final PayInfoParam param = PayInfoParam.createPayInfo(processor.getPayInfo(), processor.getOrderPayParam());
                    PayInfoFragment fragment = PayInfoFragment.newInstance();
                    PayPresenter presenter = new PayPresenter(fragment, processor, param);
                    ((CounterActivity) request.getContext()).startFragment(fragment);
                }
                break;
                case "Dialog":
                    // Here the choice rests on request.isShowDialog() alone, and controlInfo
                    // reaches showControlError unchecked.
                    if (request.isShowDialog()) {
                        final ControlInfoDialog dialog = new ControlInfoDialog((CounterActivity) request.getContext());
                        //需要设置dialog的监听器
                        dialog.setListener(new ControlInfoDialog.ErrorDialogListener() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onButtonClick(CheckErrorInfo errorInfo) {
                                if (ButtonLinkType.FINISH.equals(errorInfo.btnLink)) {
                                    ((CounterActivity) request.getContext()).backToFragment();
                                } else {
                                    dialog.handleButtonLink(errorInfo.btnLink);
                                }
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                        ((CounterActivity) request.getContext()).showControlError(request.getErrorMessage(), request.getPayData().controlInfo,dialog);
                    }
                    break;
                case "TOLOGINPAGE":
                    showPayOptionFragment(request);
                    break;
            }
        }
    }

    /**
     * 显示输入短信验证码页面
     */
    private static void showPayInfoFragment(NextStepRequest request, CheckParam checkParam, boolean isBigSms) {
        // The factory combines the processor, checkParam and the request data, and the big-SMS
        // flag chooses which variant the page shows.
        final CounterFragment counterFragment = CounterFragment.newInstance();
        CounterProcessor2 processor = request.getPayData();
        CounterFragmentFactory counterFragmentFactory = CounterFragmentFactory.create(processor, checkParam, request.getData());
        counterFragmentFactory.setBigSms(isBigSms);
        // CounterPayPresenter is always built; an extra presenter on the same fragment and factory
        // follows for a VerifyFragment source (AddCardPayPresenter) or a
        // CombinationPaymentFragment or ProcessFragment source (PayResultRetryPresenter).
        CounterPayPresenter presenter = new CounterPayPresenter(counterFragment, processor, counterFragmentFactory);
        BaseFragment2 fragment = request.getFragment();
        // With no source fragment the page is shown without replacing; a source fragment without a
        // fragment stack ends the call and nothing is shown.
        boolean isReplace = false;
        if (fragment != null) {
            if (fragment instanceof VerifyFragment) {
                AddCardPayPresenter addCardPayPresenter = new AddCardPayPresenter(counterFragment, processor, counterFragmentFactory);
            }
            if (fragment instanceof CombinationPaymentFragment) {
                PayResultRetryPresenter useBalanceAddBankPresenter = new PayResultRetryPresenter(counterFragment, processor, counterFragmentFactory);
            }
            if (fragment instanceof ProcessFragment) {
                PayResultRetryPresenter useBalanceAddBankPresenter = new PayResultRetryPresenter(counterFragment, processor, counterFragmentFactory);
            }
            if (fragment.getFragmentStack() == null){
                return;
            }
            // The stack judges whether the source fragment should be replaced, and its answer
            // becomes the replace flag for showFragment.
            isReplace = fragment.getFragmentStack().needRepleaceCurrentFragment(fragment);
        }
        ((CounterActivity) request.getContext()).showFragment(counterFragment, isReplace);
    }

    /**
     * 显示输入生日页面
     */
    private static void showBirthdayFragment(NextStepRequest request, CheckParam checkParam, boolean useTheFirst) {
        // A model with no data logs an error and shows nothing.
        BirthdayModel model = BirthdayModel.create(request.getPayData(), checkParam);
        if (model.isDataEmpty()) {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "PayCheckBirthdayModel data is null");
            return;
        }
        BirthdayFragment counter = BirthdayFragment.newInstance();
        if (useTheFirst) {
            BirthdayPresenter presenter = new BirthdayPresenter(counter, model);
            ((CounterActivity) request.getContext()).startFirstFragment(counter);
        }else {
            // The source fragment must be non-null here, as it is dereferenced directly; a missing
            // stack ends the call, and a true replace answer starts the birthday page as the first
            // fragment instead of pushing it.
            BirthdayPresenter presenter = new BirthdayPresenter(counter, model);
            BaseFragment2 fragment = request.getFragment();
            if (fragment.getFragmentStack() == null){
                return;
            }
            boolean isReplace = fragment.getFragmentStack().needRepleaceCurrentFragment(fragment);
            if(isReplace){
                ((CounterActivity) request.getContext()).startFirstFragment(counter);
            }else{
                ((CounterActivity) request.getContext()).startFragment(counter);
            }

        }

    }

    private static void showPayOptionFragment(@NonNull NextStepRequest request) {
        final CounterProcessor2 payData = request.getPayData();
        LoginCheckModel model = new LoginCheckModel();
        // A false return from initData leaves the current page as it is.
        if (!model.initData(payData)) {
            return;
        }
        final LoginFragment fragment = new LoginFragment();
        final LoginPresenter loginPresenter = new LoginPresenter(fragment, payData, model);
        // Here the stack is asked about the new login fragment, not the source one; the request's
        // fragment and its stack must both be non-null.
        boolean isReplace = request.getFragment().getFragmentStack().needRepleaceCurrentFragment(fragment);
        if (isReplace) {
            ((CounterActivity) request.getContext()).startFirstFragment(fragment);
        } else {
            ((CounterActivity) request.getContext()).startFragment(fragment);
        }
    }
}
