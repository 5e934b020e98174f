package core.settlement.view.rvviewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.settlement.presenter.BasePresenter;
import core.settlement.view.MoneyInfoVH;
import core.settlement.view.MoneyInfoView;

import java.util.List;

import jd.data.bean.MoneyBean;

/**
 * RecyclerView row of the MoneyInfo module; the row's work is done by MoneyInfoVH.
 */
public class MoneyInfoRVVH extends RecyclerView.ViewHolder implements MoneyInfoView {

    private final MoneyInfoVH vh;

    public MoneyInfoRVVH(View itemView) {
        super(itemView);
        vh = new MoneyInfoVH(itemView);
    }

    @Override
    public View getRootView() {
        return vh.getRootView();
    }

    @Override
    public void setMoneyList(List<MoneyBean> moneyList) {
        vh.setMoneyList(moneyList);
    }

    @Override
    public void setPromotionMsg(String msg) {
        vh.setPromotionMsg(msg);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        vh.setPresenter(presenter);
    }
}
