package core.settlement.model.data.common;

/**
 * Reply of the order backout request.
 */
public class BackoutOrderData {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
