package core.settlement.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.presenter.BasePresenter;

import java.util.List;

import jd.data.bean.MoneyBean;

/**
 * Price summary: one line per amount, then the promotion message if there is one.
 */
public class MoneyInfoVH implements MoneyInfoView {

    private View rootView;
    private LinearLayout moneyContainer;
    private TextView tvPromotionMsg;

    public MoneyInfoVH(View view) {
        rootView = view;
        moneyContainer = (LinearLayout) view.findViewById(R.id.money_info_container);
        tvPromotionMsg = (TextView) view.findViewById(R.id.tv_promotion_msg);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void setMoneyList(List<MoneyBean> moneyList) {
        moneyContainer.removeAllViews();
        if (moneyList == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        for (MoneyBean money : moneyList) {
            if (money == null) {
                continue;
            }
            View item = inflater.inflate(R.layout.core_settlement_money_item, moneyContainer, false);
            ((TextView) item.findViewById(R.id.tv_money_name)).setText(money.getName());
            ((TextView) item.findViewById(R.id.tv_money_value)).setText(money.getValue());
            moneyContainer.addView(item);
        }
    }

    @Override
    public void setPromotionMsg(String msg) {
        tvPromotionMsg.setText(msg);
        tvPromotionMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
