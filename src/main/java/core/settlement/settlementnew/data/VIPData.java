package core.settlement.settlementnew.data;

/**
 * Membership module: the offer text and the page that opens the membership.
 */
public class VIPData {

    private String purchaseTip;
    private String jump;

    public String getPurchaseTip() {
        return purchaseTip;
    }

    public void setPurchaseTip(String purchaseTip) {
        this.purchaseTip = purchaseTip;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }
}
