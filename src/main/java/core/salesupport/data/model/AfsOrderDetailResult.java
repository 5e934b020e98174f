/*
 * The payload of an after-sale order detail. It holds the cancel, update, finish and reapply
 * flags, the order and store identifiers, a tips string, the current status as a single Log, five
 * sections of AfsDetailModel items and the customer-service contacts. Every field is read through
 * a getter, and no setters are declared.
 */
package core.salesupport.data.model;

import java.util.List;

/**
 * Description: 售后订单详情信息
 */
public class AfsOrderDetailResult {
    /**
     * The four flags are primitives, so any flag that is not assigned reads false.
     */
    private  boolean canCancel;
    private  boolean canUpdate;
    private  boolean  finish;
    private  boolean reapply;
    /**
     * orderId is a boxed Long and can be null, and unboxing a null into a long throws
     * NullPointerException.
     */
    private Long     orderId;
    private String  storeId;
    private String  orgCode;
    private String  serviceOrder;
    private String tips;
    /**
     * afsStatus is typed as one Log entry and not as a list, and its getType value carries the
     * node color.
     */
    private Log   afsStatus;
    private List<AfsDetailModel> pickUpInfo;       //取件人
    private List<AfsDetailModel> afsPriceInfo;     //售后金额信息
    private List<AfsDetailModel> afsQuestionPicInfo;  //售后图片信息
    private List<AfsDetailModel> afsProductInfo;   //售后商品信息
    private List<AfsDetailModel> afsQuestionInfo; //售后问题描述信息
    private List<ContactList> contactList;

    public List<AfsDetailModel> getAfsQuestionPicInfo() {
        return afsQuestionPicInfo;
    }

    public List<AfsDetailModel> getAfsPriceInfo() {
        return afsPriceInfo;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getServiceOrder() {
        return serviceOrder;
    }

    public Log getAfsStatus() {
        return afsStatus;
    }

    public List<AfsDetailModel> getAfsProductInfo() {
        return afsProductInfo;
    }

    public List<AfsDetailModel> getAfsQuestionInfo() {
        return afsQuestionInfo;
    }

    public List<AfsDetailModel> getPickUpInfo() {
        return pickUpInfo;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isReapply() {
        return reapply;
    }

    public String getTips() {
        return tips;
    }

    public List<ContactList> getContactList() {
        return contactList;
    }
}
