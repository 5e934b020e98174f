/*
 * Bean pairing a list of DeliveryTypeList options with an Integer code marking the checked one;
 * the setters never check the code against the list.
 */
package pdj.csdj.model.settlement;

import java.util.ArrayList;
import java.util.List;

public class DeliveryVO {

    private List<DeliveryTypeList> deliveryTypeList = new ArrayList<DeliveryTypeList>();
    /**
     * Boxed, so it stays null until set.
     */
    private Integer checkedCode;

    public List<DeliveryTypeList> getDeliveryTypeList() {
        return deliveryTypeList;
    }

    public void setDeliveryTypeList(List<DeliveryTypeList> deliveryTypeList) {
        this.deliveryTypeList = deliveryTypeList;
    }

    public Integer getCheckedCode() {
        return checkedCode;
    }

    public void setCheckedCode(Integer checkedCode) {
        this.checkedCode = checkedCode;
    }
}
