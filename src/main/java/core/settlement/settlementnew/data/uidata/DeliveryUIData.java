package core.settlement.settlementnew.data.uidata;

import core.settlement.model.data.common.DeliverTypeData;
import core.settlement.settlementnew.UIModule;
import core.settlement.settlementnew.data.DeliverTimeNewData;

/**
 * Delivery card: delivery type, delivery time and pickup address.
 */
public class DeliveryUIData implements UIModule {

    private boolean showDeliverType;
    private String deliverTypeTitle;
    private DeliverTypeData deliverTypeData;
    private String deliverType;
    private boolean showDeliverTime;
    private String deliverTimeTitle;
    private DeliverTimeNewData deliverTimeNewData;
    private String defaultDeliverTime;
    private boolean canSelectTime;
    private boolean showSelfAddress;
    private String selfAddress;

    public boolean isShowDeliverType() {
        return showDeliverType;
    }

    public void setShowDeliverType(boolean showDeliverType) {
        this.showDeliverType = showDeliverType;
    }

    public String getDeliverTypeTitle() {
        return deliverTypeTitle;
    }

    public void setDeliverTypeTitle(String deliverTypeTitle) {
        this.deliverTypeTitle = deliverTypeTitle;
    }

    public DeliverTypeData getDeliverTypeData() {
        return deliverTypeData;
    }

    public void setDeliverTypeData(DeliverTypeData deliverTypeData) {
        this.deliverTypeData = deliverTypeData;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public boolean isShowDeliverTime() {
        return showDeliverTime;
    }

    public void setShowDeliverTime(boolean showDeliverTime) {
        this.showDeliverTime = showDeliverTime;
    }

    public String getDeliverTimeTitle() {
        return deliverTimeTitle;
    }

    public void setDeliverTimeTitle(String deliverTimeTitle) {
        this.deliverTimeTitle = deliverTimeTitle;
    }

    public DeliverTimeNewData getDeliverTimeNewData() {
        return deliverTimeNewData;
    }

    public void setDeliverTimeNewData(DeliverTimeNewData deliverTimeNewData) {
        this.deliverTimeNewData = deliverTimeNewData;
    }

    public String getDefaultDeliverTime() {
        return defaultDeliverTime;
    }

    public void setDefaultDeliverTime(String defaultDeliverTime) {
        this.defaultDeliverTime = defaultDeliverTime;
    }

    public boolean isCanSelectTime() {
        return canSelectTime;
    }

    public void setCanSelectTime(boolean canSelectTime) {
        this.canSelectTime = canSelectTime;
    }

    public boolean isShowSelfAddress() {
        return showSelfAddress;
    }

    public void setShowSelfAddress(boolean showSelfAddress) {
        this.showSelfAddress = showSelfAddress;
    }

    public String getSelfAddress() {
        return selfAddress;
    }

    public void setSelfAddress(String selfAddress) {
        this.selfAddress = selfAddress;
    }
}
