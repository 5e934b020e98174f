package core.settlement.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.settlement.view.BaseView;
import core.settlement.view.MoneyInfoView;

import java.util.List;

import jd.data.bean.MoneyBean;
import jd.data.common.BasicModule;
import jd.utils.PriceTools;

/**
 * Price summary module (moneyInfo, and the discount block disMoneyInfo).
 */
public class MoneyInfoPresenter implements BasePresenter {

    private static final String MODULE_DIS_MONEY = "disMoneyInfo";

    private int settlementType;
    private MoneyInfoView moneyInfoView;
    private List<MoneyBean> moneyList;

    public MoneyInfoPresenter(int settlementType) {
        this.settlementType = settlementType;
    }

    @Override
    public void setVH(BaseView view) {
        moneyInfoView = (MoneyInfoView) view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {
    }

    /**
     * The promotion message goes under the discount block, or under the amounts when there is no
     * discount block.
     */
    public void setMoneyInfoView(BasicModule module, String couponMoney, String payMoney, String realPay, String promotionMsg, String textMsg, boolean hasDisMoney) {
        if (module == null) {
            return;
        }
        moneyList = null;
        if (module.getData() != null) {
            Gson gson = new Gson();
            try {
                moneyList = gson.fromJson(gson.toJson(module.getData()), new TypeToken<List<MoneyBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        moneyInfoView.setMoneyList(moneyList);
        boolean isDisMoney = MODULE_DIS_MONEY.equals(module.getModuleKey());
        moneyInfoView.setPromotionMsg(isDisMoney || !hasDisMoney ? promotionMsg : null);
    }

    /**
     * The delivery fee (运费/配送费) among the amounts, in yuan; 0 when there is none.
     */
    public double getFeightMoney() {
        if (moneyList != null) {
            for (MoneyBean money : moneyList) {
                if (money != null && money.getName() != null && (money.getName().contains("运费") || money.getName().contains("配送费"))) {
                    return PriceTools.getPriceFromStr(money.getValue());
                }
            }
        }
        return 0;
    }
}
