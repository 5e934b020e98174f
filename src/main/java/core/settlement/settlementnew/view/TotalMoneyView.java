package core.settlement.settlementnew.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.data.uidata.TotalMoneyUIData;
import core.settlement.settlementnew.presenter.TotalMoneyPresenter;

/**
 * Total card: the amount to pay, the discount and the server's note.
 */
public class TotalMoneyView extends BaseModuleView<TotalMoneyUIData> {

    private TextView tvTotalMoney;
    private TextView tvTotalDiscount;
    private TextView tvMsg;
    private TotalMoneyPresenter presenter;

    public TotalMoneyView(Activity context, IDataManager dataManager) {
        super(context, dataManager);
    }

    public void setPresenter(TotalMoneyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.settlement_new_total_card;
    }

    @Override
    public void initView(View contentView) {
        tvTotalMoney = (TextView) contentView.findViewById(R.id.tv_total_money);
        tvTotalDiscount = (TextView) contentView.findViewById(R.id.tv_total_discount);
        tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);
    }

    @Override
    public void setView(TotalMoneyUIData data) {
        if (data == null) {
            return;
        }
        tvTotalMoney.setText("合计：" + (data.getTotalMoney() != null ? data.getTotalMoney() : ""));
        tvTotalDiscount.setText(TextUtils.isEmpty(data.getTotalDiscount()) ? "" : "已优惠 " + data.getTotalDiscount());
        tvTotalDiscount.setVisibility(TextUtils.isEmpty(data.getTotalDiscount()) ? View.GONE : View.VISIBLE);
        tvMsg.setText(data.getMsg());
        tvMsg.setVisibility(TextUtils.isEmpty(data.getMsg()) ? View.GONE : View.VISIBLE);
    }
}
