/*
 * A response envelope holding a code, a message and an AfsOrderListResult payload, each exposed
 * only through a getter.
 */
package core.salesupport.data.model;

/**
 * Description: 订单信息
 */
public class AfsOrderListData {
    private String code;
    private String msg;
    private AfsOrderListResult result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AfsOrderListResult getResult() {
        return result;
    }
}
