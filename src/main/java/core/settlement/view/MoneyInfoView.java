package core.settlement.view;

import android.view.View;

import java.util.List;

import jd.data.bean.MoneyBean;

/**
 * Price summary rows (商品金额, 运费, 优惠 ...).
 */
public interface MoneyInfoView extends BaseView {

    View getRootView();

    void setMoneyList(List<MoneyBean> moneyList);

    void setPromotionMsg(String msg);
}
