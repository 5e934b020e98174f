package core.settlement.settlementnew.presenter;

import android.app.Activity;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.view.RemarkView;

/**
 * 结算页卡片（备注、缺货和发票）：把 DataManager 的卡片数据交给视图，视图的操作经 PresenterManager 处理。
 */
public class RemarkPresenter {

    private Activity context;
    private RemarkView view;
    private IDataManager dataManager;
    private PresenterManager presenterManager;

    public RemarkPresenter(Activity context, RemarkView view, IDataManager dataManager, PresenterManager presenterManager) {
        this.context = context;
        this.view = view;
        this.dataManager = dataManager;
        this.presenterManager = presenterManager;
        view.setPresenter(this);
    }

    public void setView() {
        view.setView(dataManager.getRemarkUIData());
    }

    public void setRemarkText(String remarkText) {
        dataManager.setRemarkText(remarkText);
    }

    public void setOutGoodContent(String outGoodContent) {
        dataManager.setOutGoodContent(outGoodContent);
    }
}
