/*
 * A response envelope that pairs a code and a message with the AfsOrderDetailResult payload, each
 * read through a getter.
 */
package core.salesupport.data.model;

public class AfsOrderDetail {
    private String msg;
    private String code;
    private AfsOrderDetailResult result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AfsOrderDetailResult getResult() {
        return result;
    }
}
