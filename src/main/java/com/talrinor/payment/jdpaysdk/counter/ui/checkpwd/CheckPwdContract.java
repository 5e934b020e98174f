/*
 * Defines the two roles for the long-password check screen. The view supplies the typed password,
 * the host activity and the fragment, and it shows errors or clears the input. The presenter
 * reacts to confirm and to risk-control button clicks.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.checkpwd;

import com.talrinor.payment.jdpaysdk.BasePresenter2;
import com.talrinor.payment.jdpaysdk.BaseView2;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;

/**
 * 输入长密码的MVP
 */

public interface CheckPwdContract {

    interface Presenter2 extends BasePresenter2 {

        void handleControl(ControlInfo controlInfo, CheckErrorInfo errorInfo);

        void onConfirm();
    }

    interface View2 extends BaseView2<Presenter2> {

        void showError(String message, ControlInfo controlInfo);

        /**
         * The URL may be null, and the fragment then skips opening the browser.
         */
        void initViews(String modifyPcPwdUrl);

        CPActivity getHostActivity();

        void clearPassword();

        BaseFragment2 getFragment();

        String getPassword();

    }
}
