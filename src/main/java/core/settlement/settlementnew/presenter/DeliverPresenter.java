package core.settlement.settlementnew.presenter;

import android.app.Activity;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.view.DeliverView;

/**
 * 结算页卡片（配送方式和时间）：把 DataManager 的卡片数据交给视图，视图的操作经 PresenterManager 处理。
 */
public class DeliverPresenter {

    private Activity context;
    private DeliverView view;
    private IDataManager dataManager;
    private PresenterManager presenterManager;

    public DeliverPresenter(Activity context, DeliverView view, IDataManager dataManager, PresenterManager presenterManager) {
        this.context = context;
        this.view = view;
        this.dataManager = dataManager;
        this.presenterManager = presenterManager;
        view.setPresenter(this);
    }

    public void setView() {
        view.setView(dataManager.getDeliveryUIData());
    }

    public void selectDeliverType(String deliverType) {
        presenterManager.selectDeliverType(deliverType);
    }

    /**
     * Makes the chosen indexes point at the stored time again (or 0/0 when it is gone) before the
     * picker opens.
     */
    public void checkTimeIsExsited() {
        dataManager.checkTimeIsExsited();
    }

    public int getSelectedDayIndex() {
        return dataManager.getSelectedDayIndex();
    }

    public int getSelectedTimeIndex() {
        return dataManager.getSelectedTimeIndex();
    }

    public void selectDeliverTime(int dayIndex, int timeIndex) {
        presenterManager.selectDeliverTime(dayIndex, timeIndex);
    }
}
