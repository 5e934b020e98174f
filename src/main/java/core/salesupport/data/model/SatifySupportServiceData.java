/*
 * A response envelope of a code, a message and a SatifySupportService payload, read through
 * getters.
 */
package core.salesupport.data.model;

public class SatifySupportServiceData {
    private  String code;
    private  String msg;
    private  SatifySupportService result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SatifySupportService getResult() {
        return result;
    }
}
