package core.settlement.model.data.common;

import jd.data.common.SettlementDataResult;

/**
 * Reply of the settle request of the settlement page.
 */
public class SettlementDataCommon {

    private String code;
    private String msg;
    private SettlementDataResult result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SettlementDataResult getResult() {
        return result;
    }
}
