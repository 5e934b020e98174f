/*
 * Declares the two sides of the small-amount password-free entrance screen. The presenter receives
 * the protocol, open and close taps. The view exposes its host activity and the calls that draw
 * the opened or closed state, the limit, an error dialog and the browser.
 */
package com.talrinor.payment.jdpaysdk.accountsecurity;

import com.talrinor.payment.jdpaysdk.BasePresenter2;
import com.talrinor.payment.jdpaysdk.BaseView2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;

public interface SecurityEntranceContract {

    interface SecurityEntrancePresenter extends BasePresenter2 {

        void onProtocolClick();

        void onOpenClick();

        void onCloseClick();

    }

    interface SecurityEntranceView extends BaseView2<SecurityEntrancePresenter> {

        CPActivity getHostActivity();

        void showErrorDialog();

        void initTitleBar();

        void bindViews();

        void showLimit(String remark);

        void showOpenedState();

        void showClosedState();

        void openBrowser(String url);

    }

}
