package core.settlement.settlementnew.presenter;

import android.app.Activity;

import core.TaskCallback;
import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.OnGetAvailableCouponNumListener;
import core.settlement.settlementnew.view.CouponView;

/**
 * 结算页卡片（优惠券）：把 DataManager 的卡片数据交给视图，视图的操作经 PresenterManager 处理。
 */
public class CouponPresenter {

    private Activity context;
    private CouponView view;
    private IDataManager dataManager;
    private PresenterManager presenterManager;

    public CouponPresenter(Activity context, CouponView view, IDataManager dataManager, PresenterManager presenterManager) {
        this.context = context;
        this.view = view;
        this.dataManager = dataManager;
        this.presenterManager = presenterManager;
        view.setPresenter(this);
        dataManager.setOnGetAvailableCouponNumListener(new OnGetAvailableCouponNumListener() {
            @Override
            public void onSuccess(int couponNum) {
                CouponPresenter.this.view.setView(CouponPresenter.this.dataManager.getCouponUIData());
            }
        });
    }

    public void setView() {
        view.setView(dataManager.getCouponUIData());
    }

    public void selectCoupon(String couponCode) {
        presenterManager.selectCoupon(couponCode);
    }

    public void getCouponList(int pageNo, Integer mostDiscountFlag, TaskCallback taskCallback) {
        presenterManager.getCouponList(pageNo, mostDiscountFlag, taskCallback);
    }
}
