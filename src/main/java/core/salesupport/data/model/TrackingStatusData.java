/*
 * Response envelope for after-sales tracking: a code, a message and a TrackingStatusResult
 * payload, read through getters only.
 */
package core.salesupport.data.model;

public class TrackingStatusData {

    private String code;

    private String msg;

    private TrackingStatusResult result;

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public TrackingStatusResult getResult() {
        return result;
    }
}
