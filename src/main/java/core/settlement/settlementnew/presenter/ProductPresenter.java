package core.settlement.settlementnew.presenter;

import android.app.Activity;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.view.ProductView;

/**
 * 结算页卡片（商品清单）：把 DataManager 的卡片数据交给视图，视图的操作经 PresenterManager 处理。
 */
public class ProductPresenter {

    private Activity context;
    private ProductView view;
    private IDataManager dataManager;
    private PresenterManager presenterManager;

    public ProductPresenter(Activity context, ProductView view, IDataManager dataManager, PresenterManager presenterManager) {
        this.context = context;
        this.view = view;
        this.dataManager = dataManager;
        this.presenterManager = presenterManager;
        view.setPresenter(this);
    }

    public void setView() {
        view.setView(dataManager.getProductUIData());
    }
}
