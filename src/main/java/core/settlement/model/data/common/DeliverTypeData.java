package core.settlement.model.data.common;

import java.util.List;

/**
 * Data of the delivery type module: the types offered and the one in force.
 */
public class DeliverTypeData {

    private String defaultType;
    private List<DeliverType> deliverTypeList;

    public String getDefaultType() {
        return defaultType;
    }

    public List<DeliverType> getDeliverTypeList() {
        return deliverTypeList;
    }

    public static class DeliverType {
        /** 1 送货上门, 2 到店自提 */
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
