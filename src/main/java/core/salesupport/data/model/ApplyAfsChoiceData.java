/*
 * A response envelope of a code, a message and the ApplyAfsChoiceResult payload, exposed through
 * getters only.
 */
package core.salesupport.data.model;

/**
 * Description: 选择申请售后的信息
 */
public class ApplyAfsChoiceData {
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
