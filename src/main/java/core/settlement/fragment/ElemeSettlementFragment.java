package core.settlement.fragment;

import android.text.TextUtils;

import core.settlement.base.settlementBaseFragment;
import core.settlement.presenter.BasePresenter;

/**
 * 结算页：饿了么外卖订单
 */
public class ElemeSettlementFragment extends settlementBaseFragment {

    @Override
    public void setTitleBar(String title) {
        titleView.setTextcontent(TextUtils.isEmpty(title) ? "确认订单" : title);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
