/*
 * The result of a cancel request, which holds only a code and a message and no payload.
 */
package core.salesupport.data.model;

/**
 * Description: 取消售后返回信息
 */
public class CancelAfsOrderData {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
