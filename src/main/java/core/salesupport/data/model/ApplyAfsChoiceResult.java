/*
 * A Serializable, read-only snapshot of an after-sale application form. It holds the button and
 * update types, whether pictures are required, the chosen question id and text with the full list
 * of question types, a remark and a reminder, and the order and service-order ids. It also holds
 * the affected SKUs, the gifts, the existing pictures and the refund breakdown. Amounts come as
 * display strings, and cashMoney is also kept as a raw long.
 */
package core.salesupport.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 申请售后数据
 */
public class ApplyAfsChoiceResult implements Serializable {
    /**
     * buttonType and updateType are plain ints with no named constants here, and they read 0 when
     * unassigned.
     */
    private int     buttonType;
    private boolean needPics;    //是否需要 图片（需要图片，则传图片，不需要则不传递）
    /**
     * afsResponseId is an int, while AfsResponse.getQuestionTypeCid returns a String, so finding
     * the selected entry in afsResponseList needs a type conversion.
     */
    private int     afsResponseId;  //问题描述Id(主)
    private int     updateType;
    /**
     * Nothing here ties this long to cashMoneyStr, so the two values can disagree.
     */
    private long    cashMoney;
    private String  reminder;
    private String  dealCode;
    private String  serviceOrder;
    private String  freightMoneyStr;
    private String  packageingMoneyStr;
    private String  cashMoneyStr;
    private String  deliveryFeeMoneyStr;
    private String  returnTotalMoneyStr;
    private String  platformPointsStr;
    private String  freightTips;     //运费退款描述
    private String  afsResponse;     //问题描述主
    private String  afsRemark;       //问题补充说明
    /**
     * orderId is a boxed Long and may be null, and unboxing a null throws NullPointerException.
     */
    private Long    orderId;
    private List<AfsSku> afsSkuList;
    private List<Gift>   newGiftList;   //赠品列表
    private List<AfsResponse> afsResponseList;   //问题描述列表
    private List<String>      questionPicList;              //已有图片列表





    public String getPlatformPointsStr() {
        return platformPointsStr;
    }

    public long getCashMoney() {
        return cashMoney;
    }

    public String getCashMoneyStr() {
        return cashMoneyStr;
    }

    public String getFreightMoneyStr() {
        return freightMoneyStr;
    }

    public String getPackageingMoneyStr() {
        return packageingMoneyStr;
    }

    public String getDeliveryFeeMoneyStr() {
        return deliveryFeeMoneyStr;
    }

    public String getReturnTotalMoneyStr() {
        return returnTotalMoneyStr;
    }

    public String getFreightTips() {
        return freightTips;
    }

    public int getButtonType() {
        return buttonType;
    }

    public int getUpdateType() {
        return updateType;
    }

    public List<AfsSku> getAfsSkuList() {
        return afsSkuList;
    }

    public boolean isNeedPics() {
        return needPics;
    }

    public String getDealCode() {
        return dealCode;
    }

    public String getServiceOrder() {
        return serviceOrder;
    }

    public String getReminder() {
        return reminder;
    }

    public int getAfsResponseId() {
        return afsResponseId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getAfsResponse() {
        return afsResponse;
    }

    public String getAfsRemark() {
        return afsRemark;
    }

    public List<String> getQuestionPicList() {
        return questionPicList;
    }

    public List<Gift> getNewGiftList() {
        return newGiftList;
    }

    public List<AfsResponse> getAfsResponseList() {
        return afsResponseList;
    }
}
