/*
 * Describes a suit as an activity id, a suit type and its list of sku entries. Each entry holds a
 * sku id, a count and a check type. Entries are built through createInputMergeOrderSku because
 * InputMergeOrderSku is an inner class that needs an enclosing suit.
 */
package core.shopcart.data;

import java.util.List;

/**
 * 套装输入对象
 */
public class InputMergeOrderSuit {

    private String activityId;

    private String suitType;

    private List<InputMergeOrderSku> inputMergeOrderSkus;



    public List<InputMergeOrderSku> getInputMergeOrderSkus() {
        return inputMergeOrderSkus;
    }

    public void setInputMergeOrderSkus(List<InputMergeOrderSku> inputMergeOrderSkus) {
        this.inputMergeOrderSkus = inputMergeOrderSkus;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getSuitType() {
        return suitType;
    }

    public void setSuitType(String suitType) {
        this.suitType = suitType;
    }

    /**
     * Returns a new, empty entry bound to this suit. It is not added to inputMergeOrderSkus, so
     * the caller has to put it into the list.
     */
    public InputMergeOrderSku createInputMergeOrderSku() {

        return new InputMergeOrderSku();

    }

    /**
     * Non-static inner class, so each entry holds a reference to the suit that created it.
     */
    public class InputMergeOrderSku {

        private String skuid;

        private String num;

        private int checkType;



        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getCheckType() {
            return checkType;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }
    }
}
