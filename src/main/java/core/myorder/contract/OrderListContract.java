/*
 * Declares the presenter and view interfaces for an order list. The presenter has one call,
 * getOrderList. The view receives lists of OrderData, toggles a title, shows an error bar that
 * carries a Runnable, and switches between three footer states.
 */
package core.myorder.contract;

import core.BasePresenter;
import core.BaseView;
import core.myorder.data.OrderData;

import java.util.List;

public class OrderListContract {

    public interface Presenter extends BasePresenter {
        void getOrderList();
    }

    public interface View extends BaseView<Presenter> {
        void notifyRecyclerView(List<OrderData> orderDatas,int i);

        void setTitleView(boolean isShow);

        void showErrorBar(Runnable runnable, String methodName, String s, int responseCode);

        void setFooterViewEnd();

        void setFooterViewNormal();

        void setFooterViewError();
    }
}
