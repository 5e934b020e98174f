/*
 * Joins the view and presenter sides of the native pay screen: the presenter fills the screen
 * through the View setters, and the view passes user actions and lifecycle events to the
 * Presenter. Selecting a pay way, the free-secret queries and payment itself all go through these
 * calls.
 */
package core.pay.nativepay;

import core.BasePresenter;
import core.BaseView;
import core.pay.nativepay.data.PayWay;

import java.util.List;

public class NativePayContract {

    public interface View extends BaseView<NativePayContract.Presenter> {

        void setStoreName(String storeName);

        void setPaymentMoney(String paymentMoney);

        void setRemainingTime(String remainingTime);

        void setCountdownTimerFinishedView();

        void setPayWays(List<PayWay> payWay);

        void setJDPayNoticeView(int viewIndex, String jdPayNotice);

        /**
         * viewIndex is a row position in the pay-way list; freeTag 0 selects freeTagFalse and 1
         * selects freeTagTrue.
         */
        void setFreeSecretView(int viewIndex, int freeTag, String freeTagFalse, String freeTagTrue);

        void setPaymentButton(boolean prescriptionTag, String paymentMoney);

        void showContentView();

    }

    public interface Presenter extends BasePresenter {

        void getPayDesc();

        void queryWXSmallFreedOpend();

        void queryJDSmallFreedOpend();

        void setQueryJDSmallFreedResult(String result);

        void setSelectedPayWay(String payWay);

        void getPayStatus();

        String getPayWay();

        String getOrderId();

        void openJDPAYFredSecretPayment();

        void openWXFreeSecretPayment();

        void toPay();

        void gotoComplete();

        boolean isPaySuccess();

        boolean canBackoutOrder(); // 支付页面返回时是否撤销订单

        void getPaid(String defaultCopy, String extCopy, String paidUrl);
    }
}
