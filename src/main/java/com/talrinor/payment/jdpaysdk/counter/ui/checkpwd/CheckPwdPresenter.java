/*
 * Drives the long-password check. On init it passes the configured modify-password URL to the
 * view. On confirm it sends the typed password, with the model's biz token key and order pay
 * params, to CounterPayClient.verifyPayPassword. On success it builds a SetShortPwdFragment with
 * its presenter and starts it on the host activity. Failures are recorded and shown through the
 * view. When each request finishes, the view reloads and the password is cleared.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.checkpwd;

import android.text.TextUtils;

import com.talrinor.maframe.TypedResultHandler;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.process.CounterPayClient;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.counter.ui.setpwd.SetShortPwdFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.setpwd.SetShortPwdPresenter;

public class CheckPwdPresenter implements CheckPwdContract.Presenter2 {

    protected final CheckPwdContract.View2 view;

    protected final CheckLongPwdModel model;

    protected final CounterProcessor2 payModel;

    /**
     * The model's initData must have succeeded first, since onConfirm reads the token and pay
     * param straight from it.
     */
    public CheckPwdPresenter(CheckPwdContract.View2 view, CheckLongPwdModel model, CounterProcessor2 payModel) {
        this.view = view;
        this.model = model;
        this.payModel = payModel;
    }

    @Override
    public void onInit() {
        // Reads through getPayConfig and its url field with no null checks.
        String modifyPcPwdUrl = payModel.getPayConfig().url.modifyPcPwdUrl;
        view.initViews(modifyPcPwdUrl);
    }

    @Override
    public void handleControl(ControlInfo controlInfo, CheckErrorInfo errorInfo) {
        // Passes the clicked option to the control info, together with the fragment, the shared
        // processor and pay info built with the default pay channel.
        controlInfo.onButtonClick(view.getFragment(), errorInfo, payModel
                , CheckParam.getPayInfoWithDefaultPayChannel(payModel));
    }

    @Override
    public void onConfirm() {
        String pwd = view.getPassword();
        // An empty password sends no request and only records event 0870.
        if(TextUtils.isEmpty(pwd)) {
            AutoBurier.onEvent("0870");
        }else{
            CounterPayClient client = new CounterPayClient(view.getHostActivity());
            client.verifyPayPassword(pwd, model.getBizTokenKey2(), model.getPayParam(),
                    new TypedResultHandler<Void, String, ControlInfo>(){
                        // Reached from onFailure. Control info is dropped, so showError takes the
                        // toast path, and the host activity is then asked to go back to the
                        // previous fragment.
                        protected void handleFailure(int errorCode, String errorStr, ControlInfo controlInfo) {
                            AutoBurier.onEvent("1190");
                            view.showError(errorStr, null);
                            if(view.getHostActivity() != null) {
                                view.getHostActivity().backToFragment();
                            }
                        }

                        protected void handleVerifyFailure(String message, ControlInfo controlInfo) {
                            AutoBurier.onEvent("1190");
                            // Skipped once the fragment is detached, because showError builds its
                            // dialog on the activity.
                            if(view.isViewActive()) {
                                view.showError(message, controlInfo);
                            }
                        }

                        protected void handleSuccess(Void aVoid, String resultData, ControlInfo controlInfo) {
                            SetShortPwdFragment setShortPwdFragment = SetShortPwdFragment.newInstance();
                            // The token here is read again from the shared processor, not from the
                            // copy kept in the model. The presenter instance is not stored in this
                            // class.
                            new SetShortPwdPresenter(setShortPwdFragment, payModel.payResponse.displayData.getPaySetInfo().getBizTokenKey(), payModel);
                            if(view.getHostActivity() != null) {
                                view.getHostActivity().startFragment(setShortPwdFragment);
                            }
                        }

                        @Override
                        protected void onFailure(int errorCode, String message, ControlInfo controlInfo) {
                            handleFailure(errorCode, message, controlInfo);
                        }

                        @Override
                        protected void onFinish() {
                            // Runs after the request ends, whatever the outcome. onViewReady
                            // reloads the data and the typed password is then cleared.
                            view.onViewReady();
                            view.clearPassword();
                        }

                        @Override
                        protected void onInternalVerifyFailure(String message) {
                            AutoBurier.onEvent("1190");
                            // Internal verify failures always show as a toast, since control info
                            // is not passed on.
                            view.showError(message, null);
                        }

                        @Override
                        protected boolean onStart() {
                            view.onVerifyStart(null);
                            // Returns true whatever the progress call reports.
                            return true;
                        }

                        @Override
                        protected void onSuccess(Void result, String resultData, ControlInfo controlInfo) {
                            handleSuccess(result, resultData, controlInfo);
                        }

                        @Override
                        protected void onVerifyFailure(String message, ControlInfo controlInfo) {
                            handleVerifyFailure(message, controlInfo);
                        }
                    });
        }
    }
}
