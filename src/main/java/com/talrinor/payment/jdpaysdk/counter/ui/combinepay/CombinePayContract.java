package com.talrinor.payment.jdpaysdk.counter.ui.combinepay;

import com.talrinor.payment.jdpaysdk.BasePresenter2;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;

/**
 * 银行卡签约支付页（TdSignFragment 与 TdSignPresenter）的约定。
 */
public interface CombinePayContract {

    interface Presenter extends BasePresenter2 {
        void handleButtonClick(ControlInfo info, CheckErrorInfo checkInfo);

        void onPayClick();
    }

    interface View {
        void setPresenter(Presenter presenter);

        CPActivity getCPActivity();

        BaseFragment2 getFragment();

        /** 输入的预留手机号 */
        String getPhone();

        void initView();

        void initListener();

        void refresh();

        void showErrorMessage(String message);

        void showErrorWithControl(String message, ControlInfo controlInfo);

        /** finished 为 false 时支付进行中，按钮不可点 */
        void showPayResult(boolean finished);

        void showToast(String message);
    }
}
