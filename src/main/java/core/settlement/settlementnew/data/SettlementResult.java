package core.settlement.settlementnew.data;

import java.util.List;

/**
 * Result of the new settle request: the modules and the totals.
 */
public class SettlementResult {

    private String unique;
    private String serverSign;
    private List<BaseModule> newModules;
    private String totalMoney;
    private String totalDiscount;
    private String totalWeight;
    private String distributionType;
    private String msg;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getServerSign() {
        return serverSign;
    }

    public void setServerSign(String serverSign) {
        this.serverSign = serverSign;
    }

    public List<BaseModule> getNewModules() {
        return newModules;
    }

    public void setNewModules(List<BaseModule> newModules) {
        this.newModules = newModules;
    }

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

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getDistributionType() {
        return distributionType;
    }

    public void setDistributionType(String distributionType) {
        this.distributionType = distributionType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
