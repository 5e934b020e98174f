/*
 * A response envelope of a code, a message and a LogDetailResult payload, read through getters.
 */
package core.salesupport.data.model;

public class LogDetailData {
    private  String code;
    private  String msg;
    private LogDetailResult result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LogDetailResult getResult() {
        return result;
    }
}
