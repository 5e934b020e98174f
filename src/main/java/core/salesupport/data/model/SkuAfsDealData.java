/*
 * A response envelope of a code, a message and a SkuAfsDealResult payload, each read through a
 * getter.
 */
package core.salesupport.data.model;

public class SkuAfsDealData {
    private String code;
    private String msg;
    private SkuAfsDealResult result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SkuAfsDealResult getResult() {
        return result;
    }
}
