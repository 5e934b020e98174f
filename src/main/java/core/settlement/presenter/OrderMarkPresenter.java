package core.settlement.presenter;

import jd.utils.ShowTools;

import core.settlement.view.BaseView;
import core.settlement.view.OrderMarkView;

import jd.data.common.BasicModule;
import jd.utils.StringTools;

/**
 * Order remark module.
 */
public class OrderMarkPresenter implements BasePresenter {

    private int settlementType;
    private OrderMarkView orderMarkView;

    public OrderMarkPresenter(int settlementType) {
        this.settlementType = settlementType;
    }

    @Override
    public void setVH(BaseView view) {
        orderMarkView = (OrderMarkView) view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {
    }

    public void setOrderMarkView(BasicModule module) {
        if (module != null) {
            orderMarkView.setHint(module.getDefaultText());
        }
    }

    public String getOrderMark() {
        return orderMarkView.getOrderMark();
    }

    public boolean check() {
        if (StringTools.containsIllegal(getOrderMark())) {
            ShowTools.toast("备注输入非法字符！");
            return false;
        }
        return true;
    }
}
