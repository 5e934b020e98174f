package pdj.myinfo.data;

import java.io.Serializable;

public class MyInfoLastUsedAddressData implements Serializable {
    private String code;
    private String msg;
    private boolean success;
    private MyInfoShippingAddress result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public MyInfoShippingAddress getResult() {
        return result;
    }

    public void setResult(MyInfoShippingAddress result) {
        this.result = result;
    }
}
