package core.settlement.settlementnew.presenter;

import android.app.Activity;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.constract.AddressContract;
import core.settlement.settlementnew.view.AddressView;

/**
 * 结算页卡片（地址头部）：把 DataManager 的卡片数据交给视图，视图的操作经 PresenterManager 处理。
 */
public class AddressPresenter implements AddressContract.Presenter {

    private Activity context;
    private AddressView view;
    private IDataManager dataManager;
    private PresenterManager presenterManager;

    public AddressPresenter(Activity context, AddressView view, IDataManager dataManager, PresenterManager presenterManager) {
        this.context = context;
        this.view = view;
        this.dataManager = dataManager;
        this.presenterManager = presenterManager;
    }

    @Override
    public void setView() {
        view.setView(dataManager.getAddressUIData());
    }
}
