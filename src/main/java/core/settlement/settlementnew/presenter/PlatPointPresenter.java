package core.settlement.settlementnew.presenter;

import android.app.Activity;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.view.PlatPointView;

/**
 * 结算页卡片（平台积分）：把 DataManager 的卡片数据交给视图，视图的操作经 PresenterManager 处理。
 */
public class PlatPointPresenter {

    private Activity context;
    private PlatPointView view;
    private IDataManager dataManager;
    private PresenterManager presenterManager;

    public PlatPointPresenter(Activity context, PlatPointView view, IDataManager dataManager, PresenterManager presenterManager) {
        this.context = context;
        this.view = view;
        this.dataManager = dataManager;
        this.presenterManager = presenterManager;
        view.setPresenter(this);
    }

    public void setView() {
        view.setView(dataManager.getPlatPointUIData());
    }

    public void setUsePlatPoint(boolean isUse) {
        presenterManager.setUsePlatPoint(isUse);
    }
}
