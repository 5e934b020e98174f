/*
 * The read-only payload of an after-sale log view. It holds tips, the order, store, org and
 * service-order ids, the cancel, update, reapply and finish flags, and the list of Log nodes.
 */
package core.salesupport.data.model;

import java.util.List;

/**
 * Description: 日志信息消息
 */
public class LogDetailResult {
    private String tips;
    /**
     * These ids are Strings here, unlike the Long orderId in AfsOrderDetailResult.
     */
    private String orderId;
    private String storeId;
    private String orgCode;
    private String serviceOrder;
    /**
     * The primitive flags read false when they are unassigned.
     */
    private boolean canCancel;
    private boolean canUpdate;
    private boolean reapply;
    private boolean finish;
    private List<Log> logList;

    public String getTips() {
        return tips;
    }

    public boolean isReapply() {
        return reapply;
    }

    public String getServiceOrder() {
        return serviceOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public List<Log> getLogList() {
        return logList;
    }

    public boolean isFinish() {
        return finish;
    }
}
