/*
 * Pairs a presenter and a view for an after-sales log detail screen. The presenter cancels,
 * updates or confirms an order and loads its logs, and it reports whether cancel and update are
 * allowed. The view shows bottom buttons and the log list.
 */
package core.salesupport.contract;

import android.os.Bundle;

import core.BasePresenter;
import core.BaseView;
import core.salesupport.data.model.Log;

import java.util.List;

public class LogDetailContract {
    public interface Presenter extends BasePresenter {


        /**
         * 更新售后订单
         */
        void updateSupportOrder(int status);


        /**
         * 取消售后订单
         */
        void cancelSupportOrder();

        /**
         * 确认需求已解决
         */
        void satifySupportOrder();

        /**
         * 更新售后日志列表
         */
        void notifyLogList(Bundle savedInstanceState);

        void onDestroy();

        String getOrderId();

        String getStoreId();

        boolean isCanCancel();

        boolean isCanUpdate();

        void requstLogDetail();
    }

    public interface View extends BaseView<Presenter> {
        /**
         * Each flag shows or hides one bottom button; canUpdateFrom is passed along with the
         * update button.
         */
        void showBottomButton(boolean isShowCanclel, boolean isShowUpdate, boolean isShowSatify, boolean isShowPickUp, String canUpdateFrom);

        void notifyListView(List<Log> logList);
    }
}
