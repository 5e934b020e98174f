package core.settlement.model.data.common;

import java.util.List;

/**
 * Reply of the settlement address list request.
 */
public class SettleAddressListData {

    private String code;
    private String msg;
    private List<SettleAddress> result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SettleAddress> getResult() {
        return result;
    }
}
