package core.settlement.settlementnew.data.uidata;

import core.settlement.settlementnew.UIModule;

/**
 * Membership card.
 */
public class VIPUIData implements UIModule {

    private String vipDesc;
    private String openBtnTxt;
    private String jump;

    public String getVipDesc() {
        return vipDesc;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public String getOpenBtnTxt() {
        return openBtnTxt;
    }

    public void setOpenBtnTxt(String openBtnTxt) {
        this.openBtnTxt = openBtnTxt;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }
}
