/*
 * Pairs an empty presenter with a view that shows an error bar and exposes the list activity's
 * adapter.
 */
package core.salesupport.contract;

import core.BasePresenter;
import core.BaseView;
import core.salesupport.activity.SaleSupportListActivity;

public class SaleSupportListContract {
    public interface Presenter extends BasePresenter {

    }

    public interface View extends BaseView<Presenter> {
        void showErrorBar(String title, String msg, int code);

        SaleSupportListActivity.SaleSupportListAdapter getSaleSuportListAdapter();

    }
}
