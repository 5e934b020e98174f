package core.settlement.settlementnew.data;

import java.util.List;
import jd.data.common.PromiseRespItem;

/**
 * Delivery time module: whether a time is preset (pushTimeFlag), the text shown otherwise and the dates with their slots.
 */
public class DeliverTimeNewData {

    private boolean pushTimeFlag;
    private String nonPushTimeText;
    private List<PromiseRespItem> promiseDateRespItems;

    public boolean isPushTimeFlag() {
        return pushTimeFlag;
    }

    public void setPushTimeFlag(boolean pushTimeFlag) {
        this.pushTimeFlag = pushTimeFlag;
    }

    public String getNonPushTimeText() {
        return nonPushTimeText;
    }

    public void setNonPushTimeText(String nonPushTimeText) {
        this.nonPushTimeText = nonPushTimeText;
    }

    public List<PromiseRespItem> getPromiseDateRespItems() {
        return promiseDateRespItems;
    }

    public void setPromiseDateRespItems(List<PromiseRespItem> promiseDateRespItems) {
        this.promiseDateRespItems = promiseDateRespItems;
    }
}
