/*
 * Response envelope pairing a code and a message with a SkuReturnTypeResult payload, read through
 * getters only.
 */
package core.salesupport.data.model;

public class SkuReturnTypeData {

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SkuReturnTypeResult getResult() {
        return result;
    }

    private String code;

    private String msg;

    private SkuReturnTypeResult result;

}
