/*
 * A read-only refund breakdown. It holds the freight, packaging, cash, delivery-fee and total
 * amounts as display strings, along with the freight tip, the gift list and the SKUs involved.
 */
package core.salesupport.data.model;

import java.util.List;

/**
 * Description: 退款的金额信息
 */
public class RefundMoneyResult {
    /**
     * These money fields share their names with fields in ApplyAfsChoiceResult, but no amount is
     * held as a number here, so any arithmetic must parse the strings first.
     */
    private String freightMoneyStr;
    private String packageingMoneyStr;
    private String cashMoneyStr;
    private String deliveryFeeMoneyStr;
    private String returnTotalMoneyStr;
    private String freightTips;
    private List<Gift> newGiftList;
    private List<AfsSku> afsSkuList;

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

    public List<Gift> getNewGiftList() {
        return newGiftList;
    }

    public List<AfsSku> getAfsSkuList() {
        return afsSkuList;
    }
}
