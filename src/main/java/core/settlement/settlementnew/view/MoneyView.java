package core.settlement.settlementnew.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.data.uidata.MoneyUIData;
import core.settlement.settlementnew.presenter.MoneyPresenter;

import jd.data.common.Money;

/**
 * Amounts card: one line per amount; discount lines in red.
 */
public class MoneyView extends BaseModuleView<MoneyUIData> {

    private LinearLayout moneyContainer;
    private MoneyPresenter presenter;

    public MoneyView(Activity context, IDataManager dataManager) {
        super(context, dataManager);
    }

    public void setPresenter(MoneyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.settlement_new_money_card;
    }

    @Override
    public void initView(View contentView) {
        moneyContainer = (LinearLayout) contentView.findViewById(R.id.money_info_container);
    }

    @Override
    public void setView(MoneyUIData data) {
        moneyContainer.removeAllViews();
        if (data == null || data.getMoneyList() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Money money : data.getMoneyList()) {
            if (money == null) {
                continue;
            }
            View item = inflater.inflate(R.layout.core_settlement_money_item, moneyContainer, false);
            ((TextView) item.findViewById(R.id.tv_money_name)).setText(money.getName());
            TextView value = (TextView) item.findViewById(R.id.tv_money_value);
            value.setText(money.getValue());
            if (money.isDisMoney()) {
                value.setTextColor(Color.parseColor("#ff5757"));
            }
            moneyContainer.addView(item);
        }
    }
}
