/*
 * Bean holding a list of PaymentTypeList options and an Integer checked code;
 * getCheckedPaymentType resolves that code to its entry.
 */
package pdj.csdj.model.settlement;

import java.util.ArrayList;
import java.util.List;

public class PaymentVO {
    private List<PaymentTypeList> paymentTypeList = new ArrayList<PaymentTypeList>();
    private Integer checkedCode;

    public List<PaymentTypeList> getPaymentTypeList() {
        return paymentTypeList;
    }

    public void setPaymentTypeList(List<PaymentTypeList> paymentTypeList) {
        this.paymentTypeList = paymentTypeList;
    }

    public Integer getCheckedCode() {
        return checkedCode;
    }

    public void setCheckedCode(Integer checkedCode) {
        this.checkedCode = checkedCode;
    }

    /**
     * Scans the list in order and returns the first entry whose getCode() compares equal to
     * getCheckedCode() under ==, stopping there; it returns null when the list is empty or nothing
     * matches, so callers must handle null.
     */
    public PaymentTypeList getCheckedPaymentType(){
        PaymentTypeList res = null;
        for(PaymentTypeList paymentTypeList:paymentTypeList){
            if (paymentTypeList.getCode() == getCheckedCode() ){
                res = paymentTypeList;
                break;
            }
        }
        return res;
    }
}
