package core.settlement.settlementnew.constract;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.data.uidata.AddressUIData;
import core.settlement.settlementnew.view.BaseModuleView;

/**
 * Address header of the new settlement page: the view lives above the list (not as a row) and
 * folds into the title bar while the list scrolls.
 */
public class AddressContract {

    public abstract static class View extends BaseModuleView<AddressUIData> {

        public View(Activity context, IDataManager dataManager) {
            super(context, dataManager);
        }

        public abstract void initView(android.view.View contentView, android.view.View titleView);

        public abstract void slideUpAndDown(RecyclerView recyclerView, LinearLayoutManager layoutManager, android.view.View tvTitleBar);
    }

    public interface Presenter {

        void setView();
    }
}
