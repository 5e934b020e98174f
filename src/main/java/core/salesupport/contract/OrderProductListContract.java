/*
 * Pairs a presenter that exposes store data with a view that shows a product list.
 */
package core.salesupport.contract;

import core.BasePresenter;
import core.BaseView;
import core.myorder.data.Pruduct;

import java.util.List;

public class OrderProductListContract {

    public interface Presenter extends BasePresenter {

        String getStoreId();

        String getOrgCode();

        String getStoreName();
    }

    public interface View extends BaseView<Presenter> {
        void notifyView(List<Pruduct> pruductList);
    }
}
