/*
 * Pairs a presenter that requests after-sales orders with a view that refreshes the order list.
 */
package core.salesupport.contract;

import core.BasePresenter;
import core.BaseView;
import core.salesupport.data.model.SkuAfsOrder;

import java.util.List;

public class SupportOrderListContract {
    public interface Presenter extends BasePresenter {
        void requestSkuAfsOrderList();
        void onDestory();
    }

    public interface View extends BaseView<Presenter> {
        void notifyView(List<SkuAfsOrder> mSkuAfsOrderList);
    }
}
