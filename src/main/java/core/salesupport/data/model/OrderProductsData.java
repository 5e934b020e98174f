/*
 * A response envelope holding a code, a message and an OrderProductsResult payload, each read
 * through a getter.
 */
package core.salesupport.data.model;

/**
 * Description: 售后订单 基础信息
 */
public class OrderProductsData {
    private String code;
    private String msg;
    private OrderProductsResult result;

    public String getCode() {
        return code;
    }
    public String getMsg() {
        return msg;
    }
    public OrderProductsResult getResult() {
        return result;
    }
}
