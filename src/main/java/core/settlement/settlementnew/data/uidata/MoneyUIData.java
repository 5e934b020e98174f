package core.settlement.settlementnew.data.uidata;

import core.settlement.settlementnew.UIModule;
import java.util.List;
import jd.data.common.Money;

/**
 * Amounts card (discount lines flagged disMoney).
 */
public class MoneyUIData implements UIModule {

    private List<Money> moneyList;

    public List<Money> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(List<Money> moneyList) {
        this.moneyList = moneyList;
    }
}
