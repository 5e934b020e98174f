/*
 * Response envelope with a code, a message and a result payload typed as ApplyAfsChoiceResult,
 * read through getters only.
 */
package core.salesupport.data.model;

public class UpdateAfsOrderData {

    private String code;

    private String msg;

    private ApplyAfsChoiceResult result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ApplyAfsChoiceResult getResult() {
        return result;
    }
}
