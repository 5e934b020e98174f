/*
 * Response envelope for submitting an after-sales request: a code, a message and a SubmitAfsResult
 * payload.
 */
package core.salesupport.data.model;

public class SubmitAfsData {

    private String code;

    private String msg;

    private SubmitAfsResult result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SubmitAfsResult getResult() {
        return result;
    }
}
