/*
 * Read-only result with ids, an over-weight title and message, and an int jump type; with no
 * setters or constructor, the private fields stay null or 0 unless set reflectively.
 */
package core.shopcart.data.result;

import java.util.List;

public class VerifySettleResult {

    private List<String> infoIds;
    private String overWeightMsgTitle;
    private String overWeightMsg;
    private int jumpAccountType;

    public List<String> getInfoIds() {
        return infoIds;
    }

    public String getOverWeightMsgTitle() {
        return overWeightMsgTitle;
    }

    public String getOverWeightMsg() {
        return overWeightMsg;
    }

    public int getJumpAccountType() {
        return jumpAccountType;
    }
}
