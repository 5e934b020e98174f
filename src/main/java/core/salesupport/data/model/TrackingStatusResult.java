/*
 * Tracking view of one after-sales service order: the service order code, the order, store and org
 * identifiers as strings, the Log entries in afsTrackList and the contact list. Unlike
 * SkuReturnTypeResult, it is not Serializable.
 */
package core.salesupport.data.model;

import java.util.List;

public class TrackingStatusResult {

    private String serviceOrder;

    private String orderId;

    private String storeId;

    private String orgCode;

    private List<Log> afsTrackList;

    private List<ContactList> contactList;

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

    public List<Log> getAfsTrackList() {
        return afsTrackList;
    }

    public List<ContactList> getContactList() {
        return contactList;
    }
}
