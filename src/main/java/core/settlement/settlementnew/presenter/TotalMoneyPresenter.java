package core.settlement.settlementnew.presenter;

import android.app.Activity;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.view.TotalMoneyView;

/**
 * 结算页卡片（合计）：把 DataManager 的卡片数据交给视图，视图的操作经 PresenterManager 处理。
 */
public class TotalMoneyPresenter {

    private Activity context;
    private TotalMoneyView view;
    private IDataManager dataManager;
    private PresenterManager presenterManager;

    public TotalMoneyPresenter(Activity context, TotalMoneyView view, IDataManager dataManager, PresenterManager presenterManager) {
        this.context = context;
        this.view = view;
        this.dataManager = dataManager;
        this.presenterManager = presenterManager;
        view.setPresenter(this);
    }

    public void setView() {
        view.setView(dataManager.getTotalMoneyUIData());
    }
}
