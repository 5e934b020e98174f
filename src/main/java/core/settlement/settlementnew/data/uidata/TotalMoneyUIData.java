package core.settlement.settlementnew.data.uidata;

import core.settlement.settlementnew.UIModule;

/**
 * Total card: amount to pay and discount.
 */
public class TotalMoneyUIData implements UIModule {

    private String totalMoney;
    private String totalDiscount;
    private String msg;

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
